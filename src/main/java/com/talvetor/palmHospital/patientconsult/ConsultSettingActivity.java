/*
 * This screen holds the consultation settings: an on/off switch, a reply count with + and -
 * buttons, and links to the quick-reply and consult-range screens. The status is fetched again in
 * every onStart through LoadStatusTask and SettingLoadCallback. Until that load succeeds,
 * consultInfo stays null. Count changes go through updateCommentNum, which writes the level and
 * status into consultInfo and saves them with ConsultRangeSaveTask. A click on the switch also
 * stores its checked state under ifOpenConsult in the tool preferences.
 */
package com.talvetor.palmHospital.patientconsult;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.ConsultRangeSaveTask;
import com.talvetor.palmHospital.tasks.LoadStatusTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ConsultStatusInfo;

import roboguice.inject.InjectView;

/**
 * 咨询设置页面
 *
 */
public class ConsultSettingActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.fast_reply_set_ll)
    private LinearLayout fastReplySetLayout;
    @InjectView(R.id.consult_range_ll)
    private LinearLayout consultRangeLayout;
    @InjectView(R.id.toggleBtn)
    ToggleButton toggleButton;
    @InjectView(R.id.tv_number)
    TextView numberText;
    @InjectView(R.id.comment_num)
    EditText commentNumEdit;
    private SharedPreferences prefs;
    /**
     * Null until the status has loaded (and after a failed load); the range, + and - clicks do
     * nothing until then.
     */
    ConsultStatusInfo consultInfo;
    TextView addButton;
    TextView subtractButton;

    @Inject
    Application mApplication;
    @Inject
    ApiService mStub;
    boolean consultOpen = false;

    //跳转到ConsultSettingActivity
    public static Intent createIntent(Context from) {
        Intent it = new Intent(from, ConsultSettingActivity.class);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_setting);
        // Must be set before any switch click, since onClick writes through prefs without a null
        // check.
        prefs = ToolsUtil.getToolsPreferences(this);
        initCountButtons();
        setupActionBar();
        //设置点击事件
        setupClickListeners();
        //设置输入框和开关的监听
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart rather than onCreate means returning from the range screen shows
        // freshly fetched values.
        loadSettings();
    }

    private void setupListeners() {
        //回复数量输入框的按键监听
        commentNumEdit.setOnKeyListener(new SettingKeyListener(ConsultSettingActivity.this));
        //咨询开关的切换监听
        toggleButton.setOnCheckedChangeListener(new SettingCheckedListener(ConsultSettingActivity.this));
    }

    //设置加减按钮
    private void initCountButtons() {
        addButton = (TextView) findViewById(R.id.add);
        subtractButton = (TextView) findViewById(R.id.subtraction);
        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
    }

    /**
     * 加载咨询设置信息
     * <p/>
     */
    private void loadSettings() {
        new LoadStatusTask(ConsultSettingActivity.this, new SettingLoadCallback(ConsultSettingActivity.this)).execute();
    }

    /**
     * 设置actionbar背景
     * <p/>
     */
    private void setupActionBar() {
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.consult_setting), "", null);
    }

    /**
     * 设置点击事件
     */
    private void setupClickListeners() {
        //快捷回复设置
        fastReplySetLayout.setOnClickListener(this);
        //咨询范围设置
        consultRangeLayout.setOnClickListener(this);
        //咨询开关
        toggleButton.setOnClickListener(this);
    }

    /**
     * 处理各设置项的点击
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fast_reply_set_ll:
                // The "ConsultSettingActivity" mark tells the quick-reply screen which screen
                // opened it.
                startActivity(FastReplySettingActivity.createIntent(this,"ConsultSettingActivity"));
                break;
            case R.id.consult_range_ll:
                if (consultInfo != null) {
                    // The current remark is passed so the range screen opens with the saved value.
                    startActivity(SetConsultRangeActivity.createIntent(this, consultInfo.getRemark()));
                }
                break;
            case R.id.toggleBtn:
                // Stores the switch state as it is after the click. commit() writes to storage
                // before returning.
                prefs.edit().putBoolean("ifOpenConsult", toggleButton.isChecked()).commit();
                break;
            case R.id.add:
                // Increments only below 999, so the largest count sent is 999. An empty field
                // (the number input type lets only digits in) changes nothing.
                if(consultInfo != null && commentNumEdit.length() > 0 && 999>Integer.valueOf(commentNumEdit.getText().toString())){
                    // The count sent is the field's value plus one, e.g. 998 becomes 999. The
                    // field itself is not changed here.
                    updateCommentNum(Integer.valueOf(commentNumEdit.getText().toString())+1, consultInfo.getStatus());
                }
                break;
            case R.id.subtraction:
                // Decrements only above 0, so the smallest count sent is 0. A field showing 1
                // sends 0, and a field showing 0 does nothing.
                if(consultInfo != null && commentNumEdit.length() > 0 && Integer.valueOf(commentNumEdit.getText().toString())>0){
                    updateCommentNum(Integer.valueOf(commentNumEdit.getText().toString())-1, consultInfo.getStatus());
                }
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    /**
     * 更新回复数量
     *
     * @param num    回复数量
     * @param status 更新参数，为现在状态
     */
    void updateCommentNum(int num, int status) {
        // Saves the new count with the current status and remark. num is also handed to the
        // callback. Both are kept, so the switch and the count each send the other's latest value.
        consultInfo.setLevel(num);
        // Callers pass consultInfo's own status, so it is written back unchanged here, and the
        // save request carries the current status.
        consultInfo.setStatus(status);
        // The level goes to the task as the count, alongside the status and the remark already
        // held in consultInfo.
        new ConsultRangeSaveTask(ConsultSettingActivity.this,
                status, num,
                consultInfo.getRemark(), new SettingSaveCallback(ConsultSettingActivity.this, num)).execute();
    }

}
