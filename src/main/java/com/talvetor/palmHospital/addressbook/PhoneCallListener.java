/*
 * Opens the system dialer with the contact's number filled in when the view is tapped. An empty
 * number or the text "null" sends no intent. ACTION_DIAL only shows the number; the user still has
 * to place the call.
 */
package com.talvetor.palmHospital.addressbook;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class PhoneCallListener implements View.OnClickListener {

    final ContactsInfoActivity activity;
    private final String phone;

    PhoneCallListener(ContactsInfoActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(phone) && !"null".equals(phone)) {
            // 跳转到拨号页面
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }
}
