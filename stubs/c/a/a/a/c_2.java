package c.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric's entry point under the shrunk name the app uses (crash reporting is not
 * rebuilt here): starting the kits only notes it in the device log.
 */
public class c_2 {

    /** Fabric.with(context, kits). */
    public static void a(Context context, Object... kits) {
        // Unlike Fabric.with, no kit is started and the context is ignored; only the kit count is
        // logged.
        Log.d("Fabric", "started with " + kits.length + " kit(s)");
    }
}
