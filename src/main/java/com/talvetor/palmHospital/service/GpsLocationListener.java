/*
 * Receives GPS locations for MyLocationService, keeps a new one when isBetterLocation ranks it
 * above the service's stored lastLocation, and broadcasts it, then stops the service's network
 * updates after the first non-null GPS location. It reads and writes the service's
 * locationManager, lastLocation and networkListener directly, so it relies on onCreate and onStart
 * having set them.
 */
package com.talvetor.palmHospital.service;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.widget.Toast;

class GpsLocationListener implements LocationListener {
    final MyLocationService service;
    private boolean gpsStopped;
    
    GpsLocationListener(MyLocationService service) {
        this.service = service;
        gpsStopped = false;
    }
   
    @Override
    public void onLocationChanged (Location location) {
        if (service.isBetterLocation(location, service.lastLocation)) {
            service.lastLocation = location;
            service.broadcastLocation(service.lastLocation);
        }
        
        //防止因笨重的手机更新数据较慢, 一旦有了数据后就禁止基于网络的定位
        if (location != null && !gpsStopped) {
            // gpsStopped makes this removal happen only once; onStatusChanged never resets it, so
            // network updates requested there keep running.
            service.locationManager.removeUpdates(service.networkListener); 
            gpsStopped = true;
        }
            
    }
    @Override
    public void onStatusChanged (String provider, int status, Bundle extras) {
        if (status == LocationProvider.OUT_OF_SERVICE) {
            Toast.makeText(service.getApplicationContext(), "GPS服务丢失,切换至网络定位", Toast.LENGTH_SHORT).show();
            service.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, service.networkListener );
        }
    }
    @Override
    public void onProviderEnabled (String provider) {
    }
    @Override
    public void onProviderDisabled (String provider) {
    }
    
}
