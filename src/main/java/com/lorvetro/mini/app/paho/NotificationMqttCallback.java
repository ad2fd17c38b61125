/*
 * Receives the notification MQTT client's events. State changes update the stored MqttConnection's
 * status. Each arriving message is parsed from JSON into a string map, wrapped in a notification
 * model and handed to NotificationDispatcher with the repository and helper. Message errors are
 * reported and never rethrown into the MQTT client.
 */
package com.lorvetro.mini.app.paho;

import com.crashlytics.android.Crashlytics;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.NotificationDispatcher;
import com.lorvetro.mini.app.cache.NotificationHelper;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.feed.NotificationPayload;
import com.lorvetro.mini.app.network.models.notification.SuperNotificationModel;
import com.lorvetro.mini.app.share.Logger;

import java.lang.reflect.Type;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class NotificationMqttCallback implements MqttCallbackExtended {
  private final ConnectionStore store;
  /**
   * This holds the store key of the connection, not an MQTT topic; messageArrived's topic
   * parameter shadows it.
   */
  private final String topic;

  private final FeedRepository2 database;
  private final NotificationHelper tracker;

  NotificationMqttCallback(String topic, ConnectionStore store,
      FeedRepository2 database, NotificationHelper tracker) {
    this.topic = topic;
    this.store = store;
    this.database = database;
    this.tracker = tracker;
  }

  @Override
  public void connectionLost(Throwable cause) {
    // DISCONNECTED is set only when a cause is given; with automatic reconnect on, connectComplete
    // later sets CONNECTED again.
    if (cause != null) {
      MqttConnection connection = store.getConnection(topic);
      if (connection != null) {
        connection.setStatus(ConnectionState.DISCONNECTED);
      }
    }
  }

  @Override
  public void messageArrived(String topic, MqttMessage message) throws Exception {
    try {
      Map<String, String> payload = parseMessage(message);

      SuperNotificationModel notificationModel = buildNotificationModel(payload);

      NotificationPayload converted = NotificationPayload.fromMqtt();

      // The read flag is true when the app is in the foreground as the message arrives.
      converted.setRead(InShortsApp.getInstance().isAppInForeground());

      NotificationDispatcher.dispatch(notificationModel, converted, database, tracker);
    } catch (Exception | IncompatibleClassChangeError e) {
      // Exceptions and IncompatibleClassChangeError are sent to Crashlytics instead of being
      // rethrown.
      Crashlytics.logException(e);
    }
  }

  @Override
  public void deliveryComplete(IMqttDeliveryToken token) {
  }

  /**
   * Parse the message payload
   *
   * @return A map of key-value pair for the payload
   */
  private Map<String, String> parseMessage(MqttMessage message) {
    // A null message yields a null map.
    if (message == null) return null;
    String jsonString = new String(message.getPayload());

    // The TypeToken gives Gson the generic type, so a JSON object becomes a Map of String to
    // String.
    Type stringStringMap =
        new TypeToken<Map<String, String>>() {
        }.getType();
    return InShortsApp.getInstance().getGson().fromJson(jsonString, stringStringMap);
  }

  private SuperNotificationModel buildNotificationModel(Map<String, String> payload) {
    // Returns null if the model constructor throws; the error is logged and the null goes on to
    // dispatch.
    SuperNotificationModel notificationModel = null;
    try {
      notificationModel = new SuperNotificationModel(payload);
    } catch (Exception | IncompatibleClassChangeError e) {
      Logger.logErrorWithCause("NotificationMqttCallback",
          "caught exception in getNotificationModel", e);
    }

    return notificationModel;
  }

  @Override
  public void connectComplete(boolean reconnect, String url) {
    // Runs for the first connect and for each automatic reconnect; this is where the status
    // becomes CONNECTED.
    MqttConnection connection = store.getConnection(topic);
    if (connection != null) {
      connection.setStatus(ConnectionState.CONNECTED);
    }
  }
}
