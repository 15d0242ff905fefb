/*
 * Shows a leave record for a date range. The range comes from the startDate and endDate extras
 * that createIntent sets. onCreate shows a progress dialog and runs LeaveDetailTask, and its
 * result goes to LeaveDetailCallback. The type and reason views and dismissProgress are
 * package-visible, so other classes in this package can fill the screen and close the dialog.
 */
package com.talvetor.palmHospital.attendance;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.LeaveDetailTask;
import com.talvetor.server.api.ApiService;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class LeaveDetailActivity extends BaseActivity implements View.OnClickListener {
    @InjectExtra("startDate")
    private String startDate;
    @InjectExtra("endDate")
    private String endDate;
    @InjectView(R.id.leave_type_tv)
    TextView leaveTypeText;
    @InjectView(R.id.leave_reason_tv)
    TextView leaveReasonText;

    private ProgressDialog progressDialog;


    @Inject
    Application mApplication;
    @Inject
    ApiService mStub;

    /**
     * For a single day, callers pass the same yyyy-MM-dd string as both start and end, as
     * CalendarDayClickListener does.
     */
    public static Intent createIntent(Context context, String startDate, String endDate) {
        Intent intent = new Intent(context, LeaveDetailActivity.class);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        initActionBar();
        loadDetail();
    }

    private void loadDetail() {
        // The dialog is shown before the task starts, so it is already up when the result arrives
        // and dismissProgress can close it.
        showProgress(this);
        new LeaveDetailTask(this, startDate, endDate, new LeaveDetailCallback(this)).execute();
    }

    private void initActionBar() {
        Resources res = getResources();
        ActionBarHelper.setupActionBar(this, getSupportActionBar(), res.getDrawable(R.drawable.p_actionbar_back_selector), getString(R.string.leave_detail), null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;

        }
    }

    private void showProgress(Context context) {
        // The dialog is created once and reused. Outside touches do not cancel it, and after show
        // its content is replaced with progress_layout.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }

    final void dismissProgress() {
        // Does nothing if showProgress has not run yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
