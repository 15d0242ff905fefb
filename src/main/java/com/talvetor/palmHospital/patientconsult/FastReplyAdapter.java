/*
 * Binds a list of FastReplyItem entries to rows that show each reply's text, reusing recycled rows
 * through a FastReplyRowHolder kept in the row's tag. Each bind hides the row's delete button and
 * gives it a fresh FastReplyDeleteListener for the item now shown in that row.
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

class FastReplyAdapter extends BaseAdapter {
	private List<FastReplyItem> replies;
	private Context context;
	private List<Boolean> checkStates = new ArrayList<Boolean>();
	final FastReplyActivity activity;

	/**
	 * The raw List is stored by reference; its elements must be FastReplyItem, or getView throws
	 * ClassCastException.
	 */
	public FastReplyAdapter(FastReplyActivity activity, Context context, List replies) {
		this.activity = activity;
		this.context = context;
		this.replies = replies;

	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FastReplyRowHolder holder;

		if (convertView == null) {
			holder = new FastReplyRowHolder(this);
			convertView = View.inflate(context, R.layout.fast_reply_list_item, null);
			holder.deleteButton = (Button) convertView.findViewById(R.id.fast_reply_delete);
			holder.contentText = (TextView) convertView.findViewById(R.id.fast_reply_content_txt);

			convertView.setTag(holder);

		} else {
			holder = (FastReplyRowHolder) convertView.getTag();

		}

		final FastReplyItem fastReply = replies.get(position);



		holder.contentText.setText(fastReply.getContent());
		// The listener is rebound on every call, so a recycled row never deletes the item it
		// showed earlier. The button is hidden here whatever its earlier state.
		holder.deleteButton.setVisibility(View.GONE);

		holder.deleteButton.setOnClickListener(new FastReplyDeleteListener(this, fastReply));


		return convertView;
	}

}
