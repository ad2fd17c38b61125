package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Carbon widget library's LinearLayout (not served by any registry): the plain
 * android.widget.LinearLayout, without Carbon's rounded corners and shadows.
 */
public class LinearLayout extends android.widget.LinearLayout {

    public LinearLayout(Context context, AttributeSet attrs) {
        // Carbon's own XML attributes in attrs are not read; only the standard ones reach the
        // platform layout.
        super(context, attrs);
    }
}
