/*
 * Counterpart of EndDateWatcher for the begin-time field: on each change it records the begin date
 * on the activity and, once both times are filled, rewrites daysView from the two dayOf values and
 * their periods.
 */
package com.talvetor.palmHospital.me;

import android.text.Editable;
import android.text.TextWatcher;

class StartDateWatcher implements TextWatcher {

    final AskForFormActivity activity;
    
    StartDateWatcher(AskForFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equals(activity.beginTimeView.getText().toString()) ) {
            // Everything before the first space is the date; split(" ")[1] below also needs a
            // period after a space.
            activity. beginDate = activity.beginTimeView.getText().toString().split(" ")[0];
            // While the end time is still empty, the count is left as it was.
            if (!"".equals(activity.endTimeView.getText().toString())) {
                double beginDay = activity.dayOf(activity.beginTimeView);
                double endDay = activity.dayOf(activity.endTimeView);
                // 起止时段相同时多算半天，不同时按整天计
                if (activity.beginTimeView.getText().toString().split(" ")[1]
                        .equals(activity.endTimeView.getText().toString().split(" ")[1])) {
                    // For example, days 20 and 22 with the same period give 共2.5天. Different
                    // periods give 共3天 from 上午 to 下午 and 共2天 from 下午 to 上午 below.
                    activity.daysView.setText("共" + (endDay - beginDay + 0.5) + "天");
                } else {
                    // The int cast drops any fractional part of the sum.
                    activity.daysView.setText("共" + (int)(endDay - beginDay
                            + (activity.beginTimeView.getText().toString().endsWith("上午") ? 1.0 : 0.0)) + "天");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
