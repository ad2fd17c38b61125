/*
 * Lays out string tags as pill-shaped TagView children that wrap into rows, each row aligned left,
 * centered or right. The constructor reads style attributes once into package fields. Each TagView
 * copies border width, padding and text size from them when it is created and re-reads the colors
 * whenever its press state changes. onMeasure and onLayout share one wrap rule: a tag starts a new
 * row when it would pass the content width. onLayout rebuilds the rows list on each pass,
 * recording left-aligned positions before shifting each row by the gravity. Clicks report the tag
 * text, and saved state keeps only the tag strings.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.AppStyles;
import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.share.Logger;

import java.util.ArrayList;
import java.util.List;

public class TagGroup extends ViewGroup {

    /**
     * Resolved colors; each falls back to the default or unset constant beside it when neither the
     * XML attributes nor the TagGroup style supply it.
     */
    int borderColor;
    private final int defaultBorderColor = Color.rgb(0x49, 0xc1, 0x20);
    int textColor;
    private final int defaultTextColor = Color.rgb(0x49, 0xc1, 0x20);
    int backColor;
    private final int unsetBackColor = UNSET_COLOR;
    int pressedTextColor;
    private final int unsetTextColor = UNSET_COLOR;
    int pressedBackColor;
    private final int defaultPressedBackColor = Color.rgb(0xed, 0xed, 0xed);

    /**
     * Sizes in pixels, already converted from the dp and sp defaults; the spacing and padding
     * values are truncated to int.
     */
    float borderWidth;
    private final float defaultBorderWidth;
    float textSize;
    private final float defaultTextSize;
    private int horizontalSpacing;
    private final float defaultHorizontalSpacing;
    private int verticalSpacing;
    private final float defaultVerticalSpacing;
    int tagPaddingHorizontal;
    private final float defaultTagPaddingHorizontal;
    int tagPaddingVertical;
    private final float defaultTagPaddingVertical;

    /**
     * One listener instance is shared by every tag added through addTag.
     */
    private TagClickListener clickListener = new TagClickListener();
    /**
     * Filled by onLayout: one inner list per visual row, holding that row's tags left to right,
     * and cleared at the start of each layout.
     */
    List<java.util.ArrayList<TagGroup.TagPosition>> rows;
    Typeface typeface;
    /**
     * Read only in onLayout; setGravity itself just assigns the field and requests no new layout.
     */
    private TagGravity gravity = TagGravity.LEFT;

    public enum TagGravity {
        LEFT,
        MIDDLE,
        RIGHT
    }

    public void setGravity(TagGravity gravity) {
        this.gravity = gravity;
    }

    public TagGravity getGravity() {
        return gravity;
    }

    OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(String text);
    }

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are converted with the current display metrics, so for example the 8 dp horizontal
     * spacing becomes 16 px at density 2. XML attributes or the TagGroup style override them.
     */
    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rows = new ArrayList<>();
        defaultBorderWidth = dpToPx(0.5F);
        defaultTextSize = spToPx(13.0F);
        defaultHorizontalSpacing = dpToPx(8.0F);
        defaultVerticalSpacing = dpToPx(4.0F);
        defaultTagPaddingHorizontal = dpToPx(12.0F);
        defaultTagPaddingVertical = dpToPx(3.0F);
        // Attributes are read by index into the TagGroup styleable array, and the TypedArray is
        // recycled in finally even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyles.Styleable.TagGroup, defStyleAttr, R.style.TagGroup);
        try {
            borderColor = a.getColor(1, defaultBorderColor);
            textColor = a.getColor(15, defaultTextColor);
            backColor = a.getColor(0, unsetBackColor);
            pressedTextColor = a.getColor(6, unsetTextColor);
            pressedBackColor = a.getColor(14, defaultPressedBackColor);
            borderWidth = a.getDimension(2, defaultBorderWidth);
            textSize = a.getDimension(16, defaultTextSize);
            // Casting to int truncates, so 16.5 px of spacing becomes 16.
            horizontalSpacing = (int) a.getDimension(9, defaultHorizontalSpacing);
            verticalSpacing = (int) a.getDimension(18, defaultVerticalSpacing);
            tagPaddingHorizontal = (int) a.getDimension(8, defaultTagPaddingHorizontal);
            tagPaddingVertical = (int) a.getDimension(17, defaultTagPaddingVertical);
        } finally {
            a.recycle();
        }
    }

    /**
     * Children are measured first so their sizes are valid below. lineWidth counts each tag plus
     * one horizontalSpacing after it. With 100 px of content width, spacing 8 and three 40 px
     * tags: 0+40 fits (48), 48+40=88 fits (96), 96+40=136 does not. The third tag starts line two,
     * and autoHeight gains the first line's height plus verticalSpacing.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int lineWidth = 0;
        int autoLines = 0;
        int height = 0;
        int autoHeight = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // GONE children take no space and don't affect wrapping.
            if (child.getVisibility() != GONE) {
                if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                    autoHeight += verticalSpacing + height;
                    height = childHeight;
                    lineWidth = 0;
                    ++autoLines;
                } else {
                    height = Math.max(height, childHeight);
                }

                lineWidth += childWidth + horizontalSpacing;
            }
        }

        // Adds the last line's height, which no wrap has counted yet, plus the vertical padding.
        autoHeight += height + (getPaddingTop() + getPaddingBottom());
        int autoWidth = sizeWidth;
        // With a single line the group shrinks to its content, including the trailing spacing
        // after the last tag, such as 96 plus padding for two 40 px tags. With no visible children
        // the width is just the padding.
        if (autoLines == 0) {
            autoWidth = lineWidth + (getPaddingLeft() + getPaddingRight());
        }

        // EXACTLY specs keep the given size, and any other mode uses the computed size.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : autoWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : autoHeight);
    }


    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
    /**
     * Coordinates are relative to this group, so only the width r - l matters for wrapping.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int groupWidth = r - l;
        int left = this.getPaddingLeft();
        int right = groupWidth - this.getPaddingRight();
        int top = this.getPaddingTop();
        int bottom = b - t - this.getPaddingBottom();
        rows.clear();
        int childCount = getChildCount();
        int childHeight = 0;
        int rowCount = 0;
        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeightTemp = child.getMeasuredHeight();
            if (child.getVisibility() != GONE) {
                // Same wrap test as in onMeasure. top then moves past the finished row's tallest
                // tag plus verticalSpacing.
                if (left + childWidth > right) {
                    left = this.getPaddingLeft();
                    top += childHeight + verticalSpacing;
                    childHeight = 0;
                    ++rowCount;
                }
                childHeight = Math.max(childHeight, childHeightTemp);
                ArrayList row;
                // A new row list is appended when rowCount reaches rows.size(); otherwise the tag
                // joins the current row.
                if (rows.size() == rowCount) {
                    row = new ArrayList<>();
                    rows.add(row);
                } else {
                    row = rows.get(rowCount);
                }
                // Records left-aligned bounds only; the real layout call waits for the gravity
                // pass below.
                TagGroup.TagPosition tag = new TagGroup.TagPosition();
                tag.view = child;
                tag.left = left;
                tag.top = top;
                tag.right = left + childWidth;
                tag.bottom = top + childHeightTemp;
                row.add(tag);
                left += childWidth + horizontalSpacing;
            }
        }
        for (int i = 0; i < rows.size(); ++i) {
            ArrayList<TagGroup.TagPosition> row = rows.get(i);
            if (row.size() > 0) {
                TagGroup.TagPosition lastPos = row.get(row.size() - 1);
                //right edge of the last tag in the row
                int rowWidth = lastPos.right;
                // Free space to the right of the last tag, halved for MIDDLE. With right 300 and
                // the last tag ending at 240, MIDDLE shifts each tag by 30 and RIGHT by 60;
                // integer division drops an odd pixel.
                int shiftingValue = (right - rowWidth) / 2;
                for (int x = 0; x < row.size(); ++x) {
                    TagGroup.TagPosition tag = row.get(x);
                    // Exactly one of these three tests matches, since gravity holds one value.
                    if (getGravity() == TagGravity.MIDDLE) {
                        tag.view.layout(tag.left + shiftingValue, tag.top, tag.right + shiftingValue, tag.bottom);
                    }
                    if (getGravity() == TagGravity.LEFT) {
                        tag.view.layout(tag.left, tag.top, tag.right, tag.bottom);
                    }
                    if (getGravity() == TagGravity.RIGHT) {
                        tag.view.layout(tag.left + (right - rowWidth), tag.top, tag.right + (right - rowWidth), tag.bottom);
                    }
                }
            }
        }

    }

    /**
     * Only the tag strings are saved; colors, typeface and gravity are not part of this state.
     */
    public Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        TagGroup.SavedState savedState = new TagGroup.SavedState(parcelable);
        savedState.tags = this.getTags();
        return savedState;
    }

    /**
     * State from another class goes straight to super. Ours restores super's part first, then
     * rebuilds the tags as new TagViews styled from the current fields.
     */
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof TagGroup.SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            TagGroup.SavedState savedState = (TagGroup.SavedState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            this.setTags(savedState.tags);
        }
    }

    /**
     * Casts every child to TagView, so it assumes all children were created by addTag.
     */
    public String[] getTags() {
        int tagCount = this.getChildCount();
        List tagStringList = new ArrayList<>();
        for (int i = 0; i < tagCount; ++i) {
            TagGroup.TagView tagView = this.getTagAt(i);
            tagStringList.add(tagView.getText().toString());
        }
        return (String[]) tagStringList.toArray(new String[tagStringList.size()]);
    }

    /**
     * Replaces all tags; a null iterable leaves the group empty.
     */
    public void setTags(Iterable<String> tags) {
        this.removeAllViews();
        if (tags != null) {
            for (String tagString : tags) {
                this.addTag(tagString);
            }
        }

    }

    /**
     * Replaces all tags with the given strings, in order.
     */
    public void setTags(String... tags) {
        this.removeAllViews();
        for (String tagString : tags) {
            this.addTag(tagString);
        }

    }

    protected TagGroup.TagView getTagAt(int index) {
        return (TagGroup.TagView) this.getChildAt(index);
    }

    /**
     * A typeface given to setTypeface overrides the font the TagView constructor loads, and
     * reaches only tags added after it is set.
     */
    protected void addTag(CharSequence text) {
        TagGroup.TagView tagView = new TagGroup.TagView(this.getContext(), text);
        tagView.setOnClickListener(this.clickListener);
        if (typeface != null) {
            tagView.setTypeface(typeface);
        }
        this.addView(tagView);
    }

    /**
     * For example, the 0.5 dp default border becomes 1 px at density 2.
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private static final int UNSET_COLOR = -1;

    /**
     * Children inflated from XML get TagLayoutParams.
     */
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new TagLayoutParams(this.getContext(), attrs);
    }

    public void setOnTagClickListener(TagGroup.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }


    /**
     * The parcel holds the super state, then the tag count, then the strings, and the reading
     * constructor follows the same order.
     */
    static class SavedState extends View.BaseSavedState {
        String[] tags;
        int count;
        public static final Creator<TagGroup.SavedState> CREATOR = new Creator<TagGroup.SavedState>() {
            public TagGroup.SavedState createFromParcel(Parcel in) {
                return new TagGroup.SavedState(in);
            }

            public TagGroup.SavedState[] newArray(int size) {
                return new TagGroup.SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The count is read first because readStringArray fills an array that must already have
         * the matching length.
         */
        public SavedState(Parcel in) {
            super(in);
            this.count = in.readInt();
            this.tags = new String[this.count];
            in.readStringArray(this.tags);
        }

        /**
         * count is refreshed from tags here, so tags must be set before writing, as
         * onSaveInstanceState does.
         */
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            this.count = this.tags.length;
            out.writeInt(this.count);
            out.writeStringArray(this.tags);
        }
    }

    public static class TagLayoutParams extends ViewGroup.LayoutParams {
        public TagLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public TagLayoutParams(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Reports the clicked tag's text, and does nothing while no OnTagClickListener is set.
     */
    class TagClickListener implements View.OnClickListener {
        TagClickListener() {
        }

        public void onClick(View view) {
            TagGroup.TagView tagView = (TagGroup.TagView) view;
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(tagView.getText().toString());
            }

        }
    }

    /**
     * A text tag drawn as a pill, with its fill and border painted behind the text and its colors
     * switched while pressed.
     */
    class TagView extends AppCompatTextView {
        private boolean pressed = false;
        /**
         * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges.
         */
        private Paint borderPaint = new Paint(1);
        private Paint fillPaint = new Paint(1);
        private RectF leftArcRect = new RectF();
        private RectF rightArcRect = new RectF();
        private RectF horizontalRect = new RectF();
        private RectF verticalRect = new RectF();
        private Rect drawingRect = new Rect();

        private Path borderPath = new Path();
        /**
         * Border width, padding and text size are copied from the group here; textSize is already
         * in pixels, hence COMPLEX_UNIT_PX.
         */
        public TagView(Context context, CharSequence text) {
            super(context);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth(borderWidth);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical);
            this.setLayoutParams(new TagLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.setGravity(Gravity.CENTER);
            this.setText(text);
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // If the font can't be loaded, the error is logged and the default typeface stays.
            try {
                this.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_light));
            } catch (Exception e) {
                Logger.logError("TagGroup", "caught exception in TagView() setFont");
            }
            this.setFocusable(false);
            this.updateColors();
        }

        /**
         * Re-reads the group's colors on each call. While pressed, the text and fill use the
         * pressed colors and the border keeps its normal color.
         */
        private void updateColors() {
            this.borderPaint.setColor(borderColor);
            this.fillPaint.setColor(backColor);
            this.setTextColor(textColor);
            if (this.pressed) {
                this.setTextColor(pressedTextColor);
                this.fillPaint.setColor(pressedBackColor);
            }
        }

        /**
         * Four quarter arcs make the two round ends and two rectangles fill the middle. The border
         * path is stroked over them, and super.onDraw draws the text last so it stays on top.
         */
        protected void onDraw(Canvas canvas) {
            canvas.drawArc(this.leftArcRect, -180.0F, 90.0F, true, this.fillPaint);
            canvas.drawArc(this.leftArcRect, -270.0F, 90.0F, true, this.fillPaint);
            canvas.drawArc(this.rightArcRect, -90.0F, 90.0F, true, this.fillPaint);
            canvas.drawArc(this.rightArcRect, 0.0F, 90.0F, true, this.fillPaint);
            canvas.drawRect(this.horizontalRect, this.fillPaint);
            canvas.drawRect(this.verticalRect, this.fillPaint);
            canvas.drawPath(this.borderPath, this.borderPaint);
            super.onDraw(canvas);
        }

        /**
         * Insets everything by borderWidth so the stroke stays inside the view. For w 100, h 30
         * and borderWidth 1: left and top are 1, right 99 and bottom 29. Each end circle is then
         * 28 across, spanning x 1 to 29 on the left and 71 to 99 on the right.
         */
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            int left = (int) borderWidth;
            int top = (int) borderWidth;
            int right = (int) ((float) (left + w) - 2.0F * borderWidth);
            int bottom = (int) ((float) (top + h) - 2.0F * borderWidth);
            int baseLine = bottom - top;
            this.leftArcRect.set((float) left, (float) top, (float) (left + baseLine), (float) (top + baseLine));
            this.rightArcRect.set((float) (right - baseLine), (float) top, (float) right, (float) (top + baseLine));
            this.borderPath.reset();
            this.borderPath.addArc(this.leftArcRect, -180.0F, 90.0F);
            this.borderPath.addArc(this.leftArcRect, -270.0F, 90.0F);
            this.borderPath.addArc(this.rightArcRect, -90.0F, 90.0F);
            this.borderPath.addArc(this.rightArcRect, 0.0F, 90.0F);
            // baseLine now holds the end radius, 14 in that example, so the straight top and
            // bottom edges run from x 15 to 85.
            baseLine = (int) ((float) baseLine / 2.0F);
            this.borderPath.moveTo((float) (left + baseLine), (float) top);
            this.borderPath.lineTo((float) (right - baseLine), (float) top);
            this.borderPath.moveTo((float) (left + baseLine), (float) bottom);
            this.borderPath.lineTo((float) (right - baseLine), (float) bottom);
            this.borderPath.moveTo((float) left, (float) (top + baseLine));
            this.borderPath.lineTo((float) left, (float) (bottom - baseLine));
            this.borderPath.moveTo((float) right, (float) (top + baseLine));
            this.borderPath.lineTo((float) right, (float) (bottom - baseLine));
            this.horizontalRect.set((float) left, (float) (top + baseLine), (float) right, (float) (bottom - baseLine));
            this.verticalRect.set((float) (left + baseLine), (float) top, (float) (right - baseLine), (float) bottom);
        }

        /**
         * Press state only drives colors; super.onTouchEvent still gets every event, so click
         * handling is unchanged.
         */
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.pressed = false;
                    this.updateColors();
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Captures the view's local bounds at touch-down so later moves can be tested
                    // against them.
                    getDrawingRect(drawingRect);
                    this.pressed = true;
                    this.updateColors();
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Leaving the bounds clears the press, and moving back in doesn't restore it
                    // before the next ACTION_DOWN.
                    if (!this.drawingRect.contains((int) event.getX(), (int) event.getY())) {
                        this.pressed = false;
                        this.updateColors();
                        this.invalidate();
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Left-aligned bounds recorded in onLayout's first pass, before any gravity shift.
     */
    class TagPosition {
        int left;
        int right;
        int top;
        int bottom;
        View view;
        TagPosition() {
        }
    }
}
