/*
 * Checks YoutubeUtils.extractVideoId on a watch link, a short link, a bare id, another host, a
 * too-short id and null. It then checks isYoutubeNews on a NewsItem whose video link is either a
 * YouTube short link or a plain video file URL.
 */
package com.lorvetro.mini.app.core.share;

import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.share.YoutubeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YoutubeUtilsTest {

    /** The id the YouTube player is started with, and whether a card shows the play icon. */
    @Test
    public void videoIdsComeFromYoutubeLinksOnly() {
        String id = "dQw4w9WgXcQ";
        // The id comes from the v parameter, and later parameters such as t are ignored.
        assertEquals(id, YoutubeUtils.extractVideoId("https://www.youtube.com/watch?v=" + id + "&t=42"));
        assertEquals(id, YoutubeUtils.extractVideoId("https://youtu.be/" + id));
        // A bare 11-character id is accepted as it is.
        assertEquals(id, YoutubeUtils.extractVideoId(id));
        // The same watch path on another host gives null, so the host is checked and not only the
        // v parameter.
        assertNull(YoutubeUtils.extractVideoId("https://vimeo.com/watch?v=" + id));
        // A five-letter v value gives null, unlike the 11-character id above.
        assertNull(YoutubeUtils.extractVideoId("https://www.youtube.com/watch?v=short"));
        assertNull(YoutubeUtils.extractVideoId(null));

        NewsItem news = new NewsItem();
        news.setThumbnail("https://youtu.be/" + id); // VIDEO_URL column
        assertTrue(YoutubeUtils.isYoutubeNews(news));
        // A direct video file URL is not treated as YouTube news.
        news.setThumbnail("https://cdn.example.com/clip.mp4");
        assertFalse(YoutubeUtils.isYoutubeNews(news));
    }
}
