/*
 * Pages the items of a FeedPresenter through the card lifecycle of CardPagerAdapter. The page
 * count and the FeedItem for each position come straight from cardSource, and one inflater built
 * from the activity serves every page. After a data change, positionOf reads the key of the item a
 * card is showing from the card's view model and asks cardSource where that item now sits. A miss
 * goes to the base class, which answers POSITION_NONE so the pager drops that page.
 */
package com.lorvetro.mini.app.ui.cardadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.ui.activities.BaseVideoActivity;
import com.lorvetro.mini.app.ui.activities.FeedPresenter;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCard;
import com.lorvetro.mini.app.ui.customView.cardView.CustomCardContent;
import com.lorvetro.mini.app.ui.customView.cardView.CardPresenter;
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

/************************************************************************************************
 * Adapter for activity articles feed
 ***********************************************************************************************/
public class ActivityCardAdapter extends CardPagerAdapter {

  /**
   * Built once in the constructor from the activity and returned for every container, so pages
   * inflate with the activity's context rather than the container's.
   */
  private LayoutInflater inflater;
  private FeedPresenter cardSource;

  public ActivityCardAdapter(BaseVideoActivity activity, FeedPresenter cardSource) {
    super(activity);

    this.inflater = LayoutInflater.from(activity);
    this.cardSource = cardSource;
  }

  /**
   * Return the number of views available.
   */
  @Override
  public int getCount() {
    // No trailing loading page is added, so the pager shows exactly as many pages as cardSource
    // reports.
    return cardSource.getItemCount();
  }

  @Override
  protected LayoutInflater createInflater(ViewGroup container) {
    return inflater;
  }

  @Override
  protected FeedItem createCardItem(int position) {
    return cardSource.getItemAt(position);
  }

  @Override
  protected int positionOf(CardPresenter card) {
    // Stays -1 unless a lookup returns a non-negative index, so a negative answer from cardSource
    // never reaches the pager and the base fallback is used instead.
    int position = -1;

    if (card instanceof NewsCardPresenter) {
      // News cards are keyed by their article's title, which is passed to cardSource as a tag.
      String newsId = ((NewsCardViewModel) (((NewsCardPresenter) card).getViewModel()))
        .getNewsItem().getNewsData().dao.getTitle();
      int index = cardSource.findPositionByTag(newsId);
      if (index >= 0) position = index;
    } else if (card instanceof CustomCard) {
      // Custom cards and share cards both look themselves up by title through findPositionById.
      String customId = ((CustomCardContent) (((CustomCard) card).getViewModel()))
        .getItem().getTitle();
      int index = cardSource.findPositionById(customId);
      if (index >= 0) position = index;
    } else if (card instanceof ShareGreetingsCard) {
      String customId = ((SharePresenter) (((ShareGreetingsCard) card).getViewModel()))
        .getCard().getTitle();
      int index = cardSource.findPositionById(customId);
      if (index >= 0) position = index;
    } else if (card instanceof DfpVideoCardView) {
      AdItem adItem = ((DfpVideoCardPresenter) (((DfpVideoCardView) card)).getViewModel())
        .getCardData();
      AdSlotEntry ad = adItem.getAd();
      // Ad cards are matched by their AdItem, and the slot's priority is passed along with it to
      // findAdPosition.
      int priority = ad.getPriority();
      int index = cardSource.findAdPosition(adItem, priority);
      if (index >= 0) position = index;
    } else if (card instanceof VideoCard) {
      AdItem adItem = ((VideoCardContent) (((VideoCard) card).getViewModel())).getAd();
      AdSlotEntry ad = adItem.getAd();
      int priority = ad.getPriority();
      int index = cardSource.findAdPosition(adItem, priority);
      if (index >= 0) position = index;
    } else if (card instanceof DfpGifCard) {
      AdItem adItem = ((DfpGifPresenter) (((DfpGifCard) card).getViewModel()))
        .getDataProvider();
      AdSlotEntry ad = adItem.getAd();
      int priority = ad.getPriority();
      int index = cardSource.findAdPosition(adItem, priority);
      if (index >= 0) position = index;
    } else if (card instanceof DfpVideoCard) {
      AdItem adItem = ((DfpVideoPresenter) (((DfpVideoCard) card).getViewModel()))
        .getDataProvider();
      AdSlotEntry ad = adItem.getAd();
      int priority = ad.getPriority();
      int index = cardSource.findAdPosition(adItem, priority);
      if (index >= 0) position = index;
    }

    // Example: cardSource no longer finds the title of a news card and answers -1, so
    // POSITION_NONE is returned and the pager drops that page.
    return position < 0 ? super.positionOf(card) : position;
  }

}
