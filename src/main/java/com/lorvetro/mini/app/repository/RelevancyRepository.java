/*
 * Keeps news-to-tag relevancy data in step between a remote TagClient and a local relevancy store,
 * and keeps an in-memory tag cache per news key. syncRelevancyTags pulls tag changes from a
 * per-tenant offset kept in AppPreferences. saveTagSelection and fetchMissingTags fill tagCache,
 * and getCachedTag reads from it. Whenever the cache changes, a TagChangeEvent is posted on the
 * RxBus so listeners can refresh. Most other methods pass straight through to the local store or
 * the remote client.
 */
package com.lorvetro.mini.app.repository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import com.common.util.collection.CollectionUtils;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.api.facade.TagClient;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.NewsRelevancy;
import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.network.models.relevancy.RelevancyTagDto;
import com.lorvetro.mini.app.network.models.relevancy.TagSearchRequest;
import com.lorvetro.mini.app.network.models.relevancy.TagSearchResponse;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RelevancyRepository {

  private final com.lorvetro.mini.app.customcard.data.RelevancyRepository localSource;
  private final TagClient remoteSource;
  final AppPreferences session;
  final RxBus eventBus;

  /**
   * Maps a news key (the feed title in saveTagSelection, getNewsKey() in fetchMissingTags) to its
   * tags. Entries are added or replaced but never removed here. It is a concurrent map because
   * fetchMissingTags fills it from inside Rx callbacks.
   */
  private Map<String, List<RelevancyTag>> tagCache = new ConcurrentHashMap<>();

  public RelevancyRepository(com.lorvetro.mini.app.customcard.data.RelevancyRepository localSource,
      TagClient remoteSource, AppPreferences session, RxBus eventBus) {
    this.localSource = localSource;
    this.remoteSource = remoteSource;
    this.session = session;
    this.eventBus = eventBus;
  }

  /**
   * The offset is read once, before the request starts, and the same tenant is used both for the
   * request and for writing the new offset back.
   */
  public Completable syncRelevancyTags() {
    Language tenant = session.getTenant();
    String offset = session.getTagOffset(tenant);
    return remoteSource.fetchTag(tenant, offset, null)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMapCompletable(response -> {
          // Deletions are started with their own subscribe() and errors are swallowed, so the
          // returned Completable neither waits for them nor fails because of them.
          if (response.getRemoveList() != null && !response.getRemoveList().isEmpty()) {
            localSource.deleteTagsByFilter(response.getRemoveList(), tenant).onErrorComplete().subscribe();
          }
          Completable save;
          if (response.getRelevancyTagDto() != null) {
            // The offset moves to maxEditId only once a tag list is present and saved. A response
            // without one, or a failed save, leaves the offset unchanged, so the same offset is
            // sent on the next sync.
            save = saveTags(response.getRelevancyTagDto())
                .doOnComplete(() -> {
                  session.setTagOffset(response.getMaxEditId(), tenant);
                  // The reload flag is checked only after a successful save, so a RefreshEvent is
                  // never posted for tags that were not stored.
                  if (response.getReloadRequired()) {
                    eventBus.accept(new UserDataRepository.RefreshEvent());
                  }
                });
          } else {
            save = Completable.complete();
          }
          return save;
        });
  }

  public Observable<List<NewsRelevancy>> loadTagsByName(List<String> namesList) {
    return localSource.findOptionsByTags(namesList);
  }

  public List<NewsRelevancy> findTags(String tagName) {
    return localSource.findOptionsForTag(tagName);
  }

  public Completable saveTags(List<RelevancyTagDto> tagDtos) {
    return localSource.saveRelevancyTags(tagDtos);
  }

  public RelevancyTag findTagRecord(String name, String language) {
    return localSource.findTag(name, language);
  }

  /**
   * feed.getVersion() holds comma-separated tag names, and each name's position becomes both its
   * score and its rank. For example, "sport,politics" gives sport 0 and politics 1. deletedOptions
   * starts with every option stored for the feed title. Each name that is still selected removes
   * its option from that list, and whatever remains is deleted. The cache update and the event
   * happen right away, before the returned save and delete Completables are subscribed.
   */
  public Completable saveTagSelection(NewsItem feed) {
    String[] tags = feed.getVersion().split(",");
    List<NewsRelevancy> allOptions = new ArrayList<>();
    List<NewsRelevancy> deletedOptions = findTags(feed.getTitle());
    List<RelevancyTag> optionTags = new ArrayList<>();
    for (int index = 0; index < tags.length; index++) {
      //get the tag object from db
      RelevancyTag tag = findTagRecord(tags[index], Language.fromCode(feed.getContent()).getDisplayName());
      NewsRelevancy saveObj = findTag(feed.getTitle(), tag.getId());
      // Relies on NewsRelevancy equality to match the option just looked up against the one loaded
      // for the feed.
      deletedOptions.remove(saveObj);
      saveObj.setTag(tag);
      saveObj.setNewsKey(feed.getTitle());
      saveObj.setScore(index);
      tag.setRank(index);
      allOptions.add(saveObj);
      optionTags.add(tag);
    }

    tagCache.put(feed.getTitle(), optionTags);

    eventBus.accept(new TagChangeEvent());

    // The save and the delete run concurrently. The merged Completable fails if either one fails.
    return Completable.mergeArray(persistTags(allOptions), removeTags(deletedOptions));
  }

  public Completable persistTags(List<NewsRelevancy> tagList) {
    return localSource.saveOptions(tagList);
  }

  /**
   * Only ids that have no tagCache entry are queried, so ids already cached are never reloaded
   * from the store. If every id is cached, this completes at once without touching the store.
   */
  public Completable fetchMissingTags(List<String> newsIds) {
    return Single.fromCallable(() -> {
      List<String> unmappedNews = new ArrayList<>();
      for (String id : newsIds) {
        if (!tagCache.containsKey(id)) {
          unmappedNews.add(id);
        }
      }
      return unmappedNews;
    }).flatMapCompletable(newss -> {
      return newss.isEmpty() ? Completable.complete()
          : loadTagsByName(newss).flatMapCompletable(news -> {
            if (!CollectionUtils.isEmpty(news)) {
              // Groups the loaded rows by news key and copies each row's score into its tag's
              // rank. putAll replaces any existing entry for the same key.
              Map<String, List<RelevancyTag>> newTagMap = new HashMap<>();
              for (NewsRelevancy tag : news) {
                List<RelevancyTag> tags = newTagMap.get(tag.getNewsKey());
                if (tags == null) tags = new ArrayList<>();
                RelevancyTag relevancyTag = tag.getTag();
                relevancyTag.setRank(tag.getScore());
                tags.add(relevancyTag);
                newTagMap.put(tag.getNewsKey(), tags);
              }
              tagCache.putAll(newTagMap);
              eventBus.accept(new TagChangeEvent());
            }
            return Completable.complete();
          });
    });
  }

  /**
   * Returns null when the id has no cache entry. Otherwise it sorts the cached list in place,
   * which changes the order for later readers too, and returns the first tag by
   * TagOrderComparator.
   */
  public RelevancyTag getCachedTag(String itemId) {
    List<RelevancyTag> tags = tagCache.get(itemId);
    RelevancyTag result = null;
    if (tags != null) {
      Collections.sort(tags, new RelevancyTag.TagOrderComparator());
      result = tags.get(0);
    }
    return result;
  }

  public Completable updateTagLinks(Long tagId, StatusColor selection) {
    return localSource.saveTagPreference(tagId, selection);
  }

  public NewsRelevancy findTag(String newsId, Long tagId) {
    return localSource.findOptionByName(newsId, tagId);
  }

  public Observable<List<RelevancyTag>> loadTagsForTopic(String topicHint) {
    return localSource.findTagsForName(topicHint);
  }

  public Observable<List<RelevancyTag>> observeTags(Language language) {
    return localSource.findTagsByFilter(language);
  }

  public Observable<TagSearchResponse> searchTags(List<String> hints) {
    Language language = session.getTenant();
    TagSearchRequest request = new TagSearchRequest(hints);
    return remoteSource.searchTags(language, request);
  }

  public Completable removeTags(List<NewsRelevancy> deleteOptions) {
    return localSource.deleteOptions(deleteOptions);
  }

  /**
   * Decides which incoming tags to store. A tag not yet in the database is always stored. A tag
   * already there is stored again only if the stored copy is pinned (null counts as not pinned)
   * and has the same icon name. Every tag that is stored has its pinned flag cleared first. The
   * work is subscribed here and nothing is returned, so callers cannot wait for it or see its
   * errors.
   */
  public void clearStaleTags(final List<RelevancyTag> tags) {
    List<Long> tagIds = new ArrayList<>();
    for (RelevancyTag t : tags) {
      tagIds.add(t.getId());
    }
    Observable<List<RelevancyTag>> loadExistingTags =
        localSource.findTagsByIds(tagIds)
            .map(relevancyTags -> {
              Map<Long, RelevancyTag> tagMap = new HashMap<>();
              for (RelevancyTag rt : relevancyTags) {
                tagMap.put(rt.getId(), rt);
              }
              List<RelevancyTag> tagsToUse = new ArrayList<>();
              for (RelevancyTag newTag : tags) {
                RelevancyTag existing = tagMap.get(newTag.getId());
                if (existing == null) {
                  // add the tag as we do not have it in db
                  tagsToUse.add(newTag);
                } else {
                  // only pinned tags whose icon is unchanged are saved again
                  if (!Utilities.valueOrDefault(existing.isPinned(), false) ||
                      !existing.getIconName().equals(newTag.getIconName())) {
                    continue;
                  }
                  tagsToUse.add(newTag);
                }
                newTag.setPinned(false);
              }
              return tagsToUse;
            });
    loadExistingTags.flatMapCompletable(localSource::saveTags).subscribe();
  }

  /**
   * Posted with no payload in this class. The two-argument constructor lets a sender attach a
   * selection and a timestamp.
   */
  public static class TagChangeEvent {
    StatusColor selection;
    Long timestamp;

    public TagChangeEvent() {
    }

    public TagChangeEvent(StatusColor selection, Long timestamp) {
      this.selection = selection;
      this.timestamp = timestamp;
    }
  }
}
