/*
 * Records a sport for SportActivity, which binds it with the sport mode ("sportMode" extra) and
 * listens through SportDataChangeListener. Once started (sportStart, or restoreSport with the
 * stored duration and steps) it counts the duration in seconds, passes on every position fix of
 * the platform's GPS provider (not for indoor running, mode 3) and counts steps with the step
 * counter sensor; pause stops all three until continue. Every callback comes on the main thread.
 * While recording, an ongoing notification (id 1) tells that a sport is running; the screen
 * cancels it when the sport ends. Unbinding stops everything.
 */
package com.brirolor.sportmodule.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.brirolor.sportmodule.R;

public class SportDataService extends Service implements LocationListener, SensorEventListener {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "sport_recording";
    /**
     * Fixes are asked for every second, whatever the distance moved.
     */
    private static final long LOCATION_INTERVAL_MILLIS = 1000;

    private final SportDataBinder binder = new SportDataBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SportDataChangeListener listener;
    private int sportMode;
    private boolean isRunning;
    private long duration;
    /**
     * Steps counted before the last start or continue, and the sensor's count at that moment (-1
     * until its first reading comes).
     */
    private int stepsBefore;
    private int stepCount;
    private float sensorBase = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            duration++;
            if (listener != null) {
                listener.onTimeUpdate(duration);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public class SportDataBinder extends Binder {
        public SportDataService getService() {
            return SportDataService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        sportMode = intent.getIntExtra("sportMode", 0);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopRecording();
        listener = null;
        return false;
    }

    public void setLocationUpdateListener(SportDataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A new sport: duration and steps from 0. The listener hears duration 0 at once.
     */
    public void sportStart() {
        duration = 0;
        stepsBefore = 0;
        stepCount = 0;
        showNotification();
        startRecording();
        if (listener != null) {
            listener.onTimeUpdate(duration);
        }
    }

    /**
     * Goes on with a stored sport, counting on from its duration and steps.
     */
    public void restoreSport(long duration, int stepCount) {
        this.duration = duration;
        this.stepsBefore = stepCount;
        this.stepCount = stepCount;
        showNotification();
        startRecording();
    }

    public void sportPause() {
        stopRecording();
    }

    public void sportContinue() {
        startRecording();
    }

    private void startRecording() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        handler.postDelayed(tick, 1000);
        if (sportMode != 3 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL_MILLIS, 0f,
                        this, Looper.getMainLooper());
            }
        }
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor stepSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (stepSensor != null) {
            stepsBefore = stepCount;
            sensorBase = -1;
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
        }
    }

    private void stopRecording() {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        handler.removeCallbacks(tick);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * A GPS fix with an accuracy counts as working GPS. Only a fix of good accuracy is passed
     * unfiltered (taken as it is); the others are marked filtered, so the screen keeps them only
     * when they moved a plausible distance.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (listener == null) {
            return;
        }
        AMapLocation aMapLocation = new AMapLocation(location);
        int status = aMapLocation.getGpsAccuracyStatus();
        listener.onLocationUpdate(aMapLocation, status != 1, status != -1);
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

    /**
     * The step counter gives the steps since the phone started; the steps of this sport are
     * those since the first reading after start or continue, added to the ones before.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorBase < 0) {
            sensorBase = event.values[0];
        }
        stepCount = stepsBefore + (int) (event.values[0] - sensorBase);
        if (listener != null) {
            listener.onStepUpdate(stepCount);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.sport_recording_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_sport_location)
                .setContentTitle(getString(R.string.sport_recording_notification))
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    public interface SportDataChangeListener {
        void onLocationUpdate(AMapLocation aMapLocation, boolean isFiltered, boolean isGPSWork);

        void onTimeUpdate(long duration);

        void onStepUpdate(int count);
    }
}
