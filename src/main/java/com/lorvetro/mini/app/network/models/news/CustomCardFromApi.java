/*
 * Gson model of a custom card from the API and the converter that stores it as a News row. convert
 * checks card id, tenant and country code, resolves the tenant to a Language and the code to a
 * Country, then copies each card field into a News field whose name does not match its meaning, so
 * whoever reads the stored row must use the same mapping. Invalid cards become News.DEFAULT, and
 * the static list convert drops any result that News.isDefault flags. Helpers turn the expiry date
 * into epoch milliseconds and the trackers list into JSON for storage.
 */
package com.lorvetro.mini.app.network.models.news;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.JsonUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomCardFromApi {

    @SerializedName("card_id")
    private String cardId;

    @SerializedName("card_type_id")
    private String cardTypeId;

    @SerializedName("expiry_time")
    private String expiryTime;

    @SerializedName("fall_back_url")
    private String fallbackUrl;

    @SerializedName("data")
    private Data data;

    /**
     * Primitive int, so a missing version key leaves 0.
     */
    @SerializedName("version")
    private int version;

    @SerializedName("tenant")
    private String tenant;

    @SerializedName("country_code")
    private String countryCode;

    /**
     * Boxed Boolean, null when enable_cache is absent; unlike the three webview flags, convert
     * passes it to setPinned with no fallback.
     */
    @SerializedName("enable_cache")
    private Boolean enableCache;

    @SerializedName("trackers")
    private List<String> trackers;

    @SerializedName("ad_campaign_name")
    private String adCampaignName;

    @SerializedName("webview_link_handler")
    private String webviewLinkHandler;

    @SerializedName("webview_consume_touches")
    private Boolean webviewConsumeTouches;

    @SerializedName("webview_consume_vertical_touches")
    private Boolean webviewConsumeVerticalTouches;

    @SerializedName("webview_consume_horizontal_touches")
    private Boolean webviewConsumeHorizontalTouches;

    public String getCardId() {
        return cardId;
    }

    public String getCardTypeId() {
        return cardTypeId;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public Data getData() {
        return data;
    }

    public int getVersion() {
        return version;
    }

    public String getTenant() {
        return tenant;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Boolean getEnableCache() {
        return enableCache;
    }

    public List<String> getTrackers() {
        return trackers;
    }

    public String getAdCampaignName() {
        return adCampaignName;
    }

    public String getWebviewLinkHandler() {
        return webviewLinkHandler;
    }

    public Boolean getWebviewConsumeTouches() {
        return webviewConsumeTouches;
    }

    public Boolean getWebviewConsumeVerticalTouches() {
        return webviewConsumeVerticalTouches;
    }

    public Boolean getWebviewConsumeHorizontalTouches() {
        return webviewConsumeHorizontalTouches;
    }

    /**
     * Parses expiry_time as yyyy-MM-dd in the default time zone, giving epoch milliseconds at
     * local midnight; a null, empty or malformed value throws inside the try and yields 0.
     */
    public long getExpiryTimeForDb() {
        long expiryTimeForDb = 0L;
        try {
            // Locale.US keeps digit parsing independent of the device locale; parse reads only a
            // leading date, so trailing text such as a time is ignored.
            expiryTimeForDb = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(expiryTime).getTime();
        } catch (Exception ignored) {
        }
        return expiryTimeForDb;
    }

    /**
     * Turns the trackers list into one JSON string so it fits the single category column in
     * convert.
     */
    public String getTrackersJson() {
        return JsonUtils.toJson(trackers);
    }

    /**
     * Builds one News from this card, or returns the shared News.DEFAULT when a required field is
     * empty or cannot be resolved.
     */
    public News convert() {
        News news;
        // TextUtils.isEmpty treats null and an empty string the same, so either one in card id,
        // tenant or country code rejects the card.
        if (TextUtils.isEmpty(getCardId()) || TextUtils.isEmpty(getTenant()) || TextUtils.isEmpty(getCountryCode())) {
            news = News.DEFAULT;
        } else {
            // tenant holds a language display name and country_code a country code; if either
            // lookup returns null, the card is also rejected.
            Language language = Language.fromDisplayName(getTenant());
            Country country = Country.findByCode(getCountryCode());
            if (language == null || country == null) {
                news = News.DEFAULT;
            } else {
                news = new News();

                // Card id, language code and country API code go into title, subtitle and source;
                // readers of the row rely on these slots.
                news.setTitle(getCardId());
                news.setSubtitle(language.getCode());
                news.setSource(country.getApiCode());

                // Version becomes priority, the fallback URL becomes region, and the expiry in
                // epoch milliseconds (0 if it cannot be parsed) becomes timestamp.
                news.setPriority(getVersion());
                news.setRegion(getFallbackUrl());
                news.setTimestamp(getExpiryTimeForDb());

                // Card type, cache flag, trackers JSON and campaign name fill type, pinned,
                // category and cardAction.
                news.setType(getCardTypeId());
                news.setPinned(getEnableCache());
                news.setCategory(getTrackersJson());
                news.setCardAction(getAdCampaignName());

                // All eight payload values start as null, so a card with no data object still
                // converts and leaves those slots null.
                String title = null, subtitle = null, imageUrl = null, summary = null, content = null, author = null, cardTitle = null, cardBody = null;
                if (data != null) {
                    title = data.getTitle();
                    subtitle = data.getText();
                    imageUrl = data.getImageUrl();
                    summary = data.getGifImageUrl();
                    content = data.getShareEventName();
                    author = data.getDynamicClickHeight();
                    cardTitle = data.getShareImageUrl();
                    cardBody = data.getShareText();
                }

                // The local names do not match their contents: title goes to imageUrl, text to
                // nightImageUrl, image_url to link, gif_image_url to extra, share_event_name to
                // author, dynamic_click_height to cardTitle, share_image_url to cardBody,
                // share_text to cardImage, and webview_link_handler to cardFooter.
                news.setImageUrl(title);
                news.setNightImageUrl(subtitle);
                news.setLink(imageUrl);
                news.setExtra(summary);
                news.setAuthor(content);
                news.setCardTitle(author);
                news.setCardBody(cardTitle);
                news.setCardImage(cardBody);
                news.setCardFooter(getWebviewLinkHandler());

                // Each touch flag goes through Utilities.getOrDefault with false as the fallback
                // and is stored in read, liked and hidden.
                news.setRead(Utilities.getOrDefault(getWebviewConsumeTouches(), false));
                news.setLiked(Utilities.getOrDefault(getWebviewConsumeVerticalTouches(), false));
                news.setHidden(Utilities.getOrDefault(getWebviewConsumeHorizontalTouches(), false));
            }
        }
        return news;
    }

    /**
     * Converts a batch in order and skips cards whose result is the default; when
     * Utilities.isEmpty reports the input empty, the result is a new empty list.
     */
    public static List<News> convert(List<CustomCardFromApi> cards) {
        List<News> newsList = new ArrayList<>();
        if (!Utilities.isEmpty(cards)) {
            for (CustomCardFromApi card : cards) {
                News news = card.convert();
                if (!News.isDefault(news)) {
                    newsList.add(news);
                }
            }
        }
        return newsList;
    }

    /**
     * Nested payload under the data key; it is package-private and read only through convert,
     * which puts each getter's value into a News slot.
     */
    static class Data {
        @SerializedName("image_url")
        private String imageUrl;

        @SerializedName("text")
        private String text;

        @SerializedName("title")
        private String title;

        @SerializedName("share_event_name")
        private String shareEventName;

        /**
         * Kept as the string the server sends; convert stores it in cardTitle without parsing it.
         */
        @SerializedName("dynamic_click_height")
        private String dynamicClickHeight;

        @SerializedName("share_image_url")
        private String shareImageUrl;

        @SerializedName("share_text")
        private String shareText;

        @SerializedName("gif_image_url")
        private String gifImageUrl;

        public Data() {
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getShareEventName() {
            return shareEventName;
        }

        public String getDynamicClickHeight() {
            return dynamicClickHeight;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public String getShareText() {
            return shareText;
        }

        public String getGifImageUrl() {
            return gifImageUrl;
        }
    }
}
