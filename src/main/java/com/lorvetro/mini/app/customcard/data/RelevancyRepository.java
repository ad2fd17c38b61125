/*
 * Stores relevancy tags and their options in relevancyDb and exposes tag and news-relevancy
 * queries over one shared AppDatabase. saveRelevancyTags copies each RelevancyTagDto onto a
 * found-or-created RelevancyTag and stores the tags. It then reads them back by tag so each DTO's
 * options can be attached to a stored tag id. Most other methods wrap one relevancyDb call as a
 * deferred Observable or Completable, while findOptionsForTag, findTag and findOptionByName call
 * straight through on the calling thread.
 */
package com.lorvetro.mini.app.customcard.data;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.lorvetro.mini.app.database.AppDatabase;
import com.lorvetro.mini.app.database.dao.NewsRelevancy;
import com.lorvetro.mini.app.database.dao.RelevancyTag;
import com.lorvetro.mini.app.database.dao.RelevancyTag2;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.StatusColor;
import com.lorvetro.mini.app.network.models.relevancy.Option;
import com.lorvetro.mini.app.network.models.relevancy.RelevancyTagDto;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps relevancy tag DTOs onto relevancyDb rows and stores the tags together with their options.
 */
public class RelevancyRepository {

  private final AppDatabase database;

  public RelevancyRepository(AppDatabase database) {
    this.database = database;
  }

  /**
   * Runs in two steps. Tags are looked up and filled in right away on the calling thread, and only
   * the two writes go inside Completable.fromRunnable.
   */
  public Completable saveRelevancyTags(List<RelevancyTagDto> relevancyTagDtos) {
    final List<RelevancyTag> tags = new ArrayList<>();
    final List<String> tagNames = new ArrayList<>();
    final HashMap<String, RelevancyTagDto> tagDtoMap = new HashMap<>();
    for (RelevancyTagDto relevancyTagDto : relevancyTagDtos) {
      // The row is looked up by tag and tenant through getOrCreateRelevancyTag, so the fields
      // below are set on that object whether it was stored before or is new.
      RelevancyTag dbTag = findTag(relevancyTagDto.getTag(), relevancyTagDto.getTenant());
      dbTag.setKeyword(relevancyTagDto.getLabel());
      dbTag.setColor(relevancyTagDto.getTenant());
      dbTag.setLabel(relevancyTagDto.getTag());
      dbTag.setRank(relevancyTagDto.getVersion());
      dbTag.setPattern(relevancyTagDto.getQuestion());
      dbTag.setEnabled(false);

      // The icon and its timestamp change together and only forward. With a stored createdAt of
      // 100 and a different preference, a DTO syncTime of 200 replaces both, while a syncTime of
      // 50, or the same preference, leaves both as stored. equals is called on the stored icon
      // name, so that name needs to be non-null.
      if (!dbTag.getIconName().equals(relevancyTagDto.getPreference())
          && dbTag.getCreatedAt() < relevancyTagDto.getSyncTime()) {
        dbTag.setIconName(relevancyTagDto.getPreference());
        dbTag.setCreatedAt(relevancyTagDto.getSyncTime());
      }
      tags.add(dbTag);
      tagNames.add(relevancyTagDto.getTag());
      // Both are keyed by getTag, the value just written as the tag label, so the read-back step
      // finds each DTO from tag.getLabel(); a repeated tag keeps its last DTO in the map.
      tagDtoMap.put(relevancyTagDto.getTag(), relevancyTagDto);
    }

    // The tags are written first and re-read inside andThen, so the option rows are built against
    // the ids the stored tags carry; swapping the two runnables would read the tags before they
    // are saved.
    return Completable.fromRunnable(() -> database.relevancyDb.storeRelevancyTags(tags))
        .andThen(Completable.fromRunnable(() -> {
          final List<RelevancyTag> dbTags = database.relevancyDb.getRelevancyTagsForTagIds(tagNames);
          final List<RelevancyTag2> options = new ArrayList<>();
          for (RelevancyTag tag : dbTags) {
            RelevancyTagDto tagDto = tagDtoMap.get(tag.getLabel());
            // A stored tag whose label matches no DTO in this batch gets no options.
            if (tagDto != null) {
              List<Option> opts = tagDto.getOptions();
              for (Option opt : opts) {
                RelevancyTag2 option = findOption(tag.getId(), opt.getType());
                option.setDescription(opt.getLabel());
                option.setCode(opt.getMessage());
                option.setEnabled(Utilities.valueOrDefault(opt.getDisabled(), false));
                options.add(option);
              }
            }
          }
          // All options from the batch go in one call, which receives an empty list when no DTO
          // had options.
          database.relevancyDb.storeRelevancyTagOptions(options);
        }));
  }

  private RelevancyTag2 findOption(Long tagId, String type) {
    return database.relevancyDb.getOrCreateRelevancyTagOption(tagId, type);
  }

  public Observable<List<NewsRelevancy>> findOptionsByTags(List<String> tags) {
    return Observable.fromCallable(() -> database.relevancyDb.getNewsRelevancyByHashIds(tags));
  }

  /**
   * Runs getNewsRelevancyByHashId at once on the calling thread, unlike the Observable-returning
   * lookups.
   */
  public List<NewsRelevancy> findOptionsForTag(String pnlTagId) {
    return database.relevancyDb.getNewsRelevancyByHashId(pnlTagId);
  }

  public RelevancyTag findTag(String tagId, String tag) {
    return database.relevancyDb.getOrCreateRelevancyTag(tagId, tag);
  }

  public Completable saveOptions(List<NewsRelevancy> tagOptions) {
    return Completable.fromRunnable(() -> database.relevancyDb.storeNewsRelevancy(tagOptions));
  }

  public Completable saveTagPreference(Long tagId, StatusColor color) {
    return Completable.fromRunnable(() -> database.relevancyDb.updateTagRelevancy(tagId, color));
  }

  public NewsRelevancy findOptionByName(String option, Long id) {
    return database.relevancyDb.getOrCreateNewsRelevancy(option, id);
  }

  public Observable<List<RelevancyTag>> findTagsForName(String language) {
    return Observable.fromCallable(() -> database.relevancyDb.getNewsRelevancyTagsByRank(language));
  }

  public Observable<List<RelevancyTag>> findTagsByFilter(Language language) {
    return Observable.fromCallable(() -> database.relevancyDb.getRelevancyTagsToSync(language));
  }

  public Completable deleteOptions(List<NewsRelevancy> options) {
    return Completable.fromRunnable(() -> database.relevancyDb.deleteRemovedNewsRelevancy(options));
  }

  public Observable<List<RelevancyTag>> findTagsByIds(List<Long> tagIds) {
    return Observable.fromCallable(() -> database.relevancyDb.getRelevancyTagsByIds(tagIds));
  }

  public Completable saveTags(List<RelevancyTag> tags) {
    return Completable.fromRunnable(() -> database.relevancyDb.trySaveRelevancyTags(tags));
  }

  public Completable deleteTagsByFilter(List<String> tags, Language language) {
    return Completable.fromRunnable(() -> database.relevancyDb.resetRelevancyTags(tags, language));
  }
}
