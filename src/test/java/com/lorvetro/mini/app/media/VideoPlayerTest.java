package com.lorvetro.mini.app.media;

import android.view.View;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativePresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubeNativeView;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubePlayerPresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubePlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** J15: the cards' inline YouTube player initialises through the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void newsCardsShareOneInlinePlayerThatTheStandInInitialises() throws Exception {
        HomeActivity home = MediaHost.openHome();
        MediaHost.waitFor("the inline player reported ready", () -> {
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
        // The stand-in's items carry no video_url, so the card keeps its inline player hidden.
        assertEquals(View.GONE, inline.getVisibility());
    }
}
