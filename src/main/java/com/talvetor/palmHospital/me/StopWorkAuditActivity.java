/*
 * Lists leave requests for audit and opens one for review. onCreate starts LoadAuditListTask with
 * StopWorkAuditCallback. listView, auditList and adapter are never assigned in this class, so they
 * must be set from outside it before a row tap or a returning result uses them. A tap passes the
 * matching LeaveItem to StopWorkAuditItemActivity, and RESULT_OK on return reloads the list.
 */
package com.talvetor.palmHospital.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.LoadAuditListTask;
import com.talvetor.server.entity.HomeInfo;
import com.talvetor.server.entity.LeaveItem;

import java.util.List;

public class StopWorkAuditActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ListView listView;
    HomeInfo auditInfo;
    List<LeaveItem> auditList;
    StopWorkAuditAdapter adapter;

    public static Intent newIntent(Context ctx) {
        return new Intent(ctx, StopWorkAuditActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_work_audit);
        loadAuditList();

        initActionBar();
    }

    private void initActionBar() {
        ActionBarHelper.setupActionBar(
                this,
                getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector), getString(R.string.me_audit),
                null, null);
    }

    /**
     * Runs from onCreate and again after an audit screen returns RESULT_OK.
     */
    final void loadAuditList() {

        new LoadAuditListTask(this, new StopWorkAuditCallback(this)).execute();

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        listView.getItemAtPosition(position);
        // The row position indexes auditList directly, so the list must match the rows; request
        // code 2000 is not checked on return.
        startActivityForResult(StopWorkAuditItemActivity.newIntent(this, auditList.get(position)), 2000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadAuditList();
        }
        // Runs whether or not the result was RESULT_OK, so adapter must be set by then.
        adapter.notifyDataSetChanged();
    }

}
