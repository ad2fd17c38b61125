/*
 * Draws its drawable through an image matrix computed from a display type and a position between 0
 * and 1. This gives cover, contain, fixed-width, fixed-height and stretch layouts, with an
 * adjustable anchor for the leftover space. The matrix is rebuilt on every setFrame and onLayout
 * call, after the type and position are clamped to their valid ranges. The static parse helpers
 * turn string settings into the values the setters take, falling back to cover and the centre.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends AppCompatImageView {

    /**
     * Holds one of the five type constants; any other value is turned into CENTER before use.
     */
    private int displayType = 0;
    /**
     * Fraction of the leftover space placed before the image: 0 aligns it to the left or top, 1 to
     * the right or bottom.
     */
    private float displayPosition = 0.5f;

    public static final int CENTER = 0;
    public static final int FIXED_WIDTH = 1;
    public static final int FIXED_HEIGHT = 2;
    public static final int STRETCH = 3;
    public static final int CONTAIN = 4;
    public static final float CENTER_POSITION = 0.5f;

    public CustomImageView(Context context) {
        super(context);
        initScaleType();
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScaleType();
    }

    protected void initScaleType() {
        // MATRIX is required, otherwise ImageView ignores the matrix set in updateImageMatrix.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public int getDisplayType() {
        return displayType;
    }

    /**
     * Neither setter rebuilds the matrix; a new type or position takes effect at the next frame or
     * layout pass.
     */
    public void setDisplayType(int type) {
        displayType = type;
    }

    public float getDisplayPosition() {
        return displayPosition;
    }

    public void setDisplayPosition(float position) {
        displayPosition = position;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Runs before super.setFrame, when getWidth and getHeight still hold the old size;
        // onLayout recomputes once the new size is in place.
        updateImageMatrix();
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageMatrix();
    }

    protected void sanitizeValues() {
        displayType = sanitizeType(displayType);
        displayPosition = sanitizePosition(displayPosition);
    }

    protected void updateImageMatrix() {
        float scale = 1.0f;
        float dx = 0.0f;
        float dy = 0.0f;

        sanitizeValues();

        Drawable drawable = getDrawable();
        if (drawable != null) {
            int dwidth = drawable.getIntrinsicWidth();
            int dheight = drawable.getIntrinsicHeight();

            // Padding is removed so fitting is done against the content area only.
            int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int vheight = getHeight() - getPaddingTop() - getPaddingBottom();

            Matrix imageMatrix = getImageMatrix();

            boolean fit = false;
            // A negative intrinsic size, as reported by drawables without one, counts as matching
            // on that axis.
            if ((dwidth < 0 || vwidth == dwidth) &&
                    (dheight < 0 || vheight == dheight)) {
                fit = true;
            }

            // Drawables with a positive intrinsic size are scaled; others are stretched to the
            // content area with no matrix.
            if (dwidth > 0 && dheight > 0) {
                if (fit) {
                    // its already the right size, no need to mess with it
                    drawable.setBounds(0, 0, dwidth, dheight);
                    setImageMatrix(null);
                    return;
                }

                // Scales each axis on its own, so the aspect ratio is lost; a 200x100 image in a
                // 100x100 area gets scales 0.5 and 1.
                if (displayType == STRETCH) {
                    scale =  (float) vwidth / (float) dwidth;
                    float sy = (float) vheight / (float) dheight;
                    imageMatrix.setScale(scale, sy);
                    setImageMatrix(imageMatrix);
                    return;
                }

                drawable.setBounds(0, 0, dwidth, dheight);

                // Cover always centres with CENTER_POSITION and ignores displayPosition. Example:
                // a 200x100 image in a 100x100 area gives 20000 > 10000, so scale is 1 and dx is
                // (100 - 200) * 0.5 = -50, cropping 50 pixels from each side.
                if (displayType == CENTER) {

                    // fill the whole view while keeping the aspect ratio, centered
                    if (dwidth * vheight > vwidth * dheight) {
                        scale = (float) vheight / (float) dheight;
                        dx = (vwidth - dwidth * scale) * CENTER_POSITION;
                    } else {
                        scale = (float) vwidth / (float) dwidth;
                        dy = (vheight - dheight * scale) * CENTER_POSITION;
                    }
                } else if (displayType == CONTAIN) {
                    // fit the whole image inside the view
                    if (dwidth * vheight > vwidth * dheight) {
                        // Contain: the same 200x100 image in a 100x100 area takes this branch, so
                        // scale is 0.5 and dy is (100 - 50) * displayPosition, which is 0 at
                        // position 0 and 25 at 0.5.
                        scale = (float) vwidth / (float) dwidth;
                        dy = (vheight - dheight * scale) * displayPosition;
                    } else {
                        scale = (float) vheight / (float) dheight;
                        dx = (vwidth - dwidth * scale) * displayPosition;
                    }
                } else if (displayType == FIXED_WIDTH)  {
                    // scale to the view's width
                    scale =  (float) vwidth / (float) dwidth;
                    // When the scaled image is taller than the area, dy goes negative and the crop
                    // follows the same position rule.
                    dy = (vheight - dheight * scale) * displayPosition;
                } else if (displayType == FIXED_HEIGHT) {
                    // scale to the view's height
                    scale =  (float) vheight / (float) dheight;
                    dx = (vwidth - dwidth * scale) * displayPosition;
                }
                // The same scale is used on both axes and the offset is applied after scaling, so
                // dx and dy are in view pixels.
                imageMatrix.setScale(scale, scale);
                imageMatrix.postTranslate(dx, dy);
                setImageMatrix(imageMatrix);
            } else {
                drawable.setBounds(0, 0, vwidth, vheight);
                setImageMatrix(null);
            }
        }
    }

    /**
     * Empty, unparsable or out-of-range text yields 0.5; for example "1.5" parses but is clamped
     * back to 0.5.
     */
    public static float parsePosition(String str) {
        float position = 0.5f;
        try {
            if (!TextUtils.isEmpty(str)) {
                position = Float.parseFloat(str);
            }
        } catch (Exception e) {
            //Force value to center
            position = 0.5f;
        }
        return sanitizePosition(position);
    }

    /**
     * Unknown or empty names yield 0, which is CENTER; the name for CENTER is "cover".
     */
    public static int parseDisplayType(String str) {
        int displayType = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                if ("cover".equals(str)) {
                    displayType = CENTER;
                } else if ("fixed_width".equals(str)) {
                    displayType = FIXED_WIDTH;
                } else if ("fixed_height".equals(str)) {
                    displayType = FIXED_HEIGHT;
                } else if ("stretch".equals(str)) {
                    displayType = STRETCH;
                } else if ("contain".equals(str)) {
                    displayType = CONTAIN;
                }
            }
        } catch (Exception e) { }
        return displayType;
    }

    public static boolean isValidPosition(float position) {
        return position >= 0.0f && position <= 1.0f;
    }

    public static boolean isValidType(int type) {
        // Valid types are exactly the five constants 0 to 4.
        return type >= 0 && type <= 4;
    }

    /**
     * NaN fails both comparisons too and becomes 0.5.
     */
    public static float sanitizePosition(float position) {
        return !isValidPosition(position) ? 0.5f : position;
    }

    public static int sanitizeType(int type) {
        return !isValidType(type) ? 0 : type;
    }

}
