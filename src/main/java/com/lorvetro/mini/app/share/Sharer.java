/*
 * Builds and launches Android share intents for the app itself and for news articles. shareText
 * sends a text message taken from preferences through a chooser. shareNews renders the article as
 * an image card on RxJava's io scheduler in several steps. createShareCardView inflates a
 * language-specific layout and blocks on image loads, and renderViewToBitmap draws it at 720 by
 * 1080. DiskUtils then writes a JPEG at quality 80 and the share is tracked. Finally a chooser
 * starts with the file's FileProvider URI and a text filled from the stored template.
 */
package com.lorvetro.mini.app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.news.NewsCustomText;

import java.io.File;

public class Sharer {

    /**
     * No target component is given, so the chooser offers every app that handles the text.
     * Analytics is recorded before the chooser opens, whether or not the user completes a share.
     */
    public static void shareText(AppCompatActivity activity, AppPreferences prefs, AnalyticsManager analyticsManager) {
            Intent shareIntent = createTextIntentWithTarget(activity, null,
                    "Crisp news in 60 words", "mini",
                    getTenantShareText(prefs.getTenant(),prefs));
            analyticsManager.trackShareApp("");
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public static void shareNews(AppCompatActivity activity, FeedArticle news, AppPreferences prefs, AnalyticsManager analyticsManager){
        shareNewsAsImage(activity, news, null, prefs, analyticsManager);
    }

    /**
     * The authority must match a FileProvider declared for the app, and the file must lie under
     * one of its configured paths, or getUriForFile throws. The URI is set both as the stream
     * extra and as data. Read permission is granted so that the receiving app can open the file.
     */
    private static Intent createFileIntent(Activity activity, File jpegFile) {
        Uri uri = FileProvider.getUriForFile(InShortsApp.getInstance(),
                "com.lorvetro.mini.app.fileprovider",
                jpegFile);

        Intent imageIntent = ShareCompat.IntentBuilder.from(activity)
                .setStream(uri)
                .getIntent();

        imageIntent.setData(uri);
        imageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return imageIntent;
    }

    public static Intent createTextIntent(Activity activity, String text) {
        return ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText((CharSequence) text)
                .getIntent();
    }

    /**
     * Replaces the type that createFileIntent set with image/jpeg. Null arguments are skipped, so
     * no empty extras are added.
     */
    public static Intent createImageIntent(Activity activity, File jpegFile, ComponentName target, String title, String subject, String text) {
        Intent intent = createFileIntent(activity, jpegFile);
        intent.setType("image/jpeg");
        if (target != null)
            intent.setComponent(target);
        if (title != null)
            intent.putExtra(Intent.EXTRA_TITLE,title);
        if (subject != null)
            intent.putExtra(Intent.EXTRA_SUBJECT,subject);
        if (text != null)
            intent.putExtra(Intent.EXTRA_TEXT,text);
        return intent;
    }

    /**
     * Applies the same null handling as createImageIntent; the body goes in as the text when the
     * intent is created.
     */
    public static Intent createTextIntentWithTarget(Activity activity, ComponentName target, String title, String subject, String body) {
        Intent intent = createTextIntent(activity, body);
        if (target != null)
            intent.setComponent(target);
        if (title != null)
            intent.putExtra(Intent.EXTRA_TITLE,title);
        if (subject != null)
            intent.putExtra(Intent.EXTRA_SUBJECT,subject);
        return intent;
    }

    /**
     * Replaces every {title} and {link}. The title comes from the dao's image URL field with HTML
     * stripped, and null values become empty strings. Example: the template "{title} {link}" with
     * "<b>Rain</b>" and link "L" gives "Rain L".
     */
    private static String fillTemplate(String template, FeedArticle news) {
        String sshareTextHeadline = Html.fromHtml(Utilities.orDefault(news.dao.getImageUrl(),"")).toString();
        String shareTextUrl = Utilities.orDefault(news.getShareUrl(),"");
        return template.replace("{title}", sshareTextHeadline).replace("{link}", shareTextUrl);
    }

    // The stored template (the config's news share text) is filled; none gives an empty text
    private static String buildShareText(FeedArticle news, AppPreferences prefs) {
        prefs.getShareTemplate();
        return fillTemplate(Utilities.orDefault(prefs.getShareTemplate(), ""), news);
    }

    private static String getTenantShareText(Language tenant, AppPreferences prefs) {
        return prefs.getAppShareMessage(tenant);
    }

    private static void recordShare(NewsItem news, ComponentName target, AnalyticsManager analyticsManager) {
        analyticsManager.trackNewsShared(news,"");
    }

    /**
     * Example: headline "Rain" gives "Rain.jpg"; an empty headline with id "abc" gives "abc.jpg".
     */
    private static String buildImageFileName(NewsItem news) {
        String headline = news.getHeadline();
        if (TextUtils.isEmpty(headline))
            headline = news.getId();
        return headline + ".jpg";
    }

    private static void shareNewsAsImage(Activity activity, FeedArticle news, ComponentName target, AppPreferences prefs, AnalyticsManager analyticsManager){
        // The steps must run in this order: the bitmap exists before it is saved, and the file
        // exists before its URI is built. Everything, including the blocking image loads and
        // starting the chooser, runs on the io scheduler.
        io.reactivex.Completable.fromRunnable(() -> {
            View view = createShareCardView(activity, news, prefs);
            Bitmap viewBitmap = renderViewToBitmap(view, 720, 1080);
            File jpegFile = DiskUtils.saveBitmap(InShortsApp.getInstance(), buildImageFileName(news.dao), viewBitmap, 80);
            recordShare(news.dao, target, analyticsManager);
            String title = "Crisp news in 60 words", subject = "mini",
                    body = buildShareText(news, prefs);
            Intent shareIntent = createImageIntent(activity, jpegFile, target, title, subject, body);
            activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }


    /**
     * Any exception while filling the view is logged. The method then returns the partly filled
     * view, or null if inflation itself failed.
     */
    private static View createShareCardView(Activity activity, FeedArticle news, AppPreferences prefs) {
        View view = null;
        try {
            Language tenant = Language.fromCode(news.dao.getLanguageCode());
            boolean useHindiLayout = (Language.HINDI == tenant);

            // Hindi articles get their own layout and, further down, a separate title font size.
            @LayoutRes final int layoutRes = useHindiLayout ? R.layout.facebook_share_hi :R.layout.facebook_share;
            view = LayoutInflater.from(activity).inflate(layoutRes, null);

            TextView titleView = (TextView) view.findViewById(R.id.news_title);
            TextView textView = (TextView) view.findViewById(R.id.news_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.news_image);
            TextView authorView = (TextView) view.findViewById(R.id.news_author);
            TextView timeView = (TextView) view.findViewById(R.id.news_time);
            ImageView cornerAdView = (ImageView) view.findViewById(R.id.corner_ad);

            long createdAt = news.getPublishedAt();

            // The author line is parsed as custom text from the video URL field and rendered with
            // the publish time and tenant. Empty text hides the author view.
            java.util.List<NewsCustomText> authorCustomText = NewsCustomText.fromJson(news.getVideoUrl());
            final String authorText = NewsCustomText.getPlainText(authorCustomText, createdAt, tenant);
            if (TextUtils.isEmpty(authorText)) {
                authorView.setVisibility(View.GONE);
            } else {
                authorView.setText(authorText);
            }

            // Time is shown if either the stats text, parsed from the video thumb field, or the
            // author text contains a time element. When an author line is also shown, the time
            // gets the " / " prefix.
            boolean hasTime = false;
            java.util.List<NewsCustomText> statsCustomText = NewsCustomText.fromJson(news.getVideoThumb());
            if (NewsCustomText.hasTime(statsCustomText))
                hasTime = true;
            if (!hasTime && NewsCustomText.hasTime(authorCustomText))
                hasTime = true;
            if (!hasTime) {
                timeView.setVisibility(View.GONE);
            } else {
                String timeText = DateUtils.formatTimeAgo(createdAt);
                if (!TextUtils.isEmpty(authorText))
                    timeText = NewsUtils.appendSeparator(timeText);
                timeView.setText(timeText);
            }

            String headline = Html.fromHtml(news.dao.getImageUrl()).toString();
            Resources res = activity.getResources();
            Typeface typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular);
            float textSize = res.getDimensionPixelSize(useHindiLayout ? R.dimen.facebook_share_title_font_size_hi : R.dimen.facebook_share_title_font_size);

            // 660 stays below the 720 pixel width that renderViewToBitmap later forces on the
            // card.
            final int maxWidth = 660;
            String wrapped = TextFormatter.wrapTextToWidth(headline, typeface, textSize, maxWidth);

            titleView.setText(wrapped);
            textView.setText(Html.fromHtml(Utilities.orDefault(news.dao.getAuthor(),"")));

            boolean isHeavyImage = prefs.getPreferenceHdImage();
            // The image URL is built from the source id, or from the headline when the source id
            // is empty, honouring the HD image preference.
            String imageUrl = ImageUrlUtils.screenImageUrl(TextFormatter.firstNonEmpty(news.getSourceId(),news.getHeadline()), isHeavyImage);
            try {

                // submit().get() blocks the calling thread until the load finishes.
                // Integer.MIN_VALUE is Glide's original-size marker, so the image loads at full
                // size and bypasses the memory cache. Any failure falls back to the placeholder.
                Drawable dr = GlideHelper.with(InShortsApp.getInstance().getApplicationContext())
                        .load(imageUrl)
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .submit()
                        .get();
                imageView.setImageDrawable(dr);
            } catch (Exception e) {
                imageView.setImageResource(R.drawable.placeholder);
            }

            // The corner image appears only when hasRequiredFields holds. Its URL comes from the
            // source name and the corner_ad_width dimension, and a failed load hides the view
            // again.
            if (NewsUtils.hasRequiredFields(news)) {
                cornerAdView.setVisibility(View.VISIBLE);

                int screenWidth = activity.getResources().getDimensionPixelSize(R.dimen.corner_ad_width);
                String ct = news.getSourceName();
                String cornerImageUrl = ImageUrlUtils.pngImageUrl(ct, screenWidth);

                try {
                    Drawable dc = GlideHelper.with(InShortsApp.getInstance().getApplicationContext())
                            .load(cornerImageUrl)
                            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .skipMemoryCache(true)
                            .fitCenter()
                            .submit()
                            .get();
                    cornerAdView.setImageDrawable(dc);
                } catch (Exception e) {
                    cornerAdView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("Sharer", "caught exception in generateShareCard", e);
        }
        return view;
    }

    /**
     * EXACTLY specs force the view to width by height regardless of its layout params. The view is
     * then laid out at the origin and drawn into a new ARGB_8888 bitmap. A null view or any other
     * failure is logged and returns null.
     */
    private static Bitmap renderViewToBitmap(View view, int width, int height) {
        Bitmap bitmap = null;
        try {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Logger.logErrorWithCause("Sharer", "caught exception in getBitmapFromView", e);
        }
        return bitmap;
    }
}
