package com.lorvetro.mini.app.ui.customView.trendingTopic;

/**
 * Render the UI based on the checked state, Night mode
 */
public interface TopicRenderer {
  /**
   * Called when the selected flag actually changes.
   */
  void updateBackground();
  /**
   * Called when night mode actually changes.
   */
  void updateTextColors();
}
