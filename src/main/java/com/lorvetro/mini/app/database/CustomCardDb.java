/*
 * Reads and writes custom cards, which are stored as News rows, each with a separate status row,
 * and merges in read trackers from ReadDb. Single-card lookups go through getCustomCard and
 * findByTitle. Bulk lookups go through getCustomCards and attachStatusAndRelevancy, which fetch
 * trackers and statuses with one chunked query each and join them in memory by card id. Status
 * rows are created on demand by setCustomCardDeleted or setCustomCardCachedFileName and are
 * removed together with their cards in removeExpiredCustomCards. Errors are logged and turned into
 * News.DEFAULT, empty lists, null or false.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.CustomCardDao;
import com.lorvetro.mini.app.database.dao.CustomCardStatusDao;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.KeyValue;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.database.dao.Tracker;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom cards are stored as News, their status as KeyValue. Read state comes from the ReadDb held
 * in readDb. Matching by card id uses News.getTitle().
 */
public class CustomCardDb {

    CustomCardDao customCardDao;
    CustomCardStatusDao customCardStatusDao;
    ReadDb            readDb;

    public CustomCardDb(DaoSession daoSession, ReadDb readDb) {
        customCardDao = daoSession.getCustomCardDao();
        customCardStatusDao = daoSession.getCustomCardStatusDao();
        this.readDb = readDb;
    }

    /**
     * A failed query leaves news null, and so does an ambiguous one, since unique() throws when
     * several rows share a CardId. Utilities.orDefault is then applied with News.DEFAULT as the
     * fallback.
     */
    public News getCustomCard(String cardId) {
        News news;
        try {
            org.greenrobot.greendao.query.QueryBuilder<News> query = customCardDao.queryBuilder();
            query.where(CustomCardDao.Properties.CardId.eq(cardId));
            news = query.unique();
        } catch (Exception e) {
            news = null;
            Logger.logErrorWithCause("CustomCardDb", "exception in getCustomCard", e);
        }
        return Utilities.orDefault(news, News.DEFAULT);
    }

    /**
     * Sets synced according to whether a read tracker exists, so a card with no tracker is
     * reported as unsynced. The same object is changed in place and returned; null passes through.
     */
    public static News applyRelevancy(News news, Tracker tracker) {
        if (news != null) {
            news.setSynced(tracker != null);
        } else {
            news = null;
        }
        return news;
    }

    /**
     * A missing status resets ready, pendingRequest and retryCount. Values from an earlier call
     * therefore never survive. Mapping: enabled to ready, value to pendingRequest, version to
     * retryCount.
     */
    public static News applyCardStatus(News news, KeyValue cardStatus) {
        if (news != null) {
            if (cardStatus ==  null) {
                news.setReady(false);
                news.setPendingRequest(null);
                news.setRetryCount(0);
            } else {
                news.setReady(cardStatus.getEnabled());
                news.setPendingRequest(cardStatus.getValue());
                news.setRetryCount(cardStatus.getVersion());
            }
        } else {
            news = null;
        }
        return news;
    }

    /**
     * The tracker and status are fetched only when the stored card has a title, and both are
     * looked up by the same cardId argument. An empty title or any exception yields News.DEFAULT.
     */
    public News findByTitle(String cardId) {
        News news;
        try{
            news = getCustomCard(cardId);
            if (!News.isTitleEmpty(news)) {
                Tracker tracker = readDb.getCustomCardRead(cardId);
                KeyValue cardStatus = getCustomCardStatus(cardId);
                applyRelevancy(news, tracker);
                applyCardStatus(news, cardStatus);
            } else {
                news = News.DEFAULT;
            }
        } catch (Exception e){
            news = News.DEFAULT;
            Logger.logErrorWithCause("CustomCardDb", "exception in getCustomCardFull", e);
        }
        return news;
    }

    public List<News> getCustomCards(List<String> cardIds) {
        List<News> newsList;
        try{
            // Runs an IN query on CardId, split into chunks of 800 ids when the list has 800 or
            // more. Failure yields an empty list.
            newsList = AppDatabase.queryInChunks(() -> customCardDao.queryBuilder(), CustomCardDao.Properties.CardId, cardIds);
        } catch (Exception e){
            newsList = new ArrayList<>();
            Logger.logErrorWithCause("CustomCardDb", "exception in getCustomCards", e);
        }
        return newsList;
    }

    /**
     * Returns null both when no status exists and on error. applyCardStatus treats either case as
     * a reset of the status fields.
     */
    private KeyValue getCustomCardStatus(String cardId) {
        KeyValue cardBody;
        try {
            org.greenrobot.greendao.query.QueryBuilder<KeyValue> query = customCardStatusDao.queryBuilder();
            query.where(CustomCardStatusDao.Properties.CardId.eq(cardId));
            cardBody = query.unique();
        } catch (Exception e) {
            cardBody = null;
            Logger.logErrorWithCause("CustomCardDb", "exception in getCustomCardStatus", e);
        }
        return cardBody;
    }

    /**
     * Unlike getCustomCardStatus, failure here yields an empty list, so callers can iterate the
     * result without a null check.
     */
    private List<KeyValue> getCustomCardStatuses(List<String> cardIds) {
        List<KeyValue> cardBodies = new ArrayList<>();
        try {
            cardBodies = AppDatabase.queryInChunks(() -> customCardStatusDao.queryBuilder(), CustomCardStatusDao.Properties.CardId, cardIds);
        } catch (Exception e) {
            Logger.logErrorWithCause("CustomCardDb", "exception in getCustomCardStatus", e);
        }
        return cardBodies;
    }

    /**
     * newsList is iterated twice, so it must be re-iterable, and null entries are skipped in both
     * passes. Trackers are keyed by name and statuses by key, and both are matched against the
     * title of each card; when two rows share a key, the later one wins. A card with no matching
     * tracker gets synced false, and a card with no status has its status fields reset.
     */
    public void attachStatusAndRelevancy(Iterable<News> newsList){
        List<String> cardIds = new ArrayList<>();
        for (News news : newsList){
            if (news != null) {
                cardIds.add(news.getTitle());
            }
        }
        List<Tracker> trackers = readDb.getCustomCardReads(cardIds);
        Map<String, Tracker> trackerMap = new HashMap<>();
        for (Tracker tracker : trackers){
            trackerMap.put(tracker.getName(), tracker);
        }
        List<KeyValue> cardStatuses = getCustomCardStatuses(cardIds);
        Map<String, KeyValue> cardStatusMap = new HashMap<>();
        for (KeyValue cardStatus : cardStatuses){
            cardStatusMap.put(cardStatus.getKey(), cardStatus);
        }
        for (News news : newsList){
            if (news != null) {
                String cardId = news.getTitle();
                applyRelevancy(news, trackerMap.get(cardId));
                applyCardStatus(news, cardStatusMap.get(cardId));
            }
        }
    }

    /**
     * An exception in either step replaces the whole result with an empty list, including cards
     * that were already loaded.
     */
    public List<News> getCustomCardsFull(List<String> cardIds) {
        List<News> newsList;
        try{
            newsList = getCustomCards(cardIds);
            attachStatusAndRelevancy(newsList);
        } catch (Exception e){
            newsList = new ArrayList<>();
            Logger.logErrorWithCause("CustomCardDb", "exception in getCustomCardsFull", e);
        }
        return newsList;
    }

    public void saveCustomCards(List<News> newsList) {

        try {
            customCardDao.insertOrReplaceInTx(newsList);
        } catch (Exception e) {
            Logger.logErrorWithCause("CustomCardDb", "exception in save", e);
        }
    }

    public void saveCustomCard(News news) {

        try {
            customCardDao.insertOrReplace(news);
        } catch (Exception e) {
            Logger.logErrorWithCause("CustomCardDb", "exception in save", e);
        }
    }

    /**
     * An existing status keeps its value and version and only gets enabled set to true. Otherwise
     * a new status row is created for cardId with a null value and version 0.
     */
    public void setCustomCardDeleted(String cardId) {
        try{
            KeyValue cardStatus = getCustomCardStatus(cardId);
            if (cardStatus != null) {
                cardStatus.setEnabled(true);
            } else {
                cardStatus = new KeyValue(null, cardId, null, true, 0);
            }
            customCardStatusDao.insertOrReplace(cardStatus);
        } catch (Exception e) {
            Logger.logErrorWithCause("CustomCardDb", "exception in setCustomCardDeleted", e);
        }
    }

    /**
     * The version argument is used only when a new status row is created. An existing row keeps
     * its version and enabled flag, and only its value is replaced with fileName.
     */
    public void setCustomCardCachedFileName(String cardId, String fileName,
            Integer version) {
        try{
            KeyValue cardStatus = getCustomCardStatus(cardId);
            if (cardStatus != null) {
                cardStatus.setValue(fileName);
            } else {
                cardStatus = new KeyValue(null, cardId, fileName, false, version);
            }
            customCardStatusDao.insertOrReplace(cardStatus);
        } catch (Exception e) {
            Logger.logErrorWithCause("CustomCardDb", "exception in setCustomCardCachedFileName", e);
        }
    }

    /**
     * Card ids are collected from the titles before the cards are deleted, and the statuses for
     * those ids are then deleted in a second transaction; if that second step fails, the cards are
     * already gone. The comparison is strictly less than the current time in milliseconds, so a
     * card whose ExpiryTime equals now is kept.
     */
    public void removeExpiredCustomCards() {
        try{
            org.greenrobot.greendao.query.QueryBuilder<News> query = customCardDao.queryBuilder();
            query.where(CustomCardDao.Properties.ExpiryTime.lt(System.currentTimeMillis()));
            List<News> news = query.list();
            List<String> cardIds = new ArrayList<>();
            if (!Utilities.isEmpty(news)) {
                for (News news1 : news) {
                    cardIds.add(news1.getTitle());
                }
                customCardDao.deleteInTx(news);
            }
            if (!cardIds.isEmpty()) {
                List<KeyValue> cardStatuses = getCustomCardStatuses(cardIds);
                if (!Utilities.isEmpty(cardStatuses)) {
                    customCardStatusDao.deleteInTx(cardStatuses);
                }
            }
        } catch (Exception e){
            Logger.logErrorWithCause("CustomCardDb", "exception in removeExpiredCustomCards", e);
        }
    }

    /**
     * Joins cards to their status rows on CardId and returns true when any joined status has this
     * cached file name. Cards without a status row never match, and errors return false.
     */
    public boolean cardExistsWithCachedFileName(String imageFileName) {
        try {
            org.greenrobot.greendao.query.QueryBuilder<News> query = customCardDao.queryBuilder();
            query.join(CustomCardDao.Properties.CardId, KeyValue.class,
                    CustomCardStatusDao.Properties.CardId)
                    .where(CustomCardStatusDao.Properties.CachedFileName.eq(imageFileName));
            List<News> newsList = query.list();
            if (!Utilities.isEmpty(newsList)) {
                return true;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("CustomCardDb", "exception in cardExistsWithCachedFileName", e);
        }
        return false;
    }
}
