/*
 * Drives ViewPager pages as CardPresenter objects rather than views. instantiateItem gets an
 * inflater and a FeedItem from the subclass, builds or reuses a presenter, stores it in cards
 * under its position and attaches its root view; destroyItem pools news presenters, pauses the
 * presenter and detaches it. The cards map is the shared state behind selection tracking, getCard
 * and the methods that push layout, display, tag and favorite changes to live news cards. After
 * notifyDataSetChanged the pager calls getItemPosition, which re-keys each card under the index
 * that the subclass's positionOf reports. Subclasses must supply createInflater and
 * createCardItem.
 */
package com.lorvetro.mini.app.ui.cardadapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvetro.mini.app.repository.RelevancyRepository;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.model.RequestParams;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/************************************************************************************************
 * Base adapter for different type of cards
 *
 * CardPagerAdapter manages lifecycle of card elements. This class is base class for {@link FeedCardAdapter},
 * {@link ActivityCardAdapter}
 ***********************************************************************************************/
public abstract class CardPagerAdapter extends PagerAdapter {
    protected BaseVideoActivity activity;
    /**
     * Live presenters keyed by pager position, one entry per instantiated page; an entry is moved
     * to a new key when its page's item moves.
     */
    private HashMap<Integer, CardPresenter> cards;
    /**
     * Pool of destroyed news presenters, reused last in, first out, for the next news item to be
     * shown.
     */
    private Stack<NewsCardPresenter> recycledCards;
    /**
     * -1 means no page has been made primary yet.
     */
    private int selectedPosition = -1;
    /**
     * The card last told that it is shown. A card that replaces it at the same position (the first
     * story after the loading card) is told in turn.
     */
    private Object selectedCard;

    public CardPagerAdapter(BaseVideoActivity activity) {
        cards = new HashMap<>();
        recycledCards = new Stack<>();
        this.activity = activity;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Example: moving from page 2 to page 3 tells the card at 2 that it is hidden and the card
        // at 3 that it is shown. Staying on page 0 while the object changes only tells the new
        // card that it is shown.
        if (selectedPosition != position) {
            if (selectedPosition != -1) setCardSelected(selectedPosition, false);
            selectedPosition = position;
            setCardSelected(position, true);
        } else if (selectedCard != object) {
            setCardSelected(position, true);
        }
        // Recorded on every call, so a repeat call with the same position and object does nothing.
        selectedCard = object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = createInflater(container);
        CardPresenter card = createCard(inflater, container, position);

        // The pager keeps the presenter, not its view, as the page object, which is why
        // isViewFromObject compares against the binding root.
        container.addView(card.getBinding().getRoot(), null);

        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CardPresenter card = (CardPresenter) object;
        // The presenter is pooled before it is paused and removed; createCard later rebinds it to
        // a new item through setCardOptionListener.
        if (card instanceof NewsCardPresenter) {
            recycle((NewsCardPresenter) card);
        }

        card.onPause();
        // Removes the map entry holding this presenter whatever its key, because getItemPosition
        // may have moved it.
        cards.values().remove(card);
        // Cleared so that a new card later made primary at the same position counts as a different
        // object and is told it is shown.
        if (card == selectedCard) selectedCard = null;

        container.removeView(card.getBinding().getRoot());
    }

    /**
     * Returns true if {@code view} is the root view of the card returned from
     * {@link #instantiateItem(ViewGroup, int)}.
     *
     * @param view   the page view to check
     * @param object the card returned from {@link #instantiateItem(ViewGroup, int)}
     */
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == ((CardPresenter) object).getBinding().getRoot();
    }

    /**
     * Returns the position of the given card in the current data, or
     * {@link #POSITION_NONE} when no position is known for it.
     *
     * @param object the card returned from {@link #instantiateItem(ViewGroup, int)}
     */
    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter uses negative values such as POSITION_NONE as signals, so only a real index
        // re-keys the card. The old key is dropped first so the card is not listed twice.
        int position = positionOf((CardPresenter) object);
        // A page that moved is kept under its new position, where getCard looks it up.
        if (position >= 0) {
            cards.values().remove(object);
            cards.put(position, (CardPresenter) object);
        }
        return position;
    }

    /**
     * The default answer makes the pager drop every page after a data change; subclasses return
     * real indexes to keep pages.
     */
    protected int positionOf(CardPresenter card) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private NewsCardPresenter obtainRecycled() {
        return !recycledCards.isEmpty() ? recycledCards.pop() : null;
    }

    private void recycle(NewsCardPresenter card) {
        recycledCards.push(card);
    }

    protected void setCardSelected(int position, boolean selected) {
        CardPresenter card = cards.get(position);
        if (card != null) {
            card.onVisibilityChanged(selected);
        }
    }

    protected CardPresenter createCard(LayoutInflater inflater, ViewGroup container, int position) {
        FeedItem cardItem = createCardItem(position);
        // A missing item is only logged; the call goes on and hands null to createCardPresenter.
        if (cardItem == null) {
            Logger.logError("ViewPagerAdapter", "CardAdapter newView() card is null");
        }

        CardPresenter card = null;
        // Only news items can reuse a pooled presenter; every other type, and any item met while
        // the pool is empty, gets a fresh presenter from the factory.
        if (cardItem != null && FeedItem.ItemType.NEWS == cardItem.getAdItem()) {
            card = obtainRecycled();
            if (card != null)
                ((NewsCardPresenter) card).setCardOptionListener(cardItem);
        }

        if (card == null) {
            card = CardPresenter.createCardPresenter(cardItem, activity);
        }

        // Stored before inflation so that getCard and the selection lookups find the card by its
        // position.
        cards.put(position, card);
        card.inflate(inflater, container);

        return card;
    }

    protected abstract LayoutInflater createInflater(ViewGroup container);

    protected abstract FeedItem createCardItem(int position);

    public CardPresenter getCard(int position) {
        return cards.get(position);
    }

    public void reset() {
        // Fresh collections drop the references to current and pooled presenters; none of them is
        // paused or detached here.
        cards = new HashMap<>();
        recycledCards = new Stack<>();
    }

    public void activateAll() {
        for (CardPresenter card : cards.values()) {
            if (card != null) {
                card.updateContent();
            }
        }
    }

    public void releaseOthers(int selected) {
        // The selected news card's bottom bar is reset first, then the bottom bar of every other
        // news card in the map.
        CardPresenter selectedCard = cards.get(selected);
        if (selectedCard instanceof NewsCardPresenter) {
            ((NewsCardPresenter) selectedCard).resetBottomBar();
        }
        for (Map.Entry<Integer, CardPresenter> entry : cards.entrySet()) {
            int position = entry.getKey();
            CardPresenter card = entry.getValue();
            if (selected != position) {
                if (card instanceof NewsCardPresenter) {
                    ((NewsCardPresenter) card).resetBottomBar();
                }
            }
        }
    }

    public void updateFavorites(List<NewsItem> visibleModels) {
        // Titles are matched as a set, so duplicate models refresh a card only once, and only news
        // cards whose article title is listed are refreshed.
        Set<String> ids = new HashSet<>();
        for (NewsItem model : visibleModels) {
            ids.add(model.getTitle());
        }
        for (CardPresenter card : cards.values()) {
            if (card instanceof NewsCardPresenter) {
                FeedArticle newsData = ((NewsCardViewModel) ((NewsCardPresenter) card).getViewModel()).getNewsItem().getNewsData();
                if (ids.contains(newsData.dao.getTitle())) {
                    ((NewsCardPresenter) card).onRefresh();
                }
            }
        }
    }

    public void resumeCurrent() {
        // Before any page has been primary, selectedPosition is -1, no card is stored under it and
        // nothing is called.
        CardPresenter currentCard = getCard(selectedPosition);
        if (currentCard != null) currentCard.onHide();
    }

    public void pauseCurrent() {
        CardPresenter currentCard = getCard(selectedPosition);
        if (currentCard != null) currentCard.onResume();
    }

    public void setLayoutMode(RequestParams.SingleValueParams singleValueParams) {
        // Only news presenters receive the parameters; ad and custom cards are skipped.
        for (CardPresenter card : cards.values()) {
            if (card instanceof NewsCardPresenter) {
                ((NewsCardPresenter) card).setParams(singleValueParams);
            }
        }
    }

    public void setDisplayMode(RequestParams.SetValueParams setValueParams) {
        for (CardPresenter card : cards.values()) {
            if (card instanceof NewsCardPresenter) {
                ((NewsCardPresenter) card).setParams(setValueParams);
            }
        }
    }

    public void startAll() {
        for (CardPresenter card : cards.values()) {
            if (card instanceof NewsCardPresenter) {
                ((NewsCardPresenter) card).hideBottomBar();
            }
        }
    }

    public void stopAll() {
        for (CardPresenter card : cards.values()) {
            if (card instanceof NewsCardPresenter) {
                ((NewsCardPresenter) card).showHeader();
            }
        }
    }

    public void applyTagChange(RelevancyRepository.TagChangeEvent tagChangeEvent) {
        // Each live news card gets the same event; cards created after this call do not get it
        // from here.
        for (CardPresenter card : cards.values()) {
            if (card instanceof NewsCardPresenter) {
                ((NewsCardPresenter) card).onTagChange(tagChangeEvent);
            }
        }
    }
}
