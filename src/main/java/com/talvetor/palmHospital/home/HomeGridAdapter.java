/*
 * Feeds a grid with one cell per entry of two parallel lists of resource ids, a string and a
 * drawable at the same index. getView inflates a cell only when no recycled view is given, keeps
 * its image and text views in a holder stored as the view's tag, and on every call binds the two
 * ids for the current position.
 */
package com.talvetor.palmHospital.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;

import java.util.List;

class HomeGridAdapter extends BaseAdapter {

	private Context context;
	private List<Integer> textIds;
	private List<Integer> imageIds;
	final HomeFragment fragment;

	public HomeGridAdapter(HomeFragment fragment, Context context, List<Integer> textIds, List<Integer> imageIds) {
		this.fragment = fragment;
		this.textIds = textIds;
		this.imageIds = imageIds;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from textIds alone, so imageIds must hold at least as many entries or
		// getView fails at the last positions.
		return textIds.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the string resource id as an Integer, not a view or a label.
		return textIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeGridViewHolder holdler;
		if (null == convertView) {
			holdler = new HomeGridViewHolder(this);
			convertView = View.inflate(context, R.layout.home_gridview_item, null);
			holdler.imageView = (ImageView) convertView.findViewById(R.id.home_gridview_item_image);
			holdler.textView = (TextView) convertView.findViewById(R.id.home_gridview_item_text);
			convertView.setTag(holdler);
		} else {
			holdler = (HomeGridViewHolder) convertView.getTag();
		}
		int textId = textIds.get(position);
		int imageId = imageIds.get(position);

		holdler.imageView.setImageResource(imageId);
		holdler.textView.setText(textId);

		return convertView;

	}
}
