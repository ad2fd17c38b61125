/*
 * Gson model of the parameter block used by both JsMessage and JsAppShare, holding text, links,
 * image data, a referral code, two opening flags and an event name with its values. Fields are
 * private and have only getters, so only deserialization fills them, and any key missing from the
 * JSON stays null.
 */
package com.lorvetro.mini.app.network.models.custom_card_js;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class JsParams {

    @SerializedName("text")
    private String text;

    @SerializedName("url")
    private String url;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("image_data")
    private String imageData;

    @SerializedName("referral_code")
    private String referralCode;

    /**
     * Boxed Boolean, so callers must handle null when the key is missing, not just true or false.
     */
    @SerializedName("open_outside")
    private Boolean openOutside;

    @SerializedName("prefer_chrome")
    private Boolean preferChrome;

    @SerializedName("event_name")
    private String eventName;

    /**
     * Gson fills an untyped map with its own types, such as Double for JSON numbers, so values
     * need checking before a cast.
     */
    @SerializedName("event_values")
    private Map<String, Object> eventValues;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageData() {
        return imageData;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public Boolean getOpenOutside() {
        return openOutside;
    }

    public Boolean getPreferChrome() {
        return preferChrome;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getEventValues() {
        return eventValues;
    }
}
