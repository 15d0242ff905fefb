/*
 * Reloads the list on every edit of the search text. It shows the clear icon only while there is
 * text, stores the trimmed text as the keyword, and resets paging to page 1 with refresh on before
 * loading. Unlike the Enter-key listener, it shows no progress dialog.
 */
package com.talvetor.palmHospital.addressbook;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final DepartmentTelActivity activity;

    SearchTextWatcher(DepartmentTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            activity.searchDeleteIcon.setVisibility(View.GONE);
        } else {
            activity.searchDeleteIcon.setVisibility(View.VISIBLE);
        }
        // The icon check uses the untrimmed text, so typing only spaces shows the icon while the
        // keyword becomes empty.
        activity.keyword = s.toString().trim();
        activity.page = 1;
        activity.isRefresh = true;
        activity.totalPages = 0;
        activity.loadData(false);
        activity.expandableAdapter.notifyDataSetChanged();
    }
}
