/*
 * Rewrites image URLs so that the server returns a resized, re-encoded copy, and picks the scheme
 * by matching the URL. Bucketed URLs, as AkamaiImageUrls.isBucketedUrl reports them, go through
 * AkamaiImageUrls.rewriteUrl with a size bucket and a format. URLs matching the Akamai patterns
 * get output-format, downsize or output-quality query parameters, Cloudinary URLs get a transform
 * path segment, and URLs matched by isInshortsUrl get a size parameter. Most public methods catch
 * every exception and return the URL as it stood at that point.
 */
package com.lorvetro.mini.app.share;

import android.os.Build;
import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.image.AkamaiImageUrls;
import com.lorvetro.mini.app.image.ImageFormat;
import com.lorvetro.mini.app.image.ImageSize;
import com.lorvetro.mini.app.image.ImageSizeBuckets;

import java.net.URI;

public class ImageUrlUtils {
    /**
     * True when the URL contains one of four fixed host fragments, either after a dot or right
     * after a slash; a null URL throws here.
     */
    private static boolean isInshortsUrl(String url) {
        return url.contains(".newsportal.example") || url.contains(".portal.example") ||
                url.contains("/newsportal.example") || url.contains("/portal.example");
    }

    private static boolean isCloudinaryUrl(String url) {
        return url.contains("res.cloudinary.com");
    }

    private static boolean isAkamaiUrl(String url) {
        return url.contains("edgesuite.net") || url.contains("assets.portal.example");
    }

    private static String akamaiWebpUrl(String url, int newsImageSize) {
        // API 18 (JELLY_BEAN_MR2) and above get webp, and older versions get jpg.
        return akamaiUrl(url, newsImageSize, Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? "webp" : "jpg");
    }

    private static String cloudinaryWebpUrl(String url, int newsImageSize) {
        // Same version split as above, but the size is first snapped to a bucket by
        // ImageSizeBuckets.bucketFor before the rewrite.
        ImageFormat fmt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? ImageFormat.WEBP : ImageFormat.JPG;
        return AkamaiImageUrls.rewriteUrl(url, ImageSizeBuckets.bucketFor(newsImageSize), fmt);
    }

    private static String cloudinaryPngUrl(String url, int newsImageSize) {
        ImageFormat fmt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? ImageFormat.WEBP : ImageFormat.PNG;
        return AkamaiImageUrls.rewriteUrl(url, ImageSizeBuckets.bucketFor(newsImageSize), fmt);
    }

    private static String cloudinaryGifUrl(String url, int newsImageSize) {
        ImageFormat fmt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? ImageFormat.WEBP : ImageFormat.GIF;
        // Uses the fixed ImageSize.M bucket, so newsImageSize has no effect; the format is WEBP on
        // API 18+ and GIF below.
        return AkamaiImageUrls.rewriteUrl(url, ImageSize.M, fmt);
    }

    // Sample URLs:
    //  pathtofullimage.png?x=1&y=2
    //  pathtofullimage.png
    private static String akamaiUrl(String url, int newsImageSize, String format) {
        // A null url throws inside the try, is logged, and null is returned.
        try {
            // Any existing query is dropped first, so the appended parameters are the only ones;
            // for example "a/b.png?x=1" with 540 and "webp" becomes
            // "a/b.png?output-format=webp&downsize=540px:*".
            int queryIndex = url.indexOf('?');
            if (queryIndex >= 0) {
                url = url.substring(0, queryIndex);
            }
            url += new StringBuilder().append("?output-format=" + format).append("&downsize=").append(newsImageSize).append("px:*").toString();
        } catch (Exception e) {
            Logger.logErrorWithCause("ImageUtils", "exception in akamaiImageUrl", e);
        }
        return url;
    }

    // Sample URLs:
    //  pathtofullimage.gif
    //  pathtofullimage.jpg?sjhfkj=jhfsdhf
    private static String akamaiQualityUrl(String url, int newsImageSize, int newsImageQuality) {
        try {
            int queryIndex = url.indexOf('?');
            if (queryIndex >= 0) {
                url = url.substring(0, queryIndex);
            }
            // Example: "a/b.jpg?k=v" with size 240 and quality 75 gives
            // "a/b.jpg?downsize=240px:*&output-quality=75".
            url += new StringBuilder().append("?downsize=").append(newsImageSize).append("px:*&output-quality=").append(newsImageQuality).toString();
        } catch (Exception e) {
            Logger.logErrorWithCause("ImageUtils", "exception in akamaiImageUrl", e);
        }
        return url;
    }

    private static String cloudinaryUrl(String url, boolean hDquality, int width) {
        // A width of 0 or below leaves the URL unchanged.
        if (width > 0) {
            // compose quality transformation
            String transform = new StringBuilder().append("upload/").append(hDquality ? "q_50,f_auto,w_" : "q_25,f_auto,w_").append(width).append("/").toString();
            // String.replace swaps every occurrence, so ".../upload/v1/x.png" with HD and width
            // 1080 becomes ".../upload/q_50,f_auto,w_1080/v1/x.jpg"; without HD the value is q_25.
            url = url.replace("upload/", transform)
                    .replace(".png", ".jpg").replace(".jpeg", ".jpg").replace(".webp", ".jpg");
        }
        return url;
    }

    public static String screenImageUrl(String url, boolean hDquality) {
        try {
            // maxSize is capped at 1080, so maxSize / 5 is at most 216 and the non-HD size always
            // comes out as 240; for example, a short side of 720 gives 720 for HD and 240
            // otherwise.
            int maxSize = Math.min(InShortsApp.getShortSidePx(), 1080);
            int size;
            if (hDquality) {
                size = maxSize;
            } else {
                // 240 to prevent too small image
                size = Math.max(maxSize / 5, 240);
            }
            url = imageUrlForSize(url, size, hDquality);
        } catch (Exception e) {
            // ignore
        }
        return url;
    }

    /**
     * Uses the same size rule as screenImageUrl with a fixed quality of 75, routed through
     * sizedImageUrl, so only Akamai URLs receive the quality parameter.
     */
    public static String compressedImageUrl(String url, boolean hDquality) {
        try {
            int maxSize = Math.min(InShortsApp.getShortSidePx(), 1080);
            int size;
            int quality = 75;
            if (hDquality) {
                size = maxSize;
            } else {
                // 240 to prevent too small image
                size = Math.max(maxSize / 5, 240);
            }
            url = sizedImageUrl(url, size, quality);
        } catch (Exception e) {
            // ignore
        }
        return url;
    }

    public static String pngImageUrl(String url, int imageSize) {
        try {
            // The bucketed check comes first; a bucketed URL gets WEBP on API 18+ and PNG below.
            if (AkamaiImageUrls.isBucketedUrl(url)) {
                url = cloudinaryPngUrl(url, imageSize);
            } else {
                // Null or empty URLs, and URLs that match no Akamai pattern, come back unchanged.
                url = !TextUtils.isEmpty(url) && isAkamaiUrl(url)
                        ? akamaiUrl(url, imageSize, "png")
                        : url;
            }
        } catch (Exception e) {
            // ignore
        }
        return url;
    }

    public static String jpgImageUrl(String url, int imageSize) {
        try {
            if (AkamaiImageUrls.isBucketedUrl(url)) {
                url = cloudinaryWebpUrl(url, imageSize);
            } else {
                url = !TextUtils.isEmpty(url) && isAkamaiUrl(url)
                        ? akamaiUrl(url, imageSize, "jpg")
                        : url;
            }
        } catch (Exception e) {
            // ignore
        }
        return url;
    }

    public static String sizedImageUrl(String url, int imageSize, int quality) {
        try {
            if (AkamaiImageUrls.isBucketedUrl(url)) {
                // For bucketed URLs, imageSize and quality are ignored and the fixed M bucket is
                // used; quality only reaches Akamai URLs.
                url = cloudinaryGifUrl(url, imageSize);
            } else {
                url = !TextUtils.isEmpty(url) && isAkamaiUrl(url)
                        ? akamaiQualityUrl(url, imageSize, quality)
                        : url;
            }
        } catch (Exception e) {
            // ignore
        }
        return url;
    }

    public static String imageUrlForSize(String url, int newsImageSize, boolean hDquality) {
        try {
            // The checks run in a fixed order: bucketed, Akamai, Cloudinary, then isInshortsUrl. A
            // URL matching several patterns takes the first branch it matches, and anything else
            // is returned as it is.
            if (AkamaiImageUrls.isBucketedUrl(url)) {
                url = cloudinaryWebpUrl(url, newsImageSize);
            } else {
                url = isAkamaiUrl(url)
                        ? akamaiWebpUrl(url, newsImageSize)
                        : isCloudinaryUrl(url)
                                ? cloudinaryUrl(url, hDquality, newsImageSize)
                                : isInshortsUrl(url)
                                    ? (url = hasQueryString(url)
                                    ? url + "&size=" + (hDquality ? "large" : "small")
                                    : url.replace("?", "") + "?size=" + (hDquality ? "large" : "small")).replace("crud.", "api.")
                                    : url;
            }
        } catch (Exception e) {
            // ignore
        }
        return url;
    }

    public static boolean hasQueryString(String url) {
        boolean hasQueryString;
        try {
            // A null or malformed URL makes URI.create throw, which yields false; a bare trailing
            // ? also counts as no query, because its query is empty.
            URI uri = URI.create(url);
            hasQueryString = url != null && uri.getQuery() != null && !uri.getQuery().isEmpty();
        } catch (Exception e) {
            hasQueryString = false;
        }
        return hasQueryString;
    }

    public static String webpImageUrl(String rawUrl, int fullImageSize) {
        // Only Akamai URLs are rewritten here; bucketed, Cloudinary and other URLs pass through
        // untouched, as do null and empty ones.
        String toLoad = !TextUtils.isEmpty(rawUrl) && isAkamaiUrl(rawUrl)
                ? akamaiWebpUrl(rawUrl, fullImageSize)
                : rawUrl;
        return toLoad;
    }
}
