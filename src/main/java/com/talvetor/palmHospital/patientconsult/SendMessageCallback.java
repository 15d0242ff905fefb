/*
 * After a reply is sent, clears the input box, shows a success toast and appends a local
 * CounselDetailList entry, so the chat shows the message without reloading. The list is then moved
 * to its end.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.util.ToastHelper;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CounselDetailList;

import java.text.SimpleDateFormat;
import java.util.Date;

class SendMessageCallback implements ResultCallback<Boolean> {
    SendMessageCallback(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    final ConsultDetailActivity activity;

    public void onSuccess(Boolean flag) {
        activity.inputEditor.setText("");
        ToastHelper.showToastOnUi(activity, "消息回复成功");
        CounselDetailList newMessage = new CounselDetailList();
        // SimpleDateFormat uses the device's default locale and time zone, so the stamp is in
        // local time.
        SimpleDateFormat dp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The status text carries the send time, formatted as yyyy-MM-dd HH:mm:ss.
        newMessage.setStatusText(dp.format(new Date()));
        // The text comes from the activity's messageText field, not from the editor, so clearing
        // the editor first does not lose the message.
        newMessage.setQuestionContent(activity.messageText);
        newMessage.setReplyContent("hehe");
        newMessage.setOrderNo(1);
        newMessage.setStatus(1);
        activity.counselList.add(newMessage);
        activity.chatAdapter.notifyDataSetChanged();
        activity.chatListView.setSelection(activity.chatAdapter.getCount());

    }

    public void onFailure(Exception e) {
    }
}
