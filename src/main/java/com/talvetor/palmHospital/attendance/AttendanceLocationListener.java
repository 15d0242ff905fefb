/*
 * Receives a location fix for the attendance screen. It makes the four tap targets that wait on
 * the fix clickable again and copies the coordinates into the activity. It then shows a place name
 * or a retry hint and stops the refresh animation.
 */
package com.talvetor.palmHospital.attendance;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class AttendanceLocationListener implements BDLocationListener {
    final AttendanceActivity activity;

    public AttendanceLocationListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        activity.dismissProgress();
        // 定位完成后恢复按钮可点击
        activity.goToWorkImage.setClickable(true);
        activity.afterWorkImage.setClickable(true);
        activity.nightCheckoutImage.setClickable(true);
        activity.nextStepLayout.setClickable(true);

        activity.latitude = location.getLatitude();
        activity.longitude = location.getLongitude();
        // A zero latitude or longitude counts as a failed fix. In that case locationName gets the
        // out-of-range text instead of a resolved name.
        if (activity.latitude == 0 || activity.longitude == 0) {
            activity.locatorText.setText("定位失败，请点击右上角按钮重新定位");
            activity.locationName = "不在打卡范围";
        } else {
            String myLocation = activity.resolveLocationName(activity.longitude, activity.latitude);
            activity.locatorText.setText(myLocation);
        }
        // 定位结束，停止右上角的动画
        if (activity.refreshAnimation != null && activity.refreshAnimation.hasStarted() && activity.nextStepImage != null) {
            activity.nextStepImage.clearAnimation();
        }
    }
}
