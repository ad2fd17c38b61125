/*
 * Gson model of a share request: a package name plus a JsParams block, read through getters, with
 * no setters.
 */
package com.lorvetro.mini.app.network.models.custom_card_js;

import com.google.gson.annotations.SerializedName;

public class JsAppShare {

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("params")
    private JsParams params;

    public String getPackageName() {
        return packageName;
    }

    public JsParams getParams() {
        return params;
    }
}
