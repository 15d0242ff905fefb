/*
 * Shows the outcome of one day's attendance appeal. onCreate shows a progress dialog and queries
 * the sign records for the day taken from the passed SignList. When the listener calls
 * updateViews, the screen fills in either the audited result (mark "AttendanceAppealResult") or a
 * pending notice, plus the reason and the work times and places, and then closes the dialog. The
 * Back key and the action-bar home button both open the attendance calendar and finish this
 * screen.
 */
package com.talvetor.palmHospital.attendance;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.SignListQueryTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignList;

import java.text.SimpleDateFormat;
import java.util.Date;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class AppealAuditResultActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.appeal_status_iv)
    private ImageView statusImage;

    @InjectView(R.id.appeal_result_text1)
    private TextView resultText1;
    @InjectView(R.id.appeal_status_txt)
    private TextView statusText;

    @InjectView(R.id.audit_status_or_time_txt)
    private TextView auditStatusOrTimeText;

    @InjectView(R.id.appeal_result_text2)
    private TextView resultText2;

    @InjectView(R.id.appeal_reason_content)
    private TextView reasonText;

    @InjectView(R.id.attendance_startwork_time)
    private TextView startWorkTimeText;

    @InjectView(R.id.attendance_startwork_place)
    private TextView startWorkPlaceText;
    @InjectView(R.id.attendance_offtwork_time)
    private TextView offWorkTimeText;
    @InjectView(R.id.attendance_offtwork_place)
    private TextView offWorkPlaceText;
    @Inject
    ApiService mStub;
    @InjectExtra("SignList")
    private SignList signList;
    @InjectExtra("mark")
    private String mark;
    @InjectView(R.id.audit_result_ll)
    private LinearLayout auditResultLayout;
    private ProgressDialog progressDialog;
    /**
     * Starts as the server-error text but is reused in updateViews for the audit status label, so
     * it is overwritten whenever the status matches a case.
     */
    private String errorMessage = "服务器返回数据错误";
    /**
     * Dotted date with 24-hour time to the second, used for the start and off work timestamps.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    @Inject
    Application mApplication;
    /**
     * Not assigned in this class; updateViews shows it as the reason text, so it must be set
     * before that call.
     */
    String reason;

    public static Intent newIntent(Context c, SignList signList, String mark) {
        Intent intent = new Intent(c, AppealAuditResultActivity.class);
        intent.putExtra("SignList", signList);
        intent.putExtra("mark", mark);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_audit_result);
        setupActionBar();
        showProgress(this);
        long requiredTime;
        // requiredTime为0时，按holidayDate查询签到记录
        if(0 == signList.getRequiredTime()){
            requiredTime = signList.getHolidayDate();
        }else{
            requiredTime = signList.getRequiredTime();
        }
        // Both ends of the query range are the same formatted day, so only that one day's records
        // are fetched.
        SignListQueryTask task = new SignListQueryTask(this, new SimpleDateFormat("yyyy-MM-dd").format(new Date(requiredTime)),
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(requiredTime)), new AppealAuditResultListener(this));
        task.execute();
    }

    final void updateViews() {
        // Only this exact mark shows audit results; any other mark, or none, shows the
        // pending-review view.
        if ("AttendanceAppealResult".equals(mark)) {
            auditResultLayout.setVisibility(View.VISIBLE);
            resultText1.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.attendance_audit_result_bg);
            // If the status matches no case, resultText2 keeps its previous text and resultText1
            // shows whatever errorMessage last held, which at first is the server-error text.
            switch (signList.getAuditStatus()) {
                case 0:
                    errorMessage = "出勤";
                    resultText2.setText(errorMessage);
                    break;
                case 1:
                    errorMessage = "休假";
                    resultText2.setText(errorMessage);
                    break;
                case -1:
                    errorMessage = "请假";
                    resultText2.setText(errorMessage);
                    break;
                // For this status the large label puts a line break between the two words, while
                // resultText2 shows them on one line.
                case -2:
                    errorMessage = "迟到\n早退";
                    resultText2.setText("迟到早退");
                    break;
                case -3:
                    errorMessage = "缺勤";
                    resultText2.setText(errorMessage);
                    break;
            }
            resultText1.setText(errorMessage);
            statusText.setText("管理员已审核");
            // The audit time is shown as a date only, with no time of day.
            auditStatusOrTimeText.setText("审核时间：" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(signList.getAuditTime())));
        } else {
            statusImage.setImageResource(R.drawable.commit_appeal_ok);
            statusText.setText("您的申诉已提交");
            auditStatusOrTimeText.setText("请耐心等待管理员审核");
        }

        reasonText.setText(reason);
        // A timestamp of 0 means no record, so the text view keeps its layout default.
        if (0 != signList.getStartWorkTime()) {
            startWorkTimeText.setText(dateFormat.format(new Date(signList.getStartWorkTime())));
        }

        if (0 != signList.getOffWorkTime()) {
            offWorkTimeText.setText(dateFormat.format(new Date(signList.getOffWorkTime())));
        }

        // Places that are empty or the text "null" are skipped, leaving the layout default.
        if (!TextUtils.isEmpty(signList.getStartWorkPlace()) && !"null".equals(signList.getStartWorkPlace())) {
            startWorkPlaceText.setText(signList.getStartWorkPlace());
        }

        if (!TextUtils.isEmpty(signList.getOffWorkPlace()) && !"null".equals(signList.getOffWorkPlace())) {
            offWorkPlaceText.setText(signList.getOffWorkPlace());
        }

        dismissProgress();
    }

    // 设置左侧返回图标及标题
    private void setupActionBar() {

        ActionBarHelper.setupActionBar(this, getSupportActionBar(), getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.attendance_record_str), "", null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                // Starting the calendar, rather than only finishing, makes sure that screen
                // appears even when it is not next in the back stack.
                startActivity(AttendanceRecordCalendarActivity.createIntent(this));
                finish();
                break;
        }
    }

    /**
     * 监听物理Back键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and behaves like the home button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(AttendanceRecordCalendarActivity.createIntent(this));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示progress弹框
     */
    private void showProgress(Context context) {
        // One dialog is reused across calls, so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom layout is set after show because ProgressDialog builds its own layout when
        // first shown, which would replace a view set earlier.
        progressDialog.setContentView(R.layout.progress_layout);
    }

    /**
     * 使progress弹框消失
     */
    final void dismissProgress() {
        // Does nothing if showProgress never ran.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
