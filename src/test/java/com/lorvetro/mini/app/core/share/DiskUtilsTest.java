/*
 * Checks how DiskUtils names, saves and finds cached files. A URL maps to a 32-character lowercase
 * hex name through both fileNameFor and toFileName. That name finds no file before saving and
 * resolves to the same File after saving. A share image named after a headline with slashes,
 * colons, quotes and a question mark must still save into the share-image directory. It must also
 * get a content URI from the app's FileProvider authority.
 */
package com.lorvetro.mini.app.core.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.lorvetro.mini.app.share.DiskUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiskUtilsTest {

    @Test
    public void filesAreNamedSoTheAppFindsAndSharesThem() {
        Context context = RuntimeEnvironment.getApplication();
        // A tiny 4x4 bitmap is enough, since only file naming and placement are checked.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // ConfigDataRepository saves a downloaded image under fileNameFor(url); InShortsApp and
        // deleteCachedFile find it again by the same name.
        String url = "http://127.0.0.1/images/share-en.png";
        String name = DiskUtils.fileNameFor(url);
        assertTrue("an MD5 in hex: " + name, name.matches("[0-9a-f]{32}"));
        assertEquals(name, DiskUtils.toFileName(url));
        // Two URLs that differ only in "en" and "hi" must give different names, so each language's
        // image gets its own file.
        assertNotEquals(name, DiskUtils.fileNameFor("http://127.0.0.1/images/share-hi.png"));
        // Before saving, the lookup gives null rather than a File that does not exist.
        assertNull(DiskUtils.getCachedFile(context, name));
        File saved = DiskUtils.saveBitmap(context, name, bitmap, Bitmap.CompressFormat.JPEG, 100);
        assertNotNull(saved);
        assertEquals(saved, DiskUtils.getCachedFile(context, name));

        // Sharer names the share image after the headline; it must land in the directory the
        // clean-up job empties and be reachable through the app's FileProvider.
        File share = DiskUtils.saveBitmap(context, "Rates: 5/5 \"up\"?.jpg", bitmap, 80);
        // The saved file must exist even though the requested name contains characters that are
        // not allowed in a path segment.
        assertNotNull("a headline with / and : still gives a file", share);
        assertEquals(DiskUtils.getShareImageDirectory(context), share.getParentFile());
        assertTrue(share.getName().endsWith(".jpg"));
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths, so reaching the next line shows the share directory is covered.
        Uri uri = FileProvider.getUriForFile(context, "com.lorvetro.mini.app.fileprovider", share);
        assertEquals("content", uri.getScheme());
    }
}
