/*
 * Collects a leave request: a begin and end time picked in a date-time dialog, and a reason, then
 * submits them with a background task. The action bar's right button, labelled 提交, checks that the
 * reason, begin and end fields are non-blank, in that order. submitForm splits each time field
 * into a date part and a period part, turns the date into plain digits and the period into 1 or 2,
 * and passes everything to SubmitStopWorkTask with AskForFormCallback.
 */
package com.talvetor.palmHospital.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.update.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.SubmitStopWorkTask;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import roboguice.inject.InjectView;

public class AskForFormActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.ll_begin_time)
	LinearLayout beginTimeLayout;
	@InjectView(R.id.ll_end_time)
	LinearLayout endTimeLayout;
	@InjectView(R.id.tv_begin_time)
	TextView beginTimeView;
	@InjectView(R.id.tv_end_time)
	TextView endTimeView;
	@InjectView(R.id.tv_days)
	TextView daysView;
	@InjectView(R.id.et_reason)
	EditText reasonEdit;

	/**
	 * 1 when the field's period token is 上午, 2 otherwise; set only in submitForm.
	 */
	private int beginPeriod;
	private int endPeriod;

	String beginDate = "";
	String endDate = "";

	public static Intent newIntent(Context ctx) {
		return new Intent(ctx, AskForFormActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_for_form);

		bindClickListeners();
		initActionBar();
	}

	private void bindClickListeners() {
		beginTimeLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
	}

	private void initActionBar() {
		ActionBarHelper.setupActionBar(this, getSupportActionBar(),
				getResources().getDrawable(R.drawable.p_actionbar_back_selector),
				getString(R.string.me_ask_for), "提交", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_begin_time:
			showBeginDatePicker();
			break;
		case R.id.ll_end_time:
			showEndDatePicker();
			break;
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.actionbar_next_step:
			// Each failed check shows a toast and breaks out, so only the first missing field is
			// reported and nothing is submitted.
			if ("".equals(reasonEdit.getText().toString().trim())) {
				ToastHelper.showToastOnUi(this, "请输入请假理由");
				break;
			}
			if ("".equals(beginTimeView.getText().toString().trim())) {
				ToastHelper.showToastOnUi(this, "请输入开始时间");
				break;
			}
			if ("".equals(endTimeView.getText().toString().trim())) {
				ToastHelper.showToastOnUi(this, "请输入结束时间");
				break;
			}
			submitForm();
			break;
		}

	}

	private void submitForm() {
		// Reads the second space-separated token of the field; any value other than 上午 counts as
		// period 2.
		if ("上午".equals(beginTimeView.getText().toString().split(" ")[1])) {
			beginPeriod = 1;
		} else {
			beginPeriod = 2;
		}
		if ("上午".equals(endTimeView.getText().toString().split(" ")[1])) {
			endPeriod = 1;
		} else {
			endPeriod = 2;
		}

		// The reason is sent untrimmed, although it was checked as trimmed.
		new SubmitStopWorkTask(this, formatDate(beginTimeView), beginPeriod,
				formatDate(endTimeView), endPeriod,
				reasonEdit.getText().toString(), new AskForFormCallback(this))
				.execute();
	}

	/**
	 * Takes the part before the first space and drops the 年, 月 and 日 markers, so a date written as
	 * four year digits, two month digits and two day digits with those markers becomes eight plain
	 * digits.
	 */
	String formatDate(TextView date) {
		return date.getText().toString().split(" ")[0].replace("年", "")
				.replace("月", "").replace("日", "");
	}

	// The day a field shows as a day number, so that counts run across month ends
	long dayOf(TextView date) {
		String day = formatDate(date);
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		// Digits 0-4 are the year, 4-6 the month (made zero-based for Calendar), and the rest the
		// day.
		calendar.set(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(4, 6)) - 1,
				Integer.parseInt(day.substring(6)));
		// UTC and clear() put the instant at midnight with no offset, so dividing by the 86400000
		// ms of a day gives a whole day count; subtracting two such counts gives the days between
		// them.
		return calendar.getTimeInMillis() / 86400000L;
	}

	private void showBeginDatePicker() {
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, new Date(
				System.currentTimeMillis()), true);
		dialog.showDialog(beginTimeView);
		// The watcher is attached after the dialog is shown and reacts to later changes of the
		// field's text.
		beginTimeView.addTextChangedListener(new StartDateWatcher(this));
	}

	private void showEndDatePicker() {
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, new Date(
				System.currentTimeMillis()), true);
		dialog.showDialog(endTimeView);
		endTimeView.addTextChangedListener(new EndDateWatcher(this));
	}
}
