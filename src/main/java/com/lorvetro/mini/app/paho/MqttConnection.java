/*
 * Pairs a Paho Android client with a store key, connect options and a tracked ConnectionState.
 * create builds the broker URL and client. The manager then sets the options and moves the status
 * through connect and disconnect, while the callback sets CONNECTED or DISCONNECTED. Each status
 * change is announced to the registered listeners.
 */
package com.lorvetro.mini.app.paho;

import android.content.Context;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MqttConnection {
    private String key;
    private String clientId;

    private ConnectionState status;

    private MqttAndroidClient client;
    private MqttConnectOptions connectOptions;

    private ArrayList<PropertyChangeListener> listeners;


    private MqttConnection(String key, String clientId, MqttAndroidClient client) {

        this.key = null;
        this.clientId = null;
        this.listeners = new ArrayList<>();
        this.status = ConnectionState.NONE;
        this.client = null;

        this.key = key;
        this.clientId = clientId;
        this.client = client;
    }

    public static MqttConnection create(String key, String clientId, String mqttBrokerUrl, int port, Context context, boolean tls) {

        String mqttUrl;

        if (tls) {
            mqttUrl = "ssl://" + mqttBrokerUrl + ":" + port;
        } else {
            mqttUrl = "tcp://" + mqttBrokerUrl + ":" + port;
        }

        MqttAndroidClient mqttClient = new MqttAndroidClient(context, mqttUrl, clientId);

        return new MqttConnection(key, clientId, mqttClient);
    }

    public String getKey() {
        return key;
    }

    public void setStatus(ConnectionState status) {
        this.status = status;
        // The event only signals that connectionStatus changed; its old and new values are both
        // null.
        this.firePropertyChange(new PropertyChangeEvent(this, "connectionStatus", null, null));
    }

    public boolean isConnected() {
        // CONNECTING counts as connected, so a pending connect is never started a second time.
        return this.status == ConnectionState.CONNECTED || this.status == ConnectionState.CONNECTING;
    }

    public MqttAndroidClient getClient() {
        return this.client;
    }

    public void setConnectOptions(MqttConnectOptions connectOptions) {
        this.connectOptions = connectOptions;
    }

    public MqttConnectOptions getConnectOptions() {
        return this.connectOptions;
    }

    private void firePropertyChange(PropertyChangeEvent e) {
        // Listeners run synchronously on whatever thread called setStatus.
        for (PropertyChangeListener listener : this.listeners) {
            listener.propertyChange(e);
        }
    }
}
