/*
 * Pins the default time zone to UTC and checks the text DateUtils.formatTime produces, in English
 * and in Hindi. The zone captured at construction is put back after each test, so later tests in
 * the same JVM keep their own zone.
 */
package com.lorvetro.mini.app.core.share;

import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {
    /**
     * Read when the test instance is built, which is before the test changes the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The time a card's custom text and a search result show, in the content language. */
    @Test
    public void newsTimeIsFormattedInTheContentLanguage() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long time = 1520847900000L; // 2018-03-12 09:45 UTC
        assertEquals("09:45 AM, 12 Mar 2018", DateUtils.formatTime(time, Language.ENGLISH));
        assertEquals("a null language is English", "09:45 AM, 12 Mar 2018", DateUtils.formatTime(time, null));
        // Twelve hours later the same clock digits show PM, so the format is 12-hour with a
        // marker.
        assertEquals("09:45 PM, 12 Mar 2018", DateUtils.formatTime(time + 12 * 3600_000L, Language.ENGLISH));
        // formatTimestamp must give exactly the same text as formatTime for one instant.
        assertEquals(DateUtils.formatTime(time, Language.ENGLISH), DateUtils.formatTimestamp(time, Language.ENGLISH));
        String hindi = DateUtils.formatTime(time, Language.HINDI);
        // For Hindi only the month word and the year are asserted; the rest of the text is left
        // unchecked.
        assertTrue(hindi, hindi.contains("मार्च") && hindi.contains("2018"));
    }
}
