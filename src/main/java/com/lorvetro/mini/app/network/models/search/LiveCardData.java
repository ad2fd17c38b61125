/*
 * Carries one live card as the server sends it, with separate day and night image URLs and sizes,
 * a rank and a tenant name. convert() turns it into the LiveCard database entity only when it
 * passes validation and otherwise returns null, which LiveCardsResponse relies on to drop bad
 * entries.
 */
package com.lorvetro.mini.app.network.models.search;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.LiveCard;
import com.lorvetro.mini.app.feed.Language;

public class LiveCardData {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("day_image_url")
    private String dayImageUrl;

    @SerializedName("night_image_url")
    private String nightImageUrl;

    @SerializedName("day_image_height")
    private int dayImageHeight;

    @SerializedName("day_image_width")
    private int dayImageWidth;

    @SerializedName("night_image_height")
    private int nightImageHeight;

    @SerializedName("night_image_width")
    private int nightImageWidth;

    /**
     * Sort key: LiveCardsResponse orders the converted cards by this value, ascending.
     */
    @SerializedName("rank")
    private int rank;

    /**
     * A language display name; convert() resolves it through Language.fromDisplayName and stores
     * that language's code in the entity instead of this text.
     */
    @SerializedName("tenant")
    private String tenant;

    public LiveCardData() {
    }

    public LiveCardData(String id, String name, String type, String dayImageUrl, String nightImageUrl, int dayImageHeight, int dayImageWidth, int nightImageHeight, int nightImageWidth, int rank, String tenant) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.dayImageUrl = dayImageUrl;
        this.nightImageUrl = nightImageUrl;
        this.dayImageHeight = dayImageHeight;
        this.dayImageWidth = dayImageWidth;
        this.nightImageHeight = nightImageHeight;
        this.nightImageWidth = nightImageWidth;
        this.rank = rank;
        this.tenant = tenant;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDayImageUrl() {
        return dayImageUrl;
    }

    public String getNightImageUrl() {
        return nightImageUrl;
    }

    public int getDayImageHeight() {
        return dayImageHeight;
    }

    public int getDayImageWidth() {
        return dayImageWidth;
    }

    public int getNightImageHeight() {
        return nightImageHeight;
    }

    public int getNightImageWidth() {
        return nightImageWidth;
    }

    public int getRank() {
        return rank;
    }

    public String getTenant() {
        return tenant;
    }

    /**
     * Returns null unless the id and both image URLs are non-empty, the type is exactly
     * LIVE_CARD_NATIVE, all four image dimensions are above zero, and the tenant resolves to a
     * Language. For example, a card whose dayImageWidth is 0, or whose type is anything else,
     * yields null.
     */
    public LiveCard convert() {
        LiveCard liveCard = null;
        if (!TextUtils.isEmpty(id) && "LIVE_CARD_NATIVE".equals(type)
                && !TextUtils.isEmpty(dayImageUrl) && !TextUtils.isEmpty(nightImageUrl)
                && dayImageHeight > 0 && dayImageWidth > 0 && nightImageHeight > 0 && nightImageWidth > 0) {

            Language language = Language.fromDisplayName(getTenant());

            if(language != null){
                // The first LiveCard argument is passed as null, the language code takes the
                // tenant's place, and name comes after type here, unlike in this class's
                // constructor.
                liveCard = new LiveCard(null, id, language.getCode(), type, name,
                        dayImageUrl, nightImageUrl, dayImageHeight, dayImageWidth,
                        nightImageHeight, nightImageWidth, rank);
            }
        }
        return liveCard;
    }
}
