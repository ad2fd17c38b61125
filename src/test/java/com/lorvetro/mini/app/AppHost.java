package com.lorvetro.mini.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;

import stubs.backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives the app under Robolectric: the backend stand-in, started once per run on
 * the port of the backend.url setting that the build hands the tests, and the bound services that
 * a device would bind (Paho's MqttService).
 */
public final class AppHost {
    private static BackendStandIn server;

    public static synchronized void startBackend() throws IOException {
        if (server != null) {
            return;
        }
        int port = URI.create(System.getProperty("backend.url")).getPort();
        try {
            server = new BackendStandIn(port);
            server.start();
        } catch (BindException alreadyRunning) {
            // Another sandbox of this run has it listening already.
        }
    }

    /** Lets bindService reach the real MqttService, as it would on a device. */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
    }
}
