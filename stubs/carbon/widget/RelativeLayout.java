package carbon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Carbon widget library's RelativeLayout (not served by any registry): the plain
 * android.widget.RelativeLayout, without Carbon's rounded corners and shadows.
 */
public class RelativeLayout extends android.widget.RelativeLayout {

    public RelativeLayout(Context context, AttributeSet attrs) {
        // Carbon's own XML attributes in attrs are not read; only the standard ones reach the
        // platform layout.
        super(context, attrs);
    }
}
