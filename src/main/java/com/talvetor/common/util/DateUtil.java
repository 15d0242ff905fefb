package com.talvetor.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	public static Date parseDate(String date) {
		// Parses yyyy-MM-dd and returns null if the text does not parse. A new format is made per
		// call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date2 = null;
		try {
			date2 = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date2;
	}

	/**
	 * Determine if date1 is before or equal to date2. This method can make it
	 * easy such as the date is equal to today.
	 * 
	 * @param date2
	 * @param date1
	 * @return
	 */
	public static boolean isNotAfterDay(Date date2, Date date1) {
		boolean result = true;
		// Calendar uses the default time zone, so the day boundary follows the device setting.
		Calendar expect = Calendar.getInstance();
		expect.setTime(date2);
		int eYear = expect.get(Calendar.YEAR);
		int eMonth = expect.get(Calendar.MONTH);
		int eDay = expect.get(Calendar.DATE);
		expect.setTime(date1);
		int nYear = expect.get(Calendar.YEAR);
		int nMonth = expect.get(Calendar.MONTH);
		int nDay = expect.get(Calendar.DATE);

		// Compares year, then month, then day, ignoring time of day. Equal days give true. For
		// example, in the same month, day 3 against day 5 gives true.
		if (eYear < nYear) {
			result = false;
		} else if (eYear == nYear) {
			if (eMonth < nMonth) {
				result = false;
			} else if (eMonth == nMonth) {
				if (eDay < nDay) {
					result = false;
				}
			}
		}
		return result;

	}

    /**
     * Determine if date1 is after or equal to date2. This method can make it
     * easy such as the date is equal to today.
     * 
     * @param date2
     * @param date1
     * @return
     */
    public static boolean isNotBeforeDay(Date date2, Date date1) {
        boolean result = true;
        Calendar expect = Calendar.getInstance();
        expect.setTime(date2);
        int eYear = expect.get(Calendar.YEAR);
        int eMonth = expect.get(Calendar.MONTH);
        int eDay = expect.get(Calendar.DATE);
        expect.setTime(date1);
        int nYear = expect.get(Calendar.YEAR);
        int nMonth = expect.get(Calendar.MONTH);
        int nDay = expect.get(Calendar.DATE);

        // Mirror of isNotAfterDay: true when date2's day is on or after date1's. Equal days give
        // true.
        if (eYear > nYear) {
            result = false;
        } else if (eYear == nYear) {
            if (eMonth > nMonth) {
                result = false;
            } else if (eMonth == nMonth) {
                if (eDay > nDay) {
                    result = false;
                }
            }
        }
        return result;

    }
}
