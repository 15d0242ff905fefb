/*
 * On click, starts ShowChatImageActivity for the image URL given at construction, launched from
 * the consult activity; it behaves the same as ChatImageOpenListener.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;

class ChatImageTapListener implements View.OnClickListener {
    final ConsultDetailActivity activity;

    ChatImageTapListener(ConsultDetailActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    private final String imageUrl;

    public void onClick(View v) {
        activity.startActivity(ShowChatImageActivity.createIntent(activity, imageUrl));
    }
}
