/*
 * Gson model of a native item: identifiers, title, links, vendor, logo and banner images, author,
 * and an array of NativeContent entries that carry the visible parts.
 */
package com.lorvetro.mini.app.network.models.native_object;

import com.google.gson.annotations.SerializedName;

public class NativeModel {
    @SerializedName("tenant")
    public String tenant;

    @SerializedName("state")
    public String state;

    /**
     * An array mapped from the content key; the type of each entry decides between text, image and
     * video through the NativeContent checks.
     */
    @SerializedName("content")
    public NativeContent[] nativeContents;

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("web_link")
    public String webLink;

    @SerializedName("vendor")
    public String vendor;

    @SerializedName("logo_image_background")
    public String logoImageBackground;

    @SerializedName("logo_image_url")
    public String logoImageUrl;

    @SerializedName("banner_image_url")
    public String bannerImageUrl;

    @SerializedName("repo_link")
    public String repoLink;

    @SerializedName("hash_id")
    public String hashId;

    /**
     * Boxed Long, so it is null rather than zero when published_at is absent.
     */
    @SerializedName("published_at")
    public Long publishedAt;

    @SerializedName("author")
    public String author;

}
