/*
 * Positive-button handler for the confirm dialog built by CheckResultCallback. It continues the
 * action chosen by the activity's clickType, running the same three branches that
 * CheckResultCallback runs when no confirmation is needed.
 */
package com.talvetor.palmHospital.attendance;

import android.content.DialogInterface;

class CheckConfirmListener implements DialogInterface.OnClickListener {
    final CheckResultCallback owner;

    CheckConfirmListener(CheckResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A clickType that matches none of the three values leads to no further action after the
        // dialog closes.
        if (owner.activity.clickType.equals("goToWork")) {
            owner.activity.needCheckin = true;
            owner.activity.onSignStateLoaded();
        } else if (owner.activity.clickType.equals("afterWork")) {
            owner.activity.needCheckout = true;
            owner.activity.onSignStateLoaded();
        } else if (owner.activity.clickType.equals("afterNightWork")) {
            owner.activity.submitLocationCheck();
        }
    }
}
