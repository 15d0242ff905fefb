/*
 * Starts MyLocationService under Robolectric and feeds it fixes through the shadow
 * LocationManager. It checks that each fix reaches the tools preferences and is broadcast. Once a
 * GPS fix arrives, the network listener is dropped. A second start keeps a single listener per
 * provider, and destroying the service removes them all.
 */
package com.talvetor.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.talvetor.common.util.ToolsUtil;
import com.talvetor.palmHospital.service.MyLocationService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** The background location service: its fixes kept in the prefs and broadcast; GPS, once it has a fix, replaces the network; its listeners released. */
public class LocationServiceTest extends AttendanceSupport {

    static void simulate(String provider, double longitude, double latitude) {
        Location location = new Location(provider);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        // Each fix has 20 m accuracy and the current time, so the service receives it as a fresh
        // fix.
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(location);
        // Idles the main looper so the service's handling and its broadcast finish before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesAndBroadcastsItsFixes() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1; starting the service is what
        // registers its listeners.
        Robolectric.buildService(MyLocationService.class).create().startCommand(0, 1);
        SharedPreferences prefs = ToolsUtil.getToolsPreferences(app());

        simulate(LocationManager.NETWORK_PROVIDER, 114.2673, 30.5856);
        assertEquals("30.5856", prefs.getString("latitude", null));
        simulate(LocationManager.GPS_PROVIDER, 114.267373, 30.585638);
        // The GPS fix overwrites the network fix stored just before it.
        assertEquals("30.585638", prefs.getString("latitude", null));
        assertEquals("114.267373", prefs.getString("longitude", null));
        // After the GPS fix, no listener remains on the network provider.
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());

        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // One broadcast per fix. The second one comes from the GPS fix.
        assertEquals(2, sent.size());
        assertEquals("locationAction", sent.get(1).getAction());
        // The device's geocoder knows no address here.
        assertEquals("暂无法定位, 请检查网络", sent.get(1).getStringExtra("location"));
    }

    @Test
    public void aSecondStartReplacesItsListenersAndStoppingReleasesThem() throws Exception {
        ServiceController<MyLocationService> service = Robolectric.buildService(MyLocationService.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        // Two starts still leave one listener per provider.
        assertEquals(1, shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        assertEquals(1, shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
        service.destroy();
        // Destroying the service unregisters both listeners.
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
