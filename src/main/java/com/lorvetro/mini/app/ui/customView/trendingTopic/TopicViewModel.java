/*
 * Holds the state one topic card renders from: its topic, its click listener, and the selected and
 * night-mode flags. Changing a flag calls back the renderer only when the value actually differs,
 * so setting the same value again causes no redraw. Both flags start false.
 */
package com.lorvetro.mini.app.ui.customView.trendingTopic;

import android.content.Context;
import android.widget.ImageView;

import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.ui.base.FrameViewModel;

/**
 * View Model for {@link TopicView} to display topic view
 */
public class TopicViewModel extends FrameViewModel<TopicRenderer> {
  /**
   * These two fields are package-private, so TopicView reads and writes the topic and listener
   * directly.
   */
  TrendingTopic topic;
  TopicClickListener listener;
  private boolean selected;
  private boolean nightMode;

  public TopicViewModel(TopicRenderer renderer, Context context) {
    super(renderer, context);
    InShortsApp.getInstance().getAdComponent().inject(this);
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    if (this.selected != selected) {
      this.selected = selected;
      renderer.updateBackground();
    }
  }

  public boolean isNightMode() {
    return nightMode;
  }

  public void setNightMode(boolean nightMode) {
    if (this.nightMode != nightMode) {
      this.nightMode = nightMode;
      renderer.updateTextColors();
    }
  }

  /**
   * Loads the image through GlideHelper using the application context, not the view's context,
   * into the given ImageView.
   */
  void loadImage(String url, ImageView target) {
    GlideHelper.with(InShortsApp.getInstance().getApplicationContext())
            .load(url)
            .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
            .into(target);
  }

  public interface TopicClickListener {
    void onTopicClicked(TopicView view, TrendingTopic topic);
  }
}
