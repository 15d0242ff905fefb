/*
 * Shows a paged consult list with pull-to-refresh and load-more from XListView, requesting pages
 * through LoadConsultListTask with consultStatus as the filter. Each start reloads from page 1,
 * loads comment data through PatientConsultCommentCallback and, while a stored flag is still true,
 * loads the consult rules into PopupDialogCallback. currentPage, totalCount and isRefreshing
 * together decide whether another page is requested or the list just stops loading.
 */
package com.talvetor.palmHospital.patientconsult;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.myview.XListView;
import com.talvetor.palmHospital.myview.XListViewListener;
import com.talvetor.palmHospital.tasks.LoadCommentListTask;
import com.talvetor.palmHospital.tasks.LoadConsultListTask;
import com.talvetor.palmHospital.tasks.LoadTextTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ConsultListItem;
import com.talvetor.server.entity.PersonInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * 问诊首页
 */
public class PatientConsultActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		XListViewListener{
	private String expertId;
	private PersonInfo personInfo;

	// true：第一次打开
	private boolean isFirstOpenRule;

	/**
	 * RoboGuice fills this from the layout once setContentView has run, so it is ready when
	 * setupList uses it later in onCreate.
	 */
	@InjectView(R.id.consult_xlistview)
	XListView consultList;
	/**
	 * Built once in setupList over the same consultItems list the activity keeps, so changes to
	 * that list show once the adapter is notified.
	 */
	ConsultAdapter adapter;

	@Inject
	Application mApplication;
	@Inject
	ApiService mStub;
	
	// 参考ConsultAdapter
	List<ConsultListItem> consultItems = new ArrayList<ConsultListItem>();

	/**
	 * Page index that starts at 1; onRefresh and loadFirstPage reset it to 1, and onLoadMore
	 * raises it before each request.
	 */
	private int currentPage = 1;
	//每次加载数目
	private int pageSize = 10;
	//数据总数
	int totalCount = 0;
	// 标识是否为刷新
	boolean isRefreshing = true;

	/**
	 * Sent as the status filter with every list request; it starts at 0.
	 */
	int consultStatus = 0;

	/**
	 * The badge value given to the action bar in setupActionBar; it starts at 0.
	 */
	int commentCount = 0;

	private RadioGroup replyStatusGroup;
	RadioButton replyStatusButton0;
	RadioButton replyStatusButton1;
	RadioButton replyStatusButton2;
	private LinearLayout ruleLayout;
	
	View mainLayout;
	// 获取Intent
	public static Intent createIntent(Context context) {
		return new Intent(context, PatientConsultActivity.class);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_consult);

		// personInfo can be null here, and then expertId stays null.
		personInfo = ((PalmHospitalApplication) mApplication).getPersonInfo();

		if (personInfo != null) {
			expertId = personInfo.getExpertId();
		}
		// initViews and setupList both use views from the layout, so they run after
		// setContentView.
		initViews();
		setupActionBar();
		setupList();

	}

	/**
	 * This runs on every start, including on return from detail or comment screens, so the lists
	 * reload from page 1 each time.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		onRefresh();
	    loadCommentCount();
		checkFirstOpenRule();
	}

	private void loadCommentCount() {
		new LoadCommentListTask(this, ((PalmHospitalApplication) mApplication)
				.getPersonInfo().getExpertId(), 0, currentPage, pageSize,
				new PatientConsultCommentCallback(this)).execute();

	}

	// 查看是否是第一次进入问诊界面
	private void checkFirstOpenRule() {
		SharedPreferences sp = this.getSharedPreferences(
				"custom_sharedpreference", Context.MODE_PRIVATE);
		// The flag defaults to true when it was never stored, so the first start with no saved
		// preference counts as the first open.
		isFirstOpenRule = sp.getBoolean("is_first_open_consult_rule", true);
		if (isFirstOpenRule) {
			// 是第一次打开，则加载问诊规则，然后设置标志为false
			loadConsultRule();
			// The flag is cleared as soon as the rule load is started; commit writes it before
			// returning.
			sp.edit().putBoolean("is_first_open_consult_rule", false).commit();
		}

	}

	// 加载问诊规则
	private void loadConsultRule() {
		new LoadTextTask(this, new PopupDialogCallback(this)).execute();

	}

	/**
	 * Sets the whole window's opacity, from 0 for fully transparent to 1 for opaque; the changed
	 * attributes only apply once they are set back on the window.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * 初始化标题栏的控件
	 */
	final void setupActionBar() {
		// commentCount is read at this call, so the badge shows the value it has at that moment.
		ActionBarHelper.setupActionBarWithBadge(this, getSupportActionBar(),
				getResources().getDrawable(
						R.drawable.p_actionbar_back_selector),
				getString(R.string.zixun), "评价", null, commentCount);
	}

	private void initViews() {
		// 主布局
		mainLayout = findViewById(R.id.ll_main);
		
		replyStatusGroup = (RadioGroup) findViewById(R.id.rg_reply_status);
		// radiobutton
		replyStatusButton0 = (RadioButton) findViewById(R.id.btn_0);
		replyStatusButton1 = (RadioButton) findViewById(R.id.btn_1);
		replyStatusButton2 = (RadioButton) findViewById(R.id.btn_2);
		ruleLayout = (LinearLayout) findViewById(R.id.ll_rule);
		ruleLayout.setOnClickListener(new RuleClickListener(this));

		replyStatusGroup
				.setOnCheckedChangeListener(new ConsultTypeCheckedListener(this));

	}

	/**
	 * Stops only when loading more and totalCount is non-zero and below currentPage. For
	 * example, totalCount 3 with currentPage 4 shows the toast and sends no request.
	 */
	private void loadConsultData() {
		// 请求下一页,但是下一页没有数据了
		if (!isRefreshing && totalCount != 0 && totalCount < currentPage) {
			// 提示数据加载完毕
			Toast.makeText(this, "数据加载完毕", Toast.LENGTH_SHORT).show();
			// No request is sent on this path, so finishLoading stops the list's loading
			// indicators here.
			finishLoading();
		} else {
			// 正常情况下载数据
			new LoadConsultListTask(this, consultStatus, currentPage, pageSize,
					new ConsultListLoadCallback(this)).execute();
		}
	}

	/**
	 * Always asks for page 1 with the refresh callback, and paging starts again from it.
	 * totalCount and isRefreshing are left unchanged.
	 */
	final void loadFirstPage() {
		currentPage = 1;
		new LoadConsultListTask(this, consultStatus, 1, pageSize,
				new ConsultListRefreshCallback(this)).execute();
	}

	private void setupList() {
		// 设置两个都可用
		consultList.setPullLoadEnable(true);
		consultList.setPullRefreshEnable(true);

		adapter = new ConsultAdapter(this, this, consultItems);
		consultList.setAdapter(adapter);

		consultList.setXListViewListener(this);
		consultList.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View arg0) {
		// Only the two action bar ids below are handled; any other id is ignored.
		switch (arg0.getId()) {
		// 返回
		case R.id.actionbar_home_btn:
			finish();
			break;
	    // 跳转到评价页面
		case R.id.actionbar_next_step:
			Intent intent = CommentActivity.createIntent(this);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void onRefresh() {
		// Resetting totalCount to 0 makes loadConsultData always send the request, since its stop
		// check needs isRefreshing false and a non-zero totalCount.
		Log.i("huao", "..............onRefresh");

		// 标识为刷新
		isRefreshing = true;
		// 刷新重置currentPage,totalCount
		currentPage = 1;
		totalCount = 0;
		// 加载数据
		loadConsultData();
	}

	@Override
	public void onLoadMore() {
		// currentPage rises before the check, so a load that stops still leaves it one higher;
		// with totalCount 3 and currentPage 3, a pull makes it 4 and stops, and the next pull
		// makes it 5.
		Log.i("huao", "..............onLoadMore");
		// 标识为加载更多
		isRefreshing = false;
		// 加载下一页
		currentPage++;
		loadConsultData();
	}

	// 完成刷新的操作
	final void finishLoading() {
		// Stops both indicators whichever one was running, and stamps the refresh time as
		// year-month-day hour:minute in the device's default time zone.
		Log.i("huao", "..............onLoad");
		consultList.stopRefresh();
		consultList.stopLoadMore();
		consultList
				.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.format(new Date()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is reduced by one before indexing consultItems, so position 1 opens
		// the first item; that item's patient name and id go to CounselActivity.
		Log.i("plq", "...........");
		// 跳转到详情界面
		startActivity(CounselActivity.createIntent(this, consultItems.get(
				position - 1).getConsultPatientName(), consultItems.get(position - 1).getConsultPatientId()));
	}

}
