/*
 * Reads, stores and deletes FeedId rows through the FeedIdDao taken from the session once at
 * construction. Every method catches any exception and logs it under the ReadDb tag, so callers
 * never see a failure: the query returns an empty list and the writes do nothing.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.FeedId;
import com.lorvetro.mini.app.database.dao.FeedIdDao;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class FeedIdDb {

    FeedIdDao feedIdDao;

    public FeedIdDb(DaoSession daoSession) {
        feedIdDao = daoSession.getFeedIdDao();
    }

    /**
     * Returns the rows whose tenant equals the language code and whose region equals the country's
     * API code, minus up to two excluded ids; a null language or country throws inside the try and
     * yields the empty list.
     */
    public List<FeedId> getFeedIdsExcept(String feedIdCategory, String feedIdAd, Language language, Country country) {
        List<FeedId> tenantFeedIds;
        try {
            QueryBuilder<FeedId> query = feedIdDao.queryBuilder()
                    .where(FeedIdDao.Properties.Tenant.eq(language.getCode()))
                    .where(FeedIdDao.Properties.Region.eq(country.getApiCode()));
            // Each non-null exclusion adds its own AND-ed notEq condition; a null argument
            // excludes nothing.
            if (feedIdCategory != null) {
                query.where(FeedIdDao.Properties.FeedId.notEq(feedIdCategory));
            }
            if (feedIdAd != null) {
                query.where(FeedIdDao.Properties.FeedId.notEq(feedIdAd));
            }
            tenantFeedIds = query.list();
        } catch (Exception ex) {
            Logger.logErrorWithCause("ReadDb", "exception in getFeedIdsExcept", ex);
            tenantFeedIds = new ArrayList<>();
        }
        return tenantFeedIds;
    }

    public void storeFeedId(FeedId feedId) {
        try {
            // Null input is ignored; insertOrReplace overwrites any row with the same key.
            if (feedId != null) {
                feedIdDao.insertOrReplace(feedId);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("ReadDb", "exception in storeFeedId", ex);
        }
    }

    public void deleteFeedIds(List<FeedId> feedIdList) {
        try {
            if (!Utilities.isEmpty(feedIdList)) {
                feedIdDao.deleteInTx(feedIdList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("ReadDb", "exception in deleteFeedIds", ex);
        }
    }

}
