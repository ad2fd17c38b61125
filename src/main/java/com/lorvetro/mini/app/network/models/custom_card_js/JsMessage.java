/*
 * Gson model of a message with an action type string and a JsParams payload, filled only by
 * deserialization.
 */
package com.lorvetro.mini.app.network.models.custom_card_js;

import com.google.gson.annotations.SerializedName;

public class JsMessage {

    @SerializedName("action_type")
    private String actionType;

    @SerializedName("params")
    private JsParams params;

    public String getActionType() {
        return actionType;
    }

    public JsParams getParams() {
        return params;
    }
}
