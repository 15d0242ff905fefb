/*
 * Positive-button handler for DateTimePickerDialog that copies the picker's resultText (the date
 * plus any 上午/下午 suffix) into the text view given to showDialog.
 */
package com.talvetor.palmHospital.me;

import android.content.DialogInterface;
import android.widget.TextView;

class DateTimeConfirmListener implements DialogInterface.OnClickListener{

    final DateTimePickerDialog picker;
    private final TextView view;
    
    DateTimeConfirmListener(DateTimePickerDialog picker, TextView view) {
        this.picker = picker;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // resultText is read at click time, so it reflects the last date or period change.
        view.setText(picker.resultText);
    }
}
