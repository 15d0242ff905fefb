/*
 * Shows the signed-in user's profile screen: name and department come from a background load, and
 * five rows open the collect list, friend list, leave request, leave audit and settings screens.
 * onCreate sets the layout, wires the rows, reads the person info from the application, starts the
 * load whose callback fills the two labels, and registers a receiver for the "finish" action,
 * which SettingActivity.logout broadcasts.
 */
package com.talvetor.palmHospital.me;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.tasks.LoadMyInfoTask;
import com.talvetor.server.entity.DoctorInfo;
import com.talvetor.server.entity.PersonInfo;

import roboguice.inject.InjectView;

public class ActivityMe extends BaseActivity  implements View.OnClickListener{

    @InjectView(R.id.tv_name)
    TextView nameView;
    @InjectView(R.id.tv_department_name)
    TextView departmentView;

    @InjectView(R.id.ll_my_collect)
    private LinearLayout myCollectLayout;
    @InjectView(R.id.ll_my_friend)
    private LinearLayout myFriendLayout;
    @InjectView(R.id.ll_ask_for)
    private LinearLayout askForLayout;
    @InjectView(R.id.ll_audit)
    private LinearLayout auditLayout;
    @InjectView(R.id.ll_setting)
    private LinearLayout settingLayout;

    /**
     * Read from the application in initClickListeners; loadPersonInfo needs its user id.
     */
    private PersonInfo personInfo;
    /**
     * Set by PersonInfoCallback when the load succeeds; null until then.
     */
    DoctorInfo userInfo;

    private MeFinishReceiver finishReceiver;

    public static Intent newIntent(Context ctx) {
        return new Intent(ctx, ActivityMe.class);
    }

    /**
     * Cast to PalmHospitalApplication to reach the signed-in person's info.
     */
    @Inject
    private Application mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_main);

        initClickListeners();
        initActionBar();
        // Must come after initClickListeners, which sets personInfo; called earlier, getUserId
        // would run on null.
        loadPersonInfo();

        registerFinishReceiver();
    }

    private void registerFinishReceiver() {

        finishReceiver = new MeFinishReceiver(this);


        // Matches the action that SettingActivity.logout broadcasts, so logging out also reaches
        // this screen's receiver.
        IntentFilter filter = new IntentFilter("finish");

        registerReceiver(finishReceiver, filter);

    }

    private void loadPersonInfo() {
        // Runs in the background; on success the callback writes nameView and departmentView, on
        // failure they keep their layout text.
        new LoadMyInfoTask(this, personInfo.getUserId(), new PersonInfoCallback(this)).execute();
    }

    private void initClickListeners() {
        myCollectLayout.setOnClickListener(this);
        myFriendLayout.setOnClickListener(this);
        askForLayout.setOnClickListener(this);
        auditLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);

        // Done here, before loadPersonInfo runs in onCreate.
        personInfo = (((PalmHospitalApplication) mApplication).getPersonInfo());
    }

    private void initActionBar() {
        ActionBarHelper.setupActionBar(
                this,
                getSupportActionBar(),
                getResources().getDrawable(
                        R.drawable.p_actionbar_back_selector), getString(R.string.me),
                "", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_collect:
                // Both list screens are one activity; the extra "collect" or "friend" picks which
                // tab it opens on.
                startActivity(MyCollectAndFriendActivity.newIntent(this, "collect"));
                break;
            case R.id.ll_my_friend:
                startActivity(MyCollectAndFriendActivity.newIntent(this, "friend"));
                break;
            case R.id.ll_ask_for:
                startActivity(StopWorkAskForActivity.newIntent(this));
                break;
            case R.id.ll_audit:
                startActivity(StopWorkAuditActivity.newIntent(this));
                break;
            case R.id.ll_setting:
                startActivity(SettingActivity.newIntent(this));
                break;

            case R.id.actionbar_home_btn:
                finish();
                break;
        }

    }

    @Override
    public void finish() {

        // The receiver is unregistered here and again in onDestroy, for a screen destroyed without
        // finish. A second unregister throws IllegalArgumentException, which is swallowed so
        // repeated calls are tolerated.
        super.finish();
        try {
            this.unregisterReceiver(
                    finishReceiver);
        } catch (IllegalArgumentException e) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            this.unregisterReceiver(finishReceiver);
        } catch (IllegalArgumentException e) {

        }
    }

}
