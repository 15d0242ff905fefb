/*
 * Shows one day's sign-in and sign-out record. onCreate shows a progress dialog and starts
 * LoadSignTask with the day string from the intent, and the reply goes to
 * AttendanceRecordCallback. The package-visible signList, showSignInfo, setAppealClickListener and
 * dismissProgress are what other classes in this package can reach once the record arrives. The
 * appeal button's look comes from the record's audit and status codes. Tapping the button opens
 * AttendanceAppealActivity for that day.
 */
package com.talvetor.palmHospital.attendance;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.LoadSignTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class AttendanceRecordOneDayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Day string put under the SignTime key by createIntent. openAppeal parses it as yyyy-MM-dd
     * when the record has no start time.
     */
    @InjectExtra("SignTime")
    private String signTime;

    @InjectView(R.id.sign_in_time_txt)
    private TextView signInTimeText;
    @InjectView(R.id.sign_in_place_txt)
    private TextView signInPlaceText;
    @InjectView(R.id.sign_out_time_txt)
    private TextView signOutTimeText;
    @InjectView(R.id.sign_out_place_txt)
    private TextView signOutPlaceText;
    @InjectView(R.id.sign_out_exception_btn)
    private Button signOutExceptionBtn;
    @InjectView(R.id.sign_out_exception_ll)
    private LinearLayout signOutExceptionLayout;

    @Inject
    Application mApplication;
    @Inject
    ApiService mStub;

    private ProgressDialog progressDialog;
    /**
     * Record for the day. This class never assigns it, so it stays null until set from outside,
     * and showSignInfo does nothing while it is null.
     */
    SignList signList;

    /**
     * Display format for the sign-in and sign-out timestamps, which are read as epoch
     * milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    private Date appealDate;
    /**
     * Never reassigned in this class, so AttendanceAppealActivity always receives 0.
     */
    private short appealType = 0;

    public static Intent createIntent(Context c, String signTime) {
        Intent intent = new Intent(c, AttendanceRecordOneDayActivity.class);
        intent.putExtra("SignTime", signTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_record_onday);
        initActionBar();
        // The dialog is shown before loading starts, so it is already visible when the reply comes
        // back and dismissProgress can close it.
        showProgress(this);
        loadSignRecord(signTime);
    }

    private void loadSignRecord(String signTime) {
        // Each call builds a new LoadSignTask, and its result returns through an
        // AttendanceRecordCallback bound to this activity.
        new LoadSignTask(this, signTime, new AttendanceRecordCallback(this)).execute();
    }

    final void showSignInfo() {
        if (signList != null) {
            // A zero timestamp means no punch was recorded, and the text view keeps its layout
            // default.
            if (signList.getStartWorkTime() != 0) {
                signInTimeText.setText(dateFormat.format(new Date(signList.getStartWorkTime())));
            }
            if (signList.getOffWorkTime() != 0) {
                signOutTimeText.setText(dateFormat.format(new Date(signList.getOffWorkTime())));
            }
            //签到地点签退地点
            if (!TextUtils.isEmpty(signList.getStartWorkPlace()) && !"null".equals(signList.getStartWorkPlace())) {
                signInPlaceText.setText(signList.getStartWorkPlace());
            }
            // As with the sign-in place, empty text and the literal string "null" are both
            // skipped, which leaves the layout default.
            if (!TextUtils.isEmpty(signList.getOffWorkPlace()) && !"null".equals(signList.getOffWorkPlace())) {
                signOutPlaceText.setText(signList.getOffWorkPlace());
            }
            // updateAppealButton reads signList directly, which is why it is called only inside
            // the null check.
            updateAppealButton();
        }
    }

    private void updateAppealButton() {
        // Audit 0 lets the status decide the button, and audit 1 or 2 hides the whole layout. Any
        // other audit value leaves the layout as it was.
        switch (signList.getAudit()) {
            case 0:
                switch (signList.getStatus()) {
                    // Statuses 3 and 4 show a grey, non-clickable button with the already-appealed
                    // text. Statuses 7 and 10 hide the layout, and every other status shows a red,
                    // clickable button.
                    case 3:
                    case 4:
                        signOutExceptionLayout.setVisibility(View.VISIBLE);
                        signOutExceptionBtn.setText("已申诉,无法再次申诉");
                        signOutExceptionBtn.setTextColor(getResources().getColor(R.color.gray_color_0));
                        signOutExceptionBtn.setBackgroundResource(R.drawable.gray_stroke_btn_bg);
                        signOutExceptionBtn.setClickable(false);
                        break;
                    case 7:
                    case 10:
                        signOutExceptionLayout.setVisibility(View.GONE);
                        break;
                    default:
                        signOutExceptionLayout.setVisibility(View.VISIBLE);//显示申诉按钮
                        signOutExceptionBtn.setClickable(true);
                        signOutExceptionBtn.setTextColor(getResources().getColor(R.color.red_light));
                        signOutExceptionBtn.setBackgroundResource(R.drawable.p_red_stroke_appeal_exception_btn_bg_selector);
                        break;
                }
                break;
            case 1:
            case 2:
                signOutExceptionLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initActionBar() {
        ActionBarHelper.setupActionBar(this, getSupportActionBar(), getResources().getDrawable(R.drawable.p_actionbar_back_selector), getString(R.string.attendance_record_str), "", null);
    }

    /**
     * This only attaches the listener. Whether a tap does anything still depends on the
     * clickability set in updateAppealButton.
     */
    final void setAppealClickListener() {
        signOutExceptionBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.sign_out_exception_btn:
                openAppeal();
                break;
        }
    }

    private void openAppeal() {
        // A recorded start time is preferred as the appeal date. Otherwise the day string is
        // parsed as yyyy-MM-dd, which gives midnight of that day in the default time zone. If
        // parsing fails, the stack trace is printed and appealDate keeps its earlier value, which
        // is null on the first tap.
        if (signList.getStartWorkTime() != 0) {
            appealDate = new Date(signList.getStartWorkTime());
        } else {
            try {
                appealDate = new SimpleDateFormat("yyyy-MM-dd").parse(signTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        startActivity(AttendanceAppealActivity.createIntent(this, appealDate, appealType, signList));
    }

    private void showProgress(Context context) {
        // The dialog is created once and reused. Touching outside does not cancel it, and
        // setContentView after show replaces the default look with progress_layout.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }

    final void dismissProgress() {
        // Does nothing if showProgress never created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
