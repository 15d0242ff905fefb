/*
 * Opens a confirmation dialog when a FastReplySettingAdapter row's delete button is clicked.
 * Confirming hands the reply to FastReplyItemConfirmListener, which deletes it, and cancelling
 * only closes the dialog.
 */
package com.talvetor.palmHospital.patientconsult;

import android.app.AlertDialog;
import android.view.View;

import com.talvetor.server.entity.FastReplyItem;

class FastReplyItemDeleteListener implements View.OnClickListener {

	private final FastReplyItem reply;
	
	FastReplyItemDeleteListener(FastReplySettingAdapter owner, FastReplyItem reply) {
		this.owner = owner;
		this.reply = reply;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle("提示").setMessage("确定删除此条快捷回复用语?");
		builder.setPositiveButton("确定", new FastReplyItemConfirmListener(this, reply));
		builder.setNegativeButton("取消", new FastReplyItemCancelListener(this));
		builder.show();
	}
	
	final FastReplySettingAdapter owner;

}
