/*
 * Drives a poll card: it derives a QuizState from the cached poll of the attached article, submits
 * the reader's choice, and renders and shares a result image. attachUser must come first, because
 * refreshState reads the article and fills quizRecord, which submitAnswer and shareResult then
 * dereference. Option and share clicks go through throttled dispatchers that call submitAnswer and
 * shareResult. Each state refresh ends in view.showQuestion, so the view redraws from the new
 * state.
 */
package com.lorvetro.mini.app.ui.customView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import io.reactivex.Single;

import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.DiskUtils;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.PollShareCard;
import com.lorvetro.mini.app.share.Sharer;
import com.lorvetro.mini.app.share.UserEvents;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.ConstraintViewModel;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;
import com.lorvetro.mini.app.ui.gesture.ThrottledValueDispatcher;

import java.io.File;

public class QuizViewModel extends ConstraintViewModel<QuizView> {
    AnalyticsManager analytics;
    PollRepository quizRepository;
    AppPreferences preferences;
    RxBus actionDispatcher;
    private ThrottledClickListener shareDebouncer;
    private ThrottledValueDispatcher<Boolean> answerDebouncer;
    FeedArticle userContext;
    Section quizRecord;
    /**
     * Only refreshState and reset change state; previousState holds the last different state and
     * stays null until the first transition.
     */
    QuizState state = QuizState.QUESTION;
    QuizState previousState = null;

    public QuizViewModel(QuizView view, Context context) {
        super(view, context);
        InShortsApp.getInstance().getAdComponent().inject(this);
        initDebouncers();
    }

    private void initDebouncers() {
        // Both dispatchers are built with 300 and wrap the private actions, so the public click
        // methods never call shareResult or submitAnswer directly.
        shareDebouncer = new ThrottledClickListener(300,
                this::shareResult);

        answerDebouncer = new ThrottledValueDispatcher<>(300,
                this::submitAnswer);
    }

    /**
     * Maps the stored answer back to an option index. submitAnswer stores imageUrl for a like and
     * colorHex otherwise, so imageUrl gives 0 and colorHex gives 1. A missing record, detail or
     * answer, or any other value, gives -1.
     */
    int getAnswerIndex() {
        if (quizRecord == null || quizRecord.getDetail() == null) return -1;
        String value = quizRecord.getDetail().getAnswer();
        if (value == null) return -1;
        int index = -1;
        if (value.equals(quizRecord.getImageUrl())) index = 0;
        else if (value.equals(quizRecord.getColorHex())) index = 1;
        return index;
    }

    @SuppressLint("CheckResult")
    private void shareResult() {
        Activity activity = Utilities.getActivity(getContext());
        final String url = ImageUrlUtils.screenImageUrl(quizRecord.getDescription(), preferences.getPreferenceHdImage());
        // submit().get() blocks until the image load finishes, so the load runs on the io
        // scheduler and the result comes back on the main thread; the full-size copy skips the
        // memory cache.
        Single.fromCallable(() -> GlideHelper.with(activity)
                .load(url)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .skipMemoryCache(true)
                .submit()
                .get())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((drawable, t) -> {
                    String newsTitle = userContext.dao.getImageUrl();
                    boolean showNewsTitle = Utilities.valueOrDefault(quizRecord.isEnabled(), true);
                    Bitmap bitmap = PollShareCard.builder()
                            .setActivity(activity)
                            .setTenant(Language.fromCode(quizRecord.getShortName()))
                            .setImage(drawable)
                            .setNewsTitle(newsTitle)
                            .setShowNewsTitle(showNewsTitle)
                            .setQuestion(quizRecord.getSubtitle())
                            .setYesLabel(quizRecord.getIconUrl())
                            .setNoLabel(quizRecord.getBannerUrl())
                            .setYesPercent(quizRecord.getConfig().getYesPercent())
                            .setNoPercent(quizRecord.getConfig().getNoPercent())
                            .setYesCount(-1)
                            .setNoCount(-1)
                            .setUserChoice(getAnswerIndex())
                            .build()
                            .toBitmap();

                    // The bitmap is saved at quality 80 as the poll title plus .jpg on the io
                    // scheduler; back on the main thread the share is tracked and the chooser
                    // opened.
                    Single.fromCallable(() -> {
                        final InShortsApp app = InShortsApp.getInstance();
                        final String name = quizRecord.getTitle() + ".jpg";
                        return DiskUtils.saveBitmap(app, name, bitmap, 80);
                    })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(file -> {
                                analytics.trackBottomPollResultShared(quizRecord.getTitle(), quizRecord.getSubtitle());
                                activity.startActivity(Intent.createChooser(
                                        Sharer.createImageIntent(activity, file, null, null, null, null),
                                        "Share via"));
                            }, throwable -> {

                            });
                });
    }

    public void onShareClicked() {
        shareDebouncer.triggerClick();
    }

    /**
     * Acts only in QUESTION. Without a connection it shows the share options and submits nothing;
     * otherwise it submits and refreshes so the view redraws at once.
     */
    private void submitAnswer(boolean isLike) {
        if (state != QuizState.QUESTION) return;

        if (!NetworkUtils.isConnected(getContext())) {
            view.showShareOptions();
            return;
        }

        String pollId = quizRecord.getTitle();
        // getAnswerIndex relies on this mapping of a like to imageUrl and a dislike to colorHex.
        String answer = isLike ? quizRecord.getImageUrl() : quizRecord.getColorHex();
        Language language = Language.fromCode(quizRecord.getShortName());
        quizRepository.submitAnswer(pollId, answer, language, quizRecord.getSubtitle());
        refreshState();
    }

    public void onOptionClicked(boolean isLike) {
        answerDebouncer.emit(isLike);
    }

    /**
     * After a reset, attachUser must run again before refreshState, shareResult or submitAnswer.
     */
    public void reset() {
        previousState = null;
        state = QuizState.QUESTION;
        quizRecord = null;
        userContext = null;
    }

    public void attachUser(FeedArticle newsObject) {
        this.userContext = newsObject;
        // refreshState must run before the next line, since it loads quizRecord for the new
        // article; the navigation event is posted only for a non-empty URL.
        refreshState();
        final String title = ImageUrlUtils.screenImageUrl(quizRecord.getDescription(), preferences.getPreferenceHdImage());
        if (!TextUtils.isEmpty(title))
            actionDispatcher.accept(new UserEvents.NavigationEvent(title));

    }

    /**
     * Loads the cached poll for the article's poll id and picks the state in this order. An
     * expired poll with config gives RESULT when the config is stable and UNSTABLE otherwise. An
     * unanswered poll gives LOADING while the repository reports it pending, else QUESTION. An
     * answered poll gives UNSTABLE unless the config exists and is stable; then it gives RESULT
     * when the answer's count is below the session count and RESULT_SAME_SESSION otherwise.
     */
    public void refreshState() {
        String id = userContext.dao.getPollId();
        quizRecord = quizRepository.getCached(id);
        // without an end time the poll runs for 30 days from its start
        long endTime = quizRecord.getEndTime() == null ? quizRecord.getStartTime() + (1000L * 60 * 60 * 24 * 30) : quizRecord.getEndTime();
        // The 30-day fallback is 2,592,000,000 ms, which is past int range, hence 1000L. For
        // example, start 1,000,000 gives end 2,593,000,000, and the poll counts as expired from
        // that instant on.
        boolean isExpired = System.currentTimeMillis() >= endTime;
        boolean hasAnswered = quizRecord.getDetail() != null;
        boolean hasConfig = quizRecord.getConfig() != null;
        QuizState old = this.state;

        // An expired poll without config falls through to the answered and unanswered checks.
        if (isExpired && hasConfig) {
            if (Utilities.valueOrDefault(quizRecord.getConfig().isStable(), false)) {
                state = QuizState.RESULT;
            } else {
                state = QuizState.UNSTABLE;
            }
        } else if (!hasAnswered) {
            boolean loading = quizRepository.isPending(quizRecord.getTitle());
            state = loading ? QuizState.LOADING : QuizState.QUESTION;
        } else {
            Boolean isStable = hasConfig && Utilities.valueOrDefault(quizRecord.getConfig().isStable(), false);
        
            if (!isStable) {
                state = QuizState.UNSTABLE;
            } else {
                int count = quizRecord.getDetail().getCount();
                int sessionCount = preferences.getSessionCount();
                // For example, count 4 with session count 5 gives RESULT; count 5 with session
                // count 5 gives RESULT_SAME_SESSION.
                if (count < sessionCount) {
                    state = QuizState.RESULT;
                } else {
                    state = QuizState.RESULT_SAME_SESSION;
                }
            }
        }
    
        // previousState moves only on a real transition, so a refresh into the same state keeps
        // the older value.
        if (old != this.state) previousState = old;
        view.showQuestion();
    }

    public enum QuizState {
        QUESTION, LOADING, UNSTABLE, RESULT_SAME_SESSION, RESULT;

        /**
         * Linear scan that stops at the first match. The assignment in the condition leaves
         * containing true only when the loop broke on a match, so an empty array gives false.
         */
        static boolean contains(QuizState[] options, QuizState state) {
            boolean containing = false;
            for (QuizState option : options) {
                if (containing = option == state) {
                    break;
                }
            }
            return containing;
        }
    }

}
