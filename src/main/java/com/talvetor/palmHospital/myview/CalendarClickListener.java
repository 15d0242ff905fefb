/*
 * Single-method callback through which CalendarView reports a tapped day together with its
 * SignList record.
 */
package com.talvetor.palmHospital.myview;

import com.talvetor.server.entity.SignList;

import java.util.Date;

/**
 * Tap on a day of CalendarView: the day's record, or null with the tapped date when the day has
 * none.
 */
public interface CalendarClickListener {
	void onItemClick(SignList sign, Date date);
}
