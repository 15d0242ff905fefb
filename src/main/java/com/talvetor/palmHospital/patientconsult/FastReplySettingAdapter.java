/*
 * Feeds a list of fast-reply entries to a list view, one row per entry, using row positions as
 * item ids. getView inflates the row layout once and caches its delete button and text view in a
 * FastReplyListHolder kept in the row's tag. On every bind it writes the entry's content and
 * attaches a new FastReplyItemDeleteListener that carries this adapter and the entry. The list is
 * held by reference, so getCount and getView read whatever it contains at the time they are
 * called.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.FastReplyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds fast-reply items to rows. Each row's delete button targets the item currently shown in
 * that row.
 */
class FastReplySettingAdapter extends BaseAdapter {

	/**
	 * _items is a raw List assigned to a List<FastReplyItem> field, so it must contain only
	 * FastReplyItem objects; any other element fails with a ClassCastException where getView reads
	 * it into reply.
	 */
	public FastReplySettingAdapter(FastReplySettingActivity owner,
			Context context, List _items) {
		this.activity = owner;
		this.context = context;
		items = _items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so removing an entry shifts the id of every entry after it.
		return position;
	}

	@Override
	public View getView(int position, View contentView,
			ViewGroup parent) {
		FastReplyListHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (contentView == null) {
			holder = new FastReplyListHolder(this);
			contentView = View.inflate(context,
					R.layout.fast_reply_list_item, null);
			
			holder.deleteButton = (Button) contentView
					.findViewById(R.id.fast_reply_delete);
			holder.contentText = (TextView) contentView
					.findViewById(R.id.fast_reply_content_txt);
			
			contentView.setTag(holder);
		} else {
			holder = (FastReplyListHolder) contentView.getTag();
		}
		
		FastReplyItem reply = items.get(position);
		
		holder.contentText.setText(reply.getContent());
		// The listener is replaced on every bind; otherwise a recycled row would still delete the
		// item it showed before.
		holder.deleteButton.setOnClickListener(new FastReplyItemDeleteListener(this, reply));
		
		return contentView;
	}
	
	private Context context;
	
	private List<Boolean> selections = new ArrayList<Boolean>();
	
	final FastReplySettingActivity activity;
	
	private List<FastReplyItem> items;
}
