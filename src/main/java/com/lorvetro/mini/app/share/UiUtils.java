/*
 * Static helpers for views: toasts, resource lookups, tinting, view snapshots and property
 * animations. The resource getters catch every exception and return 0 or null instead. The text
 * color, background color, image tint and progress bar helpers all read colors through getColor,
 * so a missing color resource becomes 0, which is fully transparent, rather than an error. The
 * animation helpers either start a ViewPropertyAnimator immediately or return a configured
 * ObjectAnimator that the caller must start.
 */
package com.lorvetro.mini.app.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.ui.callback.Callback;

public class UiUtils {

    /**
     * Posts the work to the main looper, so callers on any thread can use it. The toast uses the
     * application context, shows for LENGTH_LONG, and replaces its view with the custom toast
     * layout, whose toastText view receives the message.
     */
    public static void showToast(Context context, final String toastText) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(context.getApplicationContext(), toastText, Toast.LENGTH_LONG);
            View view = inflateView(context, R.layout.toast, null);
            ((TextView) view.findViewById(R.id.toastText)).setText(toastText);
            view.setAlpha(1);
            toast.setView(view);
            toast.show();
        });
    }

    /**
     * Returns 0 when the lookup throws, for example for an unknown id; setTextColor,
     * setBackgroundColor and setImageTint then apply that 0.
     */
    public static int getColor(Context context, int resId) {
        int color = 0;

        try {
            color = ContextCompat.getColor(context, resId);
        } catch (Exception exception) {
        }

        return color;
    }

    /**
     * Returns null when the lookup throws.
     */
    public static ColorStateList getColorStateList(Context context, int resId) {
        ColorStateList colorStateList = null;
        try {
            colorStateList = ContextCompat.getColorStateList(context, resId);
        } catch (Exception e) {
        }

        return colorStateList;
    }

    /**
     * Returns null when the lookup throws, so callers must check the result.
     */
    public static Drawable getDrawable(Context context, int resId) {
        Drawable drawable = null;
        try {
            drawable = ContextCompat.getDrawable(context, resId);
        } catch (Exception e) {
        }

        return drawable;
    }

    // Returns the default color when the string cannot be parsed
    public static int parseColor(String colorString, int defaultColor) {
        try {
            // The parameter doubles as the result, so it is overwritten only when parsing
            // succeeds; for example, parseColor("#FF0000", 0) returns 0xFFFF0000.
            defaultColor = Color.parseColor(colorString);
        } catch (Exception e) {
        }
        return defaultColor;
    }

    /**
     * Calls mutate before applying the color filter, so the tint stays on this bar's drawable
     * instead of spreading to other bars that share its constant state; the drawable is then set
     * back on the bar. Any failure, such as a null drawable, is ignored.
     */
    public static void tintProgressBar(Context context, ProgressBar progressBar, int resId) {
        try {
            int colorValue = getColor(context, resId);
            Drawable progressDrawable = progressBar.getIndeterminateDrawable();
            progressDrawable.mutate().setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
            progressBar.setIndeterminateDrawable(progressDrawable);
        } catch (Exception e) {
        }
    }

    /**
     * The tint is set on the DrawableCompat wrapper, so callers must use the returned drawable
     * rather than the one they passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, int colorValue) {
        Drawable wrappedDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(drawable);
        android.support.v4.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, colorValue);
        return wrappedDrawable;
    }

    /**
     * Inflates without attaching the view: root, which may be null as in showToast, only supplies
     * layout parameters.
     */
    public static View inflateView(Context context, int layoutRes, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutRes, root, false);
    }

    /**
     * Package-private. Measures and lays out the view at exactly width by height, then draws it
     * into a new ARGB_8888 bitmap. On any exception, such as a zero size, it logs and returns
     * null. The view keeps the forced layout afterwards.
     */
    static Bitmap getBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = null;
        try {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Logger.logErrorWithCause("UIUtils", "caught exception in getBitmapFromView", e);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Starts a 500 ms animation to the target alpha with no end callback; ViewPropertyAnimator
     * starts without an explicit start call.
     */
    public static void setAlpha(final View view, float alpha) {
        view.animate().alpha(alpha).setDuration(500);
    }

    /**
     * Animates to full opacity over 100 ms and calls callback.onComplete when the animation ends.
     * The listener clears itself first, because the view reuses one animator, and a later
     * animation on the same view would otherwise fire this callback again. The callback must not
     * be null.
     */
    public static void fadeIn(final View view, final Callback callback) {
        final ViewPropertyAnimator viewPropertyAnimator = view.animate().alpha(1).setDuration(100);
        viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPropertyAnimator.setListener(null);
                callback.onComplete();
            }
        });
    }

    /**
     * Uses the 500 ms setAlpha path rather than the 100 ms fadeIn, and gives no completion signal.
     */
    public static void showView(final View view) {
        setAlpha(view, 1);
    }

    /**
     * Mirror of fadeIn that animates to alpha 0 over 100 ms and clears its listener in the same
     * way.
     */
    public static void fadeOut(final View view, final Callback callback) {
        final ViewPropertyAnimator viewPropertyAnimator = view.animate().alpha(0).setDuration(100);

        viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPropertyAnimator.setListener(null);
                callback.onComplete();
            }
        });
    }

    public static void setBlackText(Context context, TextView textView) {
        setTextColor(context, textView, R.color.black);
    }

    public static void setWhiteText(Context context, TextView textView) {
        setTextColor(context, textView, R.color.white);
    }

    public static void setTextColor(Context context, TextView textView, int resId) {
        textView.setTextColor(getColor(context, resId));
    }

    public static void setSecondaryWhiteText(Context context, TextView textView) {
        setTextColor(context, textView, R.color.secondary_white);
    }

    public static void setBackgroundColor(Context context, View v, int resId) {
        v.setBackgroundColor(getColor(context, resId));
    }

    public static void setWhiteBackground(Context context, View v) {
        setBackgroundColor(context, v, R.color.white);
    }

    public static void setNightModeBackground(Context context, View v) {
        setBackgroundColor(context, v, R.color.night_mode_bg);
    }

    public static void setDayIconTint(Context context, ImageView imageView) {
        setImageTint(context, imageView, R.color.icon_day_mode);
    }

    public static void setLighterGrayTint(Context context, ImageView imageView) {
        setImageTint(context, imageView, R.color.lighterGray);
    }

    public static void setSearchBackTint(Context context, ImageView imageView) {
        setImageTint(context, imageView, R.color.search_back_day);
    }

    /**
     * With SRC_IN, the image keeps its shape and alpha but every visible pixel takes the given
     * color.
     */
    public static void setImageTint(Context context, ImageView imageView, int resId) {
        imageView.setColorFilter(getColor(context, resId), PorterDuff.Mode.SRC_IN);
    }

    public static void setWhiteTint(Context context, ImageView imageView) {
        setImageTint(context, imageView, R.color.white);
    }

    /**
     * Unlike setImageTint, this replaces the drawable itself with a tinted wrapper instead of
     * adding a color filter, so the ImageView must already hold a drawable.
     */
    public static void tintImage(Context context, ImageView imageView, int resId) {
        imageView.setImageDrawable(UiUtils.tintDrawable(imageView.getDrawable(), getColor(context, resId)));
    }

    /**
     * The returned animator has not been started; the duration and the start delay are in
     * milliseconds.
     */
    public static ObjectAnimator alphaAnimator(View view, float from, float to, long duration, long delay, Interpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    public static ObjectAnimator scaleXAnimator(View view, float from, float to, long duration, long delay, Interpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    public static ObjectAnimator scaleYAnimator(View view, float from, float to, long duration, long delay, Interpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    /**
     * Takes only an end value, so the animation begins from the view's translationX at the moment
     * it starts, unlike the other builders, which take an explicit starting value.
     */
    public static ObjectAnimator translationXAnimator(View view, float translationX, long duration, long delay, Interpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, translationX);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }

    public static ObjectAnimator translationYAnimator(View view, float from, float to, long duration, long delay, Interpolator interpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(delay);
        objectAnimator.setInterpolator(interpolator);
        return objectAnimator;
    }
}
