/*
 * Drives the home-screen widget as a widget host would, using Robolectric's shadow
 * AppWidgetManager. @Before creates a widget for WidgetProvider with the initial layout read from
 * the provider's appwidget-provider metadata. The stack test builds WidgetService, takes its
 * RemoteViewsFactory and reloads it until stored news fills it. It then renders cards with card(),
 * reads each card's fill-in intent with fillIn(), and clicks through click(), which sends the
 * stack's template PendingIntent merged with that fill-in. The refresh test taps the widget's
 * refresh button twice and counts the reload broadcasts. onHomeScreen places a view at the
 * widget's declared least size so its readability can be checked.
 */
package com.lorvetro.mini.app.background;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.widget.WidgetProvider;
import com.lorvetro.mini.app.ui.widget.WidgetService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget, as a widget host creates it, fills its stack from stored news; its clicks act. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * Only broadcasts with this action and no explicit component are counted as stack reloads.
     */
    private static final String REFRESH = "com.lorvetro.mini.app.widget.REFRESH_CLICKED";
    private InShortsApp app;
    private AppWidgetManager widgets;
    private int widgetId;

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void widgetOnHomeScreen() throws Exception {
        app = InShortsApp.getInstance();
        widgets = AppWidgetManager.getInstance(app);
        // Every helper uses this id to find the same widget's views, and WidgetService receives it
        // in its intent to know which widget it serves.
        widgetId = shadowOf(widgets).createWidget(WidgetProvider.class, declaredInitialLayout());
    }

    @Test
    public void stackShowsStoredNewsAndItsCardsAct() throws Exception {
        AppHost.startHome(); // the user has opened the app once: its feed is stored
        Intent adapter = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory stack =
                Robolectric.buildService(WidgetService.class, adapter).create().get().onGetViewFactory(adapter);
        // onCreate runs first, before onDataSetChanged and getCount, in the order a host calls
        // them.
        stack.onCreate();
        // Each poll reloads the factory because the stored news may arrive after onCreate. More
        // than one card is needed because the last card is used below as the next-page card.
        AppHost.waitForDue("stored news in the stack", () -> {
            stack.onDataSetChanged();
            return stack.getCount() > 1;
        });
        View first = card(stack, 0);
        assertEquals("मौसम विभाग ने मानसून के जल्दी आने का अनुमान जताया",
                ((TextView) first.findViewById(R.id.stackWidgetNewsTitle)).getText().toString());
        AppHost.assertReadable("widget-card", onHomeScreen(first));

        click(card(stack, stack.getCount() - 1)); // the last card: next page
        // The page is read from the last card's fill-in intent; EXTRA_PAGE changing from the
        // default 0 to 1 shows the next-page click reloaded the stack.
        AppHost.waitForDue("the stack on its next page",
                () -> fillIn(card(stack, stack.getCount() - 1)).getIntExtra("EXTRA_PAGE", 0) == 1);

        // The first card was rendered before paging, and its fill-in intent still carries its hash
        // id, which the opened HomeActivity must receive with the widget entry source.
        click(first);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("widget", opened.getStringExtra("entry-from"));
        assertEquals("hm4s1a9t", opened.getStringExtra("com.lorvetro.mini.app.EXTRA_HASH_ID"));
    }

    @Test
    public void refreshWithinThreeSecondsIsIgnored() throws Exception {
        View widget = onHomeScreen(shadowOf(widgets).getViewFor(widgetId));
        AppHost.assertReadable("widget", widget);
        View refresh = widget.findViewById(R.id.widget_refresh_button);
        AppHost.tap(refresh);
        // Idling after each tap delivers the first tap's work before the second tap, so the second
        // tap falls inside the three-second window named by the test.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.tap(refresh);
        shadowOf(Looper.getMainLooper()).idle();

        // Only REFRESH broadcasts without an explicit component are counted, so two quick taps
        // must give exactly one reload.
        long reloads = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> REFRESH.equals(i.getAction()) && i.getComponent() == null).count();
        assertEquals("stack reloads asked for", 1, reloads);
    }

    /** What a widget host reads: the initial layout of the provider's declared appwidget-provider. */
    private int declaredInitialLayout() throws Exception {
        // GET_META_DATA is needed for metaData to be filled, otherwise the provider's XML resource
        // id cannot be read.
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(
                new ComponentName(app, WidgetProvider.class), PackageManager.GET_META_DATA);
        XmlResourceParser info = app.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // Advances past the document start to the first start tag, which is the appwidget-provider
        // root element.
        while (info.next() != XmlResourceParser.START_TAG) {
            // to the appwidget-provider element
        }
        // The attribute is read as a resource id in the Android namespace; 0 is returned when no
        // initialLayout is declared.
        return info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
    }

    /** The view on a home screen, at the widget's declared least size (250x180 dp, xml/widget_info). */
    private static View onHomeScreen(View view) {
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The sizes are in dp and are scaled by the display density; at density 2.0 the frame is
        // 500 by 360 pixels.
        float dp = screen.getResources().getDisplayMetrics().density;
        FrameLayout home = new FrameLayout(screen);
        home.addView(view, new FrameLayout.LayoutParams((int) (250 * dp), (int) (180 * dp)));
        screen.setContentView(home);
        // Idling lets the activity attach and lay out the frame before the caller inspects the
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** A stack card as the host shows it: its collection adapter marks the factory's views as collection items. */
    private View card(RemoteViewsService.RemoteViewsFactory stack, int position) {
        RemoteViews views = stack.getViewAt(position);
        // Setting the flag marks the card as a collection child, as a host's collection adapter
        // does, so the applied card keeps the click response with its fill-in intent that fillIn
        // reads.
        views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        // A null parent applies the views detached; onHomeScreen attaches a card to a frame only
        // when its readability is checked.
        return views.apply(app, null);
    }

    /** The card's fill-in intent, which RemoteViews keeps in the card's click response. */
    private static Intent fillIn(View card) {
        try {
            // The click response is stored under the platform's fillInIntent tag key, and its
            // intent is in a private field, so reflection is used to read it.
            Object response = card.getTag(com.android.internal.R.id.fillInIntent);
            Field intent = response.getClass().getDeclaredField("mFillIntent");
            intent.setAccessible(true);
            return (Intent) intent.get(response);
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown unchecked so fillIn can be used inside the lambda
            // condition of waitForDue.
            throw new AssertionError(e);
        }
    }

    /** A click on a stack card: the system sends the stack's template PendingIntent with the card's fill-in. */
    private void click(View card) throws Exception {
        // The template PendingIntent is the tag of the stack view in the host's copy of the
        // widget, not of the card; the card only supplies the fill-in.
        View stack = shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.stackWidgetView);
        ((PendingIntent) stack.getTag()).send(app, 0, fillIn(card));
        // Idling delivers the broadcast or activity start that the send caused before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
