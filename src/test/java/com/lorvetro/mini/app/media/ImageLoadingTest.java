package com.lorvetro.mini.app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.AppHost;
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
import org.robolectric.annotation.GraphicsMode;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J36: the feed's cards load the stand-in's images through the app's Glide setup and URL rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void newsCardShowsTheStandInImageOfItsItem() throws Exception {
        HomeActivity activity = AppHost.launchHome();
        Drawable shown = null;
        NewsCardPresenter card = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (activity.getCurrentCard() instanceof NewsCardPresenter) {
                card = (NewsCardPresenter) activity.getCurrentCard();
                shown = ((MainCardBinding) card.getBinding()).iconLeft.getDrawable();
            }
        }
        assertNotNull("the first news card's image never arrived", shown);
        if (shown instanceof TransitionDrawable) {
            // Glide's cross-fade from the placeholder: the loaded image is the top layer.
            shown = ((TransitionDrawable) shown).getDrawable(((TransitionDrawable) shown).getNumberOfLayers() - 1);
        }

        // What the stand-in serves for that item: its image_url, and that image's colour.
        String hashId = ((NewsCardViewModel) card.getViewModel()).getNewsItem().getNewsData().dao.getTitle();
        OkHttpClient http = new OkHttpClient();
        String base = System.getProperty("backend.url");
        JsonObject news = new JsonParser().parse(http.newCall(new Request.Builder()
                .url(base + "hi/v2/news/" + hashId).build()).execute().body().string()).getAsJsonObject();
        byte[] png = http.newCall(new Request.Builder().url(news.get("image_url").getAsString()).build())
                .execute().body().bytes();
        Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);

        Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shown.setBounds(0, 0, 8, 8);
        shown.draw(new Canvas(drawn));
        assertEquals("the card shows the image the stand-in serves for " + hashId,
                Integer.toHexString(served.getPixel(1, 1)), Integer.toHexString(drawn.getPixel(4, 4)));
    }

    /** 1080 x 1920 px: the HD setting picks the screen's bucket (M), otherwise the smallest (XXS). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void bucketedUrlsTakeTheSizeOfTheHdSettingAndKeepTheirQuery() {
        String jpg = "https://assets.feedapp.example/feedapp/news/v1/img/jpg/L/2024/a.jpg?v=2";
        assertEquals("https://assets.feedapp.example/feedapp/news/v1/img/webp/M/2024/a.webp?v=2",
                ImageUrlUtils.screenImageUrl(jpg, true));
        assertEquals("https://assets.feedapp.example/feedapp/news/v1/img/webp/XXS/2024/a.webp?v=2",
                ImageUrlUtils.screenImageUrl(jpg, false));
        // A PNG may become WEBP; an animated GIF may not, so it is left as it is.
        assertEquals("https://assets.feedapp.example/feedapp/news/v1/img/webp/M/b.webp",
                ImageUrlUtils.screenImageUrl("https://assets.feedapp.example/feedapp/news/v1/img/png/S/b.png", true));
        String gif = "https://assets.feedapp.example/feedapp/news/v1/img/gif/S/c.gif";
        assertEquals(gif, ImageUrlUtils.compressedImageUrl(gif, false));
        // The stand-in's own links are not bucketed and load unchanged.
        String local = System.getProperty("backend.url") + "images/metro.png";
        assertEquals(local, ImageUrlUtils.screenImageUrl(local, true));
    }
}
