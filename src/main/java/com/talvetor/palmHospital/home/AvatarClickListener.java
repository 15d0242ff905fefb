/*
 * Opens the profile screen when the avatar is tapped, using the home fragment's current activity
 * as the intent's context.
 */
package com.talvetor.palmHospital.home;

import android.view.View;

import com.talvetor.palmHospital.me.ActivityMe;

class AvatarClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    AvatarClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(ActivityMe.newIntent(fragment.getActivity()));
    }
}
