/*
 * Names the actions a web page inside a custom card can ask the app to perform, each tied to the
 * string label the page sends. fromLabel maps a label back to its constant. The two join methods
 * build comma-separated label lists in declaration order, one with and one without the two
 * constants flagged as DFP actions.
 */
package com.lorvetro.mini.app.ui.customView.cardView.customCardViewHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public enum CustomCardAction {

    SWIPE_UP("swipe_up"),
    SWIPE_DOWN("swipe_down"),
    SWIPE_RIGHT("swipe_right"),
    SHARE("share"),
    TOGGLE_ACTION_BAR("toggle_action_bar"),
    MARK_CARD_FOR_DELETION("mark_card_for_deletion"),
    FETCH_AUTH_TOKEN("fetch_auth_token"),
    OPEN_URL("open_url"),
    ANALYTICS("analytics"),
    DFP_AD_CLICKED("dfp_ad_clicked", true),
    DFP_AD_CLICKED_WITHOUT_APP_SWITCH("dfp_ad_clicked_without_app_switch", true);

    private final String label;
    /**
     * True only for the two DFP_AD_CLICKED constants; the one-argument constructor sets it false
     * for every other constant.
     */
    private final boolean isDfpAction;

    public String getLabel() {
        return this.label;
    }

    CustomCardAction(String label, boolean isDfpAction) {
        this.label = label;
        this.isDfpAction = isDfpAction;
    }

    CustomCardAction(String label) {
        this(label, false);
    }

    /**
     * The match is exact and case-sensitive: "share" gives SHARE, while "Share", an unknown label,
     * null or an empty string all give null.
     */
    static CustomCardAction fromLabel(final String label) {
        if (!TextUtils.isEmpty(label)) {
            for (CustomCardAction action : CustomCardAction.values()) {
                if (action.label.equals(label)) {
                    return action;
                }
            }
        }
        return null;
    }

    /**
     * Skips the two flagged constants, so the result is the nine labels from "swipe_up" through
     * "analytics", joined by commas.
     */
    public static String joinNonDfpLabels() {
        List<String> labels = new ArrayList<>();
        for (CustomCardAction action : CustomCardAction.values()) {
            if (!action.isDfpAction) {
                labels.add(action.label);
            }
        }
        return TextUtils.join(",", labels);
    }

    public static String joinAllLabels() {
        final List<String> labels = new ArrayList<>();
        for (CustomCardAction action : CustomCardAction.values()) {
            labels.add(action.label);
        }
        return TextUtils.join(",", labels);
    }
}
