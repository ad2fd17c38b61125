package com.lorvetro.mini.app.story;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;

/** The stand-in's Hindi story that carries a field, and its card on the home feed. */
final class StandInStory {

    /** The first story of the stand-in's Hindi feed whose news object has the field. */
    static JsonObject withField(String field) throws Exception {
        Request request = new Request.Builder()
                .url(System.getProperty("backend.url") + "hi/v4/news/top_refresh?max_limit=100").build();
        for (JsonElement item : new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().getAsJsonArray("news_list")) {
            JsonObject news = item.getAsJsonObject().getAsJsonObject("news_obj");
            if (news.has(field)) {
                return news;
            }
        }
        fail("no Hindi story of the stand-in has " + field);
        return null;
    }

    /** Pages the home feed to the story's card, as the reader's swipes would. */
    static void showCard(HomeActivity home, String hashId) throws InterruptedException {
        FeedPresenter feed = (FeedPresenter) home.getPresenter();
        int[] at = {-1};
        Home.waitFor(() -> (at[0] = position(feed, hashId)) >= 0, "story " + hashId + " in the feed");
        home.scrollToPage(at[0], false);
        Home.waitFor(() -> Home.currentNews(home) != null && hashId.equals(Home.currentNews(home).dao.getHashId()),
                "the card of " + hashId);
    }

    private static int position(FeedPresenter feed, String hashId) {
        for (int i = 0; i < feed.getItemCount(); i++) {
            FeedItem item = feed.getItem(i);
            if (item instanceof NewsItem && hashId.equals(((NewsItem) item).getNewsData().dao.getHashId())) {
                return i;
            }
        }
        return -1;
    }
}
