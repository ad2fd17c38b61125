package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.FeedId;
import com.lorvetro.mini.app.database.dao.FeedIdDao;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.a.a.d.f_2;

import java.util.ArrayList;
import java.util.List;

public class FeedIdDb {

    FeedIdDao feedIdDao;

    public FeedIdDb(DaoSession daoSession) {
        feedIdDao = daoSession.getFeedIdDao();
    }

    /**
     * A null feedIdCategory or feedIdAd adds no condition for that id. Any failure, including a
     * null language or country, is logged and gives an empty list, so callers never receive null.
     */
    public List<FeedId> getFeedIdsExcept(String feedIdCategory, String feedIdAd, Language language, Country country) {
        List<FeedId> tenantFeedIds;
        try {
            f_2<FeedId> query = feedIdDao.h()
                    .a(FeedIdDao.Properties.Tenant.a(language.getCode()))
                    .a(FeedIdDao.Properties.Region.a(country.getApiCode()));
            if (feedIdCategory != null) {
                query.a(FeedIdDao.Properties.FeedId.b(feedIdCategory));
            }
            if (feedIdAd != null) {
                query.a(FeedIdDao.Properties.FeedId.b(feedIdAd));
            }
            tenantFeedIds = query.b();
        } catch (Exception ex) {
            Logger.logErrorWithCause("ReadDb", "exception in getFeedIdsExcept", ex);
            tenantFeedIds = new ArrayList<>();
        }
        return tenantFeedIds;
    }

    public void storeFeedId(FeedId feedId) {
        try {
            // A null feedId is skipped. A failed store is only logged, so callers get no signal
            // that nothing was written.
            if (feedId != null) {
                feedIdDao.e(feedId);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("ReadDb", "exception in storeFeedId", ex);
        }
    }

    public void deleteFeedIds(List<FeedId> feedIdList) {
        try {
            // A null or empty list never reaches the DAO.
            if (!Utilities.isEmpty(feedIdList)) {
                feedIdDao.b(feedIdList);
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("ReadDb", "exception in deleteFeedIds", ex);
        }
    }

}
