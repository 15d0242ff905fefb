/*
 * Forwards location fixes to MyLocationService. Each new fix is checked against the service's
 * lastLocation with isBetterLocation. Only a fix that passes replaces lastLocation and is
 * broadcast. Status and provider changes are ignored.
 */
package com.talvetor.palmHospital.service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class NetworkLocationListener implements LocationListener {
    final MyLocationService service;

    NetworkLocationListener(MyLocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged (Location location) {
        if (service.isBetterLocation(location, service.lastLocation)) {
            service.lastLocation = location;
            service.broadcastLocation(service.lastLocation);
        }
    }
    @Override
    public void onStatusChanged (String provider, int status, Bundle extras) {
    }
    @Override
    public void onProviderEnabled (String provider) {
    }
    @Override
    public void onProviderDisabled (String provider) {
    }

}
