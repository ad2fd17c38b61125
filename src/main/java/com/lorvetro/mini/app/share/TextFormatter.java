/*
 * Static string and text-measuring helpers for the share cards. They cover fallbacks for empty
 * values, resource lookup, printable-ASCII checks, comma splitting and title casing. Pixel width
 * measurement with a Paint drives both the fit check and the two-line headline wrap.
 */
package com.lorvetro.mini.app.share;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TextFormatter {

    /**
     * Empty means null or zero length as TextUtils.isEmpty defines it, so a whitespace-only value
     * is still returned.
     */
    public static <T extends CharSequence> T firstNonEmpty(T value, T defaultValue) {
        return !TextUtils.isEmpty(value) ? value : defaultValue;
    }

    public static String getStringResource(Context context,@StringRes int resid) {
        return context.getResources().getString(resid);
    }


    private static boolean isPrintableChar(char c) {
        // Accepts char codes 32 (space) through 126 (tilde).
        return 31 < c && c < 127;
    }

    /**
     * Null gives false, while the empty string gives true because the loop finds nothing to
     * reject.
     */
    public static boolean isAsciiPrintable(String text) {
        boolean isAsciiPrintable = false;

        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (!isPrintableChar(c))
                    return isAsciiPrintable;
            }
            isAsciiPrintable = true;
        }

        return isAsciiPrintable;
    }

    @Nullable
    public static String toStringOrNull(@Nullable CharSequence chars) {
        return chars != null ? chars.toString() : null;
    }

    /**
     * Null or empty input gives an empty list, never null.
     */
    public static List<String> nonEmptyList(String[] strings) {
        List<String> arrayList = new ArrayList<>();
        if (strings != null && strings.length > 0) {
            for (String str : strings) {
                if (!TextUtils.isEmpty(str)) {
                    arrayList.add(str);
                }
            }
        }
        return arrayList;
    }

    @Nullable
    public static String[] splitCommas(String tokenString) {
        // Null or empty input gives null. Otherwise split drops trailing empty tokens, so "a,,b,"
        // gives [a, "", b].
        return TextUtils.isEmpty(tokenString) ? null : tokenString.split(",");
    }

    // A text that fits within maxWidth is split into two lines at a space past 55% of its length
    public static String wrapTextToWidth(String text, Typeface typeface, float fontSize, int maxWidth) {
        // Text that does not fit is returned trimmed but on one line. The search for a space
        // starts at 55% of the length, so for 20 characters it starts at index 11. If no space
        // follows that point, the last space is used instead, and text without any space stays on
        // one line.
        text = text.trim();
        if (fitsWithin(text, typeface, fontSize, maxWidth)) {
            int breakPos = text.indexOf(' ', text.length() * 55 / 100);
            StringBuilder sb = new StringBuilder(text);
            if (0 <= breakPos && breakPos < text.length()) {
                sb.setCharAt(breakPos, '\n');
                text = sb.toString();
            } else {
                breakPos = text.lastIndexOf(' ');
                if (0 <= breakPos && breakPos < text.length()) {
                    sb.setCharAt(breakPos, '\n');
                    text = sb.toString();
                }
            }
        }
        return text;
    }

    /**
     * Returns bounds.right from getTextBounds, the right edge of the drawn glyphs measured from
     * the text origin, using a new Paint on each call.
     */
    public static int measureTextWidth(String text, Typeface typeface, float fontSize) {
        Rect bounds = new Rect();

        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(fontSize);
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.right;
    }

    private static boolean fitsWithin(String text, Typeface typeface, float fontSize, int maxWidth) {
        int textWidth = measureTextWidth(text, typeface, fontSize);
        return textWidth <= maxWidth;
    }

    /**
     * Lower-cases with the US locale and capitalises the first character of each word. Runs of
     * spaces collapse to one, so "  hELLO   wORLD" gives "Hello World".
     */
    static String toTitleCase(String str) {
        String[] words = str.toLowerCase(Locale.US).split(" ");
        String formattedStr = "";
        for (String word : words) {
            if (word.length() > 0) {
                formattedStr += " " + Character.toUpperCase(word.charAt(0)) + word.substring(1);
            }
        }
        return formattedStr.trim();
    }
}
