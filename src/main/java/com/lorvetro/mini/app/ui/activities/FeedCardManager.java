/*
 * Builds and maintains the ordered list of feed rows: news articles, custom cards, footers,
 * onboarding pages, loaders and ads. A first page arrives through setFeed or refreshFeed, more
 * pages through appendFeed or appendLoaded, and each of these turns markers into rows,
 * deduplicated by hash id, and then adds footers. A pending selection (pinned news or card, or its
 * loading placeholder) is kept at index 0, and the index maps are rebuilt after every change to
 * the row list. Ads are removed and reinserted by slot priority on each full rebuild, and the
 * tagged-news count is pushed to the stack-ads listener.
 */
package com.lorvetro.mini.app.ui.activities;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.model.AuthSession;
import com.lorvetro.mini.app.model.SessionDetails;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.FeedType;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.PendingAction;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomCardLoadItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.FeedItem.ItemType;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.feed.item.LoadMoreItem;
import com.lorvetro.mini.app.feed.item.LoadMoreItem.LoadMoreState;
import com.lorvetro.mini.app.feed.item.LoadOnboardingItem;
import com.lorvetro.mini.app.feed.item.LoadingTrendingItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.feed.item.NewsLoadItem;
import com.lorvetro.mini.app.feed.item.OnboardingItem;
import com.lorvetro.mini.app.feed.item.OnboardingItem.OnboardingPage;
import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.fullpageads.StackAdsManager;
import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.NetworkUtils;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.network.models.news.NewsTemp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

class FeedCardManager {

    private final AppPreferences settings;
    private final FullPageAdsManager adProvider;
    /**
     * The pinned news or card, or a placeholder still loading it; setFeed, beginLoad and
     * rebuildAdsAt all keep index 0 for it while it is set.
     */
    private PendingAction selection = new PendingAction();
    /**
     * Markers that make up the base of the feed; restoreMaps replaces this list, and appendFeed
     * always lists these first, followed by appendedCards.
     */
    private ArrayList<FeedMarker> pinnedCards = new ArrayList<>();
    private ArrayList<FeedMarker> appendedCards = new ArrayList<>();
    /**
     * The rows as shown; every method that changes this list calls rebuildPositions so that the
     * position maps below match it.
     */
    private ArrayList<FeedItem> items = new ArrayList<>();
    /**
     * Row index by hash id for news rows and, in the next map, for custom card rows;
     * rebuildPositions fills both from scratch.
     */
    private Map<String, Integer> newsPositions = new HashMap<>();
    private Map<String, Integer> cardPositions = new HashMap<>();
    /**
     * Every id already in the feed, used to skip duplicates; a key mapped to null stands for an
     * item that is still loading, which is enough to block a duplicate.
     */
    private HashMap<String, FeedArticle> newsById = new HashMap<>();
    private HashMap<String, News> cardsById = new HashMap<>();
    /**
     * Ad slots from the ad provider; each entry's priority is the row index where rebuildAdsAt
     * inserts it.
     */
    private List<AdSlotEntry> ads = new ArrayList<>();
    private List<AdSlotEntry> bottomAds = new ArrayList<>();
    private final StackAdsManager listener;

    public FeedCardManager(AppPreferences settings, FullPageAdsManager adProvider,
                           StackAdsManager listener) {
        this.settings = settings;
        this.adProvider = adProvider;
        this.listener = listener;
    }

    public ArrayList<FeedItem> getItems() {
        return items;
    }

    /**
     * Adds the element only when its id is not yet a key of idMap, then records it, so the first
     * occurrence of an id wins and later ones are dropped.
     */
    private static <T> void addIfAbsent(T element, String id, Map<String, T> idMap,
                                        Collection<? super T> dest) {
        if (!idMap.containsKey(id)) {
            dest.add(element);
            idMap.put(id, element);
        }
    }

    private static void addNewsIfAbsent(FeedArticle news, Map<String, FeedArticle> byId,
                                        Collection<FeedMarker> dest) {
        addIfAbsent(news, news.dao.getHashId(), byId, dest);
    }

    private static void addCardIfAbsent(News card, Map<String, News> byId,
                                        Collection<FeedMarker> dest) {
        addIfAbsent(card, card.getHashId(), byId, dest);
    }

    /**
     * Walks src in order and routes articles and cards to their own id maps; markers of any other
     * type are skipped.
     */
    private static void addAllIfAbsent(Collection<FeedMarker> dest, List<? extends FeedMarker> src,
                                       Map<String, FeedArticle> newsById,
                                       Map<String, News> cardsById) {
        for (FeedMarker element : src) {
            if (element instanceof FeedArticle) {
                addNewsIfAbsent((FeedArticle) element, newsById, dest);
            } else if (element instanceof News) {
                addCardIfAbsent((News) element, cardsById, dest);
            }
        }
    }

    /**
     * Returns null for marker types other than article and card, and toListItems leaves those out
     * of the result.
     */
    private static FeedItem toFeedItem(FeedMarker marker) {
        if (marker instanceof FeedArticle) {
            return new NewsItem((FeedArticle) marker);
        } else if (marker instanceof News) {
            return new CustomItem((News) marker);
        } else {
            return null;
        }
    }

    private static ArrayList<FeedItem> toListItems(List<FeedMarker> markers) {
        ArrayList<FeedItem> listItems = new ArrayList<>();
        for (FeedMarker item : markers) {
            FeedItem feedItem = toFeedItem(item);
            if (feedItem != null) {
                listItems.add(feedItem);
            }
        }
        return listItems;
    }

    /**
     * Indexes count every row, ads and footers included, so the stored value is always a direct
     * index into items.
     */
    private void rebuildPositions() {
        newsPositions.clear();
        cardPositions.clear();
        int i = -1;
        for (FeedItem feedItem : items) {
            i++;
            if (feedItem.getAdItem() == ItemType.NEWS) {
                String newsId = ((NewsItem) feedItem).getNewsData().dao.getHashId();
                newsPositions.put(newsId, i);
            } else if (feedItem.getAdItem() == ItemType.CUSTOM) {
                String cardId = ((CustomItem) feedItem).getCustom().getHashId();
                cardPositions.put(cardId, i);
            }
        }
    }

    /**
     * Adopts freshly built maps and markers as the new base of the feed; appendedCards is emptied
     * because its contents are now part of the new base or were replaced.
     */
    private void restoreMaps(ArrayList<FeedMarker> items,
                             HashMap<String, FeedArticle> newsById,
                             HashMap<String, News> cardsById) {
        this.newsById = newsById;
        this.cardsById = cardsById;
        this.pinnedCards = items;
        this.appendedCards.clear();
    }

    /**
     * Seeds the id maps with the selection first so that the same item in the incoming list is
     * skipped, then places the selection at index 0 after the footers have been added. Because of
     * this, the selection sits even above a force-update row that addFooters puts at 0.
     */
    void setFeed(List<FeedMarker> items, FeedType type) {
        ArrayList<FeedMarker> markers = new ArrayList<>();
        HashMap<String, FeedArticle> newsById = new HashMap<>();
        HashMap<String, News> cardsById = new HashMap<>();

        if (selection.getNewsLoadItem() != null) {
            NewsLoadItem article = selection.getNewsLoadItem();
            // A loading placeholder is keyed with a null value: its id blocks duplicates, but no
            // article exists yet.
            newsById.put(article.getNewsTemp().getHashId(), null);
        } else if (selection.getNews() != null) {
            FeedArticle news = selection.getNews();
            newsById.put(news.dao.getHashId(), news);
        } else if (selection.getCard() != null) {
            News card = selection.getCard();
            cardsById.put(card.getHashId(), card);
        } else if (selection.getCardLoadItem() != null) {
            CustomCardLoadItem card = selection.getCardLoadItem();
            cardsById.put(card.getCardId(), null);
        }

        // Collect the incoming items, skipping the pinned one and duplicates.
        addAllIfAbsent(markers, items, newsById, cardsById);
        // Convert api feed items into list items
        ArrayList<FeedItem> listItems = toListItems(markers);
        // Add any footers or markers
        addFooters(listItems, type);

        // Add the selected news or card, if any, to the top of the list.
        if (selection.getNewsLoadItem() != null) {
            listItems.add(0, selection.getNewsLoadItem());
        } else if (selection.getNews() != null) {
            FeedArticle article = selection.getNews();
            FeedItem listItem = toFeedItem(article);
            if (listItem != null) {
                // Only a real article or card goes into markers, so it becomes part of
                // pinnedCards; placeholders appear only as rows.
                markers.add(0, article);
                listItems.add(0, listItem);
            }
        } else if (selection.getCard() != null) {
            News card = selection.getCard();
            FeedItem cardItem = toFeedItem(card);
            if (cardItem != null) {
                markers.add(0, card);
                listItems.add(0, cardItem);
            }
        } else if (selection.getCardLoadItem() != null) {
            listItems.add(0, selection.getCardLoadItem());
        }

        // Remember the collected items and their ids.
        restoreMaps(markers, newsById, cardsById);

        // The ads were already removed from the new list, so rebuildAds places them afresh against
        // it.
        this.items = listItems;
        rebuildPositions();
        loadAdsFromSource();
        rebuildAds();
        notifyNewsCount();
    }

    /**
     * Uses the existing id maps, so only ids that are not yet in the feed are added to
     * appendedCards. The whole row list is then rebuilt from pinnedCards plus appendedCards, and
     * any rows that are not markers, such as loaders, are dropped.
     */
    void appendFeed(List<FeedMarker> items, FeedType type) {
        // Collect all items that are not already in the feed.
        addAllIfAbsent(appendedCards, items, this.newsById, this.cardsById);
        // Convert news and cards into items
        ArrayList<FeedMarker> markers = new ArrayList<>(this.pinnedCards);
        markers.addAll(this.appendedCards);

        ArrayList<FeedItem> listItems = toListItems(markers);
        // Add any footers or markers
        addFooters(listItems, type);
        // Replace the main content
        this.items = listItems;
        rebuildPositions();
        loadAdsFromSource();
        rebuildAds();
        notifyNewsCount();
    }

    /**
     * New items go first and the previous base after them; setFeed keeps the first copy of each
     * id. For example, base [A, B] with incoming [C, A] gives C, A, B.
     */
    void refreshFeed(List<FeedMarker> items, FeedType type) {
        ArrayList<FeedMarker> newItems = new ArrayList<>(items);
        newItems.addAll(this.pinnedCards);
        setFeed(newItems, type);
    }

    /**
     * Appends one end-of-list row chosen by feed type and list emptiness, then may put a
     * force-update row at index 0 and a rate or share card in the middle. Unread feeds always end
     * with DONE_UNREAD, even when empty.
     */
    private void addFooters(List<FeedItem> items, FeedType feedType) {
        if (FeedType.UNREAD == feedType) {
            items.add(new FeedItem(ItemType.DONE_UNREAD));
        } else if (items.isEmpty()) {
            // Show a different message if the list is empty
            if (FeedType.BOOKMARKS == feedType) {
                items.add(new FeedItem(ItemType.BOOKMARKS_EMPTY));
            } else {
                items.add(new FeedItem(ItemType.EMPTY));
            }
        } else {
            //Load more
            Language tenant = settings.getTenant();
            Country region = settings.getRegion();
            // My feed and the generic branch show a loading row while settings report that a
            // reload is needed; otherwise my feed shows its done row, only bookmarks get one in
            // the generic branch, and other types get no footer.
            if (FeedType.MY_FEED == feedType) {
                if (settings.isReloadRequired(feedType, tenant, region)) {
                    items.add(new LoadMoreItem(LoadMoreState.STATE_LOADING, false));
                } else {
                    items.add(new FeedItem(ItemType.MY_FEED_DONE));
                }
            } else if (FeedType.TRENDING == feedType) {
                // show a card for trending
                items.add(new FeedItem(ItemType.DONE_TRENDING));
            } else {
                if (settings.isReloadRequired(feedType, tenant, region)) {
                    items.add(new LoadMoreItem(LoadMoreState.STATE_LOADING, false));
                } else {
                    if (feedType == FeedType.BOOKMARKS) {
                        items.add(new FeedItem(ItemType.DONE_BOOKMARK));
                    }
                }
            }
        }

        if (settings.isMajorVersionNewer()) {
            // add force update item
            items.add(0, new FeedItem(ItemType.FORCE_UPDATE));
        }

        // The swipe total is the sum of up and down swipes. A card is due once the total exceeds
        // 100 plus the stored milestone, for example 350 swipes against milestone 200.
        int swipeDownCount = settings.getSwipeDownCount();
        int totalSwipeCount = swipeDownCount + settings.getSwipeUpCount();

        // With at least 20 rows, any index from 10 to 19 is a valid insert position.
        if (items.size() >= 20) {

            boolean isRateUsNeeded = !settings.getRatedOrNot() &&
                    ((totalSwipeCount) > (100 + settings.getNextRateUsCardMilestone()));

            boolean isShareUsNeeded = !settings.getHasSharedApp() &&
                    ((totalSwipeCount) > (100 + settings.getNextShareUsCardMilestone()));

            if ((isRateUsNeeded || isShareUsNeeded) && NetworkUtils.isConnected(InShortsApp.getInstance())) {
                // Place the card at a random position between 10 and 19
                items.add((int) (Math.random() * 20.0 * 0.5) + 10,
                        new FeedItem((isRateUsNeeded) ? ItemType.RATE_US : ItemType.SHARE_US));
            }
        }
    }

    /**
     * Builds a new base from the selected news plus the loaded items and appends it behind the
     * rows already shown, ending with a loading row. Ads are not rebuilt here.
     */
    public void appendLoaded(List<FeedMarker> items) {
        ArrayList<FeedMarker> markers = new ArrayList<>();
        HashMap<String, FeedArticle> newsById = new HashMap<>();
        HashMap<String, News> cardsById = new HashMap<>();

        if (selection.getNews() != null) {
            // The selected news is both added to markers and recorded in the map, so a copy of it
            // in items is skipped.
            addNewsIfAbsent(selection.getNews(), newsById, markers);
        }

        addAllIfAbsent(markers, items, newsById, cardsById);

        ArrayList<FeedItem> listItems = toListItems(markers);
        //Add Loading at the end of the list view, this is where the main content ends
        listItems.add(new LoadMoreItem(LoadMoreState.STATE_LOADING, false));

        restoreMaps(markers, newsById, cardsById);
        // Check if the last item is the onboarding loader.
        int onboardingIndex = this.items.size() - 1;
        FeedItem onboardingItem = getItem(onboardingIndex);

        if (onboardingItem != null && ItemType.LOAD_ONBOARDING == onboardingItem.getAdItem()) {
            // Remove the onboarding item
            this.items.remove(onboardingIndex);
        }

        this.items.addAll(listItems);
        rebuildPositions();
        notifyNewsCount();
    }

    /**
     * With a language change, the current rows are kept and onboarding rows are added after them.
     * Otherwise the list is cleared while the selection is kept, the pinned news is shown first
     * and the selection is then dropped.
     */
    public void startLoading(boolean languageChanged) {

        if (!languageChanged) {

            clearAll(false);

            if (selection.getNews() != null) {
                // Show pinned news
                items.add(new NewsItem(selection.getNews()));
                selection.clear();
            }
        }

        items.add(new OnboardingItem(OnboardingPage.LESS_IS_MORE));
        items.add(new LoadOnboardingItem(LoadMoreItem.LoadMoreState.STATE_LOADING));
        rebuildPositions();
    }

    /**
     * Clears everything, the selection included, and leaves a single onboarding loader row.
     */
    public void clear() {
        clearAll(true);
        items.add(new LoadOnboardingItem());
        rebuildPositions();
    }

    /**
     * A news row is removed from the top only when an onboarding page follows it, which matches
     * the layout built by startLoading. After that, leading onboarding, onboarding loader and
     * district-select rows are stripped until another row type is found.
     */
    public void removeOnboarding() {
        if (!Utilities.isEmpty(this.items)) {

            FeedItem firstItem = getItem(0);
            FeedItem secondItem = getItem(1);
            if (firstItem != null && ItemType.NEWS == firstItem.getAdItem()
                    && secondItem != null && ItemType.ONBOARDING == secondItem.getAdItem()) {
                this.items.remove(0);
            }

            while (this.items.size() > 0) {
                FeedItem item = this.items.get(0);
                if (ItemType.LOAD_ONBOARDING == item.getAdItem() || ItemType.ONBOARDING == item.getAdItem()
                        || ItemType.SELECT_DISTRICT == item.getAdItem()) {
                    this.items.remove(0);
                } else {
                    break;
                }
            }
        }

        rebuildPositions();
    }

    /**
     * Acts only when the second row is an onboarding page. The list is rebuilt as the kept first
     * row (if it is not onboarding itself), then the language page, the less-is-more page and the
     * loader.
     */
    public void showLanguagePrompt() {
        if (!Utilities.isEmpty(this.items)) {
            FeedItem secondItem = getItem(1);
            if (secondItem != null && ItemType.ONBOARDING == secondItem.getAdItem()) {

                // Keep the first item unless it is an onboarding item.
                FeedItem firstItem = getItem(0);
                if (firstItem.getAdItem() == ItemType.ONBOARDING) {
                    firstItem = null;
                }

                items.clear();
                // Put the first item back on top
                if (firstItem != null) {
                    items.add(firstItem);
                }

                items.add(new OnboardingItem(OnboardingPage.LANGUAGE));
                items.add(new OnboardingItem(OnboardingPage.LESS_IS_MORE));
                items.add(new LoadOnboardingItem(LoadMoreItem.LoadMoreState.STATE_LOADING));
                rebuildPositions();
            }
        }
    }

    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    /**
     * The addItem overloads only record the selection; it takes effect at the next setFeed,
     * beginLoad or startLoading.
     */
    public void addItem(FeedArticle news) {
        selection.setNews(news);
    }

    public void addItem(NewsTemp newsTemp) {
        selection.setNewsTemp(newsTemp);
    }

    public void addItem(News card) {
        selection.setCard(card);
    }

    public void addItem(String id) {
        selection.setCardId(id);
    }

    public void unpin() {
        selection.clear();
    }

    /**
     * Clears all item state and id maps; passing false keeps the selection so that a following
     * load can pin it again.
     */
    public void clearAll(boolean unsetSelection) {
        pinnedCards.clear();
        appendedCards.clear();
        if (unsetSelection) {
            selection.clear();
        }
        items.clear();
        newsById.clear();
        cardsById.clear();
        rebuildPositions();
    }

    /**
     * Returns null for any index out of range, so callers can probe neighbours without bounds
     * checks.
     */
    public FeedItem getItem(int position) {
        return (position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    /**
     * Probes outward from position, checking position minus probe and then position plus probe,
     * for probe 0 to maxProbes. For example, position 3 with maxProbes 2 checks 3, 3, 2, 4, 1, 5.
     * It returns the first news found and returns null early once both probe indices fall outside
     * the list.
     */
    public com.lorvetro.mini.app.database.dao.NewsItem findNearestNews(int position, int maxProbes) {
        FeedItem item;
        com.lorvetro.mini.app.database.dao.NewsItem nearestNews = null;
        boolean announceFailure;

        for (int probe = 0; probe <= maxProbes; probe++) {
            announceFailure = true;

            int desc = position - probe;
            if (desc >= 0 && desc < items.size()) {
                announceFailure = false;
                item = items.get(desc);

                if (FeedItem.ItemType.NEWS == item.getAdItem()) {
                    nearestNews = ((NewsItem) item).getNewsData().dao;
                    break;
                }
            }

            int asc = position + probe;
            if (asc >= 0 && asc < items.size()) {
                item = items.get(asc);

                if (FeedItem.ItemType.NEWS == item.getAdItem()) {
                    nearestNews = ((NewsItem) item).getNewsData().dao;
                    break;
                }

                announceFailure = false;
            }

            if (announceFailure) {
                return null;
            }
        }

        return nearestNews;
    }

    /**
     * Returns the first news item from the top of the list, or null if there is none.
     */
    public com.lorvetro.mini.app.database.dao.NewsItem getFirstNews() {
        com.lorvetro.mini.app.database.dao.NewsItem news = null;
        try {
            for (FeedItem item : items) {
                if (item != null && ItemType.NEWS == item.getAdItem()) {
                    news = ((NewsItem) item).getNewsData().dao;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("HACardDataManager", "exception in getFirstNewsFromTop", e);
        }
        return news;
    }

    /**
     * Returns -1 for ids that have no row; the value is only as current as the last
     * rebuildPositions.
     */
    public int getNewsPosition(String newsId) {
        Integer position = newsPositions.get(newsId);
        return (position == null) ? -1 : position;
    }

    public int getCardPosition(String cardId) {
        Integer position = cardPositions.get(cardId);
        return (position == null) ? -1 : position;
    }

    /**
     * Matches by object identity, so only the exact AdItem instance in the list is found.
     */
    public int indexOfAd(AdItem ad) {
        int index = 0;
        try {
            for (FeedItem item : items) {
                if (ItemType.AD == item.getAdItem() && item == ad) {
                    return index;
                }
                index++;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("HACardDataManager", "exception in getIndexOfAd", e);
        }
        return -1;
    }

    /**
     * Scans only the window from position minus 10 up to but not including position plus 10,
     * clamped to the list bounds. For example, position 4 in a 30-row list scans 0 to 13.
     */
    public int indexOfAdNear(AdItem ad, int position) {
        final int AD_SEARCH_HINT = 10;
        int startIndex = position - AD_SEARCH_HINT;
        if (startIndex < 0) startIndex = 0;
        int lastIndex = position + AD_SEARCH_HINT;
        if (lastIndex > items.size()) lastIndex = items.size();

        for (int i = startIndex; i < lastIndex; i++) {
            FeedItem item = items.get(i);
            if (ItemType.AD == item.getAdItem() && item == ad)
                return i;
        }

        return -1;
    }

    /**
     * Counts news rows from the top down to just before position and stops at the first read news;
     * rows that are not news are skipped without stopping the count.
     */
    public int countUnreadBelow(int position) {
        int unreadBelowCount = 0;
        for (int i = 0; i < position && i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (item == null) {
                continue;
            } else if (FeedItem.ItemType.NEWS == item.getAdItem()) {
                FeedArticle news = ((NewsItem) item).getNewsData();

                if (Utilities.valueOrDefault(news.dao.getIsRead(), false))
                    break;
                else
                    unreadBelowCount++;
            }
        }
        return unreadBelowCount;
    }

    /**
     * Examines indexes position+1 through position+skip+1 inclusive. For example, position 4 with
     * skip 2 looks at 5, 6 and 7. It counts unread news whose publish time is at least
     * newerThanTime, and a missing time becomes -1.
     */
    public int countUnreadAfter(int position, long newerThanTime, int skip) {
        int unreadCount = 0;
        try {
            int i = position + 1;
            while (i < items.size() && i <= position + skip + 1) {
                FeedItem item = items.get(i);
                if (FeedItem.ItemType.NEWS == item.getAdItem()) {
                    FeedArticle newsItem = ((NewsItem) item).getNewsData();
                    // count if not read and seen no earlier than the given time
                    if (!Utilities.valueOrDefault(newsItem.dao.getIsRead(), false) &&
                            Utilities.valueOrDefault(newsItem.getPublishedAt(), -1L) >= newerThanTime) {
                        unreadCount++;
                    }
                }
                i++;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("HACardDataManager", "exception in getUnreadCountBelowPosAndNewerThan", e);
        }
        return unreadCount;
    }

    /**
     * With a threshold of 0, news with no publish time (read as -1) are not counted.
     */
    public int countNewsUntilUnread(int position, int skip) {
        return countUnreadAfter(position, 0L, skip);
    }

    /**
     * Keeps the selection and resets everything else, shows the pinned item or its placeholder
     * first, then one loader row whose type depends on the feed. The pinned real item is also
     * added to pinnedCards so that later appends keep it.
     */
    public void beginLoad(FeedType feedType) {
        clearAll(false);

        if (selection.getNewsLoadItem() != null) {
            NewsLoadItem loading = selection.getNewsLoadItem();
            NewsTemp newsTemp = loading.getNewsTemp();
            newsById.put(newsTemp.getHashId(), null);
            items.add(loading);
        } else if (selection.getNews() != null) {
            // Show pinned news
            FeedArticle news = selection.getNews();
            addIfAbsent(news, news.dao.getHashId(), this.newsById, this.pinnedCards);
            items.add(new NewsItem(news));
        } else if (selection.getCard() != null) {
            // Show pinned card
            News card = selection.getCard();
            addIfAbsent(card, card.getHashId(), this.cardsById, this.pinnedCards);
            items.add(new CustomItem(card));
        } else if (selection.getCardLoadItem() != null) {
            CustomCardLoadItem loading = selection.getCardLoadItem();
            cardsById.put(loading.getCardId(), null);
            items.add(loading);
        }

        if (FeedType.TRENDING == feedType) {
            items.add(new LoadingTrendingItem(LoadingTrendingItem.TrendingState.STATE_LOADING));
        } else {
            items.add(new LoadMoreItem(LoadMoreState.STATE_LOADING, true));
        }
        rebuildPositions();
    }

    /**
     * Updates the last row only if it is a load-more row and returns its index, or -1, so the
     * caller can refresh just that row. The next two methods do the same for their own loader
     * types.
     */
    public int setLoadMoreState(LoadMoreState state) {
        int position = -1;
        if (!Utilities.isEmpty(items)) {
            FeedItem item = items.get(items.size() - 1);
            if (ItemType.LOAD_MORE == item.getAdItem()) {
                ((LoadMoreItem) item).setState(state);
                position = items.size() - 1;
            }
        }
        return position;
    }

    public int setOnboardingLoadState(LoadMoreState state) {
        int position = -1;
        if (!Utilities.isEmpty(items)) {
            FeedItem item = items.get(items.size() - 1);
            if (ItemType.LOAD_ONBOARDING == item.getAdItem()) {
                ((LoadOnboardingItem) item).setState(state);
                position = items.size() - 1;
            }
        }
        return position;
    }

    public int setTrendingLoadState(LoadingTrendingItem.TrendingState state) {
        int position = -1;
        if (!Utilities.isEmpty(items)) {
            FeedItem item = items.get(items.size() - 1);
            if (ItemType.LOADING_TRENDING == item.getAdItem()) {
                ((LoadingTrendingItem) item).setState(state);
                position = items.size() - 1;
            }
        }
        return position;
    }

    /**
     * Searches the first five rows for the loading placeholder whose news temp matches either the
     * new hash id or the old one. If no article came back, it only marks the placeholder as
     * loaded; otherwise the article becomes the selection and the base head, and replaces the
     * placeholder in place.
     */
    public boolean onNewsTempLoaded(SessionDetails sessionDetails) {
        if (sessionDetails == null) return false;
        try {
            String hashId = sessionDetails.getNewsId(), oldHashId = sessionDetails.getSecondaryId();
            com.lorvetro.mini.app.database.dao.NewsItem newsItem = sessionDetails.getNews();

            int maxLookAhead = 5;
            int position = -1;
            for (int lookAhead = 0; lookAhead < maxLookAhead && lookAhead < items.size(); lookAhead++) {
                FeedItem card = items.get(lookAhead);
                if (card instanceof NewsLoadItem) {
                    // Stop at the loading item whose news temp matches
                    NewsTemp newsTemp = ((NewsLoadItem) card).getNewsTemp();
                    if (newsTemp != null &&
                            ((newsTemp.getHashId() != null && newsTemp.getHashId().equals(hashId)) ||
                                    (newsTemp.getOldHashId() != null && newsTemp.getOldHashId().equals(oldHashId)))) {
                        position = lookAhead;
                        break;
                    }
                }
            }

            // No matching loading item near the top, so exit
            if (position < 0) {
                return false;
            }

            if (newsItem == null) {
                ((NewsLoadItem) items.get(position)).setLoaded(true);
            } else {
                // Replace the pin with the loaded news
                FeedArticle article = new FeedArticle(newsItem);
                selection.setNews(article);
                // Update maps
                this.pinnedCards.add(0, article);
                this.newsById.put(newsItem.getHashId(), article);
                // Set the new item in the loading item position
                items.set(position, new NewsItem(article));
                rebuildPositions();
            }
            return true;

        } catch (Exception e) {
            Logger.logErrorWithCause("HACardDataManager", "exception in newsTempLoaded", e);
        }

        return false;
    }

    /**
     * Same flow as onNewsTempLoaded for custom cards: matches the placeholder by card id within
     * the first five rows, then either marks it loaded or swaps in the loaded card and pins it.
     */
    public boolean onCardLoaded(AuthSession authSession) {
        if (authSession == null) {
            return false;
        }
        try {
            String authHashId = authSession.getCustomId();
            News card = authSession.getCard();

            int position = -1;
            int maxLookAhead = 5;
            for (int lookAhead = 0; lookAhead < maxLookAhead && lookAhead < items.size(); lookAhead++) {
                FeedItem item = items.get(lookAhead);
                if (item instanceof CustomCardLoadItem) {
                    // Stop at the loading item whose card id matches
                    String tempId = ((CustomCardLoadItem) item).getCardId();
                    if (tempId != null && tempId.equals(authHashId)) {
                        position = lookAhead;
                        break;
                    }
                }
            }

            // No matching loading item near the top, so exit
            if (position < 0) {
                return false;
            }

            if (card == null) {
                ((CustomCardLoadItem) items.get(position)).setLoaded(true);
            } else {
                // Replace the pin with the loaded card
                selection.setCard(card);
                // Update maps
                this.pinnedCards.add(0, card);
                this.cardsById.put(card.getHashId(), card);
                // Set the new item in the loading item position
                items.set(position, new CustomItem(card));
                rebuildPositions();
            }
            return true;

        } catch (Exception e) {
            Logger.logErrorWithCause("HACardDataManager", "exception in cardTempLoaded", e);
        }

        return false;
    }

    /**
     * Applies only when there are more than two rows and neither of the first two is onboarding.
     * If an ad row sits at addedAtPosition, that same instance is kept there through the rebuild
     * so that the view showing it stays put.
     */
    public void insertAds(List<AdSlotEntry> nativeAds, int addedAtPosition) {
        this.ads = nativeAds;
        if (items.size() > 2 &&
                items.get(0).getAdItem() != ItemType.ONBOARDING &&
                items.get(1).getAdItem() != ItemType.ONBOARDING) {
            if (addedAtPosition >= 0 && addedAtPosition < items.size()) {
                FeedItem item = items.get(addedAtPosition);
                if (item.getAdItem() == ItemType.AD) {
                    rebuildAdsAt(addedAtPosition, (AdItem) item);
                    return;
                }
            }

            rebuildAds();
        }
    }

    private void loadAdsFromSource() {
        this.ads = adProvider.getAdsForPositions();
        this.bottomAds = adProvider.getSecondaryAds();
    }

    private void rebuildAds() {
        rebuildAdsAt(-1, null);
    }

    /**
     * Starts from the rows without ads and inserts each slot at its priority index, in list order,
     * so later indexes count ads already inserted. Index 0 moves to 1 while a selection is pinned,
     * and no ad goes after a trailing load-more row. The focused ad instance is reused at its
     * index, and its slot priority is set to -1.
     */
    private void rebuildAdsAt(int focus, AdItem expandedAdItem) {
        boolean hasInternalCard = selection.getNews() != null || selection.getNewsLoadItem() != null
                || selection.getCard() != null || selection.getCardLoadItem() != null;

        ArrayList<FeedItem> noAdItems = new ArrayList<>();
        // Remove any existing ads
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (ItemType.AD != item.getAdItem()) {
                noAdItems.add(item);
            }
        }

        // Used to cap slot indexes at the loader's index, so ads stay above it.
        boolean lastItemIsLoading = noAdItems.size() > 0 && noAdItems.get(noAdItems.size() - 1).getAdItem() == ItemType.LOAD_MORE;
        if (expandedAdItem == null) {
            focus = -1;
        }

        // Position 0 stays with the pinned item
        if (focus == 0 && hasInternalCard) {
            focus = 1;
        }

        boolean foundFocus = false;
        if (!Utilities.isEmpty(this.ads)) {
            for (int i = 0; i < this.ads.size(); i++) {
                AdSlotEntry entry = ads.get(i);

                int actualPosition = entry.getPriority();

                if (actualPosition == 0 && hasInternalCard) {
                    actualPosition = 1;
                }

                // Ads are not placed after the load more item
                int maxPosition = lastItemIsLoading ? noAdItems.size() - 1 : noAdItems.size();

                if (actualPosition < 0 || actualPosition > maxPosition) {
                    continue;
                }

                if (actualPosition == focus && expandedAdItem != null) {
                    noAdItems.add(focus, expandedAdItem);
                    ads.set(i, expandedAdItem.getAd());
                    entry.setPriority(-1);
                    foundFocus = true;
                } else {
                    noAdItems.add(actualPosition, new AdItem(entry));
                }
            }
        }

        // If no slot landed on the focus index, the expanded ad is still put back there so it does
        // not vanish; focus is -1 whenever expandedAdItem is null.
        if (!foundFocus && focus >= 0 && focus <= noAdItems.size()) {
            noAdItems.add(focus, expandedAdItem);
        }

        // Add bottom ads to the list
        List<AdSlotEntry> ads = adProvider.getSecondaryAds();
        if (!Utilities.isEmpty(ads)) {
            for (int i = 0; i < ads.size(); i++) {
                AdSlotEntry entry = ads.get(i);
                int actualPosition = entry.getPriority();

                if (actualPosition == 0 && hasInternalCard) {
                    actualPosition = 1;
                }

                int maxPosition = lastItemIsLoading ? noAdItems.size() - 1 : noAdItems.size();

                if (actualPosition < 0 || actualPosition > maxPosition) {
                    continue;
                }

                // Avoid adding consecutive ads
                if (actualPosition < noAdItems.size()
                        && noAdItems.get(actualPosition).getAdItem() == ItemType.AD) {
                    continue;
                }

                if (actualPosition == focus && expandedAdItem != null) {
                    noAdItems.add(focus, expandedAdItem);
                    bottomAds.set(i, expandedAdItem.getAd());
                    entry.setPriority(-1);
                } else {
                    noAdItems.add(actualPosition, new AdItem(entry));
                }
            }
        }

        this.items = noAdItems;
        rebuildPositions();
    }

    /**
     * Swaps the slot entry by identity and then the ad in the row at position; it does nothing if
     * oldAd is not in the slot list or that row is not an ad.
     */
    public void replaceAd(AdSlotEntry newAd, AdSlotEntry oldAd, int position) {
        // Check arguments
        if (oldAd == null || newAd == null || position < 0 || position >= items.size()
                || ads == null) {
            return;
        }
        // Check and replace ad from ads
        boolean replaced = false;
        ListIterator<AdSlotEntry> it = ads.listIterator();
        while (it.hasNext()) {
            if (it.next() == oldAd) {
                it.set(newAd);
                replaced = true;
                break;
            }
        }

        if (!replaced) return;
        // Get the feed item and check ad item and update it
        FeedItem item = items.get(position);
        if (item.getAdItem() != ItemType.AD) return;

        AdItem adItem = ((AdItem) item);
        adItem.setAd(newAd);
    }

    /**
     * Only news rows with a non-empty tag list are counted, and this count is what the stack ads
     * listener receives.
     */
    private void notifyNewsCount() {
        int itemsCount = 0;
        for (FeedItem item : this.items) {
            if (item.getAdItem() == ItemType.NEWS
                    && !Utilities.isEmpty(((NewsItem) item).getNewsData().getTags())) {
                itemsCount++;
            }
        }
        this.listener.setTargetAdCount(itemsCount);
    }

    /**
     * Updates only articles already present in newsById; ids for placeholders map to null and are
     * skipped, like unknown ids.
     */
    void applyServerUpdates(List<com.lorvetro.mini.app.database.dao.NewsItem> newsItemList) {
        for (com.lorvetro.mini.app.database.dao.NewsItem serverNewsItem : newsItemList) {
            FeedArticle news = this.newsById.get(serverNewsItem.getHashId());
            if (news != null) {
                news.dao.setCommentCount(serverNewsItem.getCommentCount());
                news.dao.setFlagB(Utilities.valueOrDefault(serverNewsItem.isFlagB(), false));
                int previousRating = Utilities.valueOrDefault(news.dao.getUserRating(), -1);
                if (previousRating >= 0) {
                    // Keep the locally stored value
                    news.dao.setCommentCount(previousRating);
                }
                news.dao.setFlagC(Utilities.valueOrDefault(serverNewsItem.isFlagC(), false));
            }
        }
    }
}
