/*
 * Feed entry tagged ONBOARDING that holds one of three onboarding pages. The constructor sets the
 * page through setPage, and the page can be replaced later.
 */
package com.lorvetro.mini.app.feed.item;

public class OnboardingItem extends FeedItem {
    private OnboardingPage page;

    public void setPage(OnboardingPage page) {
        this.page = page;
    }

    public OnboardingPage getPage() {
        return page;
    }

    public OnboardingItem(OnboardingPage page) {
        super(ItemType.ONBOARDING);
        setPage(page);
    }

    public enum OnboardingPage {
        LESS_IS_MORE,
        LANGUAGE,
        REGION,
    }
}
