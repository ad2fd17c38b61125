/*
 * Recognizes image URLs on the feedapp asset host that follow a fixed bucketed path layout, and
 * rewrites them to another format and size. rewriteUrl first checks the URL with isBucketedUrl and
 * splits the path into segments. It then checks the requested conversion and passes the same
 * segment array to buildUrl. On any exception it returns the input unchanged.
 */
package com.lorvetro.mini.app.image;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class AkamaiImageUrls {

    /**
     * Splitting /feedapp/x/v1/... on slashes leaves an empty string at index 0, so the app name is
     * at 1 and the version at 3; null, empty or malformed input gives false.
     */
    public static boolean isBucketedUrl(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                URL url = new URL(imageUrl);
                String _host = url.getHost();
                String path = url.getPath();
                String[] segments = path.split("[/]");
                if (_host.equalsIgnoreCase("assets.feedapp.example")
                        && segments.length >= 4
                        && segments[UrlSegment.APPLICATION.getValue()].equalsIgnoreCase("feedapp")
                        && segments[UrlSegment.VERSION.getValue()].equalsIgnoreCase("v1")) {
                    return true;
                }
            } catch (MalformedURLException e) { }
        }
        return false;
    }


    /**
     * Keeps the scheme, authority and query, and swaps the format (index 5) and size (index 6)
     * segments and the file extension: /feedapp/news/v1/img/jpg/<size>/2x/photo.jpg with WEBP
     * becomes /feedapp/news/v1/img/webp/<newSize>/2x/photo.webp.
     */
    public static String buildUrl(URL url, ImageFormat newFormat, ImageSize newSize,
                                  String[] segments) {
        // Create builder
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder
                .scheme(url.getProtocol())
                .encodedAuthority(url.getAuthority())
                .appendPath("feedapp")
                .appendPath(segments[2])
                .appendPath("v1")
                .appendPath(segments[4]);
        uriBuilder
                .appendPath(newFormat.toString())
                .appendPath(newSize.toString());
        for (int _i = 7; _i < segments.length - 1; _i++) {
            uriBuilder.appendPath(segments[_i]);
        }
        String filePath = segments[segments.length - 1];
        // Keeps the name through its last dot; a name without a dot becomes just the new
        // extension.
        filePath = filePath.substring(0, filePath.lastIndexOf(".") + 1);
        uriBuilder.appendPath(filePath + newFormat);
        uriBuilder.encodedQuery(url.getQuery());
        return uriBuilder.build().toString();
    }


    public static String rewriteUrl(String imageUrl, ImageSize newSize, ImageFormat newFormat) {
        try {
            if (!isBucketedUrl(imageUrl))
                throw new Exception("Not a valid bucketed Akamai Url");
            URL url = new URL(imageUrl);
            String[] segments = url.getPath().split("[/]");
            ImageFormat format = ImageFormat.fromExtension(segments[5]);
            ImageSize size = newSize;
            Boolean isValidRequest = false;
            // JPG and JPEG may become JPG, JPEG or WEBP; PNG only PNG or WEBP; GIF and WEBM only
            // GIF or WEBM.
            switch (format) {
                case JPG:
                case JPEG:
                    if (newFormat == ImageFormat.JPG || newFormat == ImageFormat.JPEG || newFormat == ImageFormat.WEBP)
                        isValidRequest = true;
                    break;
                case PNG:
                    if (newFormat == ImageFormat.PNG || newFormat == ImageFormat.WEBP)
                        isValidRequest = true;
                    break;
                case GIF:
                case WEBM:
                    if (newFormat == ImageFormat.GIF || newFormat == ImageFormat.WEBM) {
                        isValidRequest = true;
                        // animated formats are always requested in size M
                        if (size != ImageSize.M) size = ImageSize.M;
                    }
                    break;
                // WEBP sources have no case and come back unchanged.
                default:
                    return imageUrl;
            }

            // A disallowed conversion skips this and returns the input.
            if (isValidRequest) return buildUrl(url, newFormat, size, segments);
        } catch (Exception e) {
            com.crashlytics.android.a_2.a(e);
        }
        return imageUrl;
    }


}
