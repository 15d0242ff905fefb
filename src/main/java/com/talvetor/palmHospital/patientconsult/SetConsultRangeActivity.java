/*
 * Edits the consult range text. The screen opens with the text passed to createIntent. The action
 * bar's save button trims the input and, when it is not empty, sends it with ConsultRangeSaveTask,
 * whose result goes to SetConsultRangeCallback; an empty range shows a long toast and sends
 * nothing.
 */
package com.talvetor.palmHospital.patientconsult;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.ConsultRangeSaveTask;
import com.talvetor.server.api.ApiService;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class SetConsultRangeActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.fast_reply_content_edit)
	private EditText contentEdit;
	
	/**
	 * Read from the content extra; fillContent calls length() on it, so callers must pass a
	 * non-null string.
	 */
	@InjectExtra("content")
	private String initialContent;
	
	private String consultRange;

	
	@Inject
	Application mApplication;
	@Inject
	ApiService mStub;

	public static Intent createIntent(Context context, String initialContent) {

		Intent intent = new Intent(context, SetConsultRangeActivity.class);
		intent.putExtra("content", initialContent);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_fast_reply);

		fillContent();
		setupActionBar();
	}

	private void fillContent() {
		
		contentEdit.setText(initialContent);
		// Places the cursor at the end of the text, for example at index 5 for a five-character
		// range.
		contentEdit.setSelection(initialContent.length());
	}

    private void setupActionBar() {
        ActionBarHelper.setupActionBar(this, getSupportActionBar(),
                getResources().getDrawable(R.drawable.p_actionbar_back_selector), getString(R.string.set_consult_range), "保存", null);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			// Because of the trim, input made only of spaces counts as empty in saveRange.
			consultRange = contentEdit.getText().toString().trim();
			saveRange();
			break;
		}
	}

	private void saveRange() {
		if (TextUtils.isEmpty(consultRange)) {
			Toast.makeText(this, "咨询范围不可为空", Toast.LENGTH_LONG).show();
		} else {
			new ConsultRangeSaveTask(this, -1, -1, consultRange, new SetConsultRangeCallback(this)).execute();
		}
		
	}
	
}
