/*
 * Lists the user's own leave requests and opens the request form. onCreate starts
 * LoadStopWorkListTask with StopWorkAskForCallback. The action bar's right button, labelled 申请,
 * opens AskForFormActivity for a result, and a RESULT_OK coming back runs the load again so a new
 * request can show up.
 */
package com.talvetor.palmHospital.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.LoadStopWorkListTask;
import com.talvetor.server.entity.CloseList;
import com.talvetor.server.entity.LeaveDetailItem;

import java.util.List;

import roboguice.inject.InjectView;

public class StopWorkAskForActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.stop_work_list)
    ListView listView;
    CloseList stopWorkInfo;

    List<LeaveDetailItem> stopWorkList;

    /**
     * Created during construction, so it exists before any load returns.
     */
    StopWorkAskForAdapter adapter = new StopWorkAskForAdapter(this);

    public static Intent newIntent(Context context) {
        return new Intent(context, StopWorkAskForActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_work);
        loadRecords();

        initActionBar();

    }

    private void initActionBar() {
        ActionBarHelper.setupActionBar(
                this,
                getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector), getString(R.string.jilu),
                "申请", null);
    }

    private void loadRecords() {
        new LoadStopWorkListTask(this, new StopWorkAskForCallback(this)).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                // Request code 11 is not checked on return; any result with RESULT_OK triggers the
                // reload.
                startActivityForResult(AskForFormActivity.newIntent(this), 11);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadRecords();
            adapter.notifyDataSetChanged();
        }

    }
}
