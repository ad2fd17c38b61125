/*
 * Describes one relevancy tag as the server sends it: its tag and label, a question with its
 * selectable options, plus tenant, version, preference and sync time. TagResponse and
 * TagSearchResponse both carry lists of it. Fields are public and also exposed through getters.
 */
package com.lorvetro.mini.app.network.models.relevancy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelevancyTagDto {
    @SerializedName("tag")
    public String tag;
    @SerializedName("label")
    public String label;
    @SerializedName("question")
    public String question;
    @SerializedName("options")
    public List<Option> options;
    @SerializedName("tenant")
    public String tenant;
    /**
     * Integer and Long rather than primitives, so a missing version or sync_time reads as null and
     * throws NullPointerException if unboxed without a check.
     */
    @SerializedName("version")
    public Integer version;
    @SerializedName("preference")
    public String preference;
    @SerializedName("sync_time")
    public Long syncTime;

    /**
     * Stores every argument without validation; it keeps the options list reference rather than
     * copying the list.
     */
    public RelevancyTagDto(String tag, String label,
                            String question,
                            List<Option> options,
                            String tenant,
                            Integer version,
                            String preference,
                            Long syncTime) {

        this.tag = tag;
        this.label = label;
        this.question = question;
        this.options = options;
        this.tenant = tenant;
        this.version = version;
        this.preference = preference;
        this.syncTime = syncTime;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public String getQuestion() {
        return question;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getTenant() {
        return tenant;
    }

    public Integer getVersion() {
        return version;
    }

    public String getPreference() {
        return preference;
    }

    public Long getSyncTime() {
        return syncTime;
    }
}
