// Stand-in for Baidu's location SDK (com.baidu.location.LocationClientOption). Only openGps changes what
// LocationClient does (GPS and network, or network only); the other settings are taken and have no effect here:
// fixes are single (scan span 0), in the device's own coordinates, without address, description or POIs.
package com.baidu.location;

public class LocationClientOption {

    /**
     * Only Hight_Accuracy is declared here; Baidu's LocationMode also has Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode { Hight_Accuracy }

    boolean openGps;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    public void disableCache(boolean disableCache) {
    }
}
