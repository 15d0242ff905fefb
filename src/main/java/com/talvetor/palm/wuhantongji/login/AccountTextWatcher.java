/*
 * Keeps the account field's state in step with typing. The clear-account icon shows only when no
 * account is saved and the field has text. The trimmed text is copied into accountInput, which the
 * login button reads instead of the EditText.
 */
package com.talvetor.palm.wuhantongji.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AccountTextWatcher implements TextWatcher {
    final LoginActiviy activity;

    AccountTextWatcher(LoginActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s , int start , int before ,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s , int start , int count ,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String savedAccount = activity.preferences
                .getString("account" , "");
        if (TextUtils.isEmpty(savedAccount)) {
            if (TextUtils.isEmpty(s.toString())) {
                activity.clearAccountIcon.setVisibility(View.GONE);
            } else {
                activity.clearAccountIcon.setVisibility(View.VISIBLE);
            }
        } else {
            activity.clearAccountIcon.setVisibility(View.GONE);
        }
        // This also runs when onStart prefills the saved account, so accountInput gets that value
        // too.
        activity.accountInput = s.toString().trim();
    }
}
