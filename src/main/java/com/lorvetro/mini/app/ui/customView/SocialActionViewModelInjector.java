/*
 * Static setters that write each collaborator straight into a package-private field of
 * SocialActionViewModel, one setter per field. Each setter must run before the first method that
 * reads its field, since none of these fields is null-checked where it is used.
 */
package com.lorvetro.mini.app.ui.customView;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.repository.ConfigDataRepository;
import com.lorvetro.mini.app.repository.FeedItemRepository;
import com.lorvetro.mini.app.repository.NewsRepository;
import com.lorvetro.mini.app.repository.RelevancyRepository;

public final class SocialActionViewModelInjector {
    public static void injectAnalytics(SocialActionViewModel viewModel, AnalyticsManager analytics) {
        viewModel.analytics = analytics;
    }

    public static void injectRepository(SocialActionViewModel viewModel, AppPreferences preferences) {
        viewModel.preferences = preferences;
    }

    public static void injectSocialRepository(SocialActionViewModel viewModel, NewsRepository socialRepository) {
        viewModel.socialRepository = socialRepository;
    }

    public static void injectPrefsRepository(SocialActionViewModel viewModel, FeedItemRepository prefsRepository) {
        viewModel.prefsRepository = prefsRepository;
    }

    /**
     * Supplies the config repository from which updateSponsoredButton takes the Hindi and English
     * footer buttons.
     */
    public static void injectFooterButtons(SocialActionViewModel viewModel, ConfigDataRepository footerButtons) {
        viewModel.footerButtons = footerButtons;
    }

    /**
     * Supplies the repository that resolveShareTarget reads cached tags from, keyed by the
     * article's hash id.
     */
    public static void injectShareRecords(SocialActionViewModel viewModel, RelevancyRepository shareRecords) {
        viewModel.shareRecords = shareRecords;
    }
}
