/*
 * Handles LoginTask's result. On success it saves the account and stores the returned PersonInfo
 * in the application, where DbManager reads the user id for its database name. It then opens the
 * home screen.
 */
package com.talvetor.palm.wuhantongji.login;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.entity.PersonInfo;

class LoginCallback implements ResultCallback<PersonInfo> {
    final LoginActiviy activity;

    LoginCallback(LoginActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonInfo info) {
        ToastHelper.showToastOnUi(activity , "登录成功");
        // Accounts containing "GG" are not saved as the bound account, so they never restrict
        // later logins; account_login_ok is written on every success.
        if (!activity.accountInput.contains("GG")) {
            activity.preferences.edit()
                    .putString("account" , activity.accountInput)
                    .commit();
        }
        activity.preferences.edit()
                .putString("account_login_ok" , activity.accountInput)
                .commit();
        ((PalmHospitalApplication)activity.mApplication).setPersonInfo(info);
        activity.startActivity(HomeActivity
                .createIntent(activity));
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
    }
}
