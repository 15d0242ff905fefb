/*
 * Lets a user send feedback text and an email address. The action bar's right button, labelled 保存,
 * checks that both trimmed fields are non-empty, content first, then runs FeedbackSubmitTask with
 * the current user id from the application and the trimmed texts. The back button and the home
 * menu item both close the screen.
 */
package com.talvetor.palmHospital.me;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private EditText contentEdit;
    private EditText emailEdit;
    @Inject
    private Application mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initActionBar();
    }


    /**
     * The layout is set here, so the findViewById calls must follow it in this method.
     */
    private void initViews() {
        setContentView(R.layout.personal_setting_activity_feedback);
        contentEdit = (EditText) findViewById(R.id.feedback_content);
        emailEdit = (EditText) findViewById(R.id.feedback_email);
    }

    private void initActionBar() {
        Drawable backImg = getResources().getDrawable(
                R.drawable.ic_back);
        ActionBarHelper.setupActionBar(this, getSupportActionBar(), backImg,
                "意见反馈", "保存", null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                // Only the first empty field gets a toast; the break skips the submit.
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                    ToastHelper.showToastOnUi(this, "请输入您的宝贵意见");
                    break;
                }
                if (TextUtils.isEmpty(emailEdit.getText().toString().trim())) {
                    ToastHelper.showToastOnUi(this, "请输入您的邮箱");
                    break;
                }
                // Read at submit time from the application, not cached on the screen.
                String userId = ((PalmHospitalApplication) mApplication).getPersonInfo()
                        .getUserId();
                new FeedbackSubmitTask(
                        this,
                        this,
                        userId,
                        contentEdit.getText().toString().trim(),
                        emailEdit.getText().toString().trim()).execute();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so every menu selection is reported as handled.
        return true;
    }

}
