/*
 * Runs a location service that asks for network and GPS updates, turns each accepted location into
 * an address line, and sends that line in a "locationAction" broadcast. onCreate gets the
 * LocationManager and onStart registers fresh listeners. GpsLocationListener ranks each location
 * with isBetterLocation, stores the winner in lastLocation and calls broadcastLocation, which also
 * saves latitude and longitude to the shared preferences. The package-private fields are shared
 * with the listener classes.
 */
package com.talvetor.palmHospital.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.talvetor.common.util.ToolsUtil;

import java.io.IOException;
import java.util.List;

public class MyLocationService extends Service implements LocationListener {
    /**
     * Text sent with every broadcast, overwritten by each successful geocode, so a null location
     * or a failed lookup resends the previous text or this default.
     */
    private String locationText = "暂无法定位, 请检查网络";
    private GpsLocationListener gpsListener;
    
    private SharedPreferences preferences;
    LocationManager locationManager;
    /**
     * Best location accepted so far, written by GpsLocationListener; it is null until the first
     * one arrives, which isBetterLocation always accepts.
     */
    Location lastLocation = null;
    NetworkLocationListener networkListener;
    
    public IBinder onBind (Intent arg0) {
        return null;
    }
    
    public void onCreate () {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        
    }
    public void onStart (Intent intent, int startId) {
        // Preferences are loaded here, not in onCreate, so broadcastLocation needs onStart to have
        // run before it gets a non-null location.
        preferences = ToolsUtil.getToolsPreferences(getApplicationContext());
        
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); // 设置为最大精度
        criteria.setAltitudeRequired(false);          // 不获取海拔信息
        criteria.setBearingRequired(false);           // 不获取方位信息
        criteria.setCostAllowed(true);                // 允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗
        
        // On a repeated start, the old listeners are removed before new ones replace the fields,
        // so none stays registered after its reference is lost.
        if (gpsListener != null) {
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
        }
        gpsListener = new GpsLocationListener(this);
        networkListener = new NetworkLocationListener(this);
        
        // Network updates have no minimum time or distance; GPS updates come at least 2000 ms and
        // 50 m apart.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, networkListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 50, gpsListener);
    }
    
    public boolean stopService (Intent name) {
        locationManager.removeUpdates(gpsListener);
        gpsListener = null;
        
        return super.stopService(name);
    }
    
    public void onDestroy () {
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
    }
    
    
    /**
     * Broadcasts whatever location reaches it, skipping the isBetterLocation check and leaving
     * lastLocation unchanged.
     */
    @Override
    public void onLocationChanged (Location location) {
        broadcastLocation(location);
    }
    
    @Override
    public void onProviderDisabled (String provider) {

        
    }
    
    @Override
    public void onProviderEnabled (String provider) {
        
    }
    
    @Override
    public void onStatusChanged (String provider, int status, Bundle extras) {
        
    }
    
    /**
     * Saves the coordinates as strings, then asks the Geocoder for one address and builds
     * "adminArea/locality/thoroughfare", where a missing part prints as "null". The broadcast goes
     * out even when location is null.
     */
    final void broadcastLocation (Location location) {
        if (location != null) {
            Geocoder geocoder = new Geocoder(this);
            List < Address > addresses;


            try {
                double latitude;
                double longitude;

                latitude = location.getLatitude();
                longitude = location.getLongitude();
                
                preferences.edit().putString("latitude", latitude+"").commit();
                preferences.edit().putString("longitude", longitude+"").commit();
              
                addresses = geocoder.getFromLocation(latitude,longitude,1);
                
                // With a limit of 1 there is at most one address; an empty or null list leaves
                // locationText unchanged.
                for (int i = 0; addresses != null && i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                    locationText = address.getAdminArea() + "/" + address.getLocality()+"/"+address.getThoroughfare();
                }
            }catch (IOException ioe) {
                Toast.makeText(this, ioe.getMessage(), Toast.LENGTH_LONG).show();
            }
            
        }            
        Intent intent = new Intent();
        intent.setAction("locationAction");
        intent.putExtra("location", locationText);
        sendBroadcast(intent);
    }
    
    
    /**
     * Ranks first by age, then by accuracy in metres. A location more than two minutes newer
     * always wins, and one more than two minutes older always loses. Otherwise it wins if it is
     * more accurate; if it is newer and not less accurate; or if it is newer, at most 200 m less
     * accurate and from the same provider. Example: 10 s newer, 150 m less accurate, same provider
     * gives true; a different provider gives false.
     */
    protected boolean isBetterLocation (Location location, Location currentBestlocation) {
        final int TWO_MINUTES = 1000 * 60 * 2;

        if (currentBestlocation != null) {
            long timeDelta = location.getTime() - currentBestlocation.getTime();
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
            boolean isNewer = timeDelta > 0;

            if (isSignificantlyNewer) return true;
            else if (isSignificantlyOlder) return false;

            // The float difference is cut to an int, so a gap under 1 m, such as -0.5, counts as
            // equal accuracy.
            int accuracyDelta = (int)(location.getAccuracy() - currentBestlocation.getAccuracy());
            boolean isLessAccurate = accuracyDelta > 0;
            boolean isMoreAccurate = accuracyDelta < 0;
            boolean isSignificantlyLessAccurate = accuracyDelta > 200;

            boolean isFromSameProvider = equalsNullSafe(location.getProvider(), currentBestlocation.getProvider());

            if (isMoreAccurate) return true;
            else if (isNewer && ! isLessAccurate) return true;
            else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) return true;
            return false;
        }
        // no earlier location: any new one is better
        return true;
    }
    private boolean equalsNullSafe (String x, String y) {
        return x == null ? y == null : x.equals(y);
    }

    
}
