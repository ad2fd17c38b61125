/*
 * Indeterminate progress bar that every constructor configures the same way. Before Lollipop it
 * swaps in the progress_wheel drawable. From Lollipop on, it tints the platform's indeterminate
 * drawable with the dark blue color.
 */
package com.lorvetro.mini.app.ui.customView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.share.UiUtils;

public class AppLoadingIndicator extends ProgressBar {
    public AppLoadingIndicator(Context context) {
        super(context);
        setupProgressBar(context);
    }

    public AppLoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupProgressBar(context);
    }

    public AppLoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupProgressBar(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AppLoadingIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupProgressBar(context);
    }

    /**
     * SRC_ATOP keeps the drawable's own alpha shape and replaces only its color with the filter
     * color.
     */
    private void setupProgressBar(Context context) {
        setIndeterminate(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setIndeterminateDrawable(UiUtils.getDrawable(context, R.drawable.progress_wheel));
        } else {
            getIndeterminateDrawable().setColorFilter(UiUtils.getColor(getContext(), R.color.darkBlue), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
