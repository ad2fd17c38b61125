/*
 * Checks Utilities helpers: partition splits id lists into fixed-size chunks and sortByHashIds
 * reorders news to follow a list of hash ids. It also covers getDeviceId and isInternalUrl. The
 * device-id test writes ANDROID_ID into Robolectric's secure settings and reads the id back
 * through Utilities.
 */
package com.lorvetro.mini.app.core.share;

import android.content.Context;
import android.provider.Settings;

import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.share.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /** AppDatabase.queryInChunks splits 800 and more ids; NewsDb.getNewsList(ids, true) keeps their order. */
    @Test
    public void chunkingAndOrderingOfStoredNews() {
        List<Integer> ids = new ArrayList<>();
        // 1601 ids at chunk size 800 give 800 + 800 + 1, so the last chunk holds only the leftover
        // id 1600.
        for (int i = 0; i < 1601; i++) ids.add(i);
        List<List<Integer>> chunks = Utilities.partition(ids, 800);
        assertEquals(3, chunks.size());
        assertEquals(800, chunks.get(0).size());
        // The second chunk starts at id 800, so chunks keep the input order with no gap or
        // overlap.
        assertEquals(Integer.valueOf(800), chunks.get(1).get(0));
        assertEquals(Arrays.asList(1600), chunks.get(2));
        // A null list yields an empty result instead of an exception.
        assertTrue(Utilities.partition(null, 800).isEmpty());

        // "x" and "y" are missing from the wanted order, and "c" comes first in the input but must
        // end up third.
        List<NewsItem> news = new ArrayList<>(Arrays.asList(item("c"), item("x"), item("a"), item("b"), item("y")));
        Utilities.sortByHashIds(news, Arrays.asList("a", "b", "c"));
        List<String> order = new ArrayList<>();
        for (NewsItem n : news) order.add(n.getHashId());
        assertEquals("unknown ids go last in their old order", Arrays.asList("a", "b", "c", "x", "y"), order);
    }

    /** The X-DEVICE-ID every request carries, and which links the app's web views load themselves. */
    @Test
    public void deviceIdAndInternalLinks() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's secure settings accept this write, so getDeviceId reads back exactly this
        // value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "1234567890abcdef");
        String id = Utilities.getDeviceId(context);
        assertNotNull(id);
        // Two calls with one ANDROID_ID must agree, so the id is derived from that value and not
        // made fresh on each call.
        assertEquals("stable for one ANDROID_ID", id, Utilities.getDeviceId(context));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // A non-null answer earlier and null now also shows that the id is not kept between calls
        // once ANDROID_ID changes.
        assertNull("the id shared by many devices is not used", Utilities.getDeviceId(context));

        // Both http and https count as internal, while the market, intent and tel schemes do not.
        assertTrue(Utilities.isInternalUrl("https://example.com/a"));
        assertTrue(Utilities.isInternalUrl("http://example.com/a"));
        assertFalse(Utilities.isInternalUrl("market://details?id=x"));
        assertFalse(Utilities.isInternalUrl("intent://scan/#Intent;scheme=zxing;end"));
        assertFalse(Utilities.isInternalUrl("tel:123"));
    }

    /**
     * Only the hash id matters to sortByHashIds, so no other field of the item is set.
     */
    private static NewsItem item(String hashId) {
        NewsItem news = new NewsItem();
        news.setTitle(hashId); // HASH_ID column
        return news;
    }
}
