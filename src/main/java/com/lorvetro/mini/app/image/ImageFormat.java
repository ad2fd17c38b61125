/*
 * Lists the image formats, each tied to a lowercase extension that toString returns for use as a
 * URL path segment and file extension.
 */
package com.lorvetro.mini.app.image;

public enum ImageFormat {

    JPG("jpg"),
    JPEG("jpeg"),
    PNG("png"),
    GIF("gif"),
    WEBP("webp"),
    WEBM("webm");

    private String extension;

    ImageFormat(String extension) {
        this.extension = extension;
    }


    @Override
    public String toString() {
        return extension;
    }


    /**
     * Matches ignoring case; no match yields null.
     */
    public static ImageFormat fromExtension(String extension) {
        for (ImageFormat _format : ImageFormat.values()) {
            if (_format.extension.equalsIgnoreCase(extension)) return _format;
        }
        return null;
    }

}
