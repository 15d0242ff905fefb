/*
 * This screen lists one patient's consultations, reusing the comment screen's layout with the
 * reply-status buttons hidden. The paging works like the comment list: pull-down resets the
 * counters, pull-up advances pageIndex, and loadConsults either starts LoadCounselListTask or
 * stops the spinners. Requests are keyed on the consultPatientId extra instead of the logged-in
 * expert. The action bar title is the patient name passed in createIntent. A row click opens
 * ConsultDetailActivity for the matching entry in counselItems.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.myview.XListView;
import com.talvetor.palmHospital.myview.XListViewListener;
import com.talvetor.palmHospital.tasks.LoadCounselListTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.CounselListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class CounselActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,XListViewListener{
	/**
	 * Both extras are filled by createIntent; patientName doubles as the action bar title.
	 */
	@InjectExtra("name") private String patientName;
	@InjectExtra("consultPatientId") private String consultPatientId;
	@InjectView(R.id.consult_xlistview) XListView consultList;
	@InjectView(R.id.rg_reply_status) private RadioGroup replyStatusGroup;
	@Inject Application mApplication;
	@Inject ApiService mStub;
	CommentListAdapter counselAdapter;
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
	 * This class only resets it to 0, in onRefresh. loadConsults compares it with pageIndex.
	 */
	int loadedCount = 0;
	/**
	 * Passed unchanged as the status argument of every request made here.
	 */
	private int statusFilter = 9;
	/**
	 * Read by onItemClick to find the tapped entry; nothing in this class adds to it.
	 */
	List<CounselListItem> counselItems = new ArrayList<>();

	public static Intent createIntent(Context from,String name,String consultPatientId) {
		Intent it = new Intent(from, CounselActivity.class);
		it.putExtra("name",name);
		it.putExtra("consultPatientId",consultPatientId);
		return it;
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_patient_comment);
		//隐藏回复状态切换按钮组
		replyStatusGroup.setVisibility(View.GONE);

		mainLayout = findViewById(R.id.ll_main);

		//设置头部图片，文字，按钮
		setupActionBar();

		// The first request starts before setupList registers the list listener.
		loadConsults();

		//评论列表
		setupList();

	}

    //设置评论列表
    private void setupList() {
		consultList.setPullLoadEnable(true);
		consultList.setPullRefreshEnable(true);
		consultList.setAdapter(counselAdapter);
		consultList.setXListViewListener(this);
		consultList.setOnItemClickListener(this);
	}

    //设置actionbar背景
    private void setupActionBar() {
        ActionBarHelper.setupActionBar(this,getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                patientName,"",null);
    }

	private void loadConsults() {
		// Same paging guard as the comment list: go on refresh, while loadedCount is 0, or while
		// loadedCount reaches pageIndex.
		if(isRefresh||loadedCount==0||loadedCount>=pageIndex) {
			new LoadCounselListTask(this,
					consultPatientId,
					statusFilter,pageIndex,pageSize,new CounselListCallback(this)).execute();
		}else{
			Toast.makeText(CounselActivity.this,"数据加载完毕",Toast.LENGTH_SHORT).show();
			finishLoading();
		}

	}
	@Override
	public void onLoadMore() {
		// Clearing isRefresh makes the loadedCount guard in loadConsults apply to this page
		// request.
		isRefresh = false;
		pageIndex++ ;
		loadConsults();
	}
	final void finishLoading(){
		consultList.stopRefresh();
		consultList.stopLoadMore();
		// Stamps the current time as year-month-day hour:minute after both spinners stop.
		consultList.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	@Override
	public void onRefresh() {
		// All three counters are reset, so the guard passes and page 1 is fetched again.
		isRefresh = true;
		pageIndex = 1;
		loadedCount = 0;
		loadConsults();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//咨询详情
		startActivity(ConsultDetailActivity.createIntent(CounselActivity.this,
				counselItems.get(position-1).getPatientName(),patientName));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.actionbar_home_btn:
				finish();
				break;
		}
	}

	/**
	 *  时间标记
	 *
	 */
	public enum TimeFlag {
		FIVE_MINUTE,//5分钟以内
		DAY,
		YESTERDAY,
		ANTEAYER,
		LAST_YEAR,
		YEAR
	}

}
