/*
 * Prefetches images for feed items near the current position. prefetchAround gathers image URLs
 * from items a few positions ahead of and behind the position, keeps the set of URLs already
 * announced, and posts each newly seen URL once as a NavigationEvent on the RxBus. Subclasses
 * supply items through fetchItem. The constructor calls the ad component's inject on the instance,
 * and the package fields can also be set through PrefetchInjector.
 */
package com.lorvetro.mini.app.share;

import android.text.TextUtils;

import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.ads.slot.TemplateAdSlot;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.PollRepository;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.feed.FeedArticle;
import com.lorvetro.mini.app.feed.item.AdItem;
import com.lorvetro.mini.app.feed.item.CustomItem;
import com.lorvetro.mini.app.feed.item.FeedItem;
import com.lorvetro.mini.app.feed.item.NewsItem;
import com.lorvetro.mini.app.ui.customView.cardView.NewsCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class UserEvents {
    PollRepository newsRepository;
    AppPreferences preferences;
    RxBus eventBus;

    abstract protected FeedItem fetchItem(int position);

    /**
     * starting offset from the current position
     * at which image urls are collected
     */
    private static final int WINDOW_SIZE = 2;

    /**
     * -1 means no run has happened yet, so the next call always proceeds.
     */
    private int lastPosition = -1;

    /**
     * Insertion-ordered set of URLs already posted that are still inside the current window.
     */
    private LinkedHashSet<String> prefetchedUrls = new LinkedHashSet<>();

    public UserEvents() {
        InShortsApp.getInstance().getAdComponent().inject(this);
    }

    /**
     * Collects the image urls of the items around the given position. Nothing
     * happens until the position has moved by at least 3 since the last run.
     * Urls that left the window are forgotten; each new url is posted once.
     *
     * @param position index position in feed
     */
    public void prefetchAround(int position) {
        try {
            // Example: after a run at 10, calls at 11 or 12 return early, while calls at 13 or 7
            // run.
            if (lastPosition >= 0 && Math.abs(position - lastPosition) < 3) {
                // moved too little, nothing changes
                return;
            } else {
                lastPosition = position;
            }
            boolean preferHd = preferences.getPreferenceHdImage();
            LinkedHashSet<String> thisPageUrls = new LinkedHashSet<>();
            int offset = WINDOW_SIZE;
            // Covers offsets 2, 3 and 4 on both sides: for position 10, items 12, 8, 13, 7, 14 and
            // 6 are collected in that order, and the current item and its direct neighbours are
            // skipped.
            for (int i = 0; i < 3; i++) {
                thisPageUrls.addAll(collectUrls(position + offset, preferHd));
                thisPageUrls.addAll(collectUrls(position - offset, preferHd));
                offset++;
            }
            // Stale URLs are dropped before new ones are posted, so a URL that leaves the window
            // and later returns is posted again.
            Iterator<String> iterator = prefetchedUrls.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (!thisPageUrls.contains(next)) {
                    // forget urls outside the window
                    iterator.remove();
                }
            }
            // Iteration follows insertion order, so nearer items post first, with the ahead side
            // before the behind side at each distance.
            for (String url : thisPageUrls) {
                if (!prefetchedUrls.contains(url)) {
                    // post each new url only once
                    prefetchedUrls.add(url);
                    postPrefetch(url);
                }
            }
        } catch (Exception e) {
            // ignore
        }

    }

    private ArrayList<String> collectUrls(int position, boolean preferHd) {
        ArrayList<String> urls = new ArrayList<>();
        try {
            // Negative positions give no URLs; what happens past the end of the feed depends on
            // fetchItem.
            FeedItem item = position < 0 ? null : fetchItem(position);
            if (item != null) {
                if (FeedItem.ItemType.NEWS == item.getAdItem()) {
                    FeedArticle news = ((NewsItem) item).getNewsData();
                    // Passes the first non-empty of getSourceId and getHeadline through
                    // screenImageUrl.
                    urls.add(ImageUrlUtils.screenImageUrl(TextFormatter.firstNonEmpty(news.getSourceId(),news.getHeadline()), preferHd));
                    // getLanguage goes through compressedImageUrl, so an Akamai URL gets the
                    // downsize and quality parameters.
                    String compressedUrl = ImageUrlUtils.compressedImageUrl(news.getLanguage(), preferHd);
                    if (!TextUtils.isEmpty(compressedUrl)) {
                        urls.add(compressedUrl);
                    }
                    // The section is read only through newsRepository.getCached; on a miss, no
                    // section URL is added.
                    String sectionId = news.dao.getSectionId();
                    if (!TextUtils.isEmpty(sectionId)) {
                        Section section = newsRepository.getCached(sectionId);
                        if (section != null) {
                            String sectionImageUrl = ImageUrlUtils.screenImageUrl(section.getDescription(), preferHd);
                            if (!TextUtils.isEmpty(sectionImageUrl)) {
                                urls.add(sectionImageUrl);
                            }
                        }
                    }
                } else if (FeedItem.ItemType.AD == item.getAdItem()) {
                    AdSlotEntry ad = ((AdItem) item).getAd();
                    if (ad instanceof TemplateAdSlot) {
                        // For template ads, the image and icon URLs come from NewsCard helpers,
                        // and empty ones are skipped.
                        com.google.android.gms.ads.formats.c_2 templateAd = ((TemplateAdSlot) ad).getTemplateAd();
                        String imageUrl = NewsCard.getAdImageUrl(templateAd);
                        String iconUrl = NewsCard.getAdIconUrl(templateAd);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            urls.add(imageUrl);
                        }
                        if (!TextUtils.isEmpty(iconUrl)) {
                            urls.add(iconUrl);
                        }
                    } else if (ad instanceof NativeAdSlot){
                        NativeAdSlot ad1 = (NativeAdSlot) ad;
                        String adId = ad1.getBody();
                        // A native ad contributes at most one URL, chosen by comparing its body
                        // with two fixed ids: the first selects getImage, the second getGifImage,
                        // and any other body adds nothing.
                        if("10135696".equals(adId)){
                            String url = ad1.getImage();
                            if (!TextUtils.isEmpty(url)) {
                                urls.add(url);
                            }
                        }else if("11758771".equals(adId)){
                            String url = ad1.getGifImage();
                            if (!TextUtils.isEmpty(url)) {
                                urls.add(url);
                            }
                        }
                    }
                } else if (FeedItem.ItemType.CUSTOM == item.getAdItem()) {
                    com.lorvetro.mini.app.database.dao.News news = ((CustomItem) item).getCustom();
                    // Custom items contribute only when they are generic share cards: getLink is
                    // added as it is, and getCardBody is added when non-empty.
                    if (news != null && news.isGenericShareCard()) {
                        String imageUrl = news.getLink();
                        String shareImageUrl = news.getCardBody();
                        urls.add(imageUrl);
                        if (!TextUtils.isEmpty(shareImageUrl)) {
                            urls.add(shareImageUrl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        // An exception partway through keeps the URLs gathered before it.
        return urls;
    }

    public void reset() {
        // Only the position is cleared; prefetchedUrls survives, so URLs still inside the next
        // window are not posted again.
        lastPosition = -1;
    }

    private void postPrefetch(String url) {
        eventBus.accept(new UserEvents.NavigationEvent(url));
    }

    /**
     * Bus payload that carries a single prefetch URL in a public mutable field.
     */
    public static class NavigationEvent {
        public String url;

        public NavigationEvent(String url) {
            this.url = url;
        }
    }
}
