/*
 * Negative-button handler for DateTimePickerDialog; it leaves the target text view untouched, and
 * the alert dialog closes itself when the button is pressed.
 */
package com.talvetor.palmHospital.me;

import android.content.DialogInterface;

class DateTimeCancelListener implements DialogInterface.OnClickListener{

    final DateTimePickerDialog picker;
    
    DateTimeCancelListener(DateTimePickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
