/*
 * Full-screen relevancy hint that darkens the display except for a round spotlight on a target
 * whose rectangle arrives through the Builder as the BOUNDS argument. onCreate restores that
 * rectangle. onCreateView lets the base class build the view, then bindViews sets the localized
 * texts from the presenter's tenant language, places the hint card relative to the target and
 * draws the spotlight as the root background.
 */
package com.lorvetro.mini.app.ui.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.RelevancyPugmarkLayoutBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;
import com.lorvetro.mini.app.ui.base.ViewBindingFragment;

public class RelevancyPugmarkFragment extends ViewBindingFragment implements com.lorvetro.mini.app.ui.fragments.RelevancyActivityHost {
    /**
     * Null without the BOUNDS argument; bindViews dereferences it, so build the fragment through
     * the Builder.
     */
    private Rect bounds;

    @Override
    public Activity getHostActivity()
    {
        return super.getActivity();
    }

    @Override
    public ActivityViewModel createViewModel()
    {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bounds = args.getParcelable("BOUNDS");
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.relevancy_pugmark_layout;
    }

    public static class Builder
    {
        private Rect bounds;

        public RelevancyPugmarkFragment.Builder setBounds(Rect bounds)
        {
            this.bounds = bounds;
            return this;
        }

        public RelevancyPugmarkFragment build()
        {
            Bundle args = new Bundle();
            args.putParcelable("BOUNDS", bounds);

            RelevancyPugmarkFragment fragment = new RelevancyPugmarkFragment();
            fragment.setArguments(args);

            // Makes the presenter immediately unless the base class already supplied one.
            if (fragment.viewModel == null)
            {
                fragment.viewModel = fragment.createPresenter();
            }

            return fragment;
        }
    }

    public RelevancyPresenter createPresenter()
    {
        return new RelevancyPresenter(this, getContext(), getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Comes after the base onCreateView because it casts binding and reads the presenter's
        // controller.
        bindViews();

        return ((RelevancyPugmarkLayoutBinding) binding).getRoot();
    }

    private void bindViews()
    {
        // The presenter's controller must be assigned before the view is created, since its tenant
        // is read here.
        Language currentLanguage = ((RelevancyPresenter) viewModel).controller.getTenant();
        Utilities.setLocalizedText(getContext(),currentLanguage,((RelevancyPugmarkLayoutBinding) binding).relevancyPugmarkBinding.headerText, R.string.pugmark_relevancy_header);
        Utilities.setLocalizedText(getContext(),currentLanguage,((RelevancyPugmarkLayoutBinding) binding).relevancyPugmarkBinding.bodyText, R.string.pugmark_relevancy_body);
        Utilities.setLocalizedText(getContext(),currentLanguage,((RelevancyPugmarkLayoutBinding) binding).relevancyPugmarkBinding.footerText, R.string.pugmark_relevancy_footer);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int topPadding = Utilities.dpToPx(10.0F, displayMetrics);
        // Top margin is 10 dp plus the gap from the target's top to the display bottom: with
        // height 1920, bounds.top 1700 and 10 dp as 30 px, that is 30 + 1920 - 1700 = 250.
        Utilities.setTopMargin(((RelevancyPugmarkLayoutBinding) binding).relevancyPugmarkBinding.getRoot(), topPadding + displayMetrics.heightPixels - bounds.top);

        int LeftPadding = Utilities.dpToPx(20.0F, displayMetrics);
        // Left margin puts the card 20 dp left of the target's horizontal centre: centerX 540 with
        // 20 dp as 60 px gives 480.
        Utilities.setLeftMargin(((RelevancyPugmarkLayoutBinding) binding).relevancyPugmarkBinding.getRoot(), (bounds.centerX() - LeftPadding));

        // The spotlight is centred on the target itself with no vertical shift; the copy keeps
        // bounds apart from the rect handed to drawSpotlight.
        Rect offsetBounds = new Rect(bounds);

        drawSpotlight(((RelevancyPugmarkLayoutBinding) binding).getRoot(), offsetBounds);
    }

    public void drawSpotlight(View view, Rect clearRect)
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // A display-sized bitmap, so clearRect uses display pixel coordinates.
        Bitmap overlayBitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);

        Canvas blackenedCanvas = new Canvas(overlayBitmap);
        blackenedCanvas.drawColor(0xCC000000);

        Paint clearPaint = new Paint();
        // CLEAR makes the paint erase pixels to transparent, turning the circle into a hole in the
        // dark fill.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);

        // Radius is 0.6 times the height: a 50 px tall target gets a 30 px radius, reaching 5 px
        // past its top and bottom.
        blackenedCanvas.drawCircle(clearRect.exactCenterX(), clearRect.exactCenterY(), clearRect.height() * .6f, clearPaint);

        BitmapDrawable overlayDrawable = new BitmapDrawable(getResources(), overlayBitmap);
        ViewCompat.setBackground(view, overlayDrawable);
    }
}
