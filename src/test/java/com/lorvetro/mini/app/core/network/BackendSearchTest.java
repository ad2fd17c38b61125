/*
 * Runs a news search through SearchRepository against the backend that AppHost starts, and checks
 * that a headline word matches exactly one story. The search is subscribed on the IO scheduler and
 * delivered on the main looper. The test drives that looper itself until the page or the error
 * lands in one shared reference.
 */
package com.lorvetro.mini.app.core.network;

import android.os.Looper;

import com.lorvetro.mini.app.AppHost;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.repository.SearchRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackendSearchTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in this class, so the backend is up before the first search is
        // sent.
        AppHost.startBackend();
    }

    @Test
    public void searchForAHeadlineWordReturnsOnlyThatItem() throws Exception {
        SearchRepository search = AppHost.provided("searchRepositoryProvider");
        // Holds either the SearchPage or the Throwable, because both callbacks write here; the
        // polling loop below therefore ends on either outcome.
        AtomicReference<Object> result = new AtomicReference<>();
        search.searchNews("telescope", "query-1", Language.ENGLISH, Country.INDIA)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::set, result::set);
        // Polls up to 50 times, 100 ms apart, about five seconds in all. Each pass idles the main
        // looper, because observeOn queued the result there and Robolectric only runs it when the
        // looper is idled.
        for (int i = 0; i < 50 && result.get() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer from the stand-in through SearchClient", result.get());
        // An error result is rethrown as the cause, so a failing search reports its own exception
        // instead of a ClassCastException at the cast below.
        if (result.get() instanceof Throwable) {
            throw new AssertionError("search failed", (Throwable) result.get());
        }
        List<String> found = new ArrayList<>();
        // Every item is cast to FeedArticle, so any other FeedMarker kind in the page fails the
        // test here.
        for (FeedMarker item : ((SearchRepository.SearchPage) result.get()).getItems()) {
            found.add(((FeedArticle) item).dao.getHashId());
        }
        // Only the observatory story has "telescope" in its headline (and nowhere else in the data).
        assertEquals(Collections.singletonList("ob5t1z8f"), found);
    }
}
