/*
 * This screen lets the user pick a quick reply and returns it to the caller. The list is fetched
 * in every onStart through LoadFastRepliesTask, with a progress dialog shown first.
 * FastReplyLoadCallback receives the activity, and dismissProgress is package-private for closing
 * the dialog. Tapping a row returns that reply's content under "fastreplyStr" with result code 8
 * and closes the screen. Home returns an empty string with the same code. The right action bar
 * button opens FastReplySettingActivity. Both pull gestures are turned off, so onRefresh and
 * onLoadMore are left empty.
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

public class FastReplyActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListViewListener {
    @InjectView(R.id.fast_reply_xlistview)
    XListView fastReplyList;

    FastReplyAdapter replyAdapter;

    private SharedPreferences prefs;
    /**
     * Stays null when the application has no person info.
     */
    private String doctorId;
    private PersonInfo personInfo;
    private ProgressDialog progressDialog;

    @Inject
    Application mApplication;
    @Inject ApiService mStub;

    /**
     * The same list instance is given to FastReplyAdapter, and onItemClick reads the picked reply
     * from it.
     */
    List<FastReplyItem> replyItems = new ArrayList<>();

    public static Intent createIntent(Context from,String mark) {
        Intent it = new Intent(from, FastReplyActivity.class);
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
        // Reloading in onStart means replies added or edited on the management screen show up
        // after coming back.
        loadReplies();
    }
    private void setupActionBar() {
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                "选择快捷回复", "管理", null);
    }
    private void setupList() {
        // With both gestures disabled, the empty onRefresh and onLoadMore bodies are never needed
        // for paging.
        fastReplyList.setPullLoadEnable(false);
        fastReplyList.setPullRefreshEnable(false);
        replyAdapter = new FastReplyAdapter(this,this, replyItems);
        fastReplyList.setAdapter(replyAdapter);
        fastReplyList.setOnItemClickListener(this);
        fastReplyList.setXListViewListener(this);
    }

    final void  loadReplies() {
        // The dialog is shown before the task starts. dismissProgress is the method that closes it
        // again.
        showProgress(FastReplyActivity.this);
        new LoadFastRepliesTask(this,new FastReplyLoadCallback(this)).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.actionbar_home_btn:
                Intent retunIntent= new Intent();
                retunIntent.putExtra("fastreplyStr","");
                // Cancelling uses the same result code 8 as a pick, so the caller tells them apart
                // only by the empty string.
                setResult(8, retunIntent);
                finish();
                break;
            case R.id.actionbar_next_step:
                // An empty mark is passed here, unlike the "ConsultSettingActivity" mark used by
                // the settings screen.
                startActivity(FastReplySettingActivity.createIntent(FastReplyActivity.this,""));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions are one ahead of replyItems indexes: position 1 returns item 0's content.
        intent.putExtra("fastreplyStr",replyItems.get(position-1).getContent());
        setResult(8, intent);
        finish();
    }
    private void showProgress(final Context context) {
        // One dialog is created lazily and reused across loads.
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
