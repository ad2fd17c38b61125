/*
 * Backs the main feed pager with its own ordered list of FeedItems followed by one status page.
 * appendItems drops markers whose title was already seen and turns articles into news items and
 * News records into custom items. It then rebuilds the title-to-index maps, fetches ad slots from
 * adLoader, weaves ad items into the list by slot priority and notifies the pager. Every ad
 * placement rebuilds items from its non-ad entries, so positions shift; positionOf follows cards
 * to their new index through the title maps for content and a nearby identity search for ads. The
 * hasMore and loadedAll flags pick what the status page shows.
 */
package com.lorvetro.mini.app.ui.cardadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.fullpageads.FullPageAdsManager;
import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.FeedMarker;
import com.lorvetro.mini.app.feed.item.SearchLoadingItem;
import com.lorvetro.mini.app.share.Utilities;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCard;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardContent;
import com.lorvetro.mini.app.ui.customView.cardView.DfpGifCard;
import com.lorvetro.mini.app.ui.customView.cardView.DfpGifPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoCard;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoCardView;
import com.lorvetro.mini.app.ui.customView.cardView.DfpVideoPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCardViewModel;
import com.lorvetro.mini.app.ui.customView.cardView.ShareGreetingsCard;
import com.lorvetro.mini.app.ui.customView.cardView.SharePresenter;
import com.lorvetro.mini.app.ui.customView.cardView.VideoCard;
import com.lorvetro.mini.app.ui.customView.cardView.VideoCardContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/************************************************************************************************
 * Adapter for main feed
 ***********************************************************************************************/
public class FeedCardAdapter extends CardPagerAdapter {

  private final FullPageAdsManager adLoader;
  private boolean hasMore = true;
  private boolean loadedAll = false;

  private ArrayList<FeedItem> items = new ArrayList<>();
  // Keep track of feed items
  private Map<String, Integer> newsIndex = new HashMap<>();  //默认的NewsItem
  private Map<String, Integer> customIndex = new HashMap<>();  //CustomCard,  SharedGreetings
  /**
   * Titles already appended, checked by addIfAbsent to skip duplicates; only reset clears them, so
   * ad reshuffles leave them untouched.
   */
  private HashSet<String> newsIds = new HashSet<>();
  private HashSet<String> customIds = new HashSet<>();
  /**
   * ads stays null until reloadAds or updateAds runs.
   */
  private List<AdSlotEntry> ads;

  public FeedCardAdapter(BaseVideoActivity activity, FullPageAdsManager adLoader) {
    super(activity);
    this.adLoader = adLoader;
  }

  @Override
  public int getCount() {
    // One page more than there are items: with 5 items there are 6 pages, and position 5 gets the
    // status item from createCardItem.
    return items == null ? 1 : items.size() + 1;
  }

  @Override
  protected LayoutInflater createInflater(ViewGroup container) {
    Context context = container.getContext();
    return LayoutInflater.from(context);
  }

  @Override
  public FeedItem createCardItem(int position) {
    // Past the end of the list, loadedAll wins over hasMore: DONE when everything is loaded, else
    // LOADING while more may come (flagged when position is 0, that is, when the feed is empty),
    // else INFO.
    return items != null && items.size() > position ? items.get(position) :
      (loadedAll ? new SearchLoadingItem(SearchLoadingItem.SearchState.DONE) : (hasMore ?
            new SearchLoadingItem(SearchLoadingItem.SearchState.LOADING, position == 0) :
            new SearchLoadingItem(SearchLoadingItem.SearchState.INFO))
      );
  }

  @Override
  public void reset() {
    super.reset();

    // Clearing the title sets lets items seen before be appended again; ads and adLoader are left
    // as they are.
    items.clear();
    newsIds.clear();
    customIds.clear();
    hasMore = true;
    loadedAll = false;
    rebuildIndexes();
  }

  private void rebuildIndexes() {
    newsIndex.clear();
    customIndex.clear();
    // Counts every item, ads included, so the stored values are pager positions. Example: [news A,
    // ad, custom B] gives newsIndex {A=0} and customIndex {B=2}.
    int index = -1;
    String id;
    for (FeedItem item : items) {
      index++;
      if (item.getAdItem() == FeedItem.ItemType.NEWS) {
        com.lorvetro.mini.app.feed.item.NewsItem newsItem = (com.lorvetro.mini.app.feed.item.NewsItem) item;
        id = newsItem.getNewsData().dao.getTitle();
        newsIndex.put(id, index);
      } else if (item.getAdItem() == FeedItem.ItemType.CUSTOM) {
        CustomItem customItem = (CustomItem) item;
        id = customItem.getCustom().getTitle();
        customIndex.put(id, index);
      }
    }
  }

  public ArrayList<FeedItem> getItems() {
    return items;
  }

  /**
   * Set.add returns false for a title already present, which is how duplicates are dropped. News
   * and custom titles live in separate sets, and any other marker type is ignored.
   */
  private static void addIfAbsent(FeedMarker marker, List<FeedItem> items,
                                  Set<String> newsIds, Set<String> customIds) {
    if (marker instanceof FeedArticle) {
      FeedArticle article = (FeedArticle) marker;
      String newsTag = article.dao.getTitle();
      if (newsIds.add(newsTag)) {
        com.lorvetro.mini.app.feed.item.NewsItem newsItem = new com.lorvetro.mini.app.feed.item.NewsItem(
          article);
        items.add(newsItem);
      }
    } else if (marker instanceof News) {
      News news = (News) marker;
      String customId = news.getTitle();
      if (customIds.add(customId)) {
        CustomItem customItem = new CustomItem(news);
        items.add(customItem);
      }
    }
  }

  public void appendItems(List<FeedMarker> newItems) {
    // An empty batch changes nothing and does not notify the pager.
    if (!Utilities.isEmpty(newItems)) {
      for (FeedMarker item : newItems) {
        addIfAbsent(item, items, newsIds, customIds);
      }
      // Indexes are rebuilt here and again inside insertAd, because placing ads shifts every later
      // position.
      rebuildIndexes();
      reloadAds();
      refillAds();
      // Makes the pager call getItemPosition for each live page, which maps the page to its new
      // index through positionOf.
      notifyDataSetChanged();
    }
  }

  public int getNewsPosition(String id) {
    Integer position = newsIndex.get(id);
    // Returns -1 for an unknown title, and positionOf turns that into POSITION_NONE.
    return position == null ? -1 : position;
  }

  public int getCustomPosition(String id) {
    Integer position = customIndex.get(id);
    return position == null ? -1 : position;
  }

  /**
   * Full scan that compares by identity, not equality; returns -1 when the object is not in items.
   */
  public int indexOfAd(AdItem adData) {
    int index = -1;
    for (int i = 0; i < items.size(); ++i) {
      FeedItem item = items.get(i);
      if (item.getAdItem() == FeedItem.ItemType.AD) {
        AdItem card = (AdItem) item;
        if (card == adData) {
          return i;
        }
      }
    }
    return index;
  }

  public int findAdIndex(AdItem adData, int currentIndex) {
    // Only items within this distance of currentIndex are searched
    int NEIGHBOUR_DISTANCE = 10;
    int range = NEIGHBOUR_DISTANCE;
    // The window is [currentIndex-10, currentIndex+10), clipped to the list. Example: currentIndex
    // 3 with 8 items scans 0 to 7, while an ad that has drifted 10 or more places away is not
    // found and -1 is returned.
    int begin = currentIndex - range;
    if (begin < 0) begin = 0;
    int end = currentIndex + range;
    int size = items.size();
    if (end > size) end = size;
    for (int i = begin; i < end; i++) {
      FeedItem item = items.get(i);
      if (FeedItem.ItemType.AD == item.getAdItem() && item == adData) {
        return i;
      }
    }
    return -1;
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void markAllLoaded() {
    this.loadedAll = true;
  }

  public void updateAds(List<AdSlotEntry> ads, int index) {
    this.ads = ads;
    // With two items or fewer the list is only stored for a later append, and nothing is placed.
    if (items.size() > 2) {
      boolean set = false;
      if (index >= 0 && index < items.size()) {
        FeedItem card = items.get(index);
        // An ad already at index is handed to insertAd so that the same AdItem object, and any
        // card bound to it, stays at that position.
        if (card.getAdItem() == FeedItem.ItemType.AD) {
          AdItem adData = (AdItem) card;
          insertAd(index, adData);
          set = true;
        }
      }

      // Otherwise every ad is rebuilt from scratch. The pager is not notified here.
      if (!set) refillAds();
    }
  }

  private void reloadAds() {
    // Replaces the whole slot list, so entries swapped in earlier by replaceAd are no longer in
    // this.ads.
    List<AdSlotEntry> ads = adLoader.getAdsForPositions();
    this.ads = ads;
  }

  private void refillAds() {
    insertAd(-1, null);
  }

  private void insertAd(int bundleIndex, AdItem bundleData) {
    // Starts from the non-ad items in their current order, so every call places all ads afresh.
    ArrayList<FeedItem> itemsCopy = new ArrayList<>();
    for (int i = 0; i < items.size(); ++i) {
      FeedItem item = items.get(i);
      if (FeedItem.ItemType.AD != item.getAdItem()) {
        itemsCopy.add(item);
      }
    }

    // Without an item to keep, the index is forced to -1, which no slot priority in the checked
    // range can equal.
    if (bundleData == null) bundleIndex = -1;

    boolean bundled = false;
    if (!Utilities.isEmpty(ads)) {
      // Slots are inserted in list order and each insert shifts later items, so a priority is a
      // position in the list built so far. Example: non-ad [A,B,C] with priorities 1 then 3 gives
      // [A,ad,B,C] and then [A,ad,B,ad,C]; a priority above the current size is skipped.
      for (int i = 0; i < ads.size(); ++i) {
        AdSlotEntry ad = ads.get(i);
        int index = ad.getPriority();
        if (index >= 0 && index <= itemsCopy.size()) {
          // The kept AdItem takes this slot: its entry replaces the slot in ads, and the old
          // entry's priority becomes -1, so the old entry fails the range check on later passes.
          if (index == bundleIndex && bundleData != null) {
            itemsCopy.add(bundleIndex, bundleData);
            bundled = true;
            ads.set(i, bundleData.getAd());
            ad.setPriority(-1);
          } else {
            itemsCopy.add(index, new AdItem(ad));
          }
        }
      }
    }

    if (!bundled) {
      // When no slot claimed its index, the kept item is still placed there if the index is in
      // range.
      if (bundleIndex >= 0 && bundleIndex <= itemsCopy.size()) {
        itemsCopy.add(bundleIndex, bundleData);
      }
    }

    List<AdSlotEntry> secondaryAds = adLoader.getSecondaryAds();
    if (!Utilities.isEmpty(secondaryAds)) {
      for (int i = 0; i < secondaryAds.size(); ++i) {
        AdSlotEntry ad = secondaryAds.get(i);
        int index = ad.getPriority();
        if (index >= 0 && index <= itemsCopy.size()) {
          // Secondary slots are placed only at the end of the list or where no ad already sits.
          if (index == itemsCopy.size() || FeedItem.ItemType.AD != itemsCopy.get(index).getAdItem()) {
            if (index == bundleIndex && bundleData != null) {
              itemsCopy.add(bundleIndex, bundleData);
              secondaryAds.set(i, bundleData.getAd());
              ad.setPriority(-1);
            } else {
              itemsCopy.add(index, new AdItem(ad));
            }
          }
        }
      }
    }

    // A new list object replaces items, so a list obtained earlier from getItems no longer follows
    // the adapter.
    items = itemsCopy;
    rebuildIndexes();
  }

  public void replaceAd(AdSlotEntry newAd, AdSlotEntry targetAd, int position) {
    // Returns early when either entry is missing, the position is outside items, or no slot list
    // exists yet.
    if (null == newAd || null == targetAd) return;
    if (position < 0 || position >= items.size()) return;

    if (ads == null) return;

    // Replace object in list
    boolean replaced = false;
    {
      // Finds the first entry identical to targetAd and swaps newAd in for it.
      ListIterator<AdSlotEntry> it = ads.listIterator();
      while (it.hasNext()) {
        AdSlotEntry ad = it.next();
        if (ad == targetAd) {
          it.set(newAd);
          replaced = true;
          break;
        }
      }
    }
    // Only after a swap is the AdItem at position updated in place; items is not rebuilt and the
    // pager is not notified.
    if (replaced) {
      FeedItem card = items.get(position);
      if (card.getAdItem() == FeedItem.ItemType.AD) {
        AdItem adData = (AdItem) card;
        adData.setAd(newAd);
      }
    }
  }

  @Override
  protected int positionOf(CardPresenter card) {
    int position = -1;

    if (card instanceof NewsCardPresenter) {
      String newsId = ((NewsCardViewModel) (((NewsCardPresenter) card).getViewModel()))
        .getNewsItem().getNewsData().dao.getTitle();
      position = getNewsPosition(newsId);
    } else if (card instanceof CustomCard) {
      String customId = ((CustomCardContent) (((CustomCard) card).getViewModel()))
        .getItem().getTitle();
      position = getCustomPosition(customId);
    } else if (card instanceof ShareGreetingsCard) {
      // Share cards are indexed together with custom items and are looked up in the same map.
      String customId = ((SharePresenter) (((ShareGreetingsCard) card).getViewModel()))
        .getCard().getTitle();
      position = getCustomPosition(customId);
    } else if (card instanceof DfpVideoCardView) {
      AdItem adItem = ((DfpVideoCardPresenter) (((DfpVideoCardView) card)).getViewModel())
        .getCardData();
      AdSlotEntry ad = adItem.getAd();
      int priority = ad.getPriority();

      // Ad cards are searched within ten places of their slot priority, since insertAd places ads
      // at those priorities.
      position = findAdIndex(adItem, priority);
    } else if (card instanceof VideoCard) {
      AdItem adItem = ((VideoCardContent) (((VideoCard) card).getViewModel())).getAd();
      AdSlotEntry ad = adItem.getAd();
      int priority = ad.getPriority();
      position = findAdIndex(adItem, priority);
    } else if (card instanceof DfpGifCard) {
      AdItem adItem = ((DfpGifPresenter) (((DfpGifCard) card).getViewModel()))
        .getDataProvider();
      AdSlotEntry ad = adItem.getAd();
      int priority = ad.getPriority();
      position = findAdIndex(adItem, priority);
    } else if (card instanceof DfpVideoCard) {
      AdItem adItem = ((DfpVideoPresenter) (((DfpVideoCard) card).getViewModel()))
        .getDataProvider();
      AdSlotEntry ad = adItem.getAd();
      int priority = ad.getPriority();
      position = findAdIndex(adItem, priority);
    }

    return position < 0 ? super.positionOf(card) : position;
  }

  public void applyRemoteUpdates(List<NewsItem> newsItems) {
    // Keyed by title, so a later remote item with the same title replaces an earlier one.
    Map<String, NewsItem> newValues = new HashMap<>();
    for (NewsItem value : newsItems) {
      newValues.put(value.getTitle(), value);
    }

    // Skips the walk over items when no incoming title matches an appended news title.
    if (!Collections.disjoint(newsIds, newValues.keySet())) {
      for (FeedItem feedItem : items) {
        if (feedItem instanceof com.lorvetro.mini.app.feed.item.NewsItem) {
          // Applying quick updates
          FeedArticle articleData = ((com.lorvetro.mini.app.feed.item.NewsItem) feedItem).getNewsData();
          NewsItem remoteData = newValues.get(articleData.dao.getTitle());
          if (remoteData != null) {
            // Fields are written into the existing article objects in place, and the pager is not
            // notified.
            articleData.dao.setCreatedAt(remoteData.getCreatedAt());
            // A missing flag falls back to false through Utilities.valueOrDefault.
            articleData.dao.setFlagB(
                    Utilities.valueOrDefault(remoteData.isFlagB(),
                            false));
            int commentCount = Utilities.valueOrDefault(remoteData.getCommentCount(), -1);
            // The -1 fallback keeps the current count when the remote count is absent or negative.
            if (commentCount >= 0) {
              articleData.dao.setCommentCount(commentCount);
            }

            articleData.dao.setFlagC(
                    Utilities.valueOrDefault(remoteData.isFlagC(),
                            false));
          }
        }
      }
    }

  }

}
