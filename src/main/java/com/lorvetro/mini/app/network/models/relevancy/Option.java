/*
 * Describes one selectable choice: its type, message, label and disabled flag, held in public
 * fields that the getters mirror. It has no no-argument constructor, so Gson creates it without
 * running any constructor.
 */
package com.lorvetro.mini.app.network.models.relevancy;

import com.google.gson.annotations.SerializedName;

public class Option {

    @SerializedName("type")
    public String type;
    @SerializedName("message")
    public String message;
    @SerializedName("label")
    public String label;
    /**
     * Nullable: an absent key leaves null, which is distinct from false.
     */
    @SerializedName("disabled")
    public Boolean disabled;

    public Option(String type, String message, String label, Boolean disabled) {
        this.type = type;
        this.message = message;
        this.label = label;
        this.disabled = disabled;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getLabel() {
        return label;
    }

    public Boolean getDisabled() {
        return disabled;
    }
}
