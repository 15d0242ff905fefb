/*
 * Address-book menu screen with four tappable rows. Three of them open DepartmentTelActivity with
 * query type 1, 2 or 3 and the matching title string; the cloud-sync row only shows a toast. The
 * activity is the click listener for all four rows and also handles the action bar's home id,
 * which closes the screen.
 */
package com.talvetor.palmHospital.addressbook;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.api.ApiService;

import roboguice.inject.InjectView;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled by RoboGuice from the layout once setContentView has run, so these fields are null
     * before that.
     */
    @InjectView(R.id.address_book_employees_tel_ll)
    private LinearLayout employeesTelLayout;
    @InjectView(R.id.address_book_department_tel_ll)
    private LinearLayout departmentTelLayout;
    @InjectView(R.id.address_book_hos_important_tel_ll)
    private LinearLayout hosImportantTelLayout;
    @InjectView(R.id.address_book_cloud_synchronous_ll)
    private LinearLayout cloudSyncLayout;
    @Inject
    ApiService mStub;
    @Inject
    Application mApplication;

    public static Intent createIntent(Context context){
        return new Intent(context,AddressBookActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        initActionBar();
        // Runs after setContentView because the injected row views are only available from that
        // point.
        bindClickListeners();
    }

    private void bindClickListeners(){
        departmentTelLayout.setOnClickListener(this);
        employeesTelLayout.setOnClickListener(this);
        hosImportantTelLayout.setOnClickListener(this);
        cloudSyncLayout.setOnClickListener(this);
    }

    private void initActionBar(){
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector),
                getString(R.string.tongxunlu), "",null);
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.address_book_employees_tel_ll:
                openDepartmentTel(1, getString(R.string.employees_tel));
                break;
            case R.id.address_book_department_tel_ll:
                openDepartmentTel(2, getString(R.string.department_tel));
                break;
            case R.id.address_book_hos_important_tel_ll:
                openDepartmentTel(3, getString(R.string.hos_important_tel));
                break;
            case R.id.address_book_cloud_synchronous_ll:
                Toast.makeText(this, "号码云同步", Toast.LENGTH_SHORT).show();
                break;
            // The action bar ids are handled here too; home closes this screen and next only shows
            // a toast.
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                Toast.makeText(this, "next", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The type number becomes the queryType extra, which decides both which list
     * DepartmentTelActivity shows and how it dials.
     */
    private void openDepartmentTel(int type, String title){
        startActivity(DepartmentTelActivity.createIntent(this, type, title));
    }
}
