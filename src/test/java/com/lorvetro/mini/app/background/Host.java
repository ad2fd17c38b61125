package com.lorvetro.mini.app.background;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.JobIntentService;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;

/** What the background tests share besides AppHost: the system's work queues, the stand-in's pushes, the shade. */
final class Host {
    private Host() {
    }

    /** JobIntentService keeps its JobScheduler enqueuers in a static map; clear an earlier test's. */
    static void freshWorkQueues() throws Exception {
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver. Without clearing it, an enqueuer kept from an earlier test would be reused.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /** The app's service that the messaging library finds by this action in the manifest, as on a device. */
    @SuppressWarnings("unchecked")
    static <T extends Service> T serviceFor(String action) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Restricting the intent to the app's own package means only the app's manifest entries
        // can match; no resolve flags are passed.
        ResolveInfo found = app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0);
        assertNotNull("a service for " + action, found);
        // The class named in the matching manifest entry is loaded and built through Robolectric
        // with create(), so its onCreate has run before it is returned.
        return Robolectric.buildService((Class<T>) Class.forName(found.serviceInfo.name)).create().get();
    }

    /** A push as the stand-in hands it out (its notification/poll answer), for a device of its own. */
    static Map<String, String> pushFromStandIn(String pushId) throws Exception {
        String polls = AppHost.call("notification/poll", null,
                "X-DEVICE-ID", "push-sender-" + System.nanoTime(), "X-Parse-Application-Id", "test");
        // The answer is a JSON array of polls. The first poll whose pushId matches is returned,
        // with its data string copied unchanged into the map.
        for (JsonElement e : new JsonParser().parse(polls).getAsJsonArray()) {
            JsonObject poll = e.getAsJsonObject();
            if (pushId.equals(poll.get("pushId").getAsString())) {
                Map<String, String> data = new HashMap<>();
                data.put("push_id", pushId);
                data.put("data", poll.get("data").getAsString());
                return data;
            }
        }
        // A missing push fails the calling test right away, instead of returning an empty map.
        throw new AssertionError("the stand-in has no push " + pushId);
    }

    /** The notification's view as the shade lays it out on the 360 dp wide screen. */
    static View laidOut(RemoteViews views) {
        Context context = RuntimeEnvironment.getApplication();
        View view = views.apply(context, new FrameLayout(context));
        // 360 dp in pixels: at density 2, for example, this is 720.
        int width = Math.round(360 * context.getResources().getDisplayMetrics().density);
        // The width is exact and the height unspecified, so the measured height is what the
        // content needs, which the 64 dp check depends on.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
