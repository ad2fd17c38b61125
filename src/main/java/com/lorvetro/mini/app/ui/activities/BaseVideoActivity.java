/*
 * Abstract base for screens that page through feed cards and can play video, backed by an
 * ArticleListViewModel reached through getPresenter. Subclasses supply how items and cards are
 * shown, how video plays and is released, and how card swiping is toggled. The base turns
 * window-focus gains into onFocusGained and steps one page forward or back, using getCurrentPage
 * and scrollToPage. It pauses and resumes the adapter's current card as the drawer opens and
 * closes, switches immersive system UI on and off, and holds a player view that subclasses set and
 * read.
 */
package com.lorvetro.mini.app.ui.activities;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.OpenTarget;
import com.lorvetro.mini.app.feed.PugmarkType;
import com.lorvetro.mini.app.ui.base.BaseActivity;
import com.lorvetro.mini.app.ui.base.LifecycleViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.customView.youtube.YoutubePlayerView;
import com.lorvetro.mini.app.share.Utilities;

public abstract class BaseVideoActivity<B extends ViewDataBinding, VM extends ArticleListViewModel>
        extends BaseActivity<B, VM>
        implements BaseHomeView {

    /**
     * Returns the same object as getPresenter, so base-class code and subclasses share one view
     * model.
     */
    @Override
    public LifecycleViewModel getViewModel(){
        return getPresenter();
    }

    /**
     * Player view shared with subclasses through the getter and setter; it stays null until
     * setYouTubePlayerView is called.
     */
    private YoutubePlayerView youTubePlayerView;

    public abstract void showItem(NewsItem item);

    public abstract void showCard(CardPresenter cardView);

    public abstract void playVideo(String url, Language language, boolean playAwayFromHomeScreen, OpenTarget openTarget);

    public YoutubePlayerView getYouTubePlayerView() {
        return youTubePlayerView;
    }

    public void setYouTubePlayerView(YoutubePlayerView youTubePlayerView) {
        this.youTubePlayerView = youTubePlayerView;
    }

    protected abstract void onFocusGained();

    /**
     * Only focus gains reach onFocusGained; losing focus does nothing beyond the super call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            onFocusGained();
        }
    }

    /**
     * The cast is unchecked. VM erases to its ArticleListViewModel bound, so a wrong type is only
     * caught against that bound.
     */
    public VM getPresenter() {
        return (VM) viewModel;
    }

    public abstract void refreshContent();
    @Override
    public abstract CardPresenter getCurrentCard();

    /**
     * No-op by default; subclasses may override it.
     */
    public void setScrollListener(PugmarkType scrollListener) {

    }

    /**
     * No-op by default; subclasses may override it.
     */
    public void onContentInsetsChanged(Rect contentInsets) {

    }


    /**
     * Applies only on API 19 and above, and only when the app dependencies report isAlternate; in
     * every other case the system UI is left as it is.
     */
    protected void enterImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && InShortsApp.getInstance().getAppDependencies().isAlternate()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE // Do not let content resize
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // lay out as if the nav bar were hidden
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // lay out as if the status bar were hidden
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); // bars shown by a swipe hide again on their own
        }
    }

    /**
     * Clears every system UI flag on API 19 and above, whatever isAlternate is, so it undoes
     * anything enterImmersiveMode set.
     */
    protected void exitImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    public abstract void releasePlayer();

    /**
     * Turns the swipe from a card to the other tabs (the screen's ScrollControlPager paging) on or
     * off; it is off while a card's social actions are up.
     */
    public abstract void setCardSwipeEnabled(boolean enabled);

    /**
     * Turns card swiping back on, which setCardSwipeEnabled says is off while social actions are
     * up.
     */
    public void onSocialActionsHidden() {
        setCardSwipeEnabled(true);
    }

    /**
     * A resultIndex of 0 or more moves forward and a negative one moves back; for example, a
     * resultIndex of -1 calls navigatePrevious.
     */
    public void navigateByOffset() {
        if (getPresenter().resultIndex >= 0) {
            navigateNext();
        } else {
            navigatePrevious();
        }
    }

    /**
     * The last item is the upper bound. With 10 items on page 9 the test 9 < 9 fails and nothing
     * scrolls; on page 4 it animates to page 5.
     */
    public void navigateNext() {
        int pos = getCurrentPage();
        if (pos < getPresenter().getItemCount() - 1) {
            scrollToPage(pos + 1, true);
        }
    }

    /**
     * Page 0 is the lower bound; from page 3 it animates to page 2, and on page 0 nothing happens.
     */
    public void navigatePrevious() {
        int pos = getCurrentPage();
        if (pos > 0) {
            scrollToPage(--pos, true);
        }
    }

    /**
     * No-op by default; subclasses may override it.
     */
    public void onContentLoaded() {

    }

    /**
     * While the adapter is still null, opening the drawer pauses nothing.
     */
    @Override
    public void openDrawer() {
        if (getPresenter().getAdapter() != null) {
            getPresenter().getAdapter().pauseCurrent();
        }
    }

    /**
     * Mirrors openDrawer: resumes the current card and skips the call when there is no adapter
     * yet.
     */
    @Override
    public void closeDrawer() {
        if (getPresenter().getAdapter() != null) {
            getPresenter().getAdapter().resumeCurrent();
        }
    }

    /**
     * Requires the presenter's adapter to be set, because there is no null check here.
     */
    @Override
    public CardPresenter getCard(int position) {
        return getPresenter().getAdapter().getCard(position);
    }

    /**
     * The bottom margin becomes the poll view height when hasQuotes is true and the stack height
     * otherwise, plus 8dp. For example, a stack height of 120px plus 24px (8dp at density 3) gives
     * 144px. The view's layout params must be MarginLayoutParams.
     */
    public void applyBottomMargin(Context context, View view, boolean hasQuotes) {
        final int height = InShortsApp.getInstance().getAppDependencies().getDimensionPixelSize(context, hasQuotes ? R.dimen.poll_view_height : R.dimen.stack_height);
        int magicNumber = Utilities.dpToPx(8.0F, context.getResources().getDisplayMetrics());
        int fixedMargin = height + magicNumber;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // setLayoutParams is called only when the margin actually changes, which avoids a layout
        // pass when the value is already right.
        if (params.bottomMargin != fixedMargin) {
            params.bottomMargin = fixedMargin;
            view.setLayoutParams(params);
        }
    }

}
