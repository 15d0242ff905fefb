/*
 * Expandable-list adapter that turns a list of group maps and a parallel list of child-map lists
 * into rows. The key arrays name which map entries to show and the id arrays name the target
 * views, index for index. Group rows get a title, an open or closed icon and a favorite checkbox;
 * child rows get a phone number and a call button. Both kinds of row wire click listeners that
 * forward to the shared ContactActionListener. Every call to getGroupView or getChildView rebinds
 * the row, whether the view is new or recycled.
 */
package com.talvetor.palmHospital.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.listener.ContactActionListener;

import java.util.List;
import java.util.Map;

public class GroupChildAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<Map<String, String>> data;
	private List<List<Map<String, String>>> childData;

	private LayoutInflater inflater;

	private int groupOpenLayout;
	private int groupClosedLayout;
	private int childOpenLayout;
	private int childClosedLayout;
	private String[] groupFrom;
	private int[] groupTo;
	private String[] childFrom;
	private int[] childTo;
	private boolean checkable = false;

	/**
	 * Package-private so the click listeners can reach it; null unless the listener-taking
	 * constructor is used.
	 */
	ContactActionListener actionListener;

	/**
	 * Uses one layout for both the open and closed state of groups, and one for every child row,
	 * then sets the action listener.
	 */
	public GroupChildAdapter(Context context,
			List<Map<String, String>> groupData, int groupLayout,
			String[] groupFrom, int[] groupTo,
			List<List<Map<String, String>>> childData, int childLayout,
			String[] childFrom, int[] childTo, ContactActionListener actionListener) {
		this(context, groupData, groupLayout, groupLayout, groupFrom, groupTo,
				childData, childLayout, childLayout, childFrom, childTo);
		this.actionListener = actionListener;
	}

	public GroupChildAdapter(Context context,
			List<Map<String, String>> data, int groupOpenLayout,
			int groupClosedLayout, String[] groupFrom, int[] groupTo,
			List<List<Map<String, String>>> childData, int childOpenLayout,
			int childClosedLayout, String[] childFrom, int[] childTo) {

		this.context = context;
		this.data = data;
		this.groupOpenLayout = groupOpenLayout;
		this.groupClosedLayout = groupClosedLayout;
		this.groupFrom = groupFrom;
		this.groupTo = groupTo;
		this.childData = childData;
		this.childOpenLayout = childOpenLayout;
		this.childClosedLayout = childClosedLayout;
		this.childFrom = childFrom;
		this.childTo = childTo;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			v = createChildView(isLastChild, parent);
		} else {
			v = convertView;
		}

		bindChildView(v, childData.get(groupPosition).get(childPosition),
				childFrom, childTo);
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Counts childData, not data, so the two lists must stay the same length and aligned by
		// index; removeItem in DepartmentTelActivity removes from both.
		return childData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {
			v = createGroupView(isExpanded, parent);
		} else {
			v = convertView;
		}

		bindGroupView(v, data.get(groupPosition), groupPosition, groupFrom,
				groupTo, isExpanded);
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Inflated without attaching to parent, so the parent only supplies layout parameters and the
	 * list view adds the row itself.
	 */
	public View createGroupView(boolean isExpanded, ViewGroup parent) {
		return inflater.inflate(isExpanded ? groupOpenLayout
				: groupClosedLayout, parent, false);
	}

	/**
	 * Picks childClosedLayout for the last child of a group and childOpenLayout for the others.
	 */
	public View createChildView(boolean isLastChild, ViewGroup parent) {
		return inflater.inflate(isLastChild ? childClosedLayout
				: childOpenLayout, parent, false);
	}

	private void bindGroupView(View view, Map<String, String> data,
			int position, String[] groupFrom, int[] groupTo, boolean isExpanded) {

		// The title view is optional; the icon and checkbox views below are looked up by
		// groupTo[1] and groupTo[2] and used without a check.
		TextView tv = ((TextView) view.findViewById(groupTo[0]));
		if (tv != null) {
			tv.setText(data.get(groupFrom[0]));
		}
		
		
		ImageView img = (ImageView)view.findViewById(groupTo[1]);
		
		if (isExpanded) {							// 根据孩子节点的是否展开显示不同的提示
			img.setImageResource(R.drawable.button_open_press);
		} else {
			img.setImageResource(R.drawable.button_close_press);
		}
		
		// bindCheckBox
		String isFavorite;
		isFavorite = data.get(groupFrom[2]);
		
		CheckBox favoriteBtn = (CheckBox) view.findViewById(groupTo[2]);
		// Appending "" turns a missing value into "null", and parseBoolean returns true only for
		// "true" in any case, so anything else leaves the box unchecked.
		if(Boolean.parseBoolean(isFavorite+"")){
			favoriteBtn.setChecked(true);
		}else{
			favoriteBtn.setChecked(false);
		}
		// A new listener is set on every bind, replacing the one a recycled row carried, so clicks
		// report this row's current position and map.
		favoriteBtn.setOnClickListener(new CheckBoxClickListener(this, favoriteBtn, position, data, groupFrom));
	}

	private void bindChildView(View view, Map<String, String> data,
			String[] childFrom, int[] childTo) {
		Button leftBtn = (Button) view.findViewById(childTo[0]);
		// The call listener captures this row's map, so the number it reports is the one shown
		// below.
		leftBtn.setOnClickListener( new CallClickListener(this, data, childFrom));
		TextView phoneNum = (TextView)view.findViewById(childTo[1]);
		
		// bindphoneNum
		phoneNum.setText(data.get(childFrom[0]) + "");
	}
}
