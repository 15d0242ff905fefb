/*
 * Mirrors the password field: the clear-password icon is visible exactly when the field has text.
 * Unlike the account icon, it ignores any saved account.
 */
package com.talvetor.palm.wuhantongji.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
    final LoginActiviy activity;

    PasswordTextWatcher(LoginActiviy activity) {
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
        if (TextUtils.isEmpty(s.toString())) {
            activity.clearPasswordIcon.setVisibility(View.GONE);
        } else {
            activity.clearPasswordIcon.setVisibility(View.VISIBLE);
        }
        // Trimmed, so leading and trailing spaces are not sent, and a password of only spaces
        // counts as empty at login.
        activity.passwordInput = s.toString().trim();
    }
}
