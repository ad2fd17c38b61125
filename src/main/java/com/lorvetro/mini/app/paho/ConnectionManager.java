/*
 * Keeps one MQTT notification connection under a fixed store key, builds it from the host,
 * credentials and topics held in preferences, and subscribes it to the current language's topics.
 * startConnection tears down any stored connection and makes a fresh one. ensureConnected reuses
 * the stored one and connects it only when it is neither connected nor connecting. stopConnection
 * disconnects and removes it. The ConnectionStore is the shared state: the connect listeners and
 * NotificationMqttCallback look the connection up by the same key to update its status. All three
 * public methods do nothing while the device has no network.
 */
package com.lorvetro.mini.app.paho;

import android.content.Context;
import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.NetworkUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class ConnectionManager {

  /**
   * Store key for the single connection; it is also handed to NotificationMqttCallback so its
   * status updates reach the same entry.
   */
  private static final String CONNECTION_KEY = "notification";
  private static final int CONNECTION_PORT = 1883;
  private static final String TAG = "ConnectionManager";

  private final ConnectionStore connectionStore;

  private final Context context;
  private final AppPreferences preferences;

  private final FeedRepository2 database;
  private final NotificationHelper tracker;

  public ConnectionManager(ConnectionStore connectionStore, AppPreferences preferences,
      Context context, FeedRepository2 database, NotificationHelper tracker,
      RelevancyRepository relevancyRepository) {

    this.connectionStore = connectionStore;
    this.preferences = preferences;
    this.context = context;

    this.database = database;
    this.tracker = tracker;
  }

  //region Connection Operations
  private void connectClient(MqttConnection connection) {

    // Setting CONNECTING first makes isConnected true, so ensureConnected won't start a second
    // connect while this one is pending. CONNECTED is set later by the callback's connectComplete,
    // not by onSuccess.
    connection.setStatus(ConnectionState.CONNECTING);

    // Topic names are read here and captured by the listener, but the tenant that picks between
    // them is only checked when the connect succeeds.
    String notificationTopicEn = preferences.getMqttNotificationTopicEn();
    String notificationTopicHi = preferences.getMqttNotificationTopicHi();

    // Device-hash topics are optional; an empty value skips subscribing or unsubscribing them
    // below.
    String notificationTopicHashEn = preferences.getMqttNotificationTopicDeviceHashEn();
    String notificationTopicHashHi = preferences.getMqttNotificationTopicDeviceHashHi();

    // The callback is installed before connect so connectComplete and connectionLost reach it from
    // the first attempt on.
    connection.getClient().setCallback(new NotificationMqttCallback(CONNECTION_KEY, connectionStore, database, tracker));

    MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
    mqttConnectOptions.setPassword(preferences.getMqttNotificationPassword().toCharArray());
    mqttConnectOptions.setUserName(preferences.getMqttNotificationUsername());
    // With clean session off, the broker keeps this client id's subscriptions and queued QoS 1
    // messages across reconnects. Automatic reconnect lets the client restore the link itself and
    // report it through connectComplete.
    mqttConnectOptions.setCleanSession(false);
    mqttConnectOptions.setAutomaticReconnect(true);

    connection.setConnectOptions(mqttConnectOptions);

    try {
      connection.getClient()
          .connect(connection.getConnectOptions(), null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
              MqttAndroidClient client = connectionStore.getConnection(CONNECTION_KEY).getClient();

              try {
                if (asyncActionToken != null) {
                  // Unsubscribe from the other language's topics and subscribe to the current tenant's
                  if (preferences.getTenant() == Language.HINDI) {
                    client.unsubscribe(notificationTopicEn);
                    if (!TextUtils.isEmpty(notificationTopicHashEn)) {
                      client.unsubscribe(notificationTopicHashEn);
                    }

                    client.subscribe(notificationTopicHi, 1);
                    if (!TextUtils.isEmpty(notificationTopicHashHi)) {
                      client.subscribe(notificationTopicHashHi, 1);
                    }
                  } else {
                    client.unsubscribe(notificationTopicHi);
                    if (!TextUtils.isEmpty(notificationTopicHashHi)) {
                      client.unsubscribe(notificationTopicHashHi);
                    }

                    client.subscribe(notificationTopicEn, 1);
                    if (!TextUtils.isEmpty(notificationTopicHashEn)) {
                      client.subscribe(notificationTopicHashEn, 1);
                    }
                  }
                }
              } catch(Exception e) {
                // Subscribe or unsubscribe failures are only logged; the status is left as the
                // callback set it.
                Logger.logDebugWithError(TAG , "exception caught while subscribing mqtt mqtt topic" , e);
              }


            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable
                exception) {

              // ERROR makes isConnected false, so the next ensureConnected tries again.
              connectionStore.getConnection(CONNECTION_KEY).setStatus(ConnectionState.ERROR);

              Logger.logDebugWithError(TAG, "exception caught while connecting mqtt broker", exception);

            }
          });
    } catch (MqttException e) {

      // connect can also throw synchronously; this is handled the same way as onFailure.
      connection.setStatus(ConnectionState.ERROR);
      Logger.logDebugWithError(TAG, "exception caught while connecting mqtt broker", e);
    }
  }

  //endregion

  private void disconnectClient(MqttConnection connection) {
    try {
      // Status goes DISCONNECTING, then DISCONNECTED after a disconnect with a 1000 ms quiesce
      // timeout. If either call throws, the status stays DISCONNECTING and the error is only
      // logged.
      connection.setStatus(ConnectionState.DISCONNECTING);
      connection.getClient().disconnect(1000);

      // After close, the client is not reused; every caller removes this connection from the store
      // next.
      connection.getClient().close();

      connection.setStatus(ConnectionState.DISCONNECTED);
    } catch (Exception e) {
      Logger.logDebugWithError(TAG, "exception caught while disconnecting mqtt", e);
    }
  }

  /**
   * Always replaces the stored connection with a new client, even when the old one was connected.
   */
  public void startConnection() {

    if (NetworkUtils.isConnected(InShortsApp.getInstance())) {
      MqttConnection connection = connectionStore.getConnection(CONNECTION_KEY);
      if (connection != null) {
        disconnectClient(connection);
        connectionStore.removeConnection(connection);
      }

      // The device id is the MQTT client id, which lets the broker match this client to its kept
      // session.
      connection =
          MqttConnection.create(CONNECTION_KEY,
              preferences.getDeviceId(),
              preferences.getMqttNotificationHost(),
              CONNECTION_PORT, context, false);

      connectionStore.addConnection(connection);
      connectClient(connection);
    }
  }

  /**
   * Creates and stores a connection only if none exists. It connects only when the status is not
   * CONNECTED or CONNECTING, for example after ERROR, DISCONNECTED or NONE.
   */
  public void ensureConnected() {

    if (NetworkUtils.isConnected(InShortsApp.getInstance())) {
      MqttConnection connection = connectionStore.getConnection(CONNECTION_KEY);

      if (connection == null) {
        connection =
            MqttConnection.create(CONNECTION_KEY,
                preferences.getDeviceId(),
                preferences.getMqttNotificationHost(),
                CONNECTION_PORT, context, false);

        connectionStore.addConnection(connection);
      }

      if (!connection.isConnected()) {
        connectClient(connection);
      }
    }
  }

  public void stopConnection() {

    // While offline, the stored connection is left untouched.
    if (NetworkUtils.isConnected(InShortsApp.getInstance())) {
      MqttConnection connection = connectionStore.getConnection(CONNECTION_KEY);
      if (connection != null) {
        disconnectClient(connection);
        connectionStore.removeConnection(connection);
      }
    }
  }
}
