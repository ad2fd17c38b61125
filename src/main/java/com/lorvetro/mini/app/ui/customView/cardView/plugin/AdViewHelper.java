/*
 * Binds the card's corner image and web link from the bound article. It decides image visibility
 * from the article's fields and, when the image is shown, loads a PNG sized from a dimension
 * resource. It then installs a click handler that opens the article's source URL.
 */
package com.lorvetro.mini.app.ui.customView.cardView.plugin;

import android.text.TextUtils;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.databinding.MainCardBinding;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.share.NewsUtils;
import com.lorvetro.mini.app.ui.gesture.ThrottledClickListener;

public class AdViewHelper extends CardViewPlugin {

  public void loadImage() {
    MainCardBinding binding = card.getBinding();

    boolean isVisible = NewsUtils.hasRequiredFields(card.getViewModel().getNewsItem().getNewsData());
    card.getViewModel().imageVisibility.set(isVisible);
    if (isVisible) {
      // The pixel width goes into the URL itself, while the Integer.MIN_VALUE override below is
      // Glide's original-size marker, so the image is not rescaled to the view.
      int pixelSize = card.getViewModel().getActivity().getResources().getDimensionPixelSize(R.dimen.corner_ad_width);
      String imageUrl = ImageUrlUtils.pngImageUrl(card.getViewModel().getNewsItem().getNewsData().getSourceName(), pixelSize);

      GlideHelper.with(card.getViewModel().getContext())
      .load(imageUrl)
      .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
      .into(binding.image);

      card.getViewModel().subVisibility.set(!TextUtils.isEmpty(card.getViewModel().getNewsItem().getNewsData().getSourceUrl()));
    }

    // Installed whether or not the image is shown; the source URL is read when the click fires,
    // not at bind time.
    card.getViewModel().webAction = new ThrottledClickListener(300, () -> {
      IntentUtils.openUrl(card.getViewModel().getActivity(), card.getViewModel().getNewsItem().getNewsData().getSourceUrl());
    });
  }
}
