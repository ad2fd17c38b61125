/*
 * Shows trending topics as cards in a three-column grid and, when selection is enabled, tracks
 * which ones the user picks. setTopics rebuilds one TopicView per topic, carrying over the current
 * selectable and night-mode settings, and each card reports its clicks to onTopicClicked. Picks
 * are kept in a map keyed by topic tag and reported through the SelectionListener together with
 * the new count.
 */
package com.lorvetro.mini.app.ui.customView.trendingTopic;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorvetro.mini.app.database.dao.TrendingTopic;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Custom ViewGroup which display trending topics arranged in 3 columns
 */
public class TrendingTopicsLayout extends FlowLayout implements TopicViewModel.TopicClickListener {
    private List<TrendingTopic> topics;
    private SelectionListener listener;
    private Map<String, TrendingTopic> selectedTopics;
    private boolean nightMode;
    private boolean selectable;

    public TrendingTopicsLayout(Context context) {
        super(context);
        init();
    }

    public TrendingTopicsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrendingTopicsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TrendingTopicsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The spacings are converted from dp so the gaps keep the same physical size at any screen
        // density.
        setColumns(3);
        setHorizontalSpacing(Utilities.dpToPx(8.0F, displayMetrics));
        setVerticalSpacing(Utilities.dpToPx(13.0F, displayMetrics));
    }

    /**
     * Recreates one topic view per topic, numbering the topics in order
     */
    private void populateTopics() {
        removeAllViews();
        Context context = getContext();

        int order = 0;
        for (TrendingTopic topic : topics) {
            // Positions are rewritten as 0, 1, 2 and so on in list order on every rebuild. The
            // list must be non-null because it is iterated directly.
            topic.setPosition(order++);
            // Cards in a non-selectable layout start with the selected background, and cards in a
            // selectable layout start plain. Night mode is applied before setTopic, so the colour
            // callback finds no topic yet and the image is loaded only once, by setTopic.
            TopicView topicView = new TopicView(context);
            ((TopicViewModel) topicView.getViewModel()).setSelected(!selectable);
            ((TopicViewModel) topicView.getViewModel()).setNightMode(nightMode);
            topicView.setClickListener(this);
            topicView.setTopic(topic);
            addView(topicView);
        }
    }

    public void setSelectable(boolean selectable) {
        if (this.selectable != selectable) {
            // Turning selection on starts from an empty map, and turning it off drops all picks.
            // Existing cards are not rebuilt, so call this before setTopics if their starting
            // background should match.
            if (selectable) {
                selectedTopics = new HashMap<>();
            } else {
                selectedTopics = null;
            }
            this.selectable = selectable;
        }
    }

    public void setNightMode(boolean nightMode) {
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            // Existing cards are updated in place, and cards built later read the stored field.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TopicView) {
                    TopicViewModel vm = (TopicViewModel) ((TopicView) child).getViewModel();
                    vm.setNightMode(nightMode);
                }
            }
        }
    }

    /**
     * Topics to be rendered
     * May contain image url & position attribute
     */
    public void setTopics(List<TrendingTopic> topics) {
        this.topics = topics;
        populateTopics();
    }

    /**
     * Count of topics selected by the user
     */
    public int getSelectedCount() {
        return Utilities.getSize(selectedTopics);
    }

    public List<TrendingTopic> getSelected() {
        List<TrendingTopic> list = new ArrayList<>();

        // When the layout is not selectable the map is null, so the list is empty. Otherwise the
        // values come in HashMap iteration order, not grid order.
        if (selectedTopics != null) {
            Set<Map.Entry<String, TrendingTopic>> entrySet = selectedTopics.entrySet();

            for (Map.Entry<String, TrendingTopic> entry : entrySet) {
                list.add(entry.getValue());
            }
        }

        return list;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTopicClicked(TopicView topicView, TrendingTopic topic) {
        if (selectable) {
            // This reads and writes the card's View selected state, which toggles its indicator.
            // The map follows, keyed by tag, so topics that share a tag share one entry.
            if (topicView.isSelected()) {
                // Deselect topic
                topicView.setSelected(false);
                selectedTopics.remove(topic.getTag());

                if (listener != null) {
                    listener.onSelectionChanged(topic, false, selectedTopics.size());
                }
            } else {
                // Select topic
                topicView.setSelected(true);
                selectedTopics.put(topic.getTag(), topic);

                if (listener != null) {
                    listener.onSelectionChanged(topic, true, selectedTopics.size());
                }
            }
        } else {
            // In non-selectable mode every click is reported as unselected with a count of 0.
            if (listener != null) {
                listener.onSelectionChanged(topic, false, 0);
            }
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(TrendingTopic topic, boolean selected, int selectedCount);
    }
}
