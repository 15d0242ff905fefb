/*
 * This screen edits one quick reply, or creates one when it is opened with empty content. onCreate
 * puts the passed text into the editor with the caret at its end, then schedules the keyboard to
 * show 200 ms later. On save, the trimmed text is checked: an empty result only shows a toast.
 * Otherwise the original content decides the path: an empty string starts AddFastReplyTask with
 * the expert id, and anything else starts UpdateFastReplyTask with the passed reply id. What
 * happens after each request is left to the callback objects given to the tasks.
 */
package com.talvetor.palmHospital.patientconsult;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.tasks.AddFastReplyTask;
import com.talvetor.palmHospital.tasks.UpdateFastReplyTask;
import com.talvetor.server.api.ApiService;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 添加/修改快捷回复页面
 *
 */
public class AddFastReplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * createIntent must supply a non-null string here, because onCreate calls length() on it. An
     * empty string means a new reply.
     */
    @InjectExtra("fastReplyContent")
    private String fastReplyContent;

    @InjectExtra("fastReplyId")
    private String fastReplyId;

    @InjectView(R.id.fast_reply_content_edit)
    EditText fastReplyEdit;

    /**
     * Set on every save click and read by addReply or updateReply, so it always holds the text as
     * it was when save was pressed.
     */
    private String replyText;

    @Inject
    Application mApplication;
    @Inject
    ApiService mStub;

    //跳转到AddFastReplyActivity
    public static Intent createIntent(Context from, String fastReplyStr, String fastReplyId) {
        Intent it = new Intent(from, AddFastReplyActivity.class);
        it.putExtra("fastReplyContent", fastReplyStr);
        it.putExtra("fastReplyId", fastReplyId);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fast_reply);
        fastReplyEdit.setText(fastReplyContent);
        // Puts the caret after the last character, e.g. position 2 for the text "ok".
        fastReplyEdit.setSelection(fastReplyContent.length());
        fastReplyEdit.setFocusable(true);
        //弹出键盘
        java.util.Timer timer = new java.util.Timer();
        // Runs once on the java.util.Timer's own thread 200 ms after onCreate, not on the UI
        // thread.
        timer.schedule(
                new ShowSoftInputTask(this),
                200);
        setupActionBar();
    }

    /**
     * 设置actionbar背景
     *
     * */
    private void setupActionBar() {
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.fast_reply), "保存", null);

    }

    /**
     * 返回或保存快捷回复
     *
     * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                replyText = fastReplyEdit.getText().toString().trim();
                // The choice rests on the content passed in, not on the id.
                // FastReplySettingActivity passes "" for both when adding.
                if ("".equals(fastReplyContent)) {
                    addReply();
                } else {
                    updateReply();
                }
                break;
        }

    }

    /**
     * 更新快捷回复内容
     *
     * */
    private void updateReply() {
        // TextUtils.isEmpty is true for an empty string, so whitespace-only input (trimmed to "")
        // is rejected as well.
        if (TextUtils.isEmpty(replyText)) {
            Toast.makeText(AddFastReplyActivity.this, "快捷回复不可为空", Toast.LENGTH_SHORT).show();
        } else {
            new UpdateFastReplyTask(this, fastReplyId, replyText, new UpdateFastReplyCallback(this)).execute();
        }
    }

    /**
     * 添加快捷回复内容
     *
     * */
    private void addReply() {
        if (TextUtils.isEmpty(replyText)) {
            Toast.makeText(AddFastReplyActivity.this, "快捷回复不可为空", Toast.LENGTH_SHORT).show();
        } else {
            // The expert id comes from the logged-in person info held by PalmHospitalApplication.
            // A new reply has no id yet, so only the text and expert id identify it.
            new AddFastReplyTask(this, "", ((PalmHospitalApplication) mApplication).getPersonInfo().getExpertId(),
                    replyText, new AddFastReplyCallback(this)).execute();
        }
    }
}
