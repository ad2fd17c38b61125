/*
 * Runs a started Android service that keeps an MQTT connection open through the injected
 * ConnectionManager, or shuts it, depending on two user preferences. Each start command reads
 * those preferences and posts the connect or disconnect call to a private background looper
 * thread, so connection work stays off the main thread and runs in posting order. The static
 * helper starts the service only when the activity manager does not report it as already running.
 */
package com.lorvetro.mini.app.paho;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;

import java.util.List;

public class NotificationMqttService extends Service {

    /**
     * Filled by the injection in onCreate, so it is null until onCreate has run.
     */
    AppPreferences preferences;

    ConnectionManager connectionManager;

    private Handler handler;

    //region Service LifeCycle methods
    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to come before onStartCommand, which reads both injected fields.
        InShortsApp.getInstance().getAdComponent().inject(this);

        HandlerThread thread = new HandlerThread("BackgroundSyncService", Thread.MAX_PRIORITY);
        thread.start();

        // Every connection call is posted to this handler, so calls run one at a time in posting
        // order on the background thread.
        handler = new Handler(thread.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startIfNotRunning starts this service with startForegroundService, which from API 26 on
        // has to be answered with startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("mqtt", "Connection", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new NotificationCompat.Builder(this, "mqtt")
                    .setSmallIcon(R.drawable.ic_logo).build());
        }
        // If notifications are off or MQTT is disabled, the foreground notification is removed and
        // the connection is stopped. START_NOT_STICKY asks the system not to recreate the service
        // after it is killed.
        if (!preferences.getPreferenceNotification() || preferences.getMqttNotificationDisabled()) {
            stopForeground(true);
            handler.postDelayed(() -> connectionManager.stopConnection(), 5000);

            //return start not sticky
            return START_NOT_STICKY;
        }

        // Connects after a 5000 ms delay. START_STICKY asks the system to recreate the service if
        // its process is killed.
        handler.postDelayed(() -> {
            connectionManager.ensureConnected();
        }, 5000);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The stop is posted, not run, so it queues behind any connect call already waiting on the
        // same thread.
        handler.post(() -> connectionManager.stopConnection());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }
    //endregion

    public static void startIfNotRunning(Context context) {
        if (!isServiceRunning(context, NotificationMqttService.class)) {
            android.support.v4.content.ContextCompat.startForegroundService(context, new Intent(context, NotificationMqttService.class));
        }
    }

    /**
     * Check if the service is Running
     *
     * @param serviceClass the class of the Service
     * @return true if the service is running otherwise false
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // From API 26 on, getRunningServices returns only the caller's own services, which is
            // enough because only this app's class is looked up.
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (int i = 0; i < services.size(); i++) {
                    if (serviceClass.getName().equals(services.get(i).service.getClassName())) {
                        // A pid of 0 means the service has a record but no process, so it does not
                        // count as running.
                        if (services.get(i).pid != 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
