/*
 * Checks that news-card images come from the backend at the size the HD setting picks, and that
 * the URL helpers rewrite image links. The first test launches home and takes the first card's
 * drawn image. It waits until the backend has served that image's path at size M, downloads the
 * same path and compares a pixel. It then turns HD off, relaunches and waits for the XXS path. The
 * second test calls ImageUrlUtils directly and needs no screen or request.
 */
package com.lorvetro.mini.app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;

/** The feed's cards load the stand-in's images through the app's Glide setup and URL rules. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    /**
     * The settings' HD row: on a 1080 x 1920 px screen the card asks the stand-in for its image
     * at the screen's bucket (M) with HD on, at the smallest (XXS) with HD off, and shows it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void newsCardShowsTheStandInImageAtTheSizeOfTheHdSetting() throws Exception {
        HomeActivity activity = AppHost.launchHome();
        Drawable shown = shownImage(activity);
        // Returns the served path, which begins with "/". substring(1) below drops that slash
        // before the path is appended to backend.url.
        String hd = waitForServed(activity, "M");

        // Fetches the same bytes the card was given, so the comparison does not depend on any
        // fixed image.
        byte[] image = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("backend.url") + hd.substring(1)).build()).execute().body().bytes();
        Bitmap served = BitmapFactory.decodeByteArray(image, 0, image.length);
        // The shown drawable is scaled into an 8 x 8 bitmap. One pixel of it is compared with one
        // pixel of the decoded download, as hex strings so a failure prints readable colours.
        Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 8, 8);
        shown.draw(new Canvas(drawn));
        assertEquals("the card shows the image the stand-in serves at " + hd,
                Integer.toHexString(served.getPixel(1, 1)), Integer.toHexString(drawn.getPixel(4, 4)));

        // HD is turned off, then home is relaunched so the new card requests its image again under
        // the new setting.
        new AppPreferences(activity).setPreferenceHdImage(false);
        HomeActivity again = AppHost.launchHome();
        shownImage(again);
        waitForServed(again, "XXS");
    }

    /** The first news card's image once it has arrived (the top layer of Glide's cross-fade). */
    private static Drawable shownImage(HomeActivity activity) throws InterruptedException {
        // A one-element array lets the wait lambda hand out the drawable it found.
        Drawable[] shown = new Drawable[1];
        AppHost.waitForDue("the first news card's image", () -> {
            // Before the first card is a news card there is no image view to read, so the wait
            // keeps polling.
            if (activity.getCurrentCard() instanceof NewsCardPresenter) {
                shown[0] = ((MainCardBinding) activity.getCurrentCard().getBinding()).iconLeft.getDrawable();
            }
            return shown[0] != null;
        });
        // If the image is Glide's cross-fade TransitionDrawable, its last layer is the loaded
        // image. Otherwise the drawable is used as it is.
        return shown[0] instanceof TransitionDrawable
                ? ((TransitionDrawable) shown[0]).getDrawable(((TransitionDrawable) shown[0]).getNumberOfLayers() - 1)
                : shown[0];
    }

    /** The path the stand-in served for the current card's image at this size bucket. */
    private static String waitForServed(HomeActivity activity, String size) throws Exception {
        NewsCardPresenter card = (NewsCardPresenter) activity.getCurrentCard();
        String hashId = ((NewsCardViewModel) card.getViewModel()).getNewsItem().getNewsData().dao.getTitle();
        String url = AppHost.served("hi/v2/news/" + hashId).get("image_url").getAsString();
        // Takes the file name without its extension. For a URL ending "/img/abc.jpg" it gives
        // "abc".
        String name = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        // The path starts with "/", so split puts "" at index 0 and index 6 is the sixth segment,
        // which holds the size bucket. The name must end the path with a .webp extension.
        Predicate<String> asked = path -> path.split("/")[6].equals(size) && path.endsWith("/" + name + ".webp");
        AppHost.waitForDue(name + " served at " + size, () -> AppHost.imagesServed().stream().anyMatch(asked));
        // The wait above guarantees a match exists, so get() cannot fail here.
        return AppHost.imagesServed().stream().filter(asked).findFirst().get();
    }

    /** A JPEG link keeps its query and folders as it becomes WEBP; an animated GIF may not become WEBP and stays. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bucketedUrlsKeepTheirQueryAndAnimatedGifs() {
        // With true on this screen, the JPEG link becomes WEBP at bucket M. Its folders and its
        // "?v=2" query are kept.
        assertEquals("https://assets.feedapp.example/feedapp/news/v1/img/webp/M/2024/a.webp?v=2",
                ImageUrlUtils.screenImageUrl("https://assets.feedapp.example/feedapp/news/v1/img/jpg/L/2024/a.jpg?v=2", true));
        String gif = "https://assets.feedapp.example/feedapp/news/v1/img/gif/S/c.gif";
        // With false, the GIF link comes back exactly as given.
        assertEquals(gif, ImageUrlUtils.compressedImageUrl(gif, false));
    }
}
