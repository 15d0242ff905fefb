/*
 * Runs the attendance punch screen: it gets one location fix, matches it against a fixed table of
 * campus points to get a place name, and sends that name with a sign-in, sign-out or night-shift
 * sign-out request. onCreate starts SignStatusTask and builds the location client. onStart and the
 * refresh button each start a fresh fix, with the punch buttons disabled and a progress dialog
 * shown. Listener, dialog-button and task-callback objects are each built with this activity.
 * locationName is the state shared between the fix and every submission, and each submit method
 * refuses it when it names the 316 or dormitory area.
 */
package com.talvetor.palmHospital.attendance;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.NightShiftOutTask;
import com.talvetor.palmHospital.tasks.OverTimeCheckTask;
import com.talvetor.palmHospital.tasks.SignInTask;
import com.talvetor.palmHospital.tasks.SignOutTask;
import com.talvetor.palmHospital.tasks.SignStatusTask;
import com.talvetor.server.api.ApiService;

import java.util.ArrayList;
import java.util.HashMap;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

/**
 * 考勤打卡页面.
 */
public class AttendanceActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.leave_apply_ll)
    private LinearLayout leaveApplyLayout;

    @InjectView(R.id.attendance_record_ll)
    private LinearLayout attendanceRecordLayout;

    @InjectView(R.id.attendence_locator_txt)
    TextView locatorText;

    @InjectView(R.id.go_to_work_iv)
    ImageView goToWorkImage;

    @InjectView(R.id.after_work_iv)
    ImageView afterWorkImage;
    
    @InjectView(R.id.after_work_iv2)
    ImageView nightCheckoutImage;

    @InjectView(R.id.sb_checkin)
    private TextView checkinText;

    @InjectView(R.id.xb_checkout)
    private TextView checkoutText;
    
    @InjectView(R.id.yb_checkout)
    private TextView nightCheckoutText;

    @Inject
    Application mApplication;

    @Inject
    ApiService mStub;
    
    /**
     * Action-bar refresh button, looked up in setupActionBar. startLocating uses it without a null
     * check, so setupActionBar must run before the first onStart.
     */
    RelativeLayout nextStepLayout;

    /**
     * Icon inside nextStepLayout, found on the first refresh tap and then kept.
     */
    ImageView nextStepImage;

    Animation refreshAnimation;

    /**
     * One dialog shared by every showProgress call and closed by dismissProgress.
     */
    private ProgressDialog progressDialog;

    private SharedPreferences sharedPreferences;

    double latitude;
    double longitude;

    /**
     * The value 1 means a holiday: onSignStateLoaded then only shows a toast and submits nothing.
     */
    int holidayType;

    /**
     * Eleven points built by initOfficeLocations: the first nine are named check-in places and the
     * last two are no-check-in areas.
     */
    private ArrayList<HashMap<String, Double>> officeLocations ;
    /**
     * Distances in whole meters from the last fix to each entry of officeLocations, in the same
     * order; resolveLocationName rebuilds it on every call.
     */
    private ArrayList<Integer> locationDistances;

    /**
     * The three extras are optional, so a missing key leaves the field at its empty-string
     * default.
     */
    @InjectExtra(optional = true, value = "on")
    private String onTime = "";

    @InjectExtra(optional = true, value = "off")
    private String offTime = "";
    
    @InjectExtra(optional = true, value = "nightShift")
    private String nightShiftTime = "";
    
    /**
     * locationName is the place of the last fix, "不在打卡范围" when it failed or was far from every
     * building.
     */
    String clickType = null;
    String locationName = "不在打卡范围";
    /**
     * Pending actions read by onSignStateLoaded, which clears each flag before submitting it.
     */
    boolean needCheckin = false;
    boolean needCheckout = false;

    /**
     * Created in onCreate, and used by onStart, onStop and onDestroy, so onCreate must run first.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new AttendanceLocationListener(this);

    public static Intent createIntent(Context context, String onTime,
                                      String offTime, String nightShiftTime) {

        Intent intent = new Intent(context, AttendanceActivity.class);
        intent.putExtra("on", onTime);
        intent.putExtra("off", offTime);
        intent.putExtra("nightShift", nightShiftTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance);
        sharedPreferences = ToolsUtil.getToolsPreferences(this);
        loadSignState();
        checkinText.setText("*上班打卡时间："+onTime);
        checkoutText.setText("*下班打卡时间："+offTime);
        
        // An empty extra, the literal text "null" and a null reference are all shown as not set.
        if("".equals(nightShiftTime)||"null".equals(nightShiftTime)||nightShiftTime==null){
        	nightCheckoutText.setText("*夜班打卡时间："+ "未设置");
        }else{
        	nightCheckoutText.setText("*夜班打卡时间："+ nightShiftTime);
        }
        setupActionBar();
        bindClicks();
        // The point table, the client and its options must exist before onStart calls
        // startLocating.
        initOfficeLocations();
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        setLocationOption();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passing null skips the refresh animation, which needs the tapped view to find its icon.
        startLocating(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This ends any pending fix when the screen leaves view; onStart asks for a new one on
        // return.
        locationClient.stop();
    }

    /**
     * 初始化各个打卡位置的经纬度
     */
    private void initOfficeLocations() {

        // Order matters here. resolveLocationName names indexes 0 to 8 by position and reads the
        // last two entries as the forbidden areas, so a new check-in point must go before
        // noCheckinLocation316 and needs a matching switch case.
        officeLocations = new ArrayList<HashMap<String, Double>>();

        HashMap<String, Double> officeLocation1 = new HashMap<String, Double>();
        officeLocation1.put("longitude",114.267373);
        officeLocation1.put("latitude",30.585638);
        officeLocations.add(officeLocation1);

        HashMap<String, Double> officeLocation2 = new HashMap<String, Double>();
        officeLocation2.put("longitude",114.267260);
        officeLocation2.put("latitude",30.586497);
        officeLocations.add(officeLocation2);

        HashMap<String, Double> officeLocation3 = new HashMap<String, Double>();
        officeLocation3.put("longitude",114.266698);
        officeLocation3.put("latitude",30.586292);
        officeLocations.add(officeLocation3);

        HashMap<String, Double> officeLocation4 = new HashMap<String, Double>();
        officeLocation4.put("longitude",114.265645);
        officeLocation4.put("latitude",30.585742);
        officeLocations.add(officeLocation4);

        HashMap<String, Double> officeLocation5 = new HashMap<String, Double>();
        officeLocation5.put("longitude",114.265976);
        officeLocation5.put("latitude",30.585266);
        officeLocations.add(officeLocation5);

        HashMap<String, Double> officeLocationDoor = new HashMap<String, Double>();
        officeLocationDoor.put("longitude",114.268676);
        officeLocationDoor.put("latitude",30.585544);
        officeLocations.add(officeLocationDoor);

        HashMap<String, Double> officeLocationGuangGu = new HashMap<String, Double>();
        officeLocationGuangGu.put("longitude",114.471624);
        officeLocationGuangGu.put("latitude",30.494857);
        officeLocations.add(officeLocationGuangGu);

        HashMap<String, Double> officeLocationC2 = new HashMap<String, Double>();
        officeLocationC2.put("longitude",114.470765);
        officeLocationC2.put("latitude",30.494248);
        officeLocations.add(officeLocationC2);

        HashMap<String, Double> officeLocationE2 = new HashMap<String, Double>();
        officeLocationE2.put("longitude",114.470316);
        officeLocationE2.put("latitude",30.492819);
        officeLocations.add(officeLocationE2);

        HashMap<String, Double> noCheckinLocation316 = new HashMap<String, Double>();
        noCheckinLocation316.put("longitude",114.264854);
        noCheckinLocation316.put("latitude",30.585428);
        officeLocations.add(noCheckinLocation316);
        
        HashMap<String, Double> noCheckinLocationDormitory = new HashMap<String, Double>();
        noCheckinLocationDormitory.put("longitude",114.471009);
        noCheckinLocationDormitory.put("latitude",30.494657);
        officeLocations.add(noCheckinLocationDormitory);


    }

    /**
     * 根据传入的经纬度判断属于哪个位置,并返回位置名称.
     */
    String resolveLocationName(double srgLongitude, double srgLatitude) {

        // A new list on each call, so it holds exactly one distance per table entry.
        locationDistances = new ArrayList<Integer>();

        int distance;
        int index = -1;
        int minDistance = Integer.MAX_VALUE;
        // Every entry gets a distance, but only indexes up to size - 3 (0 to 8 with eleven
        // entries) compete for nearest. Because the test is <=, a tie goes to the later index.
        for (int i = 0; i < officeLocations.size(); i++) {

            distance = (int) distance(srgLongitude,srgLatitude, officeLocations.get(i).get("longitude"), officeLocations.get(i).get("latitude"));
            locationDistances.add(distance);
            if (i<=officeLocations.size() - 3 && distance <= minDistance) {
                minDistance = distance;
                index = i;
            }

        }

        // 判定区域
        locationName = "不在打卡范围";
        // Example: if the nearest check-in point is 120 m away, minDistance is 120 and the name
        // stays 不在打卡范围.
        if (minDistance < 100){
            // Names are given only within 100 m of the nearest point.
            switch (index) {
                case 0:
                    locationName = "1号楼";
                    break;
                case 1:
                    locationName = "2号楼";
                    break;
                case 2:
                    locationName = "3号楼";
                    break;
                case 3:
                    locationName = "8号楼";
                    break;
                case 4:
                    locationName = "9号楼";
                    break;
                case 5:
                    locationName = "12号楼";
                    break;
                case 6:
                    locationName = "光谷院区-泌尿外科";
                    break;
                case 7:
                    locationName = "光谷院区-C2";
                    break;
                case 8:
                    locationName = "光谷院区-E2";
                    break;
                default:
                	locationName = "不在打卡范围";
            }
        }

        // 最后两个位置为禁止打卡区域
        if (locationDistances.get(locationDistances.size() - 2) <= 50)
            locationName = "316不允许打卡";

        // This check runs after the 316 check, so a fix within 50 m of both forbidden points gets
        // the dormitory message. Either override replaces any building name found above. The table
        // needs at least two entries for these lookups.
        if (locationDistances.get(locationDistances.size() - 1) <= 50)
            locationName = "宿舍楼不允许打卡";

        // The result is also stored in locationName, which the submit methods read later.
        return locationName;
    }

    /**
     * 计算两个经纬度之间的距离(米)
     */
    private double distance(double lng1, double lat1, double lng2, double lat2) {

        // 6378137 m is the WGS-84 equatorial radius, and the formula below is the haversine
        // great-circle distance.
        double EARTH_RADIUS = 6378137;
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double lng = toRadians(lng1) - toRadians(lng2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(lng / 2), 2)));

        s = s * EARTH_RADIUS;
        // Math.round returns a long and the division by 10000 is integer division, so the result
        // is whole meters. Example: a 0.001 degree latitude step is about 111.3195 m, which rounds
        // to 1113195 and divides to 111.
        s = Math.round(s * 10000) / 10000;

        return s;
    }

    private double toRadians(double d) {
        return d * Math.PI / 180;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        locationClient.stop();
    }

    private void bindClicks() {
        leaveApplyLayout.setOnClickListener(this);
        attendanceRecordLayout.setOnClickListener(this);
        goToWorkImage.setOnClickListener(this);
        afterWorkImage.setOnClickListener(this);
        nightCheckoutImage.setOnClickListener(this);
    }

    private void setupActionBar() {

        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.kaoqing), "",
                getResources().getDrawable(R.drawable.icon_refresh_normal));
        
        
        // The custom view set by ActionBarHelper must contain actionbar_next_step for this lookup
        // to find the refresh button.
        nextStepLayout = (RelativeLayout) getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step);

    }

    @Override
    public void onClick(View v) {

        // Codes 1 and 2 sent to submitClickType mark the on-duty and off-duty buttons. The
        // night-shift button asks for confirmation first.
        switch (v.getId()) {

            case R.id.go_to_work_iv:
                clickType = "goToWork";
                submitClickType(1);
                break;

            case R.id.after_work_iv:
                clickType = "afterWork";
                submitClickType(2);
                break;
            case R.id.after_work_iv2:
            		showNightShiftDialog();
            		break;
            case R.id.attendance_record_ll:
                startActivity(AttendanceRecordCalendarActivity.createIntent(this));
                break;

            case R.id.leave_apply_ll:
                startActivity(LeaveApplyActivity.createIntent(this));
                break;

            case R.id.actionbar_home_btn:
                finish();
                break;

            // The refresh button passes itself so that startLocating can spin its icon.
            case R.id.actionbar_next_step:
                startLocating(v);
                break;

            default:
                break;
        }

    }

    private void showNightShiftDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceActivity.this);
		builder.setTitle("提示")
		.setMessage("您确定是夜班吗？");
		builder.setPositiveButton("确定", new AfterNightWorkListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		
		builder.show();
	}

	/**
	 * The int parameter shadows the String field clickType. Only the int reaches
	 * OverTimeCheckTask, whose result goes to CheckResultCallback.
	 */
	void submitClickType(int clickType) {

        // 提交打卡操作
        new OverTimeCheckTask(this, clickType, new CheckResultCallback(this))
                .execute();

    }

    /**
     * 上传定位信息.
     */
    final void submitLocationCheck() {
        // Only the two forbidden-area names are refused. 不在打卡范围 and every building name are sent
        // unchanged.
        if (locationName.contains("316")||locationName.contains("宿舍楼")) {
            ToastHelper.showLongToastOnUi(AttendanceActivity.this,
                            "您未在规定区域内签到,请重新签到");
        } else {
            showProgress(AttendanceActivity.this);
            new NightShiftOutTask(AttendanceActivity.this,
                    locationName, new FlagResultCallback(
                    AttendanceActivity.this)).execute();
        }
    }

    final void onSignStateLoaded() {
        // On a holiday, the pending flags are left set and no request is sent.
        if (holidayType == 1) {
            Toast.makeText(AttendanceActivity.this, "节假日无需考勤", Toast.LENGTH_LONG)
                    .show();
        } else {
            // Clearing each flag before its submit keeps a later call from sending it again. Both
            // a check-in and a check-out can go out in one call.
            if (needCheckin) {
                needCheckin = false;
                submitCheckin();
            }
            if (needCheckout) {
                needCheckout = false;
                submitCheckout();
            }
        }
    }

    /**
     * Runs from onCreate, and the dialog it shows is the same one that startLocating shows in
     * onStart.
     */
    private void loadSignState() {
        showProgress(this);
        new SignStatusTask(this, new HolidayTypeCallback(this)).execute();

    }

    private void submitCheckout() {
        // Same area rule as submitLocationCheck, here with SignOutTask and SubmitFlagCallback.
        if (locationName.contains("316")||locationName.contains("宿舍楼")) {
            ToastHelper.showLongToastOnUi(AttendanceActivity.this,
                                "您未在规定区域内签到,请重新签到");
        } else {
            showProgress(AttendanceActivity.this);
            new SignOutTask(AttendanceActivity.this,
                     locationName, new SubmitFlagCallback(
                    AttendanceActivity.this)).execute();
        }

    }

    private void submitCheckin() {
        // Same area rule, here with SignInTask and SaveFlagCallback.
        if (locationName.contains("316")||locationName.contains("宿舍楼")) {
            ToastHelper.showLongToastOnUi(AttendanceActivity.this,
                            "您未在规定区域内签到,请重新签到");
        } else {
            showProgress(AttendanceActivity.this);
            new SignInTask(AttendanceActivity.this,
                     locationName, new SaveFlagCallback(
                    AttendanceActivity.this)).execute();
        }

    }
    
    private void showLocatingAnimation(View v) {
        // v is the action-bar refresh layout; its icon is looked up only once.
        if (nextStepImage == null)
            nextStepImage = (ImageView) v.findViewById(R.id.iv_next_step);
        refreshAnimation = AnimationUtils.loadAnimation(this, R.anim.refresh_anim);
        nextStepImage.startAnimation(refreshAnimation);
    }

    private void showProgress(Context mContext) {
        // Created once with the first context passed in; later calls only show it again.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The layout is set after show because the dialog installs its own layout when first
        // shown, which would replace a view set earlier.
        progressDialog.setContentView(R.layout.progress_layout);
    }

    /**
     * Does nothing until showProgress has created the dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll asks for Baidu-system coordinates, which resolveLocationName compares directly
        // with the officeLocations numbers.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for one fix per start rather than periodic updates, which is why
        // startLocating restarts the client on every refresh.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        option.setNeedDeviceDirect(false);
        // With the cache disabled, each start gets a fresh fix instead of a stored one.
        option.disableCache(true);
        locationClient.setLocOption(option);
    }

    /**
     * 启动定位.
     */
    private void startLocating(View v) {

        // Stopping a running client first makes the start call below begin a new request.
        if (locationClient.isStarted())
            locationClient.stop();

        if (v != null) {
            showLocatingAnimation(v);
        }

        locatorText.setText("正在定位...");
        // The punch buttons and the refresh button stay unclickable from here on; this method
        // never turns them back on.
        goToWorkImage.setClickable(false);
        afterWorkImage.setClickable(false);
        nightCheckoutImage.setClickable(false);
        nextStepLayout.setClickable(false);

        showProgress(this);

        locationClient.start();

    }
    

}
