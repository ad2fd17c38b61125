/*
 * Carries the few identifiers and display fields of one news item, read from JSON by Gson or built
 * by NewsFromApi.convertToNewsTemp(), and passes them between Android components as a Parcelable.
 * The static helpers decide whether an instance can drive a notification, which needs a tenant and
 * a country that resolve, or a deeplink, which needs only the old hash id. fromOldHashId builds
 * the minimal instance for a deeplink. The parcel is written and read in one fixed field order.
 */
package com.lorvetro.mini.app.network.models.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;

public class NewsTemp implements Parcelable {
    @SerializedName(value = "hash_id")
    private String hashId;
    @SerializedName(value = "old_hash_id")
    private String oldHashId;
    @SerializedName(value = "tenant")
    private String tenant;
    @SerializedName(value = "country_code")
    private String countryCode;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "image_url")
    private String imageUrl;
    /**
     * Primitive, so an absent created_at reads as 0.
     */
    @SerializedName(value = "created_at")
    private long createdAt;
    @SerializedName(value = "news_cdn_url")
    private String newsCdnUrl;
    @SerializedName(value = "version")
    private int version;

    /**
     * Used by fromOldHashId, which leaves every field except oldHashId null or zero.
     */
    public NewsTemp() {
    }

    public NewsTemp(String hashId, String oldHashId, String tenant, String countryCode, String title, String imageUrl, long createdAt, String newsCdnUrl, int version) {
        this.hashId = hashId;
        this.oldHashId = oldHashId;
        this.tenant = tenant;
        this.countryCode = countryCode;
        this.title = title;
        this.imageUrl = imageUrl;
        this.createdAt = createdAt;
        this.newsCdnUrl = newsCdnUrl;
        this.version = version;
    }

    public String getHashId() {
        return hashId;
    }

    public String getOldHashId() {
        return oldHashId;
    }

    public String getTenant() {
        return tenant;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getNewsCdnUrl() {
        return newsCdnUrl;
    }

    public int getVersion() {
        return version;
    }

    //<editor-fold desc="Helper Methods">
    public static boolean isValidNotification(NewsTemp newsTemp) {
        boolean valid = false;
        // A null instance or an empty hash id, tenant or country code fails before any lookup.
        // After that, the tenant must match a Language display name and the code a Country, the
        // same lookups NewsFromApi.convert() uses.
        if (newsTemp != null && !TextUtils.isEmpty(newsTemp.hashId)
                && !TextUtils.isEmpty(newsTemp.tenant)
                && !TextUtils.isEmpty(newsTemp.countryCode)) {
            Language language = Language.fromDisplayName(newsTemp.tenant);
            Country country = Country.findByCode(newsTemp.countryCode);
            if (language != null && country != null) {
                valid = true;
            }
        }
        return valid;
    }

    public static boolean isValidDeeplink(NewsTemp newsTemp) {
        // Title, tenant and country are not consulted, so an instance from fromOldHashId passes
        // whenever its id is non-empty.
        return newsTemp != null && !TextUtils.isEmpty(newsTemp.oldHashId);
    }

    public static NewsTemp fromOldHashId(String oldHashId) {
        NewsTemp newsTemp = new NewsTemp();
        newsTemp.oldHashId = oldHashId;
        return newsTemp;
    }
    //</editor-fold>

    //<editor-fold desc="Parcelable Overrides">
    public static final Creator<NewsTemp> CREATOR = new Creator<NewsTemp>() {
        @Override
        public NewsTemp createFromParcel(Parcel in) {
            return new NewsTemp(in);
        }

        @Override
        public NewsTemp[] newArray(int size) {
            return new NewsTemp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in NewsTemp(Parcel) one for one; adding or
        // reordering a field on only one side shifts every later value.
        dest.writeString(this.hashId);
        dest.writeString(this.oldHashId);
        dest.writeString(this.tenant);
        dest.writeString(this.countryCode);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.createdAt);
        dest.writeString(this.newsCdnUrl);
        dest.writeInt(this.version);
    }

    /**
     * Reads the fields back in writeToParcel's order and is reached through CREATOR.
     */
    protected NewsTemp(Parcel in) {
        this.hashId = in.readString();
        this.oldHashId = in.readString();
        this.tenant = in.readString();
        this.countryCode = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
        this.createdAt = in.readLong();
        this.newsCdnUrl = in.readString();
        this.version = in.readInt();
    }
    //</editor-fold>
}
