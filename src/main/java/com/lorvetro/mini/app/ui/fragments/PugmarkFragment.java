/*
 * Shows a hint over a dimmed screen with a transparent hole cut around a given rectangle, and
 * places a speech bubble according to the hint type. The builder passes the rectangle and the
 * type's ordinal as arguments, and onCreateView reads them back. onCreateView then starts the
 * bubble's fade and bounce, cuts the hole into the root background, sets the localised text and
 * bubble position for the type, and calls unblockTouches on the host activity. hitTest reports
 * whether a point falls inside the rectangle, closeHint pops the back stack, and destroying a
 * go-to-top hint scrolls the feed to the top.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.databinding.PugmarkBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.PugmarkType;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;
import com.lorvetro.mini.app.ui.base.ViewBindingFragment;
import com.lorvetro.mini.app.share.Utilities;

public class PugmarkFragment extends ViewBindingFragment<PugmarkTouchPresenter, PugmarkBinding> implements
        PugmarkView {

    /**
     * Static, so it is shared across instances. It is true from onCreateView until onDestroyView runs.
     */
    public static boolean isShowing = false;
    /**
     * The screen rectangle left uncovered by the dim layer and checked by hitTest; it must be
     * non-null, since both the cutout and hitTest read it directly.
     */
    private Rect bounds;

    public static class PugmarkFragmentBuilder {

        private Rect bounds;
        private PugmarkType type;

        public PugmarkFragmentBuilder() {
        }

        public PugmarkFragmentBuilder setType(PugmarkType pugmarkType) {
            this.type=pugmarkType;
            return this;
        }

        public PugmarkFragmentBuilder setBounds(Rect rect) {
            this.bounds=rect;
            return this;
        }

        /**
         * type must be set, because its ordinal is read here; onCreateView turns the ordinal back
         * into the enum, so both sides rely on the same enum order.
         */
        public PugmarkFragment build() {
            PugmarkFragment f=new PugmarkFragment();
            Bundle args=new Bundle();
            args.putParcelable("PARAM_BOUNDS", bounds);
            args.putInt("PARAM_PUGMARK", type.ordinal());
            f.setArguments(args);
            return f;
        }
    }

    @Override
    public ActivityViewModel createViewModel() {
        return createPresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.pugmark_new;
    }

    public PugmarkTouchPresenter createPresenter() {
        return new PugmarkTouchPresenter(this,getContext(),getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        Bundle args=getArguments();
        bounds=(Rect) args.getParcelable("PARAM_BOUNDS");
        viewModel.pugmarkType = (PugmarkType.values()[args.getInt("PARAM_PUGMARK")]);
        FrameLayout.LayoutParams layoutParams;
        startBounceAnimation();
        isShowing = true;

        applyCutoutBackground(binding.getRoot(), bounds);

        // Starts as wrap-content params with no gravity or margins; each case below fills in its
        // own.
        layoutParams=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        Language language = viewModel.controller.getTenant();
        binding.pugmarkDidYouKnowLabel.setVisibility(View.VISIBLE);
        binding.pugmarkBubble.setVisibility(View.VISIBLE);

        Utilities.setLocalizedText(getActivity(),language,binding.pugmarkDidYouKnowLabel,R.string.do_you_know);

        switch (viewModel.pugmarkType) {

            case FULLSTORY_PUGMARK:
            Utilities.setLocalizedText(getActivity(),language,binding.pugmarkText,R.string.pugmark_full_story_message);

                // Full-story and video hints sit at the bottom left, indented by a quarter of the
                // screen's short side, with 48 dp clearance from the bottom. For a 360 dp side the
                // indent is 90 dp, which is 180 px at density 2.
                layoutParams.gravity=Gravity.BOTTOM|Gravity.LEFT;
                layoutParams.leftMargin=(int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        InShortsApp.getShortSideDp()/4.0F, getResources().getDisplayMetrics());
                layoutParams.bottomMargin=(int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        48, getResources().getDisplayMetrics());
                break;

            case VIDEO_PUGMARK:
                Utilities.setLocalizedText(getActivity(),language,binding.pugmarkText,R.string.pugmark_video_message);

                layoutParams.gravity=Gravity.BOTTOM|Gravity.LEFT;
                layoutParams.leftMargin=(int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        InShortsApp.getShortSideDp()/4.0F, getResources().getDisplayMetrics());
                layoutParams.bottomMargin=(int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        48, getResources().getDisplayMetrics());
                break;

            case GOTO_TOP_PUGMARK:
                // The go-to-top hint sits at the top right, 10 dp in and 48 dp down. The
                // did-you-know label is made invisible rather than gone, so it still takes up
                // space, and the arrow moves to the right side.
                layoutParams.gravity=Gravity.TOP|Gravity.RIGHT;

                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity=(Gravity.BOTTOM);
                binding.pugmarkDidYouKnowLabel.setVisibility(View.INVISIBLE);
                binding.pugmarkArrowLeft.setVisibility(View.GONE);
                binding.pugmarkArrowRight.setVisibility(View.VISIBLE);
                Utilities.setLocalizedText(getActivity(),language,binding.pugmarkText,R.string.pugmark_go_to_top_message);

                layoutParams.rightMargin=(int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                        10, getResources().getDisplayMetrics());
                layoutParams.topMargin=(int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                        48, getResources().getDisplayMetrics());
                break;

            case BOOKMARK_PUGMARK:
                Utilities.setLocalizedText(getActivity(),language,binding.pugmarkText,R.string.pugmark_bookmarks_message);
                layoutParams.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.leftMargin=(int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                        20, getResources().getDisplayMetrics());
                // COMPLEX_UNIT_PX leaves the value unchanged, so with a 1920 px long side and
                // bounds.top at 1700 the bottom margin is 225 px, which puts the bubble just above
                // the cutout when the frame spans the long side.
                layoutParams.bottomMargin=(int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX,
                    InShortsApp.getLongSidePx() - bounds.top + 5, getResources()
                                .getDisplayMetrics());
                break;
        }
        binding.pugmarkBubble.setLayoutParams(layoutParams);
        unblockTouches();
        return binding.getRoot();
	}

    private void startBounceAnimation() {
        // Fades the text in, then bounces the bubble up by 5 percent of its height and back, so a
        // 200 px bubble rises 10 px. With 5 repeats the bounce plays 6 times at 800 ms each, 4.8 s
        // in all.
        ObjectAnimator translateAlpha = ObjectAnimator.ofFloat(binding.pugmarkText, "alpha", 0, 1);
        translateAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                float height = binding.pugmarkBubble.getMeasuredHeight();

                ObjectAnimator translateInY = ObjectAnimator.ofFloat(binding.pugmarkBubble, "translationY", new float[]{
                        0, -0.05f * height, 0});

                translateInY.setInterpolator(new BounceInterpolator());
                translateInY.setDuration(800);
                translateInY.setRepeatMode(ValueAnimator.RESTART);
                translateInY.setRepeatCount(5);
                translateInY.start();
            }
        });
        translateAlpha.start();
    }

    /**
     * The host activity must be a HomeActivity, or the cast fails.
     */
    @Override
    public void unblockTouches() {
        ((HomeActivity) getActivity()).unblockTouches();
    }

    @Override
    public void closeHint() {
        // Pops the top back-stack entry, which removes this hint only if it was added in a
        // back-stack transaction.
        getFragmentManager().popBackStack();
    }

    public PugmarkFragment() {
    }

    /**
     * Builds two full-screen ARGB_8888 bitmaps at 4 bytes a pixel, about 8.3 MB each on a 1080 by
     * 1920 screen. Only the second becomes the background; the first is just drawn into it.
     */
    public void applyCutoutBackground(View layout, Rect rect) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Bitmap canvasBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        // Fills the whole screen with translucent black.
        canvasBitmap.eraseColor(Color.parseColor("#CC000000"));

        // Create a new bitmap for the cut-out and clear it to transparent pixels
        Bitmap cutOutBitmap = Bitmap.createBitmap(canvasBitmap.getWidth(), canvasBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int px =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

        // Then punch out the shape
        Paint paint = new Paint();
        // CLEAR mode makes every pixel the shape covers fully transparent, which is what opens the
        // hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);

        Canvas drawCanvas = new Canvas(cutOutBitmap);
        drawCanvas.drawBitmap(canvasBitmap, 0, 0, null);

        // Rounded 3 dp corners need the float drawRoundRect overload from API 21, so older
        // versions get square corners.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            drawCanvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, px, px, paint);
        } else {
            drawCanvas.drawRect(rect, paint);
        }

        // Change the background to the cut-out bitmap
        BitmapDrawable bkg = new BitmapDrawable(getResources(), cutOutBitmap);
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(bkg);
        } else {
            layout.setBackgroundDrawable(bkg);
        }
    }

    @Override
    public void onDestroy() {
        // A go-to-top hint scrolls the feed to the top whenever it is destroyed, for any reason.
        // This needs the host to be a HomeActivity whose view model is a FeedPresenter.
        if(PugmarkType.GOTO_TOP_PUGMARK.equals(viewModel.pugmarkType)){
            HomeActivity activity = (HomeActivity) getActivity();
            FeedPresenter feedPresenter = (FeedPresenter) activity.getViewModel();
            feedPresenter.goToTop();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        isShowing = false;
        super.onDestroyView();
    }

    @Override
    public boolean hitTest(float x, float y) {
        // Edges count as inside: for bounds (10, 20, 110, 70) the point (110, 70) returns true.
        return x >= bounds.left && x <= bounds.right && y >= bounds.top && y
                <= bounds.bottom;
    }
}
