/*
 * Collects a leave request. The start and end rows open a date picker bound to their text views,
 * and the type row opens a single-choice dialog handled by LeaveTypeClickListener. onClick routes
 * the action bar's next-step id to submitLeave. submitLeave reads the views back, converts the
 * dates and type, checks them in order, and only then runs LeaveSubmitTask with
 * LeaveApplyCallback.
 */
package com.talvetor.palmHospital.attendance;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.me.DateTimePickerDialog;
import com.talvetor.palmHospital.tasks.LeaveSubmitTask;
import com.talvetor.server.api.ApiService;

import java.util.Date;

import roboguice.inject.InjectView;

public class LeaveApplyActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.stop_diagnose_start_time_ll)
    private LinearLayout startTimeLayout;
    @InjectView(R.id.stop_diagnose_end_time_ll)
    private LinearLayout endTimeLayout;
    @InjectView(R.id.leave_apply_type_ll)
    private LinearLayout leaveTypeLayout;
    @InjectView(R.id.leave_apply_reason_edit)
    private EditText reasonEdit;
    @InjectView(R.id.leave_apply_type_txt)
    TextView leaveTypeText;
    @InjectView(R.id.stop_diagnose_end_time_txt)
    private TextView endTimeText;
    @InjectView(R.id.stop_diagnose_start_time_txt)
    private TextView startTimeText;


    /**
     * Working copies of the form values, overwritten on every submit attempt.
     */
    private String startDate;
    private String endDate;
    private String reason;
    /**
     * Set by submitLeave from the type text. A text matching none of the four names leaves it
     * unchanged, so it passes only if it already held a value from 1 to 4; the initial 0 fails.
     */
    int leaveType;

    @Inject
    Application mApplication;
    @Inject
    ApiService mStub;

    /**
     * Array order sets the dialog's choice positions, and submitLeave maps the same names in the
     * same order to codes 1 to 4.
     */
    String[] leaveTypes = new String[]{"事假", "病假", "产假", "其他"};

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LeaveApplyActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_apply);

        initActionBar();
        setClickListeners();
    }

    private void initActionBar() {
        Resources res = getResources();
        ActionBarHelper.setupActionBar(this, getSupportActionBar(), res.getDrawable(R.drawable.p_actionbar_back_selector), getString(R.string.leave_apply_str), getString(R.string.commit), null);
    }

    private void setClickListeners() {
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        leaveTypeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                submitLeave();
                break;
            case R.id.stop_diagnose_start_time_ll:
                pickDate(startTimeText);
                break;
            case R.id.stop_diagnose_end_time_ll:
                pickDate(endTimeText);
                break;
            case R.id.leave_apply_type_ll:
                showLeaveTypeDialog();
                break;
        }
    }

    private void pickDate(TextView dateTxt) {
        // Each tap opens a new picker that starts at the current time. The target text view goes
        // to showDialog, and submitLeave later reads the date back from that same view.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, new Date(System.currentTimeMillis()), false);
        dialog.showDialog(dateTxt);
    }

    private void showLeaveTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择请假类型");
        // Position 0 is preselected every time, whatever the type text currently shows.
        builder.setSingleChoiceItems(leaveTypes, 0, new LeaveTypeClickListener(this));
        Dialog leaveTypeDialog = builder.create();
        leaveTypeDialog.show();
    }

    private void submitLeave() {
        // Every field is trimmed, so input that is only whitespace counts as empty.
        reason = reasonEdit.getText().toString().trim();
        startDate = startTimeText.getText().toString().trim();
        endDate = endTimeText.getText().toString().trim();
        // The Chinese year and month markers become dashes and the day marker is dropped. For
        // example, a text of the form YYYY年MM月DD日 becomes YYYY-MM-DD.
        startDate = startDate.replace("年", "-").replace("月", "-").replace("日", "").trim();
        endDate = endDate.replace("年", "-").replace("月", "-").replace("日", "").trim();
        String typeText = leaveTypeText.getText().toString().trim();
        if ("事假".equals(typeText)) {
            leaveType = 1;
        } else if ("病假".equals(typeText)) {
            leaveType = 2;
        } else if ("产假".equals(typeText)) {
            leaveType = 3;
        } else if ("其他".equals(typeText)) {
            leaveType = 4;
        }

        // Checks run in order and only the first failure is shown: empty start date, empty end
        // date, empty reason, then a type outside 1 to 4.
        if (TextUtils.isEmpty(startDate)) {
            Toast.makeText(this, "请假开始时间不可为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(endDate)) {
            Toast.makeText(this, "请假结束时间不可为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请假事由不可为空", Toast.LENGTH_SHORT).show();
        } else if (leaveType != 1 && leaveType != 2 && leaveType != 3 && leaveType != 4) {
            Toast.makeText(this, "请假类型错误", Toast.LENGTH_SHORT).show();
        } else {
            // The task is built only after every check passes, and its result goes to a
            // LeaveApplyCallback bound to this activity.
            LeaveSubmitTask leaveSubmit = new LeaveSubmitTask(this, startDate, endDate, reason, leaveType, new LeaveApplyCallback(this));
            leaveSubmit.execute();
        }
    }
}
