/*
 * Opens the SMS app addressed to one contact number, and does nothing for an empty number or the
 * text "null". Numbers of at most six characters get "66" in front, so "1234" becomes
 * "smsto:661234", while an 11-digit number is used unchanged.
 */
package com.talvetor.palmHospital.addressbook;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

// 手机号拨打短信监听
class SmsClickListener implements View.OnClickListener{

    private final String phone;
    final ContactsInfoActivity activity;

    SmsClickListener(ContactsInfoActivity activity, String phone){
        this.activity = activity;
        this.phone = phone;
    }
    @Override
    public void onClick(View v){
        if(!TextUtils.isEmpty(phone) && !"null".equals(phone))
        {
            if(phone.length() <= 6)
            {
                Uri uri = Uri.parse("smsto:" + "66" + phone);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                activity.startActivity(intent);
            }
            else
            {
                Uri uri = Uri.parse("smsto:" + phone);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                activity.startActivity(intent);
            }
        }
    }
}
