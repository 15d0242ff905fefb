/*
 * Opens ShowChatImageActivity for the image URL captured at construction when the view is clicked,
 * with the consult activity acting as both the intent's context and the starter.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;

class ChatImageOpenListener implements View.OnClickListener {
    ChatImageOpenListener(ConsultDetailActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    final ConsultDetailActivity activity;

    private final String imageUrl;

    public void onClick(View v) {
        activity.startActivity(ShowChatImageActivity.createIntent(activity, imageUrl));
    }

}
