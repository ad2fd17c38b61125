/*
 * In-memory map from a key to its MqttConnection, shared by the manager and the MQTT callback so
 * both see one entry.
 */
package com.lorvetro.mini.app.paho;

import java.util.HashMap;

public class ConnectionStore {

    private HashMap<String, MqttConnection> connections;

    public ConnectionStore() {
        connections = new HashMap<>();
    }

    /**
     * Get a connection from the connection list
     *
     * @param handle the key to the connection list
     * @return MqttConnection associated with the handle or null
     */
    public MqttConnection getConnection(String handle) {
        return connections.get(handle);
    }

    /**
     * Add a connection to the connection list
     *
     * @param connection MqttConnection to be added
     */
    public void addConnection(MqttConnection connection) {
        // A connection whose key is already present replaces the previous entry without
        // disconnecting it.
        connections.put(connection.getKey(), connection);
    }

    /**
     * Remove a connection from the connection list
     *
     * @param connection MqttConnection to be removed
     */
    public void removeConnection(MqttConnection connection) {
        // Removal goes by key, so whatever connection currently holds that key is removed.
        connections.remove(connection.getKey());
    }
}
