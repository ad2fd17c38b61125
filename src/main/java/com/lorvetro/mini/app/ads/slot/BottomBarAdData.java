/*
 * Wraps one bottom-bar ad object together with its placement id, times, enabled flag and label,
 * and reads its named text fields on demand by passing nativeAd.a(key) through
 * TextFormatter.toStringOrNull. Include and exclude tag sets are parsed from two of those fields
 * the first time they are asked for and then cached. matchesUserTags tests those sets against a
 * FeedArticle's tags to decide whether the ad fits that article.
 */
package com.lorvetro.mini.app.ads.slot;

import com.google.android.gms.ads.formats.i;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.network.models.config.BottomBarDfp;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BottomBarAdData {

    private BottomBarDfp bottomBar;

    private String placementId;

    private long fetchedAt;

    private long expiresAt;

    private boolean enabled;

    private String label;

    private i nativeAd;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BottomBarDfp getBottomBar() {
        return bottomBar;
    }

    public String getPlacementId() {
        return placementId;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }

    public i getNativeAd() {
        return nativeAd;
    }

    public BottomBarAdData(BottomBarDfp bottomBar, String placementId, long fetchedAt, long expiresAt, boolean enabled, String label, i nativeAd) {
        this.bottomBar = bottomBar;
        this.placementId = placementId;
        this.fetchedAt = fetchedAt;
        this.expiresAt = expiresAt;
        this.enabled = enabled;
        this.label = label;
        this.nativeAd = nativeAd;
    }

    /**
     * Filled lazily by getIncludeTags and getExcludeTags, where null means not parsed yet;
     * nativeAd never changes, so a cached set stays valid.
     */
    private Set<String> includeTags;
    private Set<String> excludeTags;

    /**
     * An article whose tags Utilities.isEmpty reports empty never matches. Otherwise the article
     * must hold every include tag and none of the exclude tags, and an empty include set passes
     * containsAll. Example: tags {sports, cricket} with include {sports} and exclude {politics}
     * gives true, while exclude {cricket} gives false.
     */
    public static boolean matchesUserTags(BottomBarAdData ad, FeedArticle news) {
        Set<String> tags = news.getTags();
        boolean matches = false;
        if (!Utilities.isEmpty(tags)) {
            Set<String> include = ad.getIncludeTags();
            Set<String> exclude = ad.getExcludeTags();
            if (include == null || tags.containsAll(include) &&
                    (exclude == null || Collections.disjoint(tags, exclude))) {
                matches = true;
            }
        }
        return matches;
    }



    /**
     * Splits the field's text on commas, keeps what TextFormatter.nonEmptyList returns and puts it
     * in a HashSet, so a repeated tag is stored once.
     */
    public static Set<String> parseTagSet(i nativeAd, String asset) {
        Set<String> ret = new HashSet<String>();
        String[] tagList = TextFormatter.splitCommas(TextFormatter.toStringOrNull(nativeAd.a(asset)));
        ret.addAll(TextFormatter.nonEmptyList(tagList));
        return ret;
    }

    public Set<String> getIncludeTags() {
        if (includeTags == null)
            includeTags = parseTagSet(nativeAd, "IncludeTags");
        return includeTags;
    }

    public Set<String> getExcludeTags() {
        if (excludeTags == null)
            excludeTags = parseTagSet(nativeAd, "ExcludeTags");
        return excludeTags;
    }

    public String getImageUrl() {
        return TextFormatter.toStringOrNull(nativeAd.a("Image"));
    }

    public String getHeadline() {
        return TextFormatter.toStringOrNull(nativeAd.a("Headline"));
    }

    public String getBody() {
        return TextFormatter.toStringOrNull(nativeAd.a("Body"));
    }

    public String getCta() {
        return TextFormatter.toStringOrNull(nativeAd.a("Cta"));
    }

    /**
     * Gives true only when the field parses to the integer 1; null, non-numeric text or any
     * exception on the way gives false.
     */
    public boolean isShowExactText() {
        try {
            return (Integer.parseInt(TextFormatter.toStringOrNull(nativeAd.a("ShowExactText"))) == 1);
        } catch (Exception ignored) {
        }
        return false;
    }

    public String getCampaign() {
        return TextFormatter.toStringOrNull(nativeAd.a("Campaign"));
    }

    public String getDisplayType() {
        return TextFormatter.toStringOrNull(nativeAd.a("DisplayType"));
    }

    public String getDisplayPosition() {
        return TextFormatter.toStringOrNull(nativeAd.a("DisplayPosition"));
    }
}
