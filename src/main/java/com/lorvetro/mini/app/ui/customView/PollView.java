/*
 * Renders a yes/no poll card whose children are shown or hidden according to the QuizViewModel
 * state, then filled with texts for that state. A static table maps view ids to the states in
 * which each view is visible, and showQuestion applies it to the views collected in
 * onBindingReady. In the result states, setResultPercentages sizes a horizontal indicator from the
 * yes percentage, picks and measures the two percentage labels, colors them according to the
 * chosen answer and can animate the reveal. setup and resetState clear per-article state,
 * including any running result animation, before a new record is shown.
 */
package com.lorvetro.mini.app.ui.customView;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.GlideRequestOptions;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.DisplayAgent;
import com.lorvetro.mini.app.databinding.PollResultBinding;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.model.RequestParams;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.base.BindingConstraintLayout;
import com.lorvetro.mini.app.ui.base.ConstraintViewModel;
import com.lorvetro.mini.app.share.TextFormatter;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.Map;
import java.util.TreeMap;

/**
 * Yes/no poll card: shows the question, then the split of votes between both answers.
 */
public class PollView extends BindingConstraintLayout implements QuizView {

    /**
     * View id to the states in which that view is visible; it is static, so all instances share
     * it, and showQuestion looks each collected view up by its id.
     */
    private static Map<Integer, QuizViewModel.QuizState[]> viewStates = new TreeMap<>();

    static {
        // The rounded rectangle is visible in QUESTION, LOADING and both result states, and hidden
        // in UNSTABLE.
        viewStates.put(R.id.poll_view_rounded_rectangle, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.QUESTION, QuizViewModel.QuizState.LOADING, QuizViewModel.QuizState.RESULT_SAME_SESSION, QuizViewModel.QuizState.RESULT});
        viewStates.put(R.id.poll_view_answer_separator, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.QUESTION});

        viewStates.put(R.id.poll_view_yes, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.QUESTION});
        viewStates.put(R.id.poll_view_no, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.QUESTION});
        viewStates.put(R.id.poll_view_yes_click, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.QUESTION});
        viewStates.put(R.id.poll_view_no_click, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.QUESTION});
        viewStates.put(R.id.poll_view_progress, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.LOADING});

        // The question stays visible while a vote is loading, so the card does not jump between
        // tapping an answer and showing the result.
        viewStates.put(R.id.poll_view_question, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.QUESTION, QuizViewModel.QuizState.LOADING});
        // Share icon and text appear only in RESULT_SAME_SESSION; the share-later pair below
        // appears only in RESULT.
        viewStates.put(R.id.poll_view_share_icon, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.RESULT_SAME_SESSION});
        viewStates.put(R.id.poll_view_share, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.RESULT_SAME_SESSION});

        viewStates.put(R.id.poll_view_share_icon_share_later, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.RESULT});
        viewStates.put(R.id.poll_view_question_share_later, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.RESULT});

        // The share tap target covers both result states, even though the icons shown inside it
        // differ between them.
        viewStates.put(R.id.poll_view_share_click, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.RESULT_SAME_SESSION, QuizViewModel.QuizState.RESULT});

        // Thanks texts appear only in UNSTABLE, where showQuestion fills them with localized
        // strings.
        viewStates.put(R.id.poll_view_thanks_title, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.UNSTABLE});
        viewStates.put(R.id.poll_view_thanks_subtitle, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.UNSTABLE});

        viewStates.put(R.id.poll_view_result_indicator, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.RESULT_SAME_SESSION, QuizViewModel.QuizState.RESULT});
        viewStates.put(R.id.poll_view_yes_result, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.RESULT_SAME_SESSION, QuizViewModel.QuizState.RESULT});
        viewStates.put(R.id.poll_view_no_result, new QuizViewModel.QuizState[]{QuizViewModel.QuizState.RESULT_SAME_SESSION, QuizViewModel.QuizState.RESULT});
    }

    /**
     * Views whose visibility showQuestion toggles; this is null until onBindingReady runs, so
     * showQuestion needs the binding to be ready first.
     */
    private View[] answerViews;

    /**
     * Last result reveal animation; it is assigned only inside the posted runnable in
     * setResultPercentages and cancelled by resetState.
     */
    private AnimatorSet currentAnimator;


    public PollView(Context context) {
        super(context);
    }

    public PollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every binding access casts to PollResultBinding, so the layout returned by getLayoutId must
     * produce that binding type or the casts throw.
     */
    @Override
    protected void onBindingReady() {
        super.onBindingReady();

        answerViews = new View[]{
                ((PollResultBinding) binding).pollResultOverlay,
                ((PollResultBinding) binding).pollResultDivider,
                ((PollResultBinding) binding).pollResultCount,
                ((PollResultBinding) binding).pollResultVotes,
                ((PollResultBinding) binding).pollResultProgress,
                ((PollResultBinding) binding).pollResultPercent,
                ((PollResultBinding) binding).pollResultLeftArrow,
                ((PollResultBinding) binding).pollResultSubtitle,
                ((PollResultBinding) binding).pollResultRightArrow,
                ((PollResultBinding) binding).pollResultLabel,
                ((PollResultBinding) binding).pollResultAnswer,
                ((PollResultBinding) binding).pollResultCaption,
                ((PollResultBinding) binding).pollResultIndicator,
                ((PollResultBinding) binding).pollResultHint,
                ((PollResultBinding) binding).pollResultStatus,
                ((PollResultBinding) binding).pollResultVoteButton,
                ((PollResultBinding) binding).pollResultDismissButton,
                ((PollResultBinding) binding).pollResultShareButton
        };
    }

    @Override
    public ConstraintViewModel createViewModel() {
        return initBinding();
    }

    @Override
    public int getLayoutId() {
        return R.layout.poll_view;
    }

    /**
     * Creates the view model with this view and its context; createViewModel returns it.
     */
    public QuizViewModel initBinding() {
        return new QuizViewModel(this, getContext());
    }

    /**
     * Reads sizes through DisplayAgent and applies heights, margins, padding and text sizes to the
     * card and its children; it runs only through refreshDimensions.
     */
    private void applyDimensions() {
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        // Poll view
        int pollViewHeight = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.poll_view_height);
        Utilities.setHeight(this, pollViewHeight);

        int heightPollLabel = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.poll_view_label_height);
        Utilities.setHeight(((PollResultBinding) binding).pollResultTitle, heightPollLabel);
        int dimHeightPollLabel = displayAgent.getDimensionPixelSize(getContext(), R.dimen.poll_view_label_margin_left);
        Utilities.setLeftMargin(((PollResultBinding) binding).pollResultTitle, dimHeightPollLabel);
        float dimTextPollLabel = displayAgent.getDimension(getContext(), R.dimen.poll_view_label_font_size);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultTitle, dimTextPollLabel);

        // Yes/No rectangle
        int roundedHeight = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.poll_view_rounded_rectangle_height);
        Utilities.setHeight(((PollResultBinding) binding).pollResultOverlay, roundedHeight);

        int roundedHeightActual = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.poll_view_rounded_rectangle_height_actual);
        // The guideline is placed roundedHeightActual pixels from its end edge; setLayoutParams is
        // needed so the edited params trigger a new layout.
        ConstraintLayout.LayoutParams guideParam = (ConstraintLayout.LayoutParams) ((PollResultBinding) binding).pollResultGuideline.getLayoutParams();
        guideParam.guideEnd = roundedHeightActual;
        ((PollResultBinding) binding).pollResultGuideline.setLayoutParams(guideParam);

        // The dimension is truncated to whole pixels (14.6 becomes 14) and serves both as the
        // fixed text size and as the autosize maximum.
        final int textDimLabel = (int) displayAgent.getDimension(getContext(), R.dimen.poll_view_answer_label_font_size);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultCount, textDimLabel);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultVotes, textDimLabel);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultHint, textDimLabel);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultStatus, textDimLabel);

        // Autosizing from 1px up to textDimLabel in 1px steps lets long answer texts shrink to fit
        // but never grow past the configured size.
        android.support.v4.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(((PollResultBinding) binding).pollResultCount, 1, textDimLabel, 1, TypedValue.COMPLEX_UNIT_PX);
        android.support.v4.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(((PollResultBinding) binding).pollResultVotes, 1, textDimLabel, 1, TypedValue.COMPLEX_UNIT_PX);
        android.support.v4.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(((PollResultBinding) binding).pollResultHint, 1, textDimLabel, 1, TypedValue.COMPLEX_UNIT_PX);
        android.support.v4.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(((PollResultBinding) binding).pollResultStatus, 1, textDimLabel, 1, TypedValue.COMPLEX_UNIT_PX);

        final int textDimValue = (int) displayAgent.getDimension(getContext(), R.dimen.poll_view_question_font_size);

        Utilities.setTextSize(((PollResultBinding) binding).pollResultPercent, textDimValue);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultLabel, textDimValue);

        // Same shrink-to-fit rule for the question and result label, capped at the question font
        // size.
        android.support.v4.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(((PollResultBinding) binding).pollResultPercent, 1, textDimValue, 1, TypedValue.COMPLEX_UNIT_PX);
        android.support.v4.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(((PollResultBinding) binding).pollResultLabel, 1, textDimValue, 1, TypedValue.COMPLEX_UNIT_PX);


        int heightShareIcon = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.poll_view_share_icon_height);
        Utilities.setHeight(((PollResultBinding) binding).pollResultLeftArrow, heightShareIcon);
        float dimTextPoll = displayAgent.getDimension(getContext(), R.dimen.poll_view_share_font_size);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultSubtitle, dimTextPoll);


        int shareIconLaterSize = displayAgent.getDimensionPixelOffset(getContext(), R.dimen.poll_view_share_icon_later_height);
        Utilities.setSize(((PollResultBinding) binding).pollResultRightArrow, shareIconLaterSize, shareIconLaterSize);
        int shareIconLaterPadding = displayAgent.getDimensionPixelSize(getContext(), R.dimen.poll_view_share_icon_later_padding);
        Utilities.setPadding(((PollResultBinding) binding).pollResultRightArrow, shareIconLaterPadding);

        // Thanks View
        float dimTextThanksTitle = displayAgent.getDimension(getContext(), R.dimen.poll_view_thanks_title_font_size);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultAnswer, dimTextThanksTitle);
        float dimTextThanksSubtitle = displayAgent.getDimension(getContext(), R.dimen.poll_view_thanks_subtitle_font_size);
        Utilities.setTextSize(((PollResultBinding) binding).pollResultCaption, dimTextThanksSubtitle);
    }


    public void refreshDimensions() {
        applyDimensions();
    }

    /**
     * Resets first, so the previous article's image, texts and animation are cleared before the
     * new record is attached; the title falls back to "Quick Poll" when the slug is empty.
     */
    public void setup(FeedArticle article) {
        resetState();
        ((QuizViewModel) viewModel).attachUser(article);
        ((PollResultBinding) binding).pollResultTitle.setText(TextFormatter.firstNonEmpty(((QuizViewModel) viewModel).quizRecord.getSlug(), "Quick Poll"));
    }

    /**
     * Resets the view model, blanks the image and question texts, and cancels any running reveal
     * so it stops resizing the indicator and fading labels.
     */
    public void resetState() {
        ((QuizViewModel) viewModel).reset();
        ((PollResultBinding) binding).pollResultIcon.setImageDrawable(null);
        ((PollResultBinding) binding).pollResultPercent.setText("");
        ((PollResultBinding) binding).pollResultLabel.setText("");

        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        clearResultViews();
    }


    /**
     * Zeroes the indicator and hint widths and empties both percentage labels; RESULT_SAME_SESSION
     * calls this before recomputing them.
     */
    private void clearResultViews() {
        Utilities.setWidth(((PollResultBinding) binding).pollResultIndicator, 0);
        Utilities.setWidth(((PollResultBinding) binding).pollResultHint, 0);
        ((PollResultBinding) binding).pollResultHint.setText("");
        ((PollResultBinding) binding).pollResultStatus.setText("");
    }

    /**
     * Night mode selects a matching pair of body drawable and header/footer color; otherwise the
     * day frame and white are used.
     */
    public void applyBackgroundTheme() {
        int backgroundResId;
        int colorResId;

        if (((QuizViewModel) viewModel).preferences.isNightMode()) {
            backgroundResId = R.drawable.poll_label_frame_night;
            colorResId = R.color.night_mode_bg;
        } else {
            backgroundResId = R.drawable.poll_label_frame;
            colorResId = R.color.white;
        }

        Context context = getContext();
        android.support.v4.view.ViewCompat.setBackground(((PollResultBinding) binding).pollResultBody, UiUtils.getDrawable(context, backgroundResId));
        UiUtils.setBackgroundColor(context, ((PollResultBinding) binding).pollResultFooter, colorResId);
        UiUtils.setBackgroundColor(context, ((PollResultBinding) binding).pollResultHeader, colorResId);
    }

    /**
     * Visibility is applied to every collected view first, then the switch fills the texts the
     * current state needs; a state not handled by the switch only changes visibility.
     */
    @Override
    public void showQuestion() {
        // First display answerViews, then set their contents.


        for (View v : answerViews) {
            if (QuizViewModel.QuizState.contains(viewStates.get(v.getId()), ((QuizViewModel) viewModel).state)) {
                v.setVisibility(VISIBLE);
            } else {
                v.setVisibility(GONE);
            }
        }

        // The record's language selects the localized strings used in UNSTABLE and
        // RESULT_SAME_SESSION.
        final Language language = Language.fromCode(((QuizViewModel) viewModel).quizRecord.getLanguageCode());
        switch (((QuizViewModel) viewModel).state) {
            case QUESTION:
                ((PollResultBinding) binding).pollResultPercent.setText(((QuizViewModel) viewModel).quizRecord.getQuestion());
                ((PollResultBinding) binding).pollResultCount.setText(((QuizViewModel) viewModel).quizRecord.getYesText());
                ((PollResultBinding) binding).pollResultVotes.setText(((QuizViewModel) viewModel).quizRecord.getNoText());
                break;
            case LOADING:
                ((PollResultBinding) binding).pollResultPercent.setText(((QuizViewModel) viewModel).quizRecord.getQuestion());
                break;
            case UNSTABLE:
                Utilities.setLocalizedText(getContext(), language, ((PollResultBinding) binding).pollResultAnswer, R.string.poll_view_thanks_title);
                Utilities.setLocalizedText(getContext(), language, ((PollResultBinding) binding).pollResultCaption, R.string.poll_view_thanks_subtitle);
                break;
            // Results are posted so they run after the pending layout pass; setResultPercentages
            // reads the overlay width, which would otherwise still be stale.
            case RESULT_SAME_SESSION:
                Utilities.setLocalizedText(getContext(), language, ((PollResultBinding) binding).pollResultSubtitle, R.string.poll_view_share);
                clearResultViews();
                // Posted so the percentages are set after the pending layout pass.
                if (((QuizViewModel) viewModel).previousState == QuizViewModel.QuizState.LOADING) {
                    // If we were previously loading, animate percentages.
                    post(() -> setResultPercentages(true));
                } else {
                    // Arriving from any state other than LOADING, for example a card rebound after
                    // voting, shows the result without animation.
                    post(() -> setResultPercentages(false));
                }
                break;
            case RESULT:
                // The result label shows the question text.
                ((PollResultBinding) binding).pollResultLabel.setText(((QuizViewModel) viewModel).quizRecord.getQuestion());

                // RESULT skips clearResultViews and the animation; the percentages are set once in
                // their final positions.
                post(() -> setResultPercentages(false));
                break;
        }
    }

    /**
     * Null and GIF drawables are skipped, which leaves the icon as it was (resetState sets it to
     * null); other drawables are loaded blurred through Glide.
     */
    public void loadPollImage(Drawable backgroundDrawable) {
        if (backgroundDrawable != null && !(backgroundDrawable instanceof GifDrawable)) {
            GlideHelper.with(getContext()).load(backgroundDrawable)
                    .apply(GlideRequestOptions.withTransformation(new BlurTransformation(16, 8)))
                    .into(((PollResultBinding) binding).pollResultIcon);
        }
    }

    /**
     * Reacts only while the poll is still answerable (QUESTION or LOADING) and the event value
     * equals the record's title; then it shows the error message and refreshes the state.
     */
    public void onPollIdEvent(RequestParams.SingleValueParams params) {
        if ((((QuizViewModel) viewModel).state == QuizViewModel.QuizState.LOADING || ((QuizViewModel) viewModel).state == QuizViewModel.QuizState.QUESTION)
                && ((QuizViewModel) viewModel).quizRecord.getTitle().equals(params.value)) {
            showErrorToast();
            ((QuizViewModel) viewModel).refreshState();
        }
    }

    /**
     * Refreshes in any state when the record's title is in the event's set, without showing a
     * message.
     */
    public void onPollIdListEvent(RequestParams.SetValueParams params) {
        if (params.values.contains(((QuizViewModel) viewModel).quizRecord.getTitle())) {
            ((QuizViewModel) viewModel).refreshState();
        }
    }

    /**
     * Shows the localized no-network string as an error through the host activity; the context
     * must be a BaseVideoActivity or the cast throws.
     */
    @Override
    public void showShareOptions() {
        BaseVideoActivity activity = (BaseVideoActivity) getContext();
        activity.showError(Utilities.getLocalizedString(activity, ((QuizViewModel) viewModel).preferences.getTenant(), R.string.login_failed_toast_no_network));
    }

    public void showErrorToast() {
        BaseVideoActivity activity = (BaseVideoActivity) getContext();
        activity.showError(Utilities.getLocalizedString(activity, ((QuizViewModel) viewModel).preferences.getTenant(), R.string.login_failed_toast_error));
    }

    /**
     * Opaque white glow with a radius of 6 and no offset, used behind dark label text.
     */
    private static void setTextViewShadowWhite(TextView textView) {
        textView.setShadowLayer(6, 0, 0, 0xffffffff);
    }

    /**
     * Black glow at alpha 0xb3 (about 70%) with a radius of 3, used behind white label text.
     */
    private static void setTextViewShadowBlack(TextView textView) {
        textView.setShadowLayer(3, 0, 0, 0xb3000000);
    }

    /**
     * The view's layout params must be FrameLayout.LayoutParams, so its parent has to be a
     * FrameLayout or the cast throws.
     */
    private static void setGravity(View view, int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    /**
     * For example ("Yes", 42) gives "Yes (42%)".
     */
    private static String appendPercent(String s, int percentage) {
        return s + " (" + percentage + "%)";
    }

    /**
     * Sizes the indicator and hint from the yes percentage, sets both labels, picks colors and the
     * anchoring side from the chosen answer, and either applies the final widths or animates
     * toward them.
     */
    @SuppressLint("RtlHardcoded")
    private void setResultPercentages(boolean animate) {

        // Without a record or a result there is nothing to show, so the views keep whatever
        // clearResultViews or earlier calls left.
        if (((QuizViewModel) viewModel).quizRecord == null || ((QuizViewModel) viewModel).quizRecord.getResult() == null) {
            return;
        }

        // The horizontal midpoint of the container.
        int horizontalMidpoint = ((PollResultBinding) binding).pollResultOverlay.getWidth() / 2;

        // The left position of the container.
        int left = 0;

        // The right position of the container.
        int right = ((PollResultBinding) binding).pollResultOverlay.getWidth();

        int targetLeftPoint;
        int targetRightPoint;

        int answerPercentage = ((QuizViewModel) viewModel).quizRecord.getResult().getYesPercentage();
        // The no share is the complement, so the two labels always sum to 100%.
        int voterPercentage = 100 - answerPercentage;

        // First figure out how wide to set the indicator.
        if (answerPercentage > 10 && answerPercentage <= 20) {
            targetLeftPoint = (int) (((PollResultBinding) binding).pollResultOverlay.getWidth() * 20 / 100f);
        } else if (answerPercentage >= 80 && answerPercentage < 90) {
            targetLeftPoint = (int) (((PollResultBinding) binding).pollResultOverlay.getWidth() * 80 / 100f);
        } else {
            targetLeftPoint = (int) (((PollResultBinding) binding).pollResultOverlay.getWidth() * answerPercentage / 100f);
        }

        // Width left over on the other side of the indicator.
        targetRightPoint = ((PollResultBinding) binding).pollResultOverlay.getWidth() - targetLeftPoint;


        String answerLabel;
        String voterLabel;

        // First choose labels..
        if (answerPercentage <= 10) {
            answerLabel = "";
        } else {
            answerLabel = appendPercent(((QuizViewModel) viewModel).quizRecord.getYesText(), answerPercentage);
        }

        if (voterPercentage <= 10) {
            voterLabel = "";
        } else {
            voterLabel = appendPercent(((QuizViewModel) viewModel).quizRecord.getNoText(), voterPercentage);
        }

        // ..then measure sizes of labels and decide how wide the answer label next to the indicator is.
        DisplayAgent displayAgent = InShortsApp.getInstance().getAppDependencies();
        int measuredAnswerWidth;
        int measuredVoterWidth;

        // 2dp converted to pixels, doubled for both sides; at density 3 this is 12px.
        int indicatorPadding = Utilities.dpToPx(2.0F, getResources().getDisplayMetrics()) * 2;
        // The same font size and Roboto Medium font as the labels, so the measurement matches what
        // they will render.
        int textSize = (int) displayAgent.getDimension(getContext(), R.dimen.poll_view_answer_label_font_size);
        // Measure label widths in pixels, taking padding and font into account.
        Typeface typeface = android.support.v4.content.res.ResourcesCompat.getFont(getContext(), R.font.roboto_medium);

        measuredAnswerWidth = TextFormatter.measureTextWidth(answerLabel, typeface, textSize) + indicatorPadding;
        measuredVoterWidth = indicatorPadding + TextFormatter.measureTextWidth(voterLabel, typeface, textSize);

        // Below 50%, the hint spans the indicator when the yes label fits in it; otherwise it
        // takes the label width, capped at half the overlay. For a 400px overlay at 30% (120px): a
        // 100px label gives 120, a 150px label gives 150, and a 250px label gives 200.
        if (answerPercentage < 50) {
            if (measuredAnswerWidth <= targetLeftPoint) {
                Utilities.setWidth(((PollResultBinding) binding).pollResultHint, targetLeftPoint);
            } else {
                if (measuredAnswerWidth < horizontalMidpoint) {
                    Utilities.setWidth(((PollResultBinding) binding).pollResultHint, measuredAnswerWidth);
                } else {
                    Utilities.setWidth(((PollResultBinding) binding).pollResultHint, horizontalMidpoint);
                }
            }
        } else if (answerPercentage > 50) {

            if (measuredVoterWidth <= targetRightPoint) {
                Utilities.setWidth(((PollResultBinding) binding).pollResultHint, targetLeftPoint);
            } else {
                if (measuredVoterWidth < horizontalMidpoint) {
                    Utilities.setWidth(((PollResultBinding) binding).pollResultHint, right - measuredVoterWidth);
                } else {
                    Utilities.setWidth(((PollResultBinding) binding).pollResultHint, horizontalMidpoint);
                }
            }
        } else {
            // At exactly 50%, both labels get half the overlay.
            Utilities.setWidth(((PollResultBinding) binding).pollResultHint, horizontalMidpoint);
        }

        ((PollResultBinding) binding).pollResultHint.setText(answerLabel);
        ((PollResultBinding) binding).pollResultStatus.setText(voterLabel);

        int answerIndex = ((QuizViewModel) viewModel).getAnswerIndex();

        int colorBlack = UiUtils.getColor(getContext(), R.color.poll_view_result_black);
        int colorWhite = UiUtils.getColor(getContext(), R.color.white);

        // Depending on which side of the indicator the answer label is on,
        // and since its color will be white or black over a transparent background,
        // Set a faint shadow in the opposite of the label color, to separate it from the background.
        if (answerIndex == 1) {
            ((PollResultBinding) binding).pollResultHint.setTextColor(colorBlack);
            ((PollResultBinding) binding).pollResultStatus.setTextColor(colorWhite);
            setTextViewShadowWhite(((PollResultBinding) binding).pollResultHint);
            setTextViewShadowBlack(((PollResultBinding) binding).pollResultStatus);
            setGravity(((PollResultBinding) binding).pollResultIndicator, Gravity.RIGHT);
            targetLeftPoint = right - targetLeftPoint;
        } else {
            ((PollResultBinding) binding).pollResultHint.setTextColor(colorWhite);
            ((PollResultBinding) binding).pollResultStatus.setTextColor(colorBlack);
            setTextViewShadowBlack(((PollResultBinding) binding).pollResultHint);
            setTextViewShadowWhite(((PollResultBinding) binding).pollResultStatus);
            setGravity(((PollResultBinding) binding).pollResultIndicator, Gravity.LEFT);
        }


        // Without animation, the labels are fully opaque and the indicator jumps straight to its
        // final width.
        if (!animate) {
            ((PollResultBinding) binding).pollResultHint.setAlpha(1);
            ((PollResultBinding) binding).pollResultStatus.setAlpha(1);
            Utilities.setWidth(((PollResultBinding) binding).pollResultIndicator, targetLeftPoint);
        } else {
            ((PollResultBinding) binding).pollResultHint.setAlpha(0);
            ((PollResultBinding) binding).pollResultStatus.setAlpha(0);
            // The animated path starts with hidden labels and a zero-width indicator so the reveal
            // begins from nothing.
            Utilities.setWidth(((PollResultBinding) binding).pollResultIndicator, 0);

            // Effectively final copy of the possibly mirrored width, needed for use inside the
            // lambda.
            int targetPoint = targetLeftPoint;

            // Animate the indicator and reveal the labels.
            post(() -> {
                // Posted again, so this runs a frame later; it stops if the record has become null
                // by then.
                if (((QuizViewModel) viewModel).quizRecord == null) return;
                // Animate indicator from left to right.
                ValueAnimator indicatorAnimator = ValueAnimator.ofInt(left, targetPoint);
                indicatorAnimator.setInterpolator(new LinearInterpolator());
                indicatorAnimator.setDuration(200);
                indicatorAnimator.addUpdateListener(animation -> {
                    int progress = (int) animation.getAnimatedValue();
                    Utilities.setWidth(((PollResultBinding) binding).pollResultIndicator, progress);
                });

                // Fade in labels.
                ObjectAnimator bottomLabelAnimator = ObjectAnimator.ofFloat(((PollResultBinding) binding).pollResultHint, View.ALPHA, 1);
                ObjectAnimator topLabelAnimator = ObjectAnimator.ofFloat(((PollResultBinding) binding).pollResultStatus, View.ALPHA, 1);
                AnimatorSet _fadeIn = new AnimatorSet();
                _fadeIn.setDuration(100);
                _fadeIn.playTogether(bottomLabelAnimator, topLabelAnimator);

                // Fade the labels in after the indicator animation.
                currentAnimator = new AnimatorSet();
                // The labels fade in over 100ms after the indicator finishes, about 300ms in all;
                // the set is stored so resetState can cancel it.
                currentAnimator.play(_fadeIn).after(indicatorAnimator);
                currentAnimator.start();
            });
        }
    }
}
