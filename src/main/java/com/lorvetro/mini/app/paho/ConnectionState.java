/*
 * Lifecycle states of an MqttConnection; NONE is the state before any connect.
 */
package com.lorvetro.mini.app.paho;

public enum ConnectionState {
    CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, ERROR, NONE
}
