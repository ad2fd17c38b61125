/*
 * Writes bitmaps into two app-private folders and finds them again by name. Both save paths go
 * through write, which resolves the folder with directory, cleans the name with safeFileName and
 * deletes the file again on any failure, so a returned File is always complete. Downloaded images
 * are named by fileNameFor, the MD5 of the URL. They are looked up with getCachedFile, which
 * cleans the name the same way, so saving and lookup land on the same file.
 */
package com.lorvetro.mini.app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files the app writes itself: share images (JPEGs handed to other apps through the FileProvider
 * and deleted by GlobalDataRepository an hour after they were written) and downloaded config
 * images (share and placeholder images, kept until replaced). Both directories lie under paths
 * listed in res/xml/file_paths.xml.
 */
public final class DiskUtils {

    private static final String TAG = "DiskUtils";

    /**
     * Under the cache directory ("cache-path" in file_paths.xml).
     */
    private static final String SHARE_IMAGE_DIRECTORY = "share_images";

    /**
     * Under the files directory ("files-path" in file_paths.xml), so the system does not evict
     * them.
     */
    private static final String CACHED_IMAGE_DIRECTORY = "cached_images";

    /**
     * Longest file name written, well below the 255 bytes file systems allow.
     */
    private static final int MAX_NAME_LENGTH = 100;

    private DiskUtils() {
    }

    /**
     * The directory share images are written to, created if missing; null when it cannot be
     * created.
     */
    public static File getShareImageDirectory(Context context) {
        return directory(context.getCacheDir(), SHARE_IMAGE_DIRECTORY);
    }

    private static File getCachedImageDirectory(Context context) {
        return directory(context.getFilesDir(), CACHED_IMAGE_DIRECTORY);
    }

    private static File directory(File parent, String name) {
        if (parent == null) {
            return null;
        }
        File directory = new File(parent, name);
        // The second isDirectory check covers mkdirs returning false because the directory
        // appeared in the meantime, e.g. created by another thread.
        if (!directory.isDirectory() && !directory.mkdirs() && !directory.isDirectory()) {
            return null;
        }
        return directory;
    }

    /**
     * Writes bitmap as a JPEG of the given quality (0 to 100) into the share image directory,
     * replacing a file of the same name. Characters not allowed in file names, such as "/" in a
     * headline, become "_". Returns the file, or null on any failure; nothing is thrown.
     */
    public static File saveBitmap(Context context, String fileName, Bitmap bitmap, int quality) {
        return write(getShareImageDirectory(context), fileName, bitmap, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * Writes bitmap in the given format into the cached image directory, where cachedFile and
     * getCachedFile find it again. Returns the file, or null on any failure; nothing is thrown.
     */
    public static File saveBitmap(Context context, String fileName, Bitmap bitmap,
                                  Bitmap.CompressFormat format, int quality) {
        return write(getCachedImageDirectory(context), fileName, bitmap, format, quality);
    }

    private static File write(File directory, String fileName, Bitmap bitmap,
                              Bitmap.CompressFormat format, int quality) {
        if (directory == null || bitmap == null) {
            return null;
        }
        File file = new File(directory, safeFileName(fileName));
        boolean written = false;
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            // compress reports false instead of throwing when the bitmap cannot be encoded, so its
            // result decides success together with the catch blocks.
            written = bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            Logger.logErrorWithCause(TAG, "exception in saveBitmap", e);
            written = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // A failed close may leave buffered bytes unwritten, so the file is treated as
                    // incomplete.
                    written = false;
                }
            }
        }
        if (!written) {
            // Removes a partial or empty file, so getCachedFile never returns a broken image.
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * Replaces characters that are not allowed in file names and shortens very long names,
     * keeping the extension.
     */
    private static String safeFileName(String fileName) {
        String name = TextUtils.isEmpty(fileName) ? "" : fileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        // A name that is empty or starts with a dot gets "image" in front, e.g. "" becomes "image"
        // and ".jpg" becomes "image.jpg", so no hidden or nameless file is made.
        if (name.isEmpty() || name.startsWith(".")) {
            name = "image" + name;
        }
        if (name.length() > MAX_NAME_LENGTH) {
            int dot = name.lastIndexOf('.');
            // The extension is kept only if the dot is not the first character and the extension,
            // dot included, is at most 10 characters. For example, a 120-character name ending
            // ".jpeg" becomes its first 95 characters plus ".jpeg", 100 in all.
            String extension = dot > 0 && name.length() - dot <= 10 ? name.substring(dot) : "";
            name = name.substring(0, MAX_NAME_LENGTH - extension.length()) + extension;
        }
        return name;
    }

    /**
     * The file name a downloaded image is stored under: the MD5 of its URL in hex, so the same URL
     * always maps to the same file.
     */
    public static String fileNameFor(String url) {
        String key = url == null ? "" : url;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(key.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte becomes two lowercase hex digits, high nibble first. The masks drop
                // the sign bits of negative bytes, so the 16 MD5 bytes give 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Used only when MD5 is unavailable; the shorter hex of String.hashCode still maps one
            // URL to one name.
            return Integer.toHexString(key.hashCode());
        }
    }

    public static String toFileName(String url) {
        return fileNameFor(url);
    }

    /**
     * The stored image of that name, or null when there is none.
     */
    public static File getCachedFile(Context context, String fileName) {
        File directory = getCachedImageDirectory(context);
        if (directory == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        // Cleans the name the same way write does, so a name saved with saveBitmap is found as the
        // same file.
        File file = new File(directory, safeFileName(fileName));
        return file.isFile() ? file : null;
    }

    public static File cachedFile(Context context, String fileName) {
        return getCachedFile(context, fileName);
    }
}
