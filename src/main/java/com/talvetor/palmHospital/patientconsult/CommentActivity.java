/*
 * This screen pages through comments for the logged-in expert in a pull-to-refresh XListView.
 * onCreate sets up the action bar and the reply-status radio group, starts the first load, and
 * then attaches CommentReviewAdapter over commentItems. Pulling down calls onRefresh, which resets
 * the paging counters; pulling up calls onLoadMore, which advances pageIndex. Both go through
 * loadComments, which either starts LoadCommentListTask or stops the list spinners.
 * reloadFirstPage and finishLoading are package-private and take no part in the list gestures.
 */
package com.talvetor.palmHospital.patientconsult;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.myview.XListView;
import com.talvetor.palmHospital.myview.XListViewListener;
import com.talvetor.palmHospital.tasks.LoadCommentListTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.CommentListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

public class CommentActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,XListViewListener{
	private RadioGroup replyStatusGroup;
	RadioButton statusButton0;
	RadioButton statusButton1;
	RadioButton statusButton2;
	RadioButton statusButton3;
	@InjectView(R.id.consult_xlistview) XListView commentList;
	@Inject
	Application mApplication;
	@Inject ApiService mStub;
	CommentReviewAdapter commentAdapter;
	View mainLayout;
	ImageView iconView1;
	ImageView iconView2;
	ImageView iconView3;
	ImageView iconView4;
	ImageView iconView5;
	TextView commentText;
	Button rejectButton;
	Button passButton;
	boolean isRefresh = true;
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * This class only resets it to 0, in onRefresh. loadComments compares it with pageIndex to
	 * decide whether another page is requested.
	 */
	int loadedCount = 0;
	/**
	 * Passed unchanged as the status argument of every list request made here.
	 */
	int statusFilter = 9;

	/**
	 * The same list instance is handed to CommentReviewAdapter in setupList, so the adapter reads
	 * whatever this list holds.
	 */
	List<CommentListItem> commentItems = new ArrayList<CommentListItem>();

	public static Intent createIntent(Context from) {
		Intent it = new Intent(from, CommentActivity.class);
		return it;
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_patient_comment);

		mainLayout = findViewById(R.id.ll_main);

		//设置actionbar
		setupActionBar();

        //咨询数量状态切换按钮
        initStatusButtons();

		// The first request starts before setupList attaches the adapter and the XListView
		// listener.
		loadComments();
		//评论列表
		setupList();
	}

    //回复状态切换按钮
    private void initStatusButtons() {
        replyStatusGroup = (RadioGroup) findViewById(R.id.rg_reply_status);
        statusButton0 = (RadioButton) findViewById(R.id.btn_0);
        statusButton1 = (RadioButton) findViewById(R.id.btn_1);
        statusButton2 = (RadioButton) findViewById(R.id.btn_2);
        statusButton3 = (RadioButton) findViewById(R.id.btn_3);
        // The listener gets the activity itself, so a status change can act on its fields and
        // methods.
        replyStatusGroup.setOnCheckedChangeListener(new CommentTypeCheckedListener(CommentActivity.this));
    }

    //设置评论列表
    private void setupList() {
		// With both gestures on, the list calls onRefresh and onLoadMore through the listener
		// registered below.
		commentList.setPullLoadEnable(true);
		commentList.setPullRefreshEnable(true);
		commentAdapter = new CommentReviewAdapter(this,this,commentItems);
		commentList.setAdapter(commentAdapter);
		commentList.setXListViewListener(this);
		commentList.setOnItemClickListener(this);
	}

    //设置actionbar背景
    private void setupActionBar() {
        ActionBarHelper.setupActionBar(this,getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.comment),"",null);
    }
	private void loadComments() {
		// A request goes out on refresh, while loadedCount is 0, or while loadedCount reaches
		// pageIndex. Otherwise it reports that everything is loaded and stops the spinners.
		// Example: with loadedCount 3, page 3 loads and page 4 stops.
		if(isRefresh||loadedCount==0||loadedCount>=pageIndex) {
			new LoadCommentListTask(this,
					((PalmHospitalApplication) mApplication).getPersonInfo().getExpertId(),
					statusFilter,pageIndex,pageSize,new CommentListLoadCallback(this)).execute();
		}else{
			Toast.makeText(CommentActivity.this,"数据加载完毕",Toast.LENGTH_SHORT).show();
			finishLoading();
		}
	}
	/**
	 * Always fetches page 1 through its own callback, and paging starts again from it. isRefresh
	 * is left unchanged.
	 */
	final void reloadFirstPage(){
		pageIndex = 1;
		// Uses page 1 directly and resets pageIndex, so a later onLoadMore asks for page 2.
		new LoadCommentListTask(this,
				((PalmHospitalApplication) mApplication).getPersonInfo().getExpertId(),
				statusFilter,1,pageSize,new CommentListRefreshCallback(this)).execute();
	}
	@Override
	public void onLoadMore() {
		// Clearing isRefresh makes the loadedCount guard in loadComments apply to this and later
		// page requests.
		isRefresh = false;
		pageIndex++ ;
		loadComments();
	}
	final void finishLoading(){
		commentList.stopRefresh();
		commentList.stopLoadMore();
		// Stamps the current time as year-month-day hour:minute after both spinners stop.
		commentList.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	@Override
	public void onRefresh() {
		// Resets all three counters before loading, so the guard passes and page 1 is fetched
		// again.
		isRefresh = true;
		pageIndex = 1;
		loadedCount = 0;
		loadComments();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.actionbar_home_btn:
				finish();
				break;
		}
	}

}
