package com.lorvetro.mini.app.story;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import static org.junit.Assert.fail;

/** The stand-in's Hindi story that carries a field, and its card on the home feed. */
final class StandInStory {

    /** The first story of the stand-in's Hindi feed whose news object has the field. */
    static JsonObject withField(String field) throws Exception {
        for (JsonElement item : AppHost.served("hi/v4/news/top_refresh?max_limit=100").getAsJsonArray("news_list")) {
            JsonObject news = item.getAsJsonObject().getAsJsonObject("news_obj");
            if (news.has(field)) {
                return news;
            }
        }
        fail("no Hindi story of the stand-in has " + field);
        // fail always throws an AssertionError, so this return is never reached; it only gives the
        // method the return Java requires.
        return null;
    }

    /** Pages the home feed to the story's card, as the reader's swipes would. */
    static void showCard(HomeActivity home, String hashId) throws InterruptedException {
        FeedPresenter feed = (FeedPresenter) home.getPresenter();
        // A one-slot array lets the lambda keep the position it found, because a lambda can only
        // capture effectively final locals.
        int[] at = {-1};
        AppHost.waitFor("story " + hashId + " in the feed", 15, () -> (at[0] = AppHost.position(feed, hashId)) >= 0);
        home.scrollToPage(at[0], false);
        // Right after the jump the card may not be current yet, so the shown news's hash id is
        // polled until it equals the wanted one.
        AppHost.waitFor("the card of " + hashId, 15,
                () -> AppHost.currentNews(home) != null && hashId.equals(AppHost.currentNews(home).dao.getHashId()));
    }
}
