/*
 * Base of every feed card: a data-binding layout paired with a view model that the subclass
 * creates in the constructor. createCardPresenter is the factory that maps a feed item's type, and
 * for ads its slot class and template, to a concrete presenter. inflate builds the binding, binds
 * the view model, runs its init and then applies the tenant configuration. The lifecycle hooks are
 * empty except two: onPause disposes the view model, and register asks the activity to show this
 * card. Subclasses supply the layout id, the view model and updateContent.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.OnboardingItem;
import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.ads.slot.CachedAdSlot;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.ads.slot.TemplateAdSlot;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.cardView.district.SelectDistrictCard;

public abstract class CardPresenter<B extends ViewDataBinding, VM extends CardViewModelBase> {
    protected B binding;
    protected VM viewModel;

    public CardPresenter(BaseVideoActivity activity) {
        // createViewModel runs inside the superclass constructor, before any subclass field
        // initializers. Implementations therefore cannot rely on their own fields, such as
        // BaseCustomCardView.openMode.
        viewModel = this.viewModel == null ? createViewModel(activity) : this.viewModel;
    }

    /**
     * Returns null for a null item or for any type or sub-case with no matching branch. For
     * example, an ONBOARDING page other than the two listed leaves presenter null. It throws
     * IllegalArgumentException for an unknown native template body or an unsupported ad object.
     * The casts assume the item class matches its type, so an AD item must be an AdItem.
     */
    public static CardPresenter createCardPresenter(FeedItem feedItem, BaseVideoActivity activity) {
        CardPresenter presenter = null;
        if (feedItem == null) {
            return null;
        }
        switch (feedItem.getAdItem()) {
            case NEWS:
                presenter = new NewsCardPresenter(feedItem, activity);
                break;
            case EMPTY:
            case TOSS_EMPTY:
            case LIKED_EMPTY:
                presenter =  new EmptyCardView(feedItem, activity);
                break;
            case BOOKMARKS_EMPTY:
                presenter = new EmptyBookmarksCardView(feedItem, activity);
                break;
            case LOADING_TRENDING:
                presenter = new LoadTrendingCard(feedItem, activity);
                break;
            case LOAD_MORE:
                presenter = new LoadMoreCard(feedItem, activity);
                break;
            case DONE_TRENDING:
            case DONE_UNREAD:
            case MY_FEED_DONE:
            case DONE_BOOKMARK:
                presenter = new DoneCardView(feedItem, activity);
                break;
            case LOAD_ONBOARDING:
                presenter = new CardLoadOnboardingView(feedItem, activity);
                break;
            case RATE_US:
                presenter = new RateUsCard(activity);
                break;
            case SHARE_US:
                presenter = new ShareUsCard(activity);
                break;
            case ONBOARDING:
                OnboardingItem oItem = (OnboardingItem) feedItem;
                // Only LANGUAGE and LESS_IS_MORE pages get a card.
                switch (oItem.getPage()) {
                    case LANGUAGE:
                        presenter = new OnboardingLanguageCard(feedItem, activity);
                        break;
                    case LESS_IS_MORE:
                        presenter = new OnboardingLessIsMoreCard(feedItem, activity);
                        break;
                }
                break;
            case FORCE_UPDATE:
                presenter = new ForceUpdateCardView(activity);
                break;
            case CUSTOM:
                CustomItem customItem = (CustomItem) feedItem;
                // A CUSTOM item whose custom payload is marked as share greetings becomes a
                // ShareGreetingsCard; any other CUSTOM item becomes a CustomCard.
                presenter = customItem.getCustom().isShareGreetings() ?
                        new ShareGreetingsCard(feedItem, activity) : new CustomCard(feedItem, activity);
                break;
            case SEARCH_LOADING:
                presenter = new SearchLoadingCard(feedItem, activity);
                break;
            case NEWS_LOAD:
                presenter = new NewsLoadCard(feedItem, activity);
                break;
            case CUSTOM_CARD_LOAD:
                presenter = new NewsLoadCard(feedItem, activity);
                break;
            case SELECT_DISTRICT:
                presenter = new SelectDistrictCard(feedItem, activity);
                break;
            case AD:
                AdItem adItem = (AdItem) feedItem;
                AdSlotEntry ad = adItem.getAd();
                // Native slots are dispatched on their body string, compared as exact literals.
                // Template slots are dispatched on the ad's class and then the configured install
                // layout. Cached slots always become a CustomCard.
                if (ad instanceof NativeAdSlot) {
                    NativeAdSlot nativeAdSlot = (NativeAdSlot) ad;
                    switch (nativeAdSlot.getBody()) {
                        case "11758771":
                            presenter = new DfpGifCard(feedItem, activity);
                            break;
                        case "11762823":
                            presenter = new CustomCardView(feedItem, activity);
                            break;
                        case "11801067":
                            presenter = new DfpVideoCard(feedItem, activity);
                            break;
                        case "10135696":
                            presenter = new VideoCard(feedItem, activity);
                            break;
                        case "11745512":
                            presenter = new DfpVideoCardView(feedItem, activity);
                            break;
                        default:
                            throw new IllegalArgumentException("illegal template id");
                    }
                } else if (ad instanceof TemplateAdSlot) {
                    TemplateAdSlot templateAdSlot = (TemplateAdSlot) ad;
                    NativeAd ad1 = templateAdSlot.getTemplateAd();
                    if (ad1 instanceof NativeContentAd) {
                        presenter = new NativeAdCardView(feedItem, activity);
                    } else if (ad1 instanceof NativeAppInstallAd) {
                        // Chooses by the slot's install-ad layout resource. Any layout other than
                        // the three listed leaves presenter null.
                        switch (ad.getAdSlot().getLayoutInstallAd()) {
                            case R.layout.card_ad_install_0:
                                presenter = new AppInstallAdCard(feedItem, activity);
                                break;
                            case R.layout.card_ad_install_1:
                                presenter = new AdInstallCardPresenter(feedItem, activity);
                                break;
                            case R.layout.card_ad_install_2:
                                presenter = new NativeAdInstallCard(feedItem, activity);
                                break;
                        }
                    } else {
                        throw new IllegalArgumentException("illegal ad type");
                    }
                } else if (ad instanceof CachedAdSlot) {
                    presenter = new CustomCard(feedItem, activity);
                } else {
                    throw new IllegalArgumentException("illegal ad type");
                }
        }
        return presenter;
    }

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public int getSpanCount() {
        return 1;
    }

    public final B inflate(LayoutInflater inflater, ViewGroup container) {
        // Always inflates as a non-dialog, so the binding is created here.
        return inflateBinding(inflater, container, false);
    }

    /**
     * Order matters: inflate, set the variable, execute pending bindings so views reflect the view
     * model immediately, then viewModel.init(). With forDialog true nothing is inflated and the
     * existing binding is returned. onConfigChanged still runs with the current tenant in both
     * cases.
     */
    protected B inflateBinding(LayoutInflater inflater, ViewGroup container, boolean forDialog) {
        if (!forDialog) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            binding.setVariable(getSpanCount(), viewModel);
            binding.executePendingBindings();
            viewModel.init();
        }
        onConfigChanged(viewModel.prefs.getTenant());
        return binding;
    }

    public void register() {
        // Subclasses implementing CardViewCallback, such as BaseCustomCardView, inherit this as
        // register. When their view model's callback is the presenter, CardViewModel.trackShown
        // ends up calling activity.showCard(this).
        viewModel.activity.showCard(this);
    }

    public void onVisibilityChanged(boolean isVisible) {

    }

    public void onPause() {
        // Subclasses that override onPause without calling super skip this dispose.
        viewModel.dispose();
    }

    public void onResume() {

    }

    public void onHide() {
    }

    public void onFocusChanged(boolean isFocused) {
    }

    protected void onConfigChanged(Language language) {
    }

    public boolean canShow() {
        return true;
    }

    protected abstract VM createViewModel(BaseVideoActivity activity);

    public abstract void updateContent();

    public abstract int getLayoutId();

}
