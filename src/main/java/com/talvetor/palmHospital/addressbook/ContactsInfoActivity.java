/*
 * Detail screen for one contact, identified by the "contactsId" extra. onCreate shows a progress
 * dialog and starts ContactsDetailTask. Its ContactsDetailCallback either stores the result in
 * contactsDetail and calls showContacts, or just closes the dialog on failure. showContacts fills
 * the text views and adds one inflated row per phone number, each with an SMS button and a call
 * button wired to their own listeners.
 */
package com.talvetor.palmHospital.addressbook;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.ContactsDetailTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ConsultSubmitInfo;

import java.util.List;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class ContactsInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Read from the extra that createIntent puts under the same key, and passed unchanged to the
     * detail task.
     */
    @InjectExtra("contactsId")
    private String contactsId;              // 通讯录id

    @InjectView(R.id.contacts_info_name_txt)
    private TextView nameText;              // 通讯录联系人名称
    @InjectView(R.id.contacts_info_bianhao_txt)
    private TextView idText;                // 通讯录联系人编号
    @InjectView(R.id.contacts_info_address_txt)
    private TextView addressText;           // 通讯录联系人地址
    @InjectView(R.id.contact_info_phone_contain)
    private LinearLayout phoneContainer;    // 通讯录联系人号码
    @Inject
    ApiService mStub;
    @Inject
    Application mApplication;

    private ProgressDialog progressDialog;

    /**
     * Package-private and null until the callback sets it; showContacts must not run before that.
     */
    ConsultSubmitInfo contactsDetail;       // 通讯录联系人信息(网络获取)




    public static Intent createIntent(Context context, String id)
    {
        Intent intent = new Intent(context, ContactsInfoActivity.class);
        intent.putExtra("contactsId", id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_info);
        // Loading starts before the action bar is set up; the dialog shown here is closed by the
        // callback or by onDestroy.
        loadContacts();
        initActionBar();
    }

    private void loadContacts(){
        showProgress(this);
        new ContactsDetailTask(this, contactsId, new ContactsDetailCallback(this)).execute();
    }

    /**
     * Maps fields of the result to the views as they stand: doctor id to the name, description to
     * the number, patient id to the address, and the image URL list to the phone rows.
     */
    final void showContacts(){
        // setting data
        nameText.setText(contactsDetail.getDoctorId());
        idText.setText(contactsDetail.getDescription());
        addressText.setText(contactsDetail.getPatientId());

        List<String> phones = contactsDetail.getImageUrls();
        for(int i=0; i<phones.size(); i++)
        {
            addPhoneItem(phones.get(i));
        }

    }

    /**
     * Inflated without a parent, then appended to phoneContainer; each row's listeners capture its
     * own number.
     */
    private void addPhoneItem(String phone){
        View layout = View.inflate(this, R.layout.contact_info_phone_item, null);
        TextView phonenum = ((TextView)layout.findViewById(R.id.contacts_info_phonenumber_txt));
        ImageView call = (ImageView)layout.findViewById(R.id.contacts_info_tel_iv);
        ImageView msg = (ImageView)layout.findViewById(R.id.contacts_info_msg_iv);
        phonenum.setText(phone);
        msg.setOnClickListener(new SmsClickListener(this, phone));
        call.setOnClickListener(new PhoneCallListener(this, phone));
        phoneContainer.addView(layout);
    }

    private void initActionBar(){
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.contacts), "",null);
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                Toast.makeText(this, "添加好友", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Reuses one dialog per activity; the custom layout is applied after show, once the dialog has
     * created its own content.
     */
    private void showProgress(Context context){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_layout);
    }
    /**
     * Does nothing when no dialog was created, so onDestroy can call it unconditionally.
     */
    final void dismissProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    /**
     * A screen closed or rotated while the detail loads takes its dialog along.
     */
    @Override
    protected void onDestroy(){
        dismissProgress();
        super.onDestroy();
    }
}
