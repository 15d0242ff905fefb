/*
 * Collects a typed appeal reason for one attendance record and submits it. The date, the sign type
 * and the SignList arrive as required extras written by createIntent. onCreate formats the date
 * into a string once. The action-bar commit button then sends that string, the trimmed reason and
 * the type to AppealTask with an AppealSubmitCallback built with this activity. A progress dialog
 * goes up before the task starts, and dismissProgress closes it.
 */
package com.talvetor.palmHospital.attendance;

import android.app.Application;
import android.app.ProgressDialog;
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
import com.talvetor.palmHospital.tasks.AppealTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.SignList;

import java.text.SimpleDateFormat;
import java.util.Date;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class AttendanceAppealActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.attendance_appeal_reason_edit)
    private EditText reasonEdit;

    /**
     * These extras are required, and their keys must match the ones createIntent writes.
     */
    @InjectExtra("type")
    private short signType;

    @InjectExtra("SignList")
    SignList signList;

    @InjectExtra("date")
    Date date;

    private ProgressDialog progressDialog;

    @Inject
    Application mApplication;

    @Inject
    ApiService mStub;

    /**
     * Set once in onCreate; submitAppeal sends this text rather than the Date.
     */
    private String dateText;

    public static Intent createIntent(Context context, Date date, short type, SignList signList) {

        Intent intent = new Intent(context, AttendanceAppealActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("SignList", signList);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance_appeal);
        // Four-digit year, then two-digit month and day, joined by hyphens.
        dateText = new SimpleDateFormat("yyyy-MM-dd").format(date);
        setupActionBar();

    }

    private void setupActionBar() {

        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.attendance_appeal), getString(R.string.commit),
                null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.actionbar_home_btn:
                finish();
                break;

            case R.id.actionbar_next_step:
                submitAppeal();
                break;

            default:
                break;
        }

    }

    private void submitAppeal() {

        // The reason is trimmed first, so text made only of spaces counts as empty and shows the
        // toast instead of starting AppealTask.
        String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(AttendanceAppealActivity.this,
                    "申诉理由不可为空", Toast.LENGTH_SHORT).show();
        } else {
            showProgress(AttendanceAppealActivity.this);
            new AppealTask(AttendanceAppealActivity.this, dateText, reason,
                    signType, new AppealSubmitCallback(AttendanceAppealActivity.this)).execute();
        }

    }

    private void showProgress(Context mContext) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(mContext);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
