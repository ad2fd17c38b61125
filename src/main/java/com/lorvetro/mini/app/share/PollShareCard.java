/*
 * Renders a yes/no poll result as a shareable bitmap. A Builder collects the question, labels,
 * percentages, counts, user choice, tenant language, optional image and news title. build then
 * fills defaults for the title flag, counts and choice and passes everything to the constructor.
 * toBitmap inflates the poll_share layout through the stored Activity and fills its texts,
 * indicator colours and bar widths. It then draws the view at 720 by 1200 pixels. The Activity
 * must be set before toBitmap is called, because createView uses its inflater and resources.
 */
package com.lorvetro.mini.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.feed.Language;

public class PollShareCard {
    private Language tenant;
    private boolean showNewsTitle;
    private Activity activity;
    private Drawable image;
    private String newsTitle;
    private String question;
    private String yesLabel;
    private String noLabel;
    /**
     * Shown as given with a % sign and also used to size the bars; nothing checks that the two add
     * up to 100.
     */
    private int yesPercent;
    private int noPercent;
    /**
     * Defaults to -1, and any negative count keeps both count lines hidden.
     */
    private int yesCount;
    private int noCount;
    /**
     * 0 selects yes and 1 selects no. Any other value, including the default -1, falls back to
     * highlighting the leading answer and shows no count.
     */
    private int userChoice;

    /**
     * Package-private, so code outside this package creates cards through builder().
     */
    PollShareCard(Activity activity, Language tenant, Drawable image, String newsTitle, boolean showNewsTitle, String question, String yesLabel, String noLabel,
                  int yesPercent, int noPercent, int yesCount, int noCount, int userChoice) {
        this.activity = activity;
        this.tenant = tenant;
        this.image = image;
        this.newsTitle = newsTitle;
        this.showNewsTitle = showNewsTitle;
        this.question = question;
        this.yesLabel = yesLabel;
        this.noLabel = noLabel;
        this.yesPercent = yesPercent;
        this.noPercent = noPercent;
        this.yesCount = yesCount;
        this.noCount = noCount;
        this.userChoice = userChoice;
    }

    public static PollShareCard.Builder builder() {
        return new PollShareCard.Builder();
    }

    /**
     * The $set flags record whether showNewsTitle, yesCount, noCount and userChoice were given,
     * because their defaults (true, -1, -1, -1) differ from Java's zero and false defaults. The
     * other fields simply stay null or 0 when unset.
     */
    public static class Builder {
        private Activity activity;
        private Drawable image;
        private Language tenant;
        private String newsTitle;
        private boolean showNewsTitle;
        private boolean showNewsTitle$set;
        private String question;
        private String yesLabel;
        private String noLabel;
        private int yesPercent;
        private int noPercent;
        private int yesCount;
        private boolean yesCount$set;
        private int noCount;
        private boolean noCount$set;
        private int userChoice;
        private boolean userChoice$set;

        Builder() {
        }

        public PollShareCard.Builder setYesPercent(int yesPercent) {
            this.yesPercent = yesPercent;
            return this;
        }

        public PollShareCard.Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public PollShareCard.Builder setImage(Drawable image) {
            this.image = image;
            return this;
        }

        public PollShareCard.Builder setTenant(Language tenant) {
            this.tenant = tenant;
            return this;
        }

        public PollShareCard.Builder setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
            return this;
        }

        public PollShareCard.Builder setShowNewsTitle(boolean showNewsTitle) {
            this.showNewsTitle = showNewsTitle;
            this.showNewsTitle$set = true;
            return this;
        }

        public PollShareCard.Builder setNoPercent(int noPercent) {
            this.noPercent = noPercent;
            return this;
        }

        public PollShareCard.Builder setQuestion(String question) {
            this.question = question;
            return this;
        }

        public PollShareCard.Builder setYesLabel(String yesLabel) {
            this.yesLabel = yesLabel;
            return this;
        }

        public PollShareCard.Builder setYesCount(int yesCount) {
            this.yesCount = yesCount;
            this.yesCount$set = true;
            return this;
        }

        public PollShareCard.Builder setNoLabel(String noLabel) {
            this.noLabel = noLabel;
            return this;
        }

        public PollShareCard.Builder setNoCount(int noCount) {
            this.noCount = noCount;
            this.noCount$set = true;
            return this;
        }

        public PollShareCard.Builder setUserChoice(int userChoice) {
            this.userChoice = userChoice;
            this.userChoice$set = true;
            return this;
        }

        /**
         * Example: a builder given only setUserChoice(0) yields showNewsTitle true, both counts -1
         * and choice 0. The yes bar is blue, but no count line appears because the counts are
         * negative.
         */
        public PollShareCard build() {
            boolean showNewsTitle = this.showNewsTitle;
            if (!this.showNewsTitle$set) showNewsTitle = PollShareCard.defaultShowNewsTitle();
            int yesCount = this.yesCount;
            if (!this.yesCount$set) yesCount = PollShareCard.defaultYesCount();
            int noCount = this.noCount;
            if (!this.noCount$set) noCount = PollShareCard.defaultNoCount();
            int userChoice = this.userChoice;
            if (!this.userChoice$set) userChoice = PollShareCard.defaultUserChoice();
            return new PollShareCard(activity, tenant, image, newsTitle, showNewsTitle, question, yesLabel, noLabel, yesPercent, noPercent, yesCount, noCount, userChoice);
        }

        /**
         * Prints the raw builder fields. Unset counts and choice therefore show as 0 and the title
         * flag as false, not the defaults that build applies.
         */
        @Override
        public String toString() {
            return "PollShareCard.Builder(activity=" + this.activity + ", tenant=" + this.tenant + ", image=" + this.image + ", newsTitle=" + this.newsTitle + ", showNewsTitle=" + this.showNewsTitle + ", question=" + this.question + ", yesLabel=" + this.yesLabel + ", noLabel=" + this.noLabel + ", yesPercent=" + this.yesPercent + ", noPercent=" + this.noPercent + ", yesCount=" + this.yesCount + ", noCount=" + this.noCount + ", userChoice=" + this.userChoice + ")";
        }
    }

    private static boolean defaultShowNewsTitle() {
        return true;
    }

    private static int defaultYesCount() {
        return -1;
    }

    private static int defaultNoCount() {
        return -1;
    }

    private static int defaultUserChoice() {
        return -1;
    }

    /**
     * Each call inflates a fresh view. The bar widths are computed against the same 720 pixel
     * width that computeLabelWidth subtracts from.
     */
    public Bitmap toBitmap() {
        return UiUtils.getBitmapFromView(createView(), 720, 1200);
    }

    private View createView() {
        LayoutInflater inflater = activity.getLayoutInflater();
        @LayoutRes int layoutRes = R.layout.poll_share;
        // With a null parent, inflate does not apply the root's layout params; the view is sized
        // later when it is drawn into the bitmap.
        View view = inflater.inflate(layoutRes, null);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView titlePoll = (TextView) view.findViewById(R.id.poll_text);
        TextView titleResults = (TextView) view.findViewById(R.id.poll_results);
        TextView newsTitle = (TextView) view.findViewById(R.id.news_title);
        TextView question = (TextView) view.findViewById(R.id.question);
        TextView answerYesText = (TextView) view.findViewById(R.id.answer_yes_text);
        TextView answerNoText = (TextView) view.findViewById(R.id.answer_no_text);
        TextView answerYesPercent = (TextView) view.findViewById(R.id.answer_yes_percent);
        TextView answerNoPercent = (TextView) view.findViewById(R.id.answer_no_percent);
        TextView answerYesResult = (TextView) view.findViewById(R.id.answer_yes_count);
        TextView answerNoResult = (TextView) view.findViewById(R.id.answer_no_count);
        View answerYesIndicator = view.findViewById(R.id.answer_yes_indicator);
        View answerNoIndicator = view.findViewById(R.id.answer_no_indicator);
        TextView bottomTitle = (TextView) view.findViewById(R.id.bottom_title);
        TextView bottomSubtitle = (TextView) view.findViewById(R.id.bottom_subtitle);

        Utilities.setTenantText(activity, tenant, titlePoll, R.string.poll_share_poll);
        Utilities.setTenantText(activity, tenant, titleResults, R.string.poll_share_poll_results);
        Utilities.setTenantText(activity, tenant, bottomTitle, R.string.poll_share_bottom_title);
        Utilities.setTenantText(activity, tenant, bottomSubtitle, R.string.poll_share_bottom_subtitle);

        // The title view is set to GONE rather than INVISIBLE when it is disabled or the title is
        // empty, so it takes no space.
        if (showNewsTitle && !TextUtils.isEmpty(this.newsTitle)) {
            newsTitle.setVisibility(View.VISIBLE);
            newsTitle.setText(this.newsTitle);
        } else {
            newsTitle.setVisibility(View.GONE);
        }

        question.setText(this.question);
        answerYesText.setText(yesLabel);
        answerNoText.setText(noLabel);
        answerYesPercent.setText(formatPercent(yesPercent));
        answerNoPercent.setText(formatPercent(noPercent));

        @DrawableRes int drawableBlue = R.drawable.poll_share_indicator_blue;
        @DrawableRes int drawableGrey = R.drawable.poll_share_indicator_grey;
        // Without a valid choice the larger share is highlighted. On a tie both bars are blue,
        // because yes uses >= and no uses the negated >. Example: 50/50 gives two blue bars, 60/40
        // gives blue yes and grey no, and 40/60 gives grey yes and blue no.
        if (userChoice < 0 || userChoice >= 2) {
            answerYesIndicator.setBackgroundResource(yesPercent >= noPercent ? drawableBlue : drawableGrey);
            answerNoIndicator.setBackgroundResource(yesPercent > noPercent ? drawableGrey : drawableBlue);
        } else {
            answerYesIndicator.setBackgroundResource(userChoice == 0 ? drawableBlue : drawableGrey);
            answerNoIndicator.setBackgroundResource(userChoice == 1 ? drawableBlue : drawableGrey);
        }

        // Both count lines start hidden. At most one is shown, only for a valid choice with both
        // counts non-negative, and it shows the count of the chosen answer.
        answerYesResult.setVisibility(View.GONE);
        answerNoResult.setVisibility(View.GONE);
        if (userChoice >= 0 && userChoice < 2 && yesCount >= 0 && noCount >= 0) {
            if (userChoice == 0) {
                answerYesResult.setVisibility(View.VISIBLE);
                answerYesResult.setText(formatVotes(yesCount, tenant));
            } else {
                answerNoResult.setVisibility(View.VISIBLE);
                answerNoResult.setText(formatVotes(noCount, tenant));
            }
        }

        // Both bars scale from one shared maximum, so their lengths stay comparable.
        int barWidthMax = computeLabelWidth(activity, yesLabel, noLabel);
        Utilities.setViewWidth(answerYesIndicator, computeBarWidth(barWidthMax, yesPercent));
        Utilities.setViewWidth(answerNoIndicator, computeBarWidth(barWidthMax, noPercent));

        // With no image, the ImageView keeps whatever the inflated layout gave it.
        if (this.image != null) {
            image.setImageDrawable(this.image);
        }

        return view;
    }

    private static String formatPercent(int percentValue) {
        return String.valueOf(percentValue) + "%";
    }

    /**
     * Appends a Hindi word for the HINDI tenant and "votes" for any other. Example: 1234 for a
     * non-Hindi tenant gives "1234 votes", with no digit grouping.
     */
    private static String formatVotes(int votes, Language tenant) {
        return new StringBuilder().append(String.valueOf(votes)).append(" ").append(((tenant == Language.HINDI) ? "वोट" : "votes")).toString();
    }

    // Width left for the indicator bars once margins, the widest label and the percent text are taken
    private static int computeLabelWidth(Context context, String yesText, String noText) {
        Resources res = context.getResources();

        int marginLeft = res.getDimensionPixelOffset(R.dimen.poll_share_margin_left);
        int labelIndicatorMarginLeft = res.getDimensionPixelOffset(R.dimen.poll_share_answer_indicator_margin_left);
        int indicatorPercentMarginLeft = res.getDimensionPixelOffset(R.dimen.poll_share_answer_percent_margin_left);

        Typeface fontMedium = ResourcesCompat.getFont(context, R.font.roboto_medium);
        // The percent column is reserved at the measured width of "100%", so any value up to three
        // digits fits.
        int percentWidth = TextFormatter.measureTextWidth("100%", fontMedium, res.getDimension(R.dimen.poll_share_answer_percent_font_size));
        int labelWidth = TextFormatter.measureTextWidth(yesText, fontMedium, res.getDimension(R.dimen.poll_share_answer_label_font_size));
        int answerNoTextSize = TextFormatter.measureTextWidth(noText, fontMedium, res.getDimension(R.dimen.poll_share_answer_label_font_size));
        // Uses the wider of the two labels, capped at the label max-width dimension.
        int textWidth = Math.min(res.getDimensionPixelSize(R.dimen.poll_share_answer_label_max_width), Math.max(labelWidth, answerNoTextSize));
        // The left margin is counted twice, once for each outer edge.
        int xOffset = marginLeft + textWidth + labelIndicatorMarginLeft + indicatorPercentMarginLeft + percentWidth + marginLeft;

        // Nothing here clamps the result. It becomes zero or negative when the labels and margins
        // reach 720 pixels, and computeBarWidth then receives a non-positive maximum.
        int availableWidth = 720 - xOffset;
        return availableWidth;
    }

    private static int computeBarWidth(int maxWidth, int value) {
        // Takes value percent of maxWidth, with a floor of 10 percent so that a 0% answer still
        // shows a short bar. Adding 0.5 before truncating rounds to the nearest pixel. Example:
        // maxWidth 400 with value 3 gives 4 × 10 + 0.5 = 40.5, which becomes 40. Values above 100
        // give bars longer than maxWidth.
        return (int) (maxWidth / 100F * Math.max(value, 10) + 0.5F);
    }
}
