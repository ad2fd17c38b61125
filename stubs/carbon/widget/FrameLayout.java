package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Carbon widget library's FrameLayout (not served by any registry): the plain
 * android.widget.FrameLayout, without Carbon's rounded corners and shadows.
 */
public class FrameLayout extends android.widget.FrameLayout {

    public FrameLayout(Context context, AttributeSet attrs) {
        // Carbon's own XML attributes in attrs are not read; only the standard ones reach the
        // platform layout.
        super(context, attrs);
    }
}
