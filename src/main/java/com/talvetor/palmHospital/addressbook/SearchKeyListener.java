/*
 * Runs a search when Enter is pressed in the search field. It resets paging to page 1 with refresh
 * on and totalPages at 0, shows the progress dialog and loads data. It returns true only for an
 * Enter key-down, which consumes that event; the key-up and all other keys are passed on.
 */
package com.talvetor.palmHospital.addressbook;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

    final DepartmentTelActivity activity;

    SearchKeyListener(DepartmentTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == keyCode &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.page = 1;
            activity.isRefresh = true;
            activity.totalPages = 0;
            activity.showProgress(activity);
            activity.loadData(false);
            activity.expandableAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }
}
