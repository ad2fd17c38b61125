/*
 * Full-screen hint fragment that dims the display and cuts a round spotlight over a target. The
 * target's screen rectangle comes in through the Builder as the BOUNDS argument, and onCreate
 * reads it back. After the base onCreateView, bindViews sets the three localized texts, offsets
 * the hint card by the target position and paints the spotlight as the root background. Its
 * presenter is an InstantArticlePresenter, whose controller supplies the language.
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
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.QuickArticlePugmarkLayoutBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.ActivityViewModel;
import com.lorvetro.mini.app.ui.base.ViewBindingFragment;

public class QuickArticlePugmarkFragment extends ViewBindingFragment implements PugmarkActivityHost
{
    /**
     * Stays null when the BOUNDS argument is missing, yet bindViews dereferences it, so the
     * fragment should be made through the Builder.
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
        return R.layout.quick_article_pugmark_layout;
    }

    public static class Builder
    {
        private Rect bounds;

        public Builder setBounds(Rect bounds)
        {
            this.bounds = bounds;
            return this;
        }

        public QuickArticlePugmarkFragment build()
        {
            Bundle args = new Bundle();
            args.putParcelable("BOUNDS", bounds);

            QuickArticlePugmarkFragment fragment = new QuickArticlePugmarkFragment();
            fragment.setArguments(args);

            // Creates the presenter up front unless the base class already supplied one.
            if (fragment.viewModel == null)
            {
                fragment.viewModel = fragment.createPresenter();
            }

            return fragment;
        }
    }

    public InstantArticlePresenter createPresenter()
    {
        return new InstantArticlePresenter(this, getContext(), getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // bindViews casts binding to the layout's binding class and reads the presenter, so it
        // runs after the base onCreateView.
        bindViews();

        return ((QuickArticlePugmarkLayoutBinding) binding).getRoot();
    }

    private void bindViews()
    {
        // Requires the presenter's controller to be assigned; its tenant language goes to
        // Utilities.setLocalizedText for each of the three texts.
        Language currentLanguage = ((InstantArticlePresenter) viewModel).controller.getTenant();
        Utilities.setLocalizedText(getContext(),currentLanguage,((QuickArticlePugmarkLayoutBinding) binding).quickArticlePugmarkBinding.headerText, R.string.pugmark_quick_articles_header);
        Utilities.setLocalizedText(getContext(),currentLanguage,((QuickArticlePugmarkLayoutBinding) binding).quickArticlePugmarkBinding.bodyText, R.string.pugmark_quick_articles_body);
        Utilities.setLocalizedText(getContext(),currentLanguage,((QuickArticlePugmarkLayoutBinding) binding).quickArticlePugmarkBinding.footerText, R.string.pugmark_quick_articles_footer);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        int topPadding = Utilities.dpToPx(6.0F, displayMetrics);
        // Top margin is 6 dp plus the distance from the target's top to the display bottom: with
        // 1920 px height, bounds.top 1700 and 6 dp giving 18 px, it is 18 + 1920 - 1700 = 238.
        Utilities.setTopMargin(((QuickArticlePugmarkLayoutBinding) binding).quickArticlePugmarkBinding.getRoot(), topPadding + displayMetrics.heightPixels - bounds.top);

        // The spotlight is centred 16 dp above the target on Lollipop and later and 17 dp above on
        // older releases; the shift goes into a copy so bounds stays as given.
        int y = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 16 : 17;
        int yOffset = Utilities.dpToPx(y, displayMetrics);
        Rect offsetBounds = new Rect(bounds);
        offsetBounds.offset(0, -yOffset);

        drawSpotlight(((QuickArticlePugmarkLayoutBinding) binding).getRoot(), offsetBounds);
    }

    public void drawSpotlight(View view, Rect clearRect)
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The overlay covers the full display, so clearRect is read in display pixel coordinates.
        Bitmap overlayBitmap = Bitmap.createBitmap(displayMetrics.widthPixels, displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);

        Canvas blackenedCanvas = new Canvas(overlayBitmap);
        blackenedCanvas.drawColor(0xCC000000);

        Paint clearPaint = new Paint();
        // CLEAR erases to transparent instead of painting, so the circle punches a hole in the
        // dark layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);

        // Radius is 0.6 of the rectangle height, e.g. 100 px tall gives 60 px, so the hole
        // overshoots the rectangle by 10 px above and below.
        blackenedCanvas.drawCircle(clearRect.exactCenterX(), clearRect.exactCenterY(), clearRect.height() * .6f, clearPaint);

        BitmapDrawable overlayDrawable = new BitmapDrawable(getResources(), overlayBitmap);
        ViewCompat.setBackground(view, overlayDrawable);
    }
}
