package com.talvetor.palmHospital.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.LeaveItem;

import roboguice.inject.InjectView;

/**
 * Detail view of one leave request with pass and reject buttons. The item comes from the intent
 * that newIntent built.
 */
public class StopWorkAuditItemActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tv_name)
    private TextView nameView;
    @InjectView(R.id.tv_department_name)
    private TextView departmentView;
    @InjectView(R.id.tv_time)
    private TextView timeView;
    @InjectView(R.id.tv_sum_to)
    private TextView sumView;
    @InjectView(R.id.tv_reason_detail)
    private TextView reasonView;

    @InjectView(R.id.btn_pass)
    private Button passButton;
    @InjectView(R.id.btn_no)
    private Button noButton;

    /**
     * The item of the screen created last, for the pass and reject listeners. onCreate sets it from
     * the intent's extra, which a screen rebuilt in a new process still has.
     */
    static LeaveItem selectedItem;

    public static Intent newIntent(Context context, LeaveItem item) {
        Intent intent = new Intent(context, StopWorkAuditItemActivity.class);
        selectedItem = item;
        intent.putExtra("selectedItem", item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedItem = (LeaveItem) getIntent().getSerializableExtra("selectedItem");

        setContentView(R.layout.activity_stop_work_audit_item);
        initActionBar();
        bindData();
    }

    private void bindData() {
        nameView.setText(selectedItem.getApplicantName());
        departmentView.setText(selectedItem.getDepartmentNames());
        // Shown as "<begin>-<end>", with the day count followed by 天.
        timeView.setText(selectedItem.getStartDate() + "-" + selectedItem.getEndDate());
        sumView.setText(selectedItem.getDays() + "天");
        reasonView.setText(selectedItem.getReason());
        // Already audited requests hide the pass and reject buttons
        if (1 == selectedItem.getStatus() || 2 == selectedItem.getStatus()) {
            passButton.setVisibility(View.GONE);
            noButton.setVisibility(View.GONE);
        }
        // Listeners are attached even when the buttons are hidden.
        passButton.setOnClickListener(new AuditItemPassClickListener(this));
        noButton.setOnClickListener(new AuditItemRejectClickListener(this));
    }

    private void initActionBar() {
        ActionBarHelper.setupActionBar(
                this,
                getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector), getString(R.string.me_audit),
                null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            default:
                break;
        }

    }

}
