// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient.
// There is no positioning service: the position is the one a test or the start command sets with
// setTestPosition(latitude, longitude). start() hands it to the registered listeners'
// onReceiveLocation, on the main looper after the call returns; with no position set they get
// null (no fix). Setting a position while a client is started hands the new one to its listeners
// too. clearTestPosition() removes it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final List<LocationClient> startedClients = new ArrayList<LocationClient>();

    private static Double testLatitude;

    private static Double testLongitude;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    /** For tests and the start command: the position every client reports from now on. */
    public static void setTestPosition(double latitude, double longitude) {
        List<LocationClient> clients;
        synchronized (LocationClient.class) {
            testLatitude = latitude;
            testLongitude = longitude;
            clients = new ArrayList<LocationClient>(startedClients);
        }
        for (LocationClient client : clients) {
            client.report();
        }
    }

    /** For tests: no position any more (clients report no fix). */
    public static synchronized void clearTestPosition() {
        testLatitude = null;
        testLongitude = null;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void start() {
        synchronized (LocationClient.class) {
            if (!startedClients.contains(this)) {
                startedClients.add(this);
            }
        }
        report();
    }

    public void stop() {
        synchronized (LocationClient.class) {
            startedClients.remove(this);
        }
    }

    private void report() {
        final BDLocation location;
        synchronized (LocationClient.class) {
            if (testLatitude == null) {
                location = null;
            } else {
                location = new BDLocation();
                location.setLatitude(testLatitude);
                location.setLongitude(testLongitude);
            }
        }
        final List<BDLocationListener> receivers;
        synchronized (listeners) {
            receivers = new ArrayList<BDLocationListener>(listeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : receivers) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
