/*
 * Models one byline segment, either literal TEXT or a TIME placeholder filled with a formatted
 * timestamp, plus optional day and night colors and a bold flag. Lists of segments round-trip
 * through JSON strings with the app's Gson instance: toJson for storage and fromJson, which drops
 * invalid segments. getText joins the valid segments of a list into one styled CharSequence, each
 * piece spanned with the roboto_regular font and a day or night color, while getPlainText joins
 * the same pieces without styling. Empty colors fall back to built-in defaults picked by the bold
 * flag and the mode.
 */
package com.lorvetro.mini.app.network.models.news;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.DateUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.TypefaceSpan;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// used to hold custom text for byline
public class NewsCustomText {

    private static final String TAG = "NewsCustomText";

    /**
     * Day default returned by getColorInt when color is empty and passed to UiUtils.parseColor as
     * its fallback otherwise; DEFAULT_COLOR_BOLD_DAY replaces it when bold is true.
     */
    private static final int DEFAULT_COLOR_DAY = 0xFFCFCFCF;

    private static final int DEFAULT_COLOR_BOLD_DAY = 0xFFC7C7C7;

    /**
     * Night counterparts of the day defaults, used by getColorIntNight with the same bold rule.
     */
    private static final int DEFAULT_COLOR_NIGHT = 0xFF5C5D62;

    private static final int DEFAULT_COLOR_BOLD_NIGHT = 0xFF6C6D72;

    private static final String TYPE_TEXT = "TEXT";

    private static final String TYPE_TIME = "TIME";

    @SerializedName("type")
    private String type;

    @SerializedName("text")
    private String text;

    @SerializedName("color")
    private String color;

    @SerializedName("bold")
    private Boolean bold;

    @SerializedName("color_night")
    private String colorNight;

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public String getColorNight() {
        return colorNight;
    }

    //toJson
    public static String toJson(final List<NewsCustomText> newsCustomTextList) {
        // When Utilities.isEmpty reports the list empty the result is null rather than an empty
        // JSON array, so such bylines are stored as null.
        if (Utilities.isEmpty(newsCustomTextList)) {
            return null;
        }
        try {
            Type type = new TypeToken<List<NewsCustomText>>() {
            }.getType();
            return InShortsApp.getInstance().getGson().toJson(newsCustomTextList, type);
        } catch (Exception | IncompatibleClassChangeError e) {
            Logger.logErrorWithCause(TAG, "caught exception in toJson", e);
        }
        return null;
    }

    //fromJson
    public static ArrayList<NewsCustomText> fromJson(final String jsonString) {
        // Never returns null: a parse failure returns the empty list, and segments failing isValid
        // are dropped, so a TEXT segment with empty text followed by a TIME segment yields just
        // the TIME segment.
        ArrayList<NewsCustomText> out = new ArrayList<>();
        try {
            List<NewsCustomText> newsCustomTextList = InShortsApp.getInstance().getGson().fromJson(jsonString, new TypeToken<List<NewsCustomText>>() {
            }.getType());
            if (!Utilities.isEmpty(newsCustomTextList)) {
                for (NewsCustomText newsCustomText : newsCustomTextList) {
                    if (isValid(newsCustomText)) {
                        out.add(newsCustomText);
                    }
                }
            }
            return out;
        } catch (Exception | IncompatibleClassChangeError ignored) {
            return out;
        }
    }

    /**
     * A null or empty type is invalid; TEXT needs non-empty text, TIME is valid with no text at
     * all, and any other type is invalid.
     */
    public static boolean isValid(final NewsCustomText newsCustomText) {
        if (newsCustomText != null && !TextUtils.isEmpty(newsCustomText.type)) {
            if (TYPE_TEXT.equals(newsCustomText.type)) {
                return !TextUtils.isEmpty(newsCustomText.text);
            } else if (TYPE_TIME.equals(newsCustomText.type)) {
                return true;
            }
        }
        return false;
    }

    // return CharSequence
    public static CharSequence getText(final List<NewsCustomText> newsCustomTextList,
                                       final Context context,
                                       final boolean isNightMode,
                                       final long time,
                                       final Language language) {
        // out starts null and is only ever set from SpannableStringBuilder.valueOf, so the cast
        // below holds; if no segment yields text the method returns null, not an empty string.
        CharSequence out = null;
        if (!Utilities.isEmpty(newsCustomTextList)) {
            for (final NewsCustomText newsCustomText : newsCustomTextList) {
                // Pieces are appended in list order with no separator; invalid segments and failed
                // spans come back null and are skipped.
                final CharSequence charSequence = getText(newsCustomText, context, isNightMode, time, language);
                if (!TextUtils.isEmpty(charSequence)) {
                    if (out == null) {
                        out = SpannableStringBuilder.valueOf(charSequence);
                    } else {
                        ((SpannableStringBuilder) out).append(charSequence);
                    }
                }
            }
        }
        return out;
    }

    /**
     * Same joining as getText without spans or colors: for TEXT "a ", an empty TEXT and a TIME
     * segment, the empty TEXT fails isValid and the result is "a " followed by
     * DateUtils.formatTime(time, language). Returns null when nothing contributes.
     */
    public static String getPlainText(final List<NewsCustomText> newsCustomTextList,
                                      final long time,
                                      final Language language) {
        String out = null;
        if (!Utilities.isEmpty(newsCustomTextList)) {
            StringBuilder stringBuilder = null;
            for (final NewsCustomText newsCustomText : newsCustomTextList) {
                final String text = getPlainText(newsCustomText, time, language);
                if (!TextUtils.isEmpty(text)) {
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder(text);
                    } else {
                        stringBuilder.append(text);
                    }
                }
            }
            if (stringBuilder != null) {
                out = stringBuilder.toString();
            }
        }
        return out;
    }

    private static CharSequence getText(final NewsCustomText newsCustomText,
                                        final Context context,
                                        final boolean isNightMode,
                                        final long time,
                                        final Language language) {
        CharSequence out = null;
        if (NewsCustomText.isValid(newsCustomText)) {
            final int color = isNightMode ? newsCustomText.getColorIntNight() : newsCustomText.getColorInt();
            String string = null;
            if (TYPE_TEXT.equals(newsCustomText.type)) {
                string = newsCustomText.text;
            } else if (TYPE_TIME.equals(newsCustomText.type)) {
                string = DateUtils.formatTime(time, language);
            }
            // The font is looked up through ResourcesCompat on each call, and each segment gets
            // its own span covering only its own text.
            out = getSpanned(string, ResourcesCompat.getFont(context, R.font.roboto_regular), color);
        }
        return out;
    }


    private static String getPlainText(final NewsCustomText newsCustomText,
                                       final long time,
                                       final Language language) {
        String out = null;
        if (NewsCustomText.isValid(newsCustomText)) {
            if (TYPE_TEXT.equals(newsCustomText.type)) {
                out = newsCustomText.text;
            } else if (TYPE_TIME.equals(newsCustomText.type)) {
                out = DateUtils.formatTime(time, language);
            }
        }
        return out;
    }

    /**
     * Spans the whole string with the given typeface and color; any exception makes it return
     * null, which the list form of getText skips as empty.
     */
    private static CharSequence getSpanned(final String string, final Typeface typeface, final int color) {
        try {
            final SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(string);
            spannableStringBuilder.setSpan(new TypefaceSpan(typeface, color), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableStringBuilder;
        } catch (final Exception ignored) {
        }
        return null;
    }

    /**
     * Checks only the type, not isValid, and skips null entries; it returns true at the first TIME
     * segment, so a list holding only TEXT segments gives false.
     */
    public static boolean hasTime(final List<NewsCustomText> newsCustomTextList) {
        if (!Utilities.isEmpty(newsCustomTextList)) {
            for (final NewsCustomText newsCustomText : newsCustomTextList) {
                if (newsCustomText != null) {
                    if (TYPE_TIME.equals(newsCustomText.type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean getBold() {
        return Utilities.valueOrDefault(bold, false);
    }

    /**
     * With color empty the default is used directly; otherwise UiUtils.parseColor gets the default
     * as its second argument. Example: bold true and no color give DEFAULT_COLOR_BOLD_DAY.
     */
    public int getColorInt() {
        final int out = getBold() ? DEFAULT_COLOR_BOLD_DAY : DEFAULT_COLOR_DAY;
        return TextUtils.isEmpty(color) ? out : UiUtils.parseColor(color, out);
    }

    /**
     * Reads only colorNight, never color: a segment with color set but colorNight empty gets the
     * night default.
     */
    public int getColorIntNight() {
        final int out = getBold() ? DEFAULT_COLOR_BOLD_NIGHT : DEFAULT_COLOR_NIGHT;
        return TextUtils.isEmpty(colorNight) ? out : UiUtils.parseColor(colorNight, out);
    }
}
