/*
 * Presents one news item as a card. On the first bind it inflates the layout once and binds each
 * plugin helper to itself. On every bind it applies typography, text, colours and image height
 * that depend on the language, then wires the bookmark and share actions into its view model. The
 * language code read from dao.getContent() drives fonts, sizes, margins, line limits and height
 * thresholds, and Hindi has its own values for each. Lifecycle callbacks forward to the slider,
 * byline and video helpers and to the bottom bar.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.PugmarkType;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.model.RequestParams;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.activities.NativeImageSliderActivity;
import com.lorvetro.mini.app.ui.customView.AdTypePresenter;
import com.lorvetro.mini.app.ui.customView.cardView.plugin.AdViewHelper;
import com.lorvetro.mini.app.ui.customView.cardView.plugin.BylineViewHelper;
import com.lorvetro.mini.app.ui.customView.cardView.plugin.ContentTextViewHelper;
import com.lorvetro.mini.app.ui.customView.cardView.plugin.ImageSliderViewHelper;
import com.lorvetro.mini.app.ui.customView.cardView.plugin.InfoIconViewHelper;
import com.lorvetro.mini.app.ui.customView.cardView.plugin.QuickArticleHelper;
import com.lorvetro.mini.app.ui.customView.cardView.plugin.YoutubeCardHelper;
import com.lorvetro.mini.app.ui.customView.webview.CustomWebView;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

import java.util.HashMap;
import java.util.Map;

public class NewsCardPresenter extends CardPresenter<MainCardBinding, NewsCardViewModel> implements CardDrawableListener {

    /**
     * Plugin helpers. Each is bound to this presenter through setCard in initViews on the first
     * bind, and is then driven from initViews and from the lifecycle callbacks below.
     */
    ContentTextViewHelper cardHelper = new ContentTextViewHelper();
    AdViewHelper              bookmarkTracker = new AdViewHelper();
    ImageSliderViewHelper      settings      = new ImageSliderViewHelper();
    BylineViewHelper        readTracker  = new BylineViewHelper();
    YoutubeCardHelper          webLoader    = new YoutubeCardHelper();
    InfoIconViewHelper       pollHelper   = new InfoIconViewHelper();
    private final Handler handler = new Handler();
    QuickArticleHelper adHelper = new QuickArticleHelper();
    /**
     * This stays false until the first initViews completes. While it is false, bindView inflates
     * the binding and initViews binds the helpers and the bottom bar, so later binds reuse both
     * and only refresh content.
     */
    private boolean initialized = false;
    /**
     * The last language passed to applyTypography.
     */
    private Language language;

    /**
     * bindView calls super.inflateBinding directly, so this override is not re-entered during
     * inflation.
     */
    @Override
    protected MainCardBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean toAttach) {
       return bindView(inflater, parent, toAttach);
    }

    @Override
    public NewsCardViewModel createViewModel(BaseVideoActivity activity) {
        return newViewModel(activity);
    }

    /**
     * setCardOptionListener dereferences viewModel, so viewModel must already be set by the time
     * super(activity) returns.
     */
    public NewsCardPresenter(FeedItem newsItem, BaseVideoActivity activity) {
        super(activity);
        this.setCardOptionListener(newsItem);
    }


    public BylineViewHelper getReadTracker() {
        return readTracker;
    }

    public QuickArticleHelper getAdHelper() {
        return adHelper;
    }

    /**
     * The cast is unchecked, so any FeedItem that is not a NewsItem throws ClassCastException
     * here, including when called from the constructor.
     */
    public void setCardOptionListener(FeedItem feedItem) {
        ((NewsCardViewModel) viewModel).newsItem = (NewsItem) feedItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_card;
    }
    /**
     * The binding is inflated only on the first call, and always unattached whatever toAttach
     * says. Every call reruns initViews, so binding another item re-applies typography, text and
     * actions to the existing views.
     */
    protected MainCardBinding bindView(LayoutInflater inflater, ViewGroup parent, boolean toAttach) {
        if (!initialized) {
            super.inflateBinding(inflater, parent, false);
        }
        initViews();
        initialized = true;
        return (MainCardBinding) binding;
    }

    /**
     * Re-derives the language on each call. The body colour depends on both night mode and Hindi,
     * while the title colour depends on the bookmark flag.
     */
    @Override
    public void updateContent() {
        Language language = Language.fromCode(((NewsCardViewModel) viewModel).newsItem.getNewsData().dao.getContent());
        boolean isNightMode = ((NewsCardViewModel) viewModel).prefs.isNightMode();
        boolean hindi = Language.HINDI == language;
        ((MainCardBinding) binding).cardContainer.setBackgroundResource(isNightMode ? R.color.night_mode_bg : R.color.white);
        updateTitleColor();
        updateTextColor(isNightMode, hindi);
        readTracker.setNews(((NewsCardViewModel) viewModel).activity, ((NewsCardViewModel) viewModel).newsItem.getNewsData(), isNightMode);
        ((MainCardBinding) binding).bottomBar.refreshContent();
    }

    /**
     * When the card is shown, the slider starts and the video is paused, then restarted muted
     * through updateWebState. When it is hidden, the image is reloaded, the byline reset and the
     * video muted. The bottom bar hears of the change last, and any exception in these steps is
     * caught and dropped.
     */
    @Override
    public void onVisibilityChanged(boolean visibilityState) {
        try {
            if (visibilityState) {
                settings.preloadAndPlay();
                webLoader.pauseYoutube();
            } else {
                updateImage(true, false);
                readTracker.reset();
            }
            updateWebState(visibilityState, true);
            ((MainCardBinding) binding).bottomBar.setCardVisible(visibilityState);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        // Restarts the video muted 50 ms later, on the Looper of the thread that calls onResume.
        new Handler().postDelayed(() -> updateWebState(true, true), 50);
    }

    @Override
    public void onHide() {
        updateWebState(false, true);
    }

    /**
     * The visible branch plays the video with the given mute state. The hidden branch only sets
     * the mute state and does not pause.
     */
    private void updateWebState(boolean visible, boolean muted) {
        if (visible) {
            webLoader.playYoutube(muted);
        } else {
            webLoader.setMuted(muted);
        }
    }

    @Override
    public boolean canShow() {
        return webLoader.getYoutubeAvailable();
    }

    /**
     * true takes the hidden branch and calls setMuted(false); false calls playYoutube(false).
     * Either way the mute flag passed is false.
     */
    @Override
    public void onFocusChanged(boolean focusChanged) {
        updateWebState(!focusChanged,false);
    }

    /**
     * Mutes the video and resets the slider without reloading an image, because active is false.
     * It then resets the bottom bar's social actions and clears the byline text.
     */
    @Override
    public void onPause() {
        webLoader.setMuted(true);
        updateImage(false, false);
        ((MainCardBinding) binding).bottomBar.resetSocial();
        readTracker.clearText();
    }

    public NewsCardViewModel newViewModel (BaseVideoActivity activity){
        return new NewsCardViewModel(this,activity);
    }
    /**
     * The order matters. Typography runs before the title is wrapped, because setHtmlText measures
     * with the title font size. Text is set before the sponsored fit checks and before the posted
     * height adjustment reads the line count. Actions are wired last.
     */
    private void initViews() {
        Language language = Language.fromCode(((NewsCardViewModel) viewModel).newsItem.getNewsData().dao.getContent());
        // Binding the helpers and bottom bar, and disabling scroll on both text views, happen once
        // per presenter.
        if (!initialized) {
            ((MainCardBinding) binding).bottomBar.bindCard(this);
            settings.setCard(this);
            cardHelper.setCard(this);
            bookmarkTracker.setCard(this);
            webLoader.setCard(this);
            readTracker.setCard(this);
            adHelper.setCard(this);
            pollHelper.setCard(this);

            ((MainCardBinding) binding).titleView.setCanScrollDisabled(true);
            ((MainCardBinding) binding).contentView.setCanScrollDisabled(true);
        }
        ((MainCardBinding) binding).titleView.setAutoFit(false);
        ((MainCardBinding) binding).titleView.setMaxLines(2);
        ((MainCardBinding) binding).contentView.setAutoFit(false);
        ((MainCardBinding) binding).contentView.setMaxLines(language == Language.HINDI ? 8 : 10);
        applyTypography(language);
        updateContent();
        ((MainCardBinding) binding).bottomBar.setupNews(((NewsCardViewModel) viewModel).newsItem);
        settings.startSlideshow();
        // The title text is taken from dao.getImageUrl(), then HTML-decoded and wrapped by
        // setHtmlText.
        String legacyDescription = ((NewsCardViewModel) viewModel).newsItem.getNewsData().dao.getImageUrl();
        setHtmlText(((MainCardBinding) binding).titleView, legacyDescription);
        // A null author value gives an empty body; otherwise the body keeps its HTML formatting
        // through Html.fromHtml.
        String description = Utilities.valueOrDefault(((NewsCardViewModel) viewModel).newsItem.getNewsData().dao.getAuthor(), "");
        ((MainCardBinding) binding).contentView.setText(Html.fromHtml(description));
        ((MainCardBinding) binding).contentView.post(() -> adjustImageHeight(language));

        // Only sponsored cards may switch to auto-fit, and only for a view whose text does not fit
        // its max lines. A null flag counts as not sponsored.
        boolean isSponsored = Utilities.valueOrDefault(((NewsCardViewModel) viewModel).newsItem.getNewsData().isSponsored(), false);
        if (isSponsored) {
            if (!((MainCardBinding) binding).titleView.isTextFitting()) {
                ((MainCardBinding) binding).titleView.setAutoFit(true);
            }

            if (!((MainCardBinding) binding).contentView.isTextFitting()) {
                ((MainCardBinding) binding).contentView.setAutoFit(true);
            }
        }

        webLoader.bindYoutubeView();
        bookmarkTracker.loadImage();
        cardHelper.updateContent();
        adHelper.updateVisibility();
        pollHelper.updateInfo();
        ((NewsCardViewModel) viewModel).mainVisibility.set(Utilities.valueOrDefault(((NewsCardViewModel) viewModel).newsItem.getNewsData().isLiked(), false));
        initActions();
    }

    /**
     * Both listeners ignore repeat taps within 200 ms, and each bind replaces the listeners from
     * the previous bind.
     */
    private void initActions() {
        ((NewsCardViewModel) viewModel).bookmarkAction = new ThrottledClickListener(200, () -> {
            Language lang = ((NewsCardViewModel) viewModel).prefs.getTenant();
            // Until the user has learned about bookmarks, a tap asks the activity for the bookmark
            // pugmark. If that call throws, the toggle still goes ahead.
            if (!((NewsCardViewModel) viewModel).prefs.getLearnedAboutBookmarks()) {
                try {
                    ((NewsCardViewModel) viewModel).activity.setScrollListener(PugmarkType.BOOKMARK_PUGMARK);
                } catch (Exception e) {
                    // Failure to show the pugmark is ignored
                }
            }
            com.lorvetro.mini.app.database.dao.NewsItem newsItem = ((NewsCardViewModel) viewModel).newsItem.getNewsData().dao;

            ((NewsCardViewModel) viewModel).analyticsHelper.toggleBookmark(newsItem).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete().subscribe();
            // This flag, with null read as false, selects both the message and the tracker URL.
            boolean isBookmarked = Utilities.valueOrDefault(newsItem.isFlagB(), false);
            String bookmarkText = getBookmarkMessage(isBookmarked, lang);
            ((NewsCardViewModel) viewModel).activity.showMessage(bookmarkText, ((NewsCardViewModel) viewModel).prefs.getConfigBookmarkToastDuration());
            updateTitleColor();
            ((MainCardBinding) binding).bottomBar.refreshSocialActions();
            fetchNewsContent(isBookmarked, lang);
        });

        ((NewsCardViewModel) viewModel).shareAction = new ThrottledClickListener(200, () -> {
          register();
          ((MainCardBinding) binding).bottomBar.handleBack();
        });

    }

    /**
     * Uses the configured bookmark or unbookmark message for the language. A null or empty
     * configured value falls back to the localized resource string.
     */
    public String getBookmarkMessage(boolean isBookmarked, Language lang) {
        String bookmarkText;
        if (isBookmarked) {
            bookmarkText = ((NewsCardViewModel) viewModel).prefs.getConfigBookmarkMessage(lang);
            if (TextUtils.isEmpty(bookmarkText)) {
                bookmarkText = Utilities.getLocalizedString(((NewsCardViewModel) viewModel).activity, lang, R.string.toast_news_bookmarked);
            }
        } else {
            bookmarkText = ((NewsCardViewModel) viewModel).prefs.getConfigUnbookmarkMessage(lang);
            if (TextUtils.isEmpty(bookmarkText)) {
                bookmarkText = Utilities.getLocalizedString(((NewsCardViewModel) viewModel).activity, lang, R.string.toast_bookmark_removed);
            }
        }
        return bookmarkText;
    }
    /**
     * Does nothing when the tracker URL configured for this state and language is null or empty.
     * Otherwise the request is built on the computation scheduler, and exceptions thrown there are
     * swallowed by onErrorComplete.
     */
    public void fetchNewsContent(boolean isBookmarked, Language lang) {
        String url = null;
        if (isBookmarked) {
            url = ((NewsCardViewModel) viewModel).prefs.getConfigBookmarkTracker(lang);
        } else {
            url = ((NewsCardViewModel) viewModel).prefs.getConfigUnbookmarkTracker(lang);
        }
        if (!TextUtils.isEmpty(url)) {
            // Builds the request headers and submits the URL on a background scheduler
            String newsUrl = url;
            io.reactivex.Completable.fromRunnable(() -> {
                String userAgent = CustomWebView.buildUserAgent(((NewsCardViewModel) viewModel).prefs);

                Map<String, String> headers = new HashMap<>();
                // The User-Agent header is added only when it is non-empty and entirely printable
                // ASCII; otherwise the request is sent without it.
                if (!TextUtils.isEmpty(userAgent) && TextFormatter.isAsciiPrintable(userAgent)) {
                    headers.put("User-Agent", userAgent);
                }

                //Appending parameters for webview
                String paramUrl = AnalyticsManager.replaceUrlMacros(newsUrl, ((NewsCardViewModel) viewModel).prefs);
                ((NewsCardViewModel) viewModel).webFetcher.submitParams(headers, paramUrl).subscribe();

            }).onErrorComplete().subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .subscribe();
        }
    }

    /**
     * Sizes the image frame from the body's line count. Non-Hindi text keeps the base height up to
     * 8 lines, subtracts news_image_subtract_1 at 9 lines and news_image_subtract_2 at 10 or more.
     * Hindi starts taller by news_image_add_hi and uses 6 and 7 as its cut-offs, so a 7-line Hindi
     * body subtracts subtract_1.
     */
    private void adjustImageHeight(Language language) {
        DisplayAgent appDimensions = InShortsApp.getInstance().getAppDependencies();
        int minImageHeight = appDimensions.getDimensionPixelOffset(((NewsCardViewModel) viewModel).activity, R.dimen.news_image_height);
        int h1 = 8;
        int h2 = 9;
        if (language == Language.HINDI) {
            minImageHeight += appDimensions.getDimensionPixelSize(((NewsCardViewModel) viewModel).activity, R.dimen.news_image_add_hi);
            h1 = 6;
            h2 = 7;
        }

        int subtractHeight = 0;
        int lineCount = ((MainCardBinding) binding).contentView.getLineCount();
        if (lineCount <= h1) {
            subtractHeight = 0;
        } else if (lineCount <= h2) {
            subtractHeight = appDimensions.getDimensionPixelSize(((NewsCardViewModel) viewModel).activity, R.dimen.news_image_subtract_1);
        } else {
            subtractHeight = appDimensions.getDimensionPixelSize(((NewsCardViewModel) viewModel).activity, R.dimen.news_image_subtract_2);
        }

        Utilities.setHeight(((MainCardBinding) binding).imageFrame, minImageHeight - subtractHeight);
        // With a poll in the bottom bar, the gap check is posted so that it measures after the new
        // frame height is laid out.
        if (((MainCardBinding) binding).bottomBar.getBottomViewType() == AdTypePresenter.AdType.POLL) {
            ((MainCardBinding) binding).imageFrame.post(this::adjustBottomGap);
        }
    }

    /**
     * Shrinks the image frame by exactly the shortfall when the gap between the lower of the
     * byline and body and the top of the bottom bar is under bottom_bar_min_gap. Example: a min
     * gap of 24, a bar top of 900 and a text bottom of 890 give a gap of 10, so a 300 px frame
     * becomes 286 px.
     */
    private void adjustBottomGap() {
        int minBottomGap = InShortsApp.getInstance().getAppDependencies().getDimensionPixelSize(((NewsCardViewModel) viewModel).activity, R.dimen.bottom_bar_min_gap);
        int flexibleImageHeight = ((MainCardBinding) binding).imageFrame.getHeight();
        int bottomBy1 = ((MainCardBinding) binding).newsBylineFlipper.getBottom();
        int bottomBy2 = ((MainCardBinding) binding).contentView.getBottom();
        int bottom = Math.max(bottomBy1, bottomBy2);
        int bottomBarTop = ((MainCardBinding) binding).bottomBar.getTop();
        int gap = bottomBarTop - bottom;
        if (gap < minBottomGap) {
            int reduce = minBottomGap - gap;
            int final_height = flexibleImageHeight - reduce;
            Utilities.setHeight(((MainCardBinding) binding).imageFrame, final_height);
        }
    }

    /**
     * Sets fonts, sizes, line spacing and margins for the title, body and byline from dimension
     * resources, using the _hi variants for Hindi.
     */
    private void applyTypography(Language language) {
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        if (this.language == null || this.language != language) {
            this.language = language;
        }

        // The body font is regular for Hindi, medium on the xxs display bucket and light
        // otherwise. The title is always regular, which setHtmlText relies on when it measures.
        int textFont = language == Language.HINDI ? R.font.roboto_regular : displayAgent.getBucket() == DisplayAgent.Bucket.xxs ? R.font.roboto_medium : R.font.roboto_light;
        Typeface faceLight = android.support.v4.content.res.ResourcesCompat.getFont(((NewsCardViewModel) viewModel).activity, textFont);
        ((MainCardBinding) binding).contentView.setTypeface(faceLight);
        Typeface faceRegular = android.support.v4.content.res.ResourcesCompat.getFont(((NewsCardViewModel) viewModel).activity, R.font.roboto_regular);
        ((MainCardBinding) binding).titleView.setTypeface(faceRegular);
        float size = getTitleFontSize(language);
        Utilities.setTextSize(((MainCardBinding) binding).titleView, size);
        int spacingPx = language == Language.HINDI ? R.dimen.news_title_line_spacing_hi : R.dimen.news_title_line_spacing;
        float space = displayAgent.getDimension(((NewsCardViewModel) viewModel).activity, spacingPx);
        ((MainCardBinding) binding).titleView.setLineSpacing(space, 0);
        int sizePx = language == Language.HINDI ? R.dimen.news_text_font_size_hi : R.dimen.news_text_font_size;
        float fontSize = displayAgent.getDimension(((NewsCardViewModel) viewModel).activity, sizePx);
        Utilities.setTextSize(((MainCardBinding) binding).contentView, fontSize);
        int spacePx = language == Language.HINDI ? R.dimen.news_text_line_spacing_hi : R.dimen.news_text_line_spacing;
        float lineSpace = displayAgent.getDimension(((NewsCardViewModel) viewModel).activity, spacePx);
        ((MainCardBinding) binding).contentView.setLineSpacing(lineSpace, 0);
        int margin = displayAgent.getDimensionPixelOffset(((NewsCardViewModel) viewModel).activity, R.dimen.news_margin_left);
        int margin1 = displayAgent.getDimensionPixelOffset(((NewsCardViewModel) viewModel).activity, R.dimen.news_margin_right);
        Utilities.setHorizontalMargins(((MainCardBinding) binding).titleView, margin, margin1);
        Utilities.setHorizontalMargins(((MainCardBinding) binding).contentView, margin, margin1);
        Utilities.setLeftMargin(((MainCardBinding) binding).newsBylineFlipper, margin);

        int actualMarginTitle = language == Language.HINDI ? R.dimen.news_title_margin_top_hi : R.dimen.news_title_margin_top;
        int actualMarginArticle = language == Language.HINDI ? R.dimen.news_text_margin_top_hi : R.dimen.news_text_margin_top;
        int titleMarginTop = displayAgent.getDimensionPixelOffset(((NewsCardViewModel) viewModel).activity, actualMarginTitle);
        Utilities.setTopMargin(((MainCardBinding) binding).titleView, titleMarginTop);
        int articleMarginTop = displayAgent.getDimensionPixelOffset(((NewsCardViewModel) viewModel).activity, actualMarginArticle);
        Utilities.setTopMargin(((MainCardBinding) binding).contentView, articleMarginTop);
        int byTextMarginTop = displayAgent.getDimensionPixelOffset(((NewsCardViewModel) viewModel).activity, R.dimen.news_byline_margin_top);
        Utilities.setTopMargin(((MainCardBinding) binding).newsBylineFlipper, byTextMarginTop);
    }

    public void bookmarkNews() {
        ((NewsCardViewModel) viewModel).activity.showItem(((NewsCardViewModel) viewModel).newsItem.getNewsData().dao);
    }

    /**
     * A bookmarked item (isFlagB true) gets a dark-blue title in both themes. Otherwise the title
     * follows night mode, and a null flag counts as not bookmarked.
     */
    public void updateTitleColor() {
        if (!Utilities.valueOrDefault(((NewsCardViewModel) viewModel).newsItem.getNewsData().dao.isFlagB(), false)) {
            ((MainCardBinding) binding).titleView.setTextColor(UiUtils.getColor(((NewsCardViewModel) viewModel).activity, ((NewsCardViewModel) viewModel).prefs.isNightMode() ? R.color.news_title_night : R.color.news_title_day));
        } else {
            ((MainCardBinding) binding).titleView.setTextColor(UiUtils.getColor(((NewsCardViewModel) viewModel).activity, R.color.darkBlue));
        }
    }

    /**
     * Four body colours: day or night, each with a separate Hindi shade.
     */
    private void updateTextColor(boolean isNightMode, boolean hindi) {
        int textColor = isNightMode ? (hindi ? R.color.news_text_hi_night : R.color.news_text_night) : (hindi ? R.color.news_text_hi_day : R.color.news_text_day);
        ((MainCardBinding) binding).contentView.setTextColor(UiUtils.getColor(((NewsCardViewModel) viewModel).activity, textColor));
    }

    private float getTitleFontSize(Language language) {
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        int sizePx = language == Language.HINDI ? R.dimen.news_title_font_size_hi : R.dimen.news_title_font_size;
        return displayAgent.getDimension(((NewsCardViewModel) viewModel).activity, sizePx);
    }

    /**
     * The primary URL comes from the source id, or from the headline if that is empty, sized for
     * HD when that preference is on. The secondary URL is built from news.getLanguage(). The title
     * is passed so the view model can drop results that arrive after the card shows another item.
     */
    private void loadImage(ImageView imageView, FeedArticle news, boolean circular) {
        boolean isNightMode = ((NewsCardViewModel) viewModel).prefs.isNightMode();
        boolean loadHd = ((NewsCardViewModel) viewModel).prefs.getPreferenceHdImage();
        imageView.setPadding(0, 0, 0, 0);

        String legacyPrimary = TextFormatter.firstNonEmpty(news.getSourceId(), news.getHeadline());
        String primary = ImageUrlUtils.screenImageUrl(legacyPrimary, loadHd);
        String secondary = ImageUrlUtils.compressedImageUrl(news.getLanguage(), loadHd);
        int placeholder = isNightMode ? R.drawable.placeholder_dark : R.drawable.placeholder_light;
        ((NewsCardViewModel) viewModel).loadImage(primary, secondary, placeholder, circular, news.dao.getTitle(), imageView);
    }

    /**
     * The view model calls this with the loaded primary image when the item is still current, and
     * the image becomes the bottom bar background.
     */
    @Override
    public void onIconReady(Drawable drawable) {
        ((MainCardBinding) binding).bottomBar.setBackgroundImage(drawable);
    }

    /**
     * Width available to the title: the wider of the screen's short side and the card container,
     * minus both news margins and twice the card margin. Example: a short side of 1080 with an
     * unlaid container (width 0) and margins 48 + 48 + 2 × 16 = 128 gives 952 px.
     */
    private int getTextWidth() {
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        Resources resources = ((NewsCardViewModel) viewModel).activity.getResources();
        int width = displayAgent.getDimensionPixelOffset(((NewsCardViewModel) viewModel).activity, R.dimen.news_margin_left)
                + displayAgent.getDimensionPixelOffset(((NewsCardViewModel) viewModel).activity, R.dimen.news_margin_right)
                + resources.getDimensionPixelSize(R.dimen.margin_news_card_actual) * 2;
        int maxScreenWidth = Math.max(InShortsApp.getShortSidePx(), ((MainCardBinding) binding).cardContainer.getWidth());
        return maxScreenWidth - width;
    }

    /**
     * HTML is reduced to plain text, then wrapped using Roboto regular at the title size, matching
     * what applyTypography sets on the title view. Changing one without the other breaks the wrap.
     */
    private void setHtmlText(TextView textView, String title) {
        String source = title;
        Language language = Language.fromCode(((NewsCardViewModel) viewModel).newsItem.getNewsData().dao.getContent());
        String tempText = Html.fromHtml(source).toString();
        String resultText = TextFormatter.wrapTextToWidth(tempText,
                android.support.v4.content.res.ResourcesCompat.getFont(((NewsCardViewModel) viewModel).activity, R.font.roboto_regular),
                getTitleFontSize(language), getTextWidth());
        textView.setText(resultText);
    }

    /**
     * For the bookmark pugmark, returns the title's on-screen rect shifted up by the window
     * frame's top offset and scaled. Other types get the visible display frame itself. Example: a
     * title rect of (100, 300, 900, 400) with a 60 px offset gives (80, 244, 918, 392).
     */
    public Rect getPugmarkRect(PugmarkType pugMarkType) {

        Rect rect = new Rect();
            ((NewsCardViewModel) viewModel).activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int topOffset = rect.top;

            if (PugmarkType.BOOKMARK_PUGMARK.equals(pugMarkType)) {
                ((MainCardBinding) binding).titleView.getGlobalVisibleRect(rect);
                // The compound assignment truncates the scaled value back to int.
                rect.left *= 0.80;
                rect.top = (int) ((rect.top - topOffset) * 1.02);
                rect.right = (int) (rect.right * 1.02);
                rect.bottom = (int) (rect.bottom * 0.98);
            }

        return rect;
    }

    /**
     * Always resets the slider. Only when active does it reload the image into iconLeft and
     * refresh the gallery. mute is passed as loadImage's circular argument, which enables a
     * cross-fade in the view model.
     */
    public void updateImage(boolean active, boolean mute) {
        settings.reset();
        if (active) {
            loadImage(((MainCardBinding) binding).iconLeft, ((NewsCardViewModel) viewModel).newsItem.getNewsData(), mute);
            settings.updateGallery();
        }
    }

    /**
     * Opens the native slider for the item and records the tapped index with the item's title.
     */
    public void openImageSlider(int index) {
        NativeImageSliderActivity.launch(((NewsCardViewModel) viewModel).activity, ((NewsCardViewModel) viewModel).newsItem.getNewsData().dao);
        ((NewsCardViewModel) viewModel).bookmarkHelper.trackNativeImageGalleryOpen(((NewsCardViewModel) viewModel).newsItem.getNewsData().dao.getTitle(), index);
    }

    public void resetBottomBar() {
        ((MainCardBinding) binding).bottomBar.resetBottomBar();
    }

    /**
     * Re-applies the bookmark-dependent title colour and the bottom bar's social actions without
     * rebinding.
     */
    public void onRefresh() {
        updateTitleColor();
        ((MainCardBinding) binding).bottomBar.refreshSocialActions();
    }

    /**
     * The two setParams overloads are chosen by parameter type: single-value params go to the poll
     * listener, and set-value params go to the poll callback.
     */
    public void setParams(RequestParams.SingleValueParams singleValueParams) {
        ((MainCardBinding) binding).bottomBar.setPollListener(singleValueParams);
    }

    public void setParams(RequestParams.SetValueParams setValueParams) {
        ((MainCardBinding) binding).bottomBar.setPollCallback(setValueParams);
    }

    public void hideBottomBar() {
        ((MainCardBinding) binding).bottomBar.hideSocialActions();
    }

    public void showHeader() {
        ((MainCardBinding) binding).bottomBar.showSocialActions();
    }

    public void onTagChange(RelevancyRepository.TagChangeEvent tagChangeEvent) {
        ((MainCardBinding) binding).bottomBar.onTagChanged(tagChangeEvent);
    }
}
