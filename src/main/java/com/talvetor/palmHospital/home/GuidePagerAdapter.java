/*
 * Gives the guide pager one GuideFragment per drawable id, so the page count equals the length of
 * the id array.
 */
package com.talvetor.palmHospital.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    final GuideActivity activity;

    private int[] imageIds;

    public GuidePagerAdapter(GuideActivity activity, FragmentManager supportFragmentManager, int[] imageIds) {
        super(supportFragmentManager);

        this.activity = activity;
        this.imageIds = imageIds;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() minus one, so it always falls inside imageIds.
        return GuideFragment.newInstance(imageIds[position], position);
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }
}
