/*
 * Renders a native story model as a scrolling page. It shows a banner image, a logo or vendor
 * name, a title, a relative-time subtitle and a column of body blocks built at runtime, with an
 * embedded error view for failures. bindModel fills the fixed views and walks the content list.
 * addContent turns each text item into a TextView or appends it to the last one, and each image
 * item into an ImageView, with startNewTextBlock and textViews carrying the merge state between
 * items. Image loading goes through the ImageCardPresenter view model, which also holds the
 * back-press and retry listeners.
 */
package com.lorvetro.mini.app.ui.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.NativeAdBinding;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.network.models.native_object.NativeContent;
import com.lorvetro.mini.app.network.models.native_object.NativeModel;
import com.lorvetro.mini.app.share.DateUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.UiUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

import java.util.ArrayList;
import java.util.List;

public class CustomNativeView extends BindingFrameLayout<NativeAdBinding, ImageCardPresenter>
        implements ImageCardView {

    /**
     * Built in onFinishInflate because the 240 dp height needs a context; every content ImageView
     * shares this instance.
     */
    private FrameLayout.LayoutParams imageLayoutParams;
    /**
     * One instance shared by every generated text view: full width, height wrapping the text.
     */
    private FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    private Typeface typeface;
    /**
     * True when the next text item must start a new TextView; reset by bindModel and by each image
     * item.
     */
    private boolean startNewTextBlock = true;
    /**
     * Text views created by the current bind, in order; setText appends to the last entry.
     */
    private List<TextView> textViews = new ArrayList<>();

    public CustomNativeView(Context context) {
        super(context);
    }

    public CustomNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomNativeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_native;
    }

    public ImageCardPresenter initBinding() {
        return new ImageCardPresenter(this, getContext());
    }

    @Override
    public FrameViewModel createViewModel() {
        return initBinding();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        try {
            imageLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, Utilities.dpToPx(240.0f, getContext()));
            // The lambda reads retryListener only when the retry button is used, so
            // setRetryListener can be called after inflation.
            binding.errorView.getViewModel().setListener(() -> {
                if (viewModel.retryListener != null) {
                    viewModel.retryListener.onRetry();
                }
            });
            // Contain at position 0 fits the whole logo and aligns it to the left or top edge.
            binding.providerImage.setDisplayPosition(0.0f);
            binding.providerImage.setDisplayType(CustomImageView.CONTAIN);
        } catch (Exception exception) {
            Logger.logErrorWithCause("CustomNativeView", "Problem in initializing custom view: Custom Native View", exception);
        }
    }

    public void setBackPressListener(ImageCardPresenter.ClickListener clickListener) {
        viewModel.clickListener = clickListener;
    }

    public void setRetryListener(ImageCardPresenter.RetryListener retryListener) {
        viewModel.retryListener = retryListener;
    }

    /**
     * A null or empty author gives just the relative time; otherwise the result reads "By -
     * <author> / <time>".
     */
    private static String formatSubtitle(String author, long publishedAt, Language language) {
        String time = DateUtils.formatRelativeTime(publishedAt);
        if (!TextUtils.isEmpty(author)) {
            return String.format("By - %s / %s", author, time);
        }
        return time;
    }

    public void bindModel(NativeModel nativeModel, Language language) {
        // Resets the merge state so the first text item of this model always creates a fresh
        // TextView, which setText relies on to find a last entry.
        textViews = new ArrayList<>();
        startNewTextBlock = true;
        // Hindi uses Roboto Regular for body and subtitle text; other languages use Helvetica Neue
        // Light.
        typeface = ResourcesCompat.getFont(getContext(), language == Language.HINDI ? R.font.roboto_regular : R.font.helvetica_neue_light);

        binding.scrollView.setVisibility(View.VISIBLE);
        // Binding a model shows the content and hides the error view, whatever the earlier state.
        binding.errorView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(nativeModel.bannerImageUrl)) {
            viewModel.loadImage(nativeModel.bannerImageUrl, binding.imageBackdrop.nativeBackdrop);
        } else {
            binding.imageBackdrop.getRoot().setVisibility(View.GONE);
        }
        // The provider area shows the logo if there is a URL, else the vendor name, and hides the
        // divider only when neither exists.
        if (!TextUtils.isEmpty(nativeModel.logoImageUrl)) {
            viewModel.loadThumbnail(nativeModel.logoImageUrl, binding.providerImage);
            binding.providerImage.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(nativeModel.vendor)) {
            binding.providerText.setText(nativeModel.vendor);
            binding.providerText.setVisibility(View.VISIBLE);
        } else {
            binding.logoDivider.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nativeModel.logoImageBackground)) {
            binding.logoDivider.setBackgroundColor(UiUtils.parseColor(nativeModel.logoImageBackground, Color.WHITE));
        }

        // Title text is HTML and is rendered styled; Hindi keeps Roboto Regular while other
        // languages get the heavier Helvetica Neue.
        if (nativeModel.title != null) {
            Typeface boldTypeface = ResourcesCompat.getFont(getContext(), language == Language.HINDI ? R.font.roboto_regular : R.font.helvetica_neue);
            binding.titleText.setTypeface(boldTypeface);
            binding.titleText.setTextColor(UiUtils.getColor(getContext(),R.color.text_color_subtitle));
            binding.titleText.setText(Html.fromHtml(nativeModel.title));
        }
        // publishedAt is a boxed value, so this null check guards the unboxing in the
        // formatSubtitle call.
        if (nativeModel.publishedAt != null) {
            binding.subtitleText.setVisibility(View.VISIBLE);
            binding.subtitleText.setTypeface(typeface);
            binding.subtitleText.setText(formatSubtitle(nativeModel.author, nativeModel.publishedAt, language));
        }
        if (nativeModel.nativeContents != null) {
            for (NativeContent nativeContent: nativeModel.nativeContents) {
                addContent(nativeContent);
            }
        }
    }

    private void addContent(NativeContent nativeContent) {
        if (nativeContent == null || nativeContent.propertyMap == null) return;

        if (nativeContent.isTextView()) {
            // HTML is flattened to plain text with toString, so styling in body text is dropped.
            String text = Html.fromHtml(nativeContent.propertyMap.textValue).toString();
            // Example: text A, text B, image, text C gives one view with "A", a blank line and
            // "B", then the image, then a new view with "C".
            if (startNewTextBlock) {
                TextView textView = new TextView(getContext());
                // 16 dp side padding and 12 dp bottom padding separate the blocks; setTextSize(16)
                // is in sp.
                textView.setPadding(Utilities.dpToPx(16, getContext()), 0, Utilities.dpToPx(16, getContext()), Utilities.dpToPx(12, getContext()));
                textView.setTextSize(16);
                textView.setLayoutParams(textLayoutParams);
                textView.setText(text);
                textView.setTextColor(UiUtils.getColor(getContext(),R.color.text_color_content));
                textView.setLineSpacing(Utilities.dpToPx(4, getContext()), 1.0f);
                if (typeface != null) {
                    textView.setTypeface(typeface);
                }
                textViews.add(textView);
                binding.contentLayout.addView(textView);
                startNewTextBlock = false;
            } else {
                setText(text);
            }

        } else if (nativeContent.isImageView()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(imageLayoutParams);
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Images are cropped to fill the full width at the fixed 240 dp height.
            viewModel.loadPreview(nativeContent.propertyMap.imageSource, imageView);
            binding.contentLayout.addView(imageView);
            // An image ends the current text run, so the next text item starts below it.
            startNewTextBlock = true;
        }
    }

    // appends consecutive text blocks to the last text view
    private void setText(String text) {
        // Relies on textViews being non-empty, which holds because a text item only reaches here
        // after one has been created since the last bind.
        String initialText = textViews.get(textViews.size()-1).getText().toString();
        textViews.get(textViews.size()-1).setText(String.format("%s\n\n%s", initialText, text));
    }

    public void showContent() {
        viewModel.loadedState.set(true);
        // Both flags are set true here as in showError; the error view is then put in its loading
        // state instead of showing an error.
        viewModel.errorState.set(true);
        binding.errorView.setLoadingState();
    }

    public void showError() {
        viewModel.loadedState.set(true);
        viewModel.errorState.set(true);
        // ic_error is passed, so in night mode CustomErrorView swaps it for the dark error image.
        binding.errorView.showError(
                R.drawable.ic_error,
                R.string.native_btn_text,
                R.string.native_error_message_title,
                R.string.native_error_message);
    }
}
