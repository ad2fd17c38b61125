/*
 * Checks the inline video player on news cards and the hand-off to VideoPlayerActivity. The first
 * test waits until the current news card's inline view holds a player that reports ready. It then
 * checks that this is the player the activity holds and that the card hides it. The second test
 * finds the first Hindi story with a video_url in the backend's feed, turns autoplay off and
 * scrolls to that story. It starts playback from the thumbnail and toggles sound twice. Finally it
 * presses the full-screen button and checks the started intent before building VideoPlayerActivity
 * from it.
 */
package com.lorvetro.mini.app.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.databinding.YoutubeNativeViewBinding;
import com.lorvetro.mini.app.databinding.YoutubePlayerViewBinding;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.activities.VideoPlayerActivity;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativePresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativeView;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubePlayerPresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubePlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cards' inline YouTube player initialises through the player stand-in, and a video card
 * hands its video to the full-screen player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void newsCardsShareOneInlinePlayerThatTheStandInInitialises() throws Exception {
        HomeActivity home = MediaHost.openHome();
        // Returns false until the current card is a news card, its inline view has a player, and
        // that player's presenter reports ready.
        AppHost.waitForDueIfNotYet("the inline player reported ready", () -> {
            if (!(home.getCurrentCard() instanceof NewsCardPresenter)) {
                return false;
            }
            YoutubeNativeView inline = ((MainCardBinding) ((NewsCardPresenter) home.getCurrentCard()).getBinding()).youtubeNativeView;
            YoutubePlayerView player = ((YoutubeNativePresenter) inline.getViewModel()).getPlayerView();
            return player != null && ((YoutubePlayerPresenter) player.getViewModel()).isReady();
        });
        YoutubeNativeView inline = ((MainCardBinding) ((NewsCardPresenter) home.getCurrentCard()).getBinding()).youtubeNativeView;
        // One player per screen, handed from card to card.
        assertSame(home.getYouTubePlayerView(), ((YoutubeNativePresenter) inline.getViewModel()).getPlayerView());
        // The first story carries no video_url, so its card keeps the inline player hidden.
        assertEquals(View.GONE, inline.getVisibility());
    }

    /** PLAY on the video card, its sound control, then the player's full-screen button: VideoPlayerActivity gets the item's video. */
    @Test
    public void aVideoCardOpensTheFullScreenPlayerWithItsVideo() throws Exception {
        // The loop keeps the first news_obj that has a video_url. Once video is set it stays, so
        // later video stories are ignored.
        JsonObject video = null;
        for (JsonElement item : AppHost.served("hi/v4/news/top_refresh?max_limit=100").getAsJsonArray("news_list")) {
            JsonObject news = item.getAsJsonObject().getAsJsonObject("news_obj");
            video = video == null && news.has("video_url") ? news : video;
        }
        assertNotNull("a Hindi video story at the stand-in", video);
        String hashId = video.get("hash_id").getAsString();
        // A reader who turned autoplay off starts the video with PLAY.
        new AppPreferences(InShortsApp.getInstance()).setAutoplayPreference(1);
        HomeActivity home = MediaHost.openHome();
        FeedPresenter feed = (FeedPresenter) home.getPresenter();
        // at[0] stays -1 until position returns a non-negative index for the story, and the wait
        // sets it as it polls.
        int[] at = {-1};
        AppHost.waitForDueIfNotYet("the video story in the feed", () -> (at[0] = AppHost.position(feed, hashId)) >= 0);
        // The story's feed position is used directly as the page to scroll to.
        home.scrollToPage(at[0], false);
        AppHost.settle(500);
        YoutubeNativeView inline = ((MainCardBinding) ((NewsCardPresenter) home.getCurrentCard()).getBinding()).youtubeNativeView;
        assertEquals("the video card shows its inline player", View.VISIBLE, inline.getVisibility());
        YoutubePlayerView player = ((YoutubeNativePresenter) inline.getViewModel()).getPlayerView();
        // The player is taken once from the inline view, and the steps below act on that instance.
        AppHost.waitForDueIfNotYet("the inline player ready", () -> ((YoutubePlayerPresenter) player.getViewModel()).isReady());

        AppHost.assertReadable("video-card", ((NewsCardPresenter) home.getCurrentCard()).getBinding().getRoot());
        ((YoutubeNativeViewBinding) inline.getBinding()).thumbnailContainer.performClick();
        AppHost.waitForDueIfNotYet("the player in the card",
                () -> player.getParent() == ((YoutubeNativeViewBinding) inline.getBinding()).videoFrame);
        // The sound control says SOUND while the sound is on; each tap flips its word and the volume.
        ImageView sound = ((YoutubePlayerViewBinding) player.getBinding()).previousButton;
        // Used to read the music stream's volume, which the sound taps must change.
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        assertTrue("SOUND before a tap", shows(sound, R.drawable.ic_volume_on));
        AppHost.assertReadable("video-card-playing", ((NewsCardPresenter) home.getCurrentCard()).getBinding().getRoot());
        AppHost.tap(sound);
        // Both the off icon and a music volume of 0 must hold after one tap.
        assertTrue("MUTE after a tap", shows(sound, R.drawable.ic_volume_off) && audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0);
        AppHost.tap(sound);
        // The second tap must restore the on icon and a music volume above 0.
        assertTrue("SOUND after a second tap", shows(sound, R.drawable.ic_volume_on) && audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        ((YoutubePlayerViewBinding) player.getBinding()).nextButton.performClick();
        // peek does not consume the intent, so the getNextStartedActivity call below still finds
        // it.
        AppHost.waitForDueIfNotYet("the full-screen player", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The extras must carry the story's video_url, hashId and title under these keys.
        assertEquals(video.get("video_url").getAsString(), started.getStringExtra("videoUrl"));
        assertEquals(hashId, started.getStringExtra("hashId"));
        assertEquals(video.get("title").getAsString(), started.getStringExtra("title"));
        // The activity is built from the very intent the card started, so its screen shows what
        // the card handed over.
        VideoPlayerActivity fullScreen = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        AppHost.assertReadable("video-player", fullScreen.getWindow().getDecorView());
    }

    private static boolean shows(ImageView view, int drawable) {
        // Compares bitmap pixels, so a different drawable object holding the same image still
        // matches. Any drawable that is not a BitmapDrawable counts as not shown.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap()
                .sameAs(((BitmapDrawable) view.getResources().getDrawable(drawable, null)).getBitmap());
    }
}
