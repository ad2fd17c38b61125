/*
 * Shows one trending topic as a card whose label, colours, background and image follow its view
 * model's selected and night-mode flags. The view model calls updateBackground and
 * updateTextColors when a flag changes, and onBindingReady applies both once at the start.
 * setTopic stores the topic and loads the image chosen by updateImage. updateImage runs again on
 * each colour change, so the day and night images stay in step. Clicks go through setClickListener
 * to the view model's listener.
 */
package com.lorvetro.mini.app.ui.customView.trendingTopic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.databinding.TrendingTopicBinding;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.feed.TopicInfo;
import com.lorvetro.mini.app.share.ImageUrlUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.base.BindingFrameLayout;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

/**
 * Custom View to display Trending topic as a card view
 */
public class TopicView extends BindingFrameLayout implements View.OnClickListener, TopicRenderer {

  public TopicView(Context context) {
    super(context);
  }

  @Override public FrameViewModel createViewModel() {
    return initBinding();
  }

  @Override public int getLayoutId() {
    return R.layout.topic_view;
  }


  public TopicViewModel initBinding() {
    return new TopicViewModel(this, getContext());
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    float density = getResources().getDisplayMetrics().density;

    // Extra 4dp added to the height
    int extra = (int) (4 * density);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // Height keeps a 142:106 ratio to the width
    int height = (int) (width * 142.0f / 106.0f);

    // The height is 142/106 of the given width plus 4dp. At 318 px wide and density 3 that is 426
    // + 12 = 438 px, and both dimensions are then forced as EXACTLY.
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(extra + height, MeasureSpec.EXACTLY));
  }

  /**
   * This drives only the selection indicator, through the View's own selected state. That state is
   * separate from the view model's selected flag, which picks the overlay background.
   */
  @Override public void setSelected(boolean selected) {
    ((TrendingTopicBinding) binding).selectedIndicator.setVisibility(selected ? View.VISIBLE : View.GONE);
    super.setSelected(selected);
  }

  /**
   * Applies the initial background and colours once the binding is ready
   */
  @Override
  protected void onBindingReady() {
    // This is needed because the view model setters call back only when a value changes, so the
    // default false state would otherwise never be drawn.
    updateBackground();
    updateTextColors();
  }

  /**
   * The topic must be non-null because its title is read directly.
   */
  public void setTopic(TrendingTopic topic) {
    ((TopicViewModel) viewModel).topic = topic;

    ((TrendingTopicBinding) binding).topicLabel.setText(topic.getTitle());
    updateImage();
  }

  private void loadImage(String url) {
    // The 106dp design width, converted to pixels, is passed with the URL to
    // ImageUrlUtils.webpImageUrl, and the URL it returns is loaded into the card image.
    int width = Utilities.dpToPx(106.0f, getResources().getDisplayMetrics());
    String imgUrl = ImageUrlUtils.webpImageUrl(url, width);
    ((TopicViewModel) viewModel).loadImage(imgUrl, ((TrendingTopicBinding) binding).topicImage);

  }

  @Override public void updateBackground() {
    ((TrendingTopicBinding) binding).overlay.setBackgroundResource(((TopicViewModel) viewModel).isSelected() ? R.drawable.topic_pressed_selector: R.drawable.topic_rectangle_outline);
  }

  @Override public void updateTextColors() {
    if (((TopicViewModel) viewModel).isNightMode()) {
      ((TrendingTopicBinding) binding).topicLabel.setTextColor(Color.WHITE);
      ((TrendingTopicBinding) binding).topicGradient.setBackgroundResource(R.drawable.topic_gradient_black);
      ((TrendingTopicBinding) binding).itemBorder.setBackgroundResource(R.drawable.topic_shadow_1_night);
      ((TrendingTopicBinding) binding).itemBackground.setBackgroundResource(R.drawable.topic_shadow_2_night);
    } else {
      ((TrendingTopicBinding) binding).topicLabel.setTextColor(Color.BLACK);
      ((TrendingTopicBinding) binding).topicGradient.setBackgroundResource(R.drawable.topic_gradient_white);
      ((TrendingTopicBinding) binding).itemBorder.setBackgroundResource(R.drawable.topic_shadow_1);
      ((TrendingTopicBinding) binding).itemBackground.setBackgroundResource(R.drawable.topic_shadow_2);
    }

    // The image choice depends on night mode, so the image is refreshed along with the colours.
    updateImage();
  }

  private void updateImage() {
    int fallbackImageId = 0;

    // Nothing happens before a topic is set, so a colour change applied earlier skips the image.
    if (((TopicViewModel) viewModel).topic != null) {
      TopicInfo info = TopicInfo.forKey(((TopicViewModel) viewModel).topic.getTag());
      String newUrl, oldUrl;

      if (((TopicViewModel) viewModel).isNightMode()) {
        newUrl = ((TopicViewModel) viewModel).topic.getNightImageUrl();
        oldUrl = info == null ? null : info.getNightImageUrl();
        fallbackImageId = info == null ? 0 : info.getNightIconRes();
      } else {
        newUrl = ((TopicViewModel) viewModel).topic.getImageUrl();
        oldUrl = info == null ? null : info.getImageUrl();
        fallbackImageId = info == null ? 0 : info.getIconRes();
      }

      /**
       * Use fallback image if topic image is same as fallback OR
       * There is a fallback image and API response doesn't contain image url
       */
      if (info == null || (newUrl != null && !newUrl.equals(oldUrl))) {
        // The topic's own URL is loaded when no TopicInfo matches its tag, or when that URL is
        // present and differs from the bundled one. When the topic URL is null or equals the
        // bundled URL, the bundled icon resource is shown instead.
        loadImage(newUrl);
      } else {
        ((TrendingTopicBinding) binding).topicImage.setImageResource(fallbackImageId);
      }
    }
  }

  public void setClickListener(TopicViewModel.TopicClickListener clickListener) {
    ((TopicViewModel) viewModel).listener = clickListener;
    this.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // A click that arrives before both a listener and a topic are set is dropped.
    if (((TopicViewModel) viewModel).listener !=null && ((TopicViewModel) viewModel).topic != null) {
      ((TopicViewModel) viewModel).listener.onTopicClicked(this, ((TopicViewModel) viewModel).topic);
    }
  }
}
