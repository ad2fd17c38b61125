package com.lorvetro.mini.app;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evernote.android.job.JobApi;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v21.PlatformJobService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.DaoMaster;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.migrations.MigrationHelper;
import com.lorvetro.mini.app.databinding.ActivityHomeBinding;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.SearchResultActivity;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host gives the app under Robolectric: the backend stand-in, started once per run on
 * the port of the backend.url setting that the build hands the tests, and the bound services that
 * a device would bind (Paho's MqttService); and what the tests share to drive the app and look at it.
 */
public final class AppHost {
    /**
     * Null until startBackend runs, and null again after stopBackend.
     */
    private static BackendStandIn server;

    public static synchronized void startBackend() throws IOException {
        if (server != null) {
            return;
        }
        int port = URI.create(System.getProperty("backend.url")).getPort();
        // A BindException means the port is taken. It is swallowed, so the test goes on against
        // whatever already listens there.
        try {
            server = new BackendStandIn(port);
            server.start();
        } catch (BindException alreadyRunning) {
            // Another sandbox of this run has it listening already.
        }
    }

    /** Takes the backend stand-in off the network, as a lost connection does, until startBackend starts it anew. */
    public static synchronized void stopBackend() throws IOException {
        server.shutdown();
        server = null;
    }

    /** The backend stand-in this run started, to hold its answers back as a slow network does. */
    public static BackendStandIn backend() {
        return server;
    }

    /** Lets bindService reach the real MqttService, as it would on a device. */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created through Robolectric so its onCreate runs. Its binder is what
        // bindService hands the app for that component.
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent(app, MqttService.class)));
    }

    /** HomeActivity from the launcher intent. */
    public static HomeActivity launchHome() {
        return startHome().get();
    }

    /** HomeActivity from the launcher intent, with its controller. */
    public static ActivityController<HomeActivity> startHome() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent, so HomeActivity starts with the intent the system would
        // send.
        return startHome(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** HomeActivity from this intent, with its services bound as on a device. */
    public static ActivityController<HomeActivity> startHome(Intent intent) {
        bindServices();
        // setup() runs the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /** Opens the search screen in English as a link to this search would (nis://search/QUERY). */
    public static SearchResultActivity openEnglishSearchLink(String query) {
        Context context = RuntimeEnvironment.getApplication();
        // The tenant is stored before the activity is built, so the screen reads English when it
        // starts.
        new AppPreferences(context).setTenant(Language.ENGLISH);
        bindServices();
        return Robolectric.buildActivity(SearchResultActivity.class, link("nis://search/" + query, SearchResultActivity.class)).setup().get();
    }

    /**
     * A link tapped in another app, as the system hands it over: the implicit VIEW intent with the
     * activity that the manifest's filters resolve it to, which must be the one given as opens.
     */
    public static Intent link(String url, Class<? extends Activity> opens) {
        Context context = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        // MATCH_DEFAULT_ONLY means only intent filters carrying the DEFAULT category count.
        ResolveInfo found = context.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        // Fails with a readable message when nothing resolves, before the activity name is read on
        // the next line.
        assertEquals("the activity " + url + " opens", opens.getName(), found == null ? null : found.activityInfo.name);
        return link.setClassName(context, found.activityInfo.name);
    }

    /** Waits up to 5 s for done, letting io threads answer and the clock move on as on a device (delays, animations). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        waitFor(what, 5, done);
    }

    /** Waits up to this many seconds for done, as waitFor. */
    public static void waitFor(String what, int seconds, BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 100 ms of real time for background threads and moves the main clock
        // 100 ms, running whatever falls due. Five seconds means 50 rounds.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
        }
        // Checks once more after the last round, so a change made by another thread meanwhile
        // still counts. Otherwise the assertion fails with the message.
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Waits up to 5 s for done, running on the main looper only what is due (its clock stands still). */
    public static void waitForDue(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            // idle() runs only tasks already due, so delayed posts stay queued.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** As waitForDue, but returns at once (the looper left alone) when done holds already. */
    public static void waitForDueIfNotYet(String what, BooleanSupplier done) throws InterruptedException {
        // Checks first, so nothing on the main looper runs when the condition already holds.
        if (!done.getAsBoolean()) {
            waitForDue(what, done);
        }
    }

    /** Lets this much time pass, on the main looper's clock too, as it would for the app meanwhile. */
    public static void settle(long millis) throws InterruptedException {
        settle(millis, 100);
    }

    /** As settle, with only pause ms of real time for each 100 ms of the clock. */
    public static void settle(long millis, long pause) throws InterruptedException {
        // Works in steps of 100 ms, rounded up. settle(250) makes three steps and moves the clock
        // 300 ms; settle(1000, 0) moves it 1 s with no real waiting.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(pause);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The first view under view (itself included) that matches, or null. */
    public static View find(View view, Predicate<View> match) {
        // Depth first: a parent before its children, and the children in index order.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under root, after laying its window out again. */
    public static String text(View root) {
        View top = root.getRootView();
        // Measures and lays out the whole window at its present size, so text changes made since
        // the last layout show up. A window that has no size yet gives all-zero bounds.
        top.measure(View.MeasureSpec.makeMeasureSpec(top.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(top.getHeight(), View.MeasureSpec.EXACTLY));
        top.layout(0, 0, top.getWidth(), top.getHeight());
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view ends the walk for its whole subtree. Ancestors above root are not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is followed by a line break.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The screen that view is on, as a reader sees it: its window's picture goes to
     * target/screens/NAME.png, and each text shown under view must have a size and cover no
     * other shown text.
     */
    public static void assertReadable(String name, View view) throws IOException {
        // Runs what is due on the main looper first, so posted updates appear in the picture.
        shadowOf(Looper.getMainLooper()).idle();
        new File("target/screens").mkdirs();
        writePicture(view.getRootView(), "target/screens/" + name + ".png");
        List<TextView> texts = new ArrayList<>();
        // The predicate always answers false, so find walks the whole tree and serves only to
        // collect shown, non-empty TextViews. isShown also checks every ancestor.
        find(view, v -> {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                texts.add((TextView) v);
            }
            return false;
        });
        List<Rect> seen = new ArrayList<>();
        for (TextView text : texts) {
            assertTrue(name + ": \"" + text.getText() + "\" has a size", text.getWidth() > 0 && text.getHeight() > 0);
            Rect at = new Rect();
            // A text clipped fully out of sight skips the overlap check. Its rect is still added
            // below, so seen keeps the same indexes as texts.
            if (text.getGlobalVisibleRect(at)) {
                for (int i = 0; i < seen.size(); i++) {
                    assertFalse(name + ": \"" + text.getText() + "\" covers \"" + texts.get(i).getText() + "\"",
                            Rect.intersects(at, seen.get(i)));
                }
            }
            seen.add(at);
        }
    }

    /** Writes a PNG of the window, drawn three times as large, as an xxhdpi screen shows the same layout. */
    public static void writePicture(View window, String path) throws IOException {
        // Three times the view size: a 360 by 640 window gives a 1080 by 1920 picture. The canvas
        // scale makes the view's drawing fill it.
        Bitmap picture = Bitmap.createBitmap(window.getWidth() * 3, window.getHeight() * 3, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.scale(3, 3);
        window.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The contrast of two colours as WCAG counts it, from 1 (the same) to 21 (black on white). */
    public static double contrast(int text, int ground) {
        double a = luminance(text), b = luminance(ground);
        // Example: black on white has luminances 0 and 1, giving (1 + 0.05) / (0 + 0.05) = 21.
        // Equal colours give 1.
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        double[] weights = {0.2126, 0.7152, 0.0722};
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            double c = channels[i] / 255.0;
            // Each channel is linearised from sRGB and weighted for red, green and blue. White
            // gives 1 for every channel and a sum of 1.
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /** Opens the navigation panel with the toolbar's menu button, as a reader does, and lets it slide in. */
    public static void openPanel(HomeActivity home) throws InterruptedException {
        ActivityHomeBinding screen = (ActivityHomeBinding) home.getBinding();
        screen.toolbar.menuButton.performClick();
        // The panel is page 0 of the main pager, so reaching that page means the button worked.
        // settle then lets the slide finish.
        waitFor("the panel after the menu button", () -> screen.mainPager.getCurrentItem() == 0);
        settle(1000);
    }

    /** Taps a category tile of the open panel, scrolled into the strip's view as the reader does. */
    public static void tapTile(View tile) {
        // immediate true asks scrolling parents to jump instead of animate, so tap then measures
        // the tile where it ends up.
        tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
        tap(tile);
    }

    /** Swipes to the feed's last card until it is a card of this type, the feed's end. */
    public static void swipeToEnd(HomeActivity home, FeedItem.ItemType end) throws InterruptedException {
        FeedPresenter feed = (FeedPresenter) home.getViewModel();
        waitFor("the " + end + " card at the end", () -> {
            // Scrolls again on every poll, because the feed can grow while waiting and its last
            // page moves.
            home.scrollToPage(feed.getItemCount() - 1, false);
            return end == feed.getItemAt(feed.getItemCount() - 1).getAdItem();
        });
    }

    /**
     * Taps the control as a finger would: it is shown, and its part on the screen at least 32 dp
     * wide and high. The window is drawn first, as a device has drawn its frames by now, so that a
     * scroll that runs as frames are drawn (a pager's smooth scroll) has reached where it stops.
     */
    public static void tap(View control) {
        // 32 dp in pixels: at density 3 a control needs at least 96 by 96 px visible.
        float least = 32 * control.getResources().getDisplayMetrics().density;
        View window = control.getRootView();
        // Drawn into a throwaway bitmap only so that scrolls advanced by drawing move on.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(control + " is shown", control.isShown());
        Rect onScreen = new Rect();
        assertTrue(control + " has a finger's size on the screen: " + onScreen.toShortString(),
                control.getGlobalVisibleRect(onScreen) && onScreen.width() >= least && onScreen.height() >= least);
        control.performClick();
    }

    /** The news of the card on screen, or null when the card is not a news card. */
    public static FeedArticle currentNews(HomeActivity home) {
        // Both the current card and the tracker item must be news ones; anything else gives null.
        return home.getCurrentCard() instanceof NewsCardPresenter && home.getAnalyticsTracker() instanceof NewsItem
                ? ((NewsItem) home.getAnalyticsTracker()).getNewsData() : null;
    }

    /** The position of the story in the feed, or -1. */
    public static int position(FeedPresenter feed, String hashId) {
        for (int i = 0; i < feed.getItemCount(); i++) {
            FeedItem item = feed.getItem(i);
            // hashId must not be null. Stories are matched on the hash id of their dao row.
            if (item instanceof NewsItem && hashId.equals(((NewsItem) item).getNewsData().dao.getHashId())) {
                return i;
            }
        }
        return -1;
    }

    /** The page of the feed's first card of this type, or -1. */
    public static int position(FeedPresenter feed, FeedItem.ItemType type) {
        for (int i = 0; i < feed.getItemCount(); i++) {
            if (feed.getItemAt(i).getAdItem() == type) {
                return i;
            }
        }
        return -1;
    }

    /** The body of the stand-in's answer to path: a GET, or a POST of jsonBody when given; headers as name, value pairs. */
    public static String call(String path, String jsonBody, String... headers) throws IOException {
        // path is appended to backend.url as it stands: served("images") requests backend.url
        // followed by images.
        Request.Builder request = new Request.Builder().url(System.getProperty("backend.url") + path);
        // headers must come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        if (jsonBody != null) {
            // With a body the call is a JSON POST; without one OkHttp sends a GET.
            request.post(RequestBody.create(MediaType.parse("application/json"), jsonBody));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // The body is read in full before the response closes. The status code is not looked
            // at, so an error answer comes back as its body.
            return response.body().string();
        }
    }

    /** What the stand-in serves at path to anyone (a GET as no device in particular). */
    public static JsonObject served(String path) throws IOException {
        // The answer must be a JSON object, or getAsJsonObject throws.
        return new JsonParser().parse(call(path, null)).getAsJsonObject();
    }

    /** The image CDN paths the stand-in has served so far, as /feedapp/LANG/v1/KIND/FORMAT/SIZE/NAME.FORMAT. */
    public static List<String> imagesServed() {
        List<String> paths = new ArrayList<>();
        try {
            for (JsonElement path : served("images").getAsJsonArray("served")) {
                paths.add(path.getAsString());
            }
        } catch (IOException e) {
            // Wrapped as an AssertionError so callers need not declare IOException, and the test
            // fails on it.
            throw new AssertionError(e);
        }
        return paths;
    }

    /** The body of the stand-in's answer to a call made as this device (a POST of jsonBody when given). */
    public static String standInAnswer(String path, String jsonBody) throws IOException {
        return call(path, jsonBody, "X-DEVICE-ID", new AppPreferences(RuntimeEnvironment.getApplication()).getDeviceId());
    }

    /** The stand-in's answer to a call made as this device, as JSON. */
    public static JsonObject standIn(String path, String jsonBody) throws IOException {
        return new JsonParser().parse(standInAnswer(path, jsonBody)).getAsJsonObject();
    }

    /** An object the running app's component hands out, by its provider field. */
    @SuppressWarnings("unchecked")
    public static <T> T provided(String providerField) throws Exception {
        Object component = InShortsApp.getInstance().getAdComponent();
        // Reads a private field of the component by name. A wrong name throws
        // NoSuchFieldException, and a field that is not a Provider fails the cast.
        Field field = component.getClass().getDeclaredField(providerField);
        field.setAccessible(true);
        // The provider's get() decides whether this is a shared instance or a new one, as the
        // component's scoping does for the app.
        return ((Provider<T>) field.get(component)).get();
    }

    /** The app's own database classes, on the app's database file. */
    public static AppDatabase database() {
        InShortsApp app = InShortsApp.getInstance();
        MigrationHelper helper = new MigrationHelper(app, "nis_main_db", null, new AppPreferences(app));
        return new AppDatabase(new DaoMaster(helper.getWritableDatabase()).newSession());
    }

    /** A session on the app's database file that re-reads rows (no identity cache), for polling. */
    public static DaoSession uncachedSession() {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("nis_main_db").getPath();
        // Opens its own read-write connection. With IdentityScopeType.None each query builds new
        // entity objects, so repeated polls see changed rows.
        return new DaoMaster(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE))
                .newSession(IdentityScopeType.None);
    }

    /**
     * Robolectric keeps statics from test to test, so android-job's JobManager would still hold an
     * earlier test's application (and JobApi its proxies); drop them and run the app's own job
     * setup again, as a new process does.
     */
    public static void freshJobManager() throws Exception {
        Field instance = JobManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears JobManager's static singleton through reflection.
        instance.set(null, null);
        for (JobApi api : JobApi.values()) {
            // Each JobApi forgets the proxy it cached for the earlier application.
            api.invalidateCachedProxy();
        }
        Method setup = InShortsApp.class.getDeclaredMethod("setupJobManager");
        setup.setAccessible(true);
        // Calls the app's private setupJobManager on the current instance, so a new JobManager is
        // made for it.
        setup.invoke(InShortsApp.getInstance());
    }

    /** Runs the job that JobScheduler holds for this tag as the system does: PlatformJobService.onStartJob. */
    public static void runScheduled(String tag) {
        Context app = InShortsApp.getInstance();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            // Pending platform jobs are matched to android-job requests by id, then by tag.
            JobRequest request = JobManager.instance().getJobRequest(info.getId());
            if (request != null && tag.equals(request.getTag())) {
                PlatformJobService service = Robolectric.buildService(PlatformJobService.class).create().get();
                // The service is created through Robolectric. JobParameters gets only the job id,
                // extras and transient extras; every other argument is null, zero or false.
                service.onStartJob(new JobParameters(null, null, info.getId(), info.getExtras(),
                        info.getTransientExtras(), null, 0, false, false, false, null, null, null));
                // Only the first matching job runs.
                return;
            }
        }
        // Reached only when no pending job carries the tag.
        fail("JobScheduler holds no job " + tag);
    }
}
