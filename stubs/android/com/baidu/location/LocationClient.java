// Stand-in for Baidu's location SDK (com.baidu.location.LocationClient), handing on to Android's LocationManager:
// start() delivers the newest last known fix of the GPS/network providers, else asks each enabled provider for a
// single fix; with no provider (or no permission) it delivers a fix of 0/0. Listeners are called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final List<LocationListener> requests = new ArrayList<LocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Each start() here looks up one location and then stays quiet until start() is called again,
     * whatever scan span was set. Baidu's client keeps delivering locations at the scan span when
     * that span is 1000 ms or more.
     */
    public void start() {
        started = true;
        List<String> providers = new ArrayList<String>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        try {
            Location last = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                post(new BDLocation(last.getLatitude(), last.getLongitude()));
                return;
            }
            for (String provider : providers) {
                if (locationManager.isProviderEnabled(provider)) {
                    LocationListener request = new SingleFix();
                    requests.add(request);
                    locationManager.requestSingleUpdate(provider, request, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            cancelRequests();
        }
        if (requests.isEmpty()) {
            post(new BDLocation(0, 0));
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        cancelRequests();
    }

    private void cancelRequests() {
        for (LocationListener request : requests) {
            locationManager.removeUpdates(request);
        }
        requests.clear();
    }

    private void post(final BDLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** The first provider to answer wins; the other requests are cancelled. */
    private class SingleFix implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (!requests.contains(this)) {
                return;
            }
            cancelRequests();
            deliver(new BDLocation(location.getLatitude(), location.getLongitude()));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
