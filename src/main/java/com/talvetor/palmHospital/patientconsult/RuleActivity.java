/*
 * Shows a rule text passed in through its intent, with a back button in the action bar that closes
 * the screen. createIntent stores the text under the rule extra, which is injected into the rule
 * field and then shown in the TextView.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;

import roboguice.inject.InjectExtra;

public class RuleActivity extends BaseActivity implements View.OnClickListener {

	private TextView ruleText;
	
	@InjectExtra("rule")
	private String rule;

	
	public static Intent createIntent(Context context, String rule) {

		Intent intent = new Intent(context, RuleActivity.class);
		intent.putExtra("rule", rule);

		return intent;
	}

    private void setupActionBar() {
        ActionBarHelper.setupActionBar(this, getSupportActionBar(), getResources().getDrawable(R.drawable.p_actionbar_back_selector), "咨询规则", "", null);
    }
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		ruleText = (TextView) findViewById(R.id.tv_rule);
		// TextView.setText treats null as empty, so a missing extra shows a blank screen.
		ruleText.setText(rule);
		
		setupActionBar();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled; the action bar is given an empty label for its second
		// action.
		case R.id.actionbar_home_btn:
			finish();
			break;
		}
	}
}
