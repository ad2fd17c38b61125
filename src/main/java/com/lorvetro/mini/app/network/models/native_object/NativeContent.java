package com.lorvetro.mini.app.network.models.native_object;

import com.google.gson.annotations.SerializedName;

public class NativeContent {

    /**
     * Enums for View [IMAGE, TEXT, VIDEO]
     */
    static final String TYPE_IMAGE_VIEW = "IMAGE";

    static final String TYPE_TEXT_VIEW = "TEXT";

    static final String TYPE_VIDEO_VIEW = "VIDEO";

    @SerializedName("type")
    public String type;

    @SerializedName("property_map")
    public ContentProperty propertyMap;

    /**
     * Contains All Content property Enums Values
     */
    public static class ContentProperty {
        /**
         * Each source is null when its key is absent.
         */
        @SerializedName("IMAGE_SRC")
        public String imageSource;

        @SerializedName("VIDEO_SRC")
        public String videoSource;

        @SerializedName("TEXT_VALUE")
        public String textValue;
    }

    /**
     * Check For View.Type
     *
     * @return is TYPE_TEXT_VIEW = true
     */
    public boolean isTextView() {
        // Calling equals on the constant makes a null type return false instead of throwing. The
        // same holds for the other two checks.
        return TYPE_TEXT_VIEW.equals(type);
    }

    /**
     * Check For View.Type
     *
     * @return is TYPE_IMAGE_VIEW = true
     */
    public boolean isImageView() {
        return TYPE_IMAGE_VIEW.equals(type);
    }

    /**
     * Check For View.Type
     *
     * @return is TYPE_VIDEO_VIEW = true
     */
    public boolean isVideoView() {
        return TYPE_VIDEO_VIEW.equals(type);
    }
}
