/*
 * This screen manages the list of quick replies. The list is fetched in every onStart through
 * LoadFastRepliesTask, with a progress dialog shown while it loads. FastReplyListCallback receives
 * the activity, and dismissProgress is package-private for closing the dialog. The add button
 * opens AddFastReplyActivity with empty content and id, which that screen treats as a new reply.
 * Tapping a row opens it with the row's content and id, for editing. Because loading happens in
 * onStart, returning from the editor shows the changed list. Pull gestures are off, so onRefresh
 * and onLoadMore are left empty.
 */
package com.talvetor.palmHospital.patientconsult;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.myview.XListView;
import com.talvetor.palmHospital.myview.XListViewListener;
import com.talvetor.palmHospital.tasks.LoadFastRepliesTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.FastReplyItem;
import com.talvetor.server.entity.PersonInfo;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class FastReplySettingActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListViewListener{
    @InjectView(R.id.fast_reply_xlistview)
    XListView fastReplyList;
    FastReplySettingAdapter replyAdapter;

    private SharedPreferences prefs;
    /**
     * Stays null when the application has no person info.
     */
    private String doctorId;
    private PersonInfo personInfo;
    private ProgressDialog progressDialog;

    @Inject Application mApplication;
    @Inject ApiService mStub;

    /**
     * The same list instance is given to FastReplySettingAdapter, and onItemClick reads the tapped
     * reply from it.
     */
    List<FastReplyItem> replyItems = new ArrayList<>();

    //跳转到FastReplySettingActivity
    public static Intent createIntent(Context from,String mark) {
        Intent it = new Intent(from, FastReplySettingActivity.class);
        it.putExtra("mark",mark);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_reply_setting);
        prefs = ToolsUtil.getToolsPreferences(this);
        personInfo = ((PalmHospitalApplication) mApplication).getPersonInfo();
        if (personInfo!=null) {
            doctorId = personInfo.getExpertId();
        }
        setupActionBar();
        
        setupList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching on every start is what refreshes the list after an add or edit on
        // AddFastReplyActivity.
        loadReplies();
    }

    /**
     * 设置actionbar背景
     * <p/>
     * */
    private void setupActionBar() {
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.fast_reply_set_1), "添加", null);
    }

    /**
     * 设置Xlistview
     * <p/>
     * */
    private void setupList() {
        // Both gestures are off, so the list calls neither onRefresh nor onLoadMore for paging.
        fastReplyList.setPullLoadEnable(false);
        fastReplyList.setPullRefreshEnable(false);
        replyAdapter = new FastReplySettingAdapter(this,this, replyItems);
        fastReplyList.setAdapter(replyAdapter);
        fastReplyList.setOnItemClickListener(this);
        fastReplyList.setXListViewListener(this);
    }

    final void  loadReplies() {
        // The dialog is shown before the task starts. dismissProgress is the method that closes it
        // again.
        showProgress(FastReplySettingActivity.this);
        new LoadFastRepliesTask(this,new FastReplyListCallback(this)).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                // Empty content makes AddFastReplyActivity take its add path; the empty id is not
                // used on that path.
                startActivity(AddFastReplyActivity.createIntent(FastReplySettingActivity.this,"",""));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are one ahead of replyItems indexes: position 1 opens item 0 with its text and
        // id, so the editor takes its update path unless the stored content is empty.
        startActivity(AddFastReplyActivity.createIntent(FastReplySettingActivity.this,
                replyItems.get(position - 1).getContent(),
                replyItems.get(position-1).getFastReplyId()));
    }
    private void showProgress(final Context context) {
        // One dialog is created lazily and reused for every load while this activity lives.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // setContentView runs after show(), because the dialog builds its own content when first
        // shown and would replace a layout set earlier.
        progressDialog.setContentView(R.layout.progress_layout);
    }

    final void dismissProgress() {
        // The null check lets dismissProgress be called before any load has shown the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
