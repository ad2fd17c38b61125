/*
 * Keeps question rows (Section) alongside their status (PageDetail), result (PageConfig) and
 * notification (Category) rows, each in its own greenDAO table and all keyed by question id, which
 * a Section exposes through getTitle. Reads return bare questions, which fillQuestion or
 * fillQuestions then decorate in memory. A single question gets one status lookup and one result
 * lookup, while a collection gets one batched query per table joined through maps.
 * deleteOldQuestions trims the question table to a maximum count and removes the matching rows
 * from the other three tables, and query and write methods catch exceptions, log them under the
 * QuestionDb tag and fall back to empty values or do nothing.
 */
package com.lorvetro.mini.app.database;

import com.lorvetro.mini.app.database.dao.Category;
import com.lorvetro.mini.app.database.dao.DaoSession;
import com.lorvetro.mini.app.database.dao.PageConfig;
import com.lorvetro.mini.app.database.dao.PageDetail;
import com.lorvetro.mini.app.database.dao.QuestionDao;
import com.lorvetro.mini.app.database.dao.QuestionNotificationDao;
import com.lorvetro.mini.app.database.dao.QuestionResultDao;
import com.lorvetro.mini.app.database.dao.QuestionStatusDao;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lorvetro.mini.app.share.Utilities.isEmpty;
import static com.lorvetro.mini.app.share.Utilities.orDefault;

/**
 * Use this for accessing/manipulating Question from Questions table along with associated question statuses, results and notifications
 */
public class QuestionDb {
    /**
     * All four DAOs come from the single session passed to the constructor.
     */
    private QuestionDao questionDao;
    private QuestionStatusDao questionStatusDao;
    private QuestionResultDao questionResultDao;
    private QuestionNotificationDao questionNotificationDao;

    public QuestionDb(DaoSession splashSession) {
        questionDao = splashSession.getQuestionDao();
        questionStatusDao = splashSession.getQuestionStatusDao();
        questionResultDao = splashSession.getQuestionResultDao();
        questionNotificationDao = splashSession.getQuestionNotificationDao();
    }

    /**
     * Maps question with associated question statuses & results from respective tables
     */
    public Section fillQuestion(Section question) {
        // Status and result are set even when missing: a lookup that finds nothing, finds several
        // rows or throws sets null on the question.
        if (question != null && !Section.isTitleEmpty(question)) {
            String questionId = question.getTitle();
            PageDetail questionStatus = getQuestionStatus(questionId);
            PageConfig questionResult = getQuestionResult(questionId);
            question.setDetail(questionStatus);
            question.setConfig(questionResult);
        } else {
            question = Section.EMPTY;
        }
        return question;
    }

    /**
     * Maps questions with associated question statuses & results from respective tables from `questionList`
     */
    public void fillQuestions(Collection<Section> questionList) {
        if (!Utilities.isEmpty(questionList)) {
            List<String> questionIdList = new ArrayList<>();
            for (Section question : questionList) {
                // Only non-null questions with a title contribute ids to the batched queries.
                if (question != null && !Section.isTitleEmpty(question)) {
                    questionIdList.add(question.getTitle());
                }
            }

            List<PageDetail> statusList = getQuestionStatuses(questionIdList);
            Map<String, PageDetail> statusMap = new HashMap<>();
            // Statuses are indexed by getKey and results by getLabel, the fields that hold the
            // question id, and a duplicate id keeps the last record seen. The helper queries
            // return null on failure, so the maps are built only after the isEmpty check.
            if (!isEmpty(statusList)) {
                for (PageDetail status : statusList) {
                    statusMap.put(status.getKey(), status);
                }
            }

            List<PageConfig> resultList = getQuestionResults(questionIdList);
            Map<String, PageConfig> resultMap = new HashMap<>();
            if (!isEmpty(resultList)) {
                for (PageConfig result : resultList) {
                    resultMap.put(result.getLabel(), result);
                }
            }

            for (Section question : questionList) {
                if (question != null) {
                    String questionId = question.getTitle();
                    // Every non-null question is assigned, so a question without a matching status
                    // or result gets null, replacing whatever it held before.
                    question.setDetail(statusMap.get(questionId));
                    question.setConfig(resultMap.get(questionId));
                }
            }
        }
    }

    /**
     * Returns question from db without question status & result
     */
    public Section getQuestion(String questionId) {
        Section question = null;
        try {
            QueryBuilder<Section> qb = questionDao.queryBuilder();
            qb.where(QuestionDao.Properties.QuestionId.eq(questionId));
            // Exactly one row is expected. No match, duplicates or an error all end as
            // Section.EMPTY.
            question = qb.unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getQuestion", ex);
        }
        return orDefault(question, Section.EMPTY);
    }

    /**
     * Returns question from db with associated question status & result
     */
    public Section getFullQuestion(String questionId) {
        // An EMPTY question from the lookup still goes through fillQuestion, which checks its
        // title before querying.
        return fillQuestion(getQuestion(questionId));
    }

    /**
     * Returns questions from db without question statuses & results
     */
    public List<Section> getQuestions(List<String> questionIdList) {
        List<Section> questionList = null;
        try {
            questionList = AppDatabase.queryInChunks(() -> questionDao.queryBuilder(), QuestionDao.Properties.QuestionId, questionIdList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getQuestion", ex);
        }
        // Never returns null: a failed query yields a new empty list.
        return questionList == null ? new ArrayList<>() : questionList;
    }

    /**
     * Returns questions from db with associated question status & results
     */
    public List<Section> getFullQuestions(List<String> questionIdList) {
        // Decorates the returned list in place with one batched status query and one batched
        // result query.
        List<Section> questionList = getQuestions(questionIdList);
        fillQuestions(questionList);
        return questionList;
    }

    /**
     * Overwrites an existing row with the same key. Failures are only logged, so callers get no
     * signal.
     */
    public void saveQuestion(Section question) {
        try {
            questionDao.insertOrReplace(question);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveQuestion", ex);
        }
    }

    public void saveQuestions(Iterable<Section> questionList) {
        try {
            // The batch runs in one transaction, and a failure is only logged.
            questionDao.insertOrReplaceInTx(questionList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveQuestion", ex);
        }
    }

    /**
     * Returns null when there is no status, when there are several, or when the query throws, and
     * fillQuestion stores that null as it is.
     */
    private PageDetail getQuestionStatus(String questionId) {
        PageDetail status = null;
        try {
            QueryBuilder<PageDetail> qb = questionStatusDao.queryBuilder();
            qb.where(QuestionStatusDao.Properties.QuestionId.eq(questionId));
            status = qb.unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getStatus", ex);
        }
        return status;
    }

    /**
     * Unlike getQuestions, this returns null rather than an empty list if the chunked query
     * throws.
     */
    private List<PageDetail> getQuestionStatuses(List<String> questionIdList) {
        List<PageDetail> statusList = null;
        try {
            statusList = AppDatabase.queryInChunks(() -> questionStatusDao.queryBuilder(), QuestionStatusDao.Properties.QuestionId, questionIdList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getStatus", ex);
        }
        return statusList;
    }

    public void saveQuestionStatus(PageDetail questionStatus) {
        try {
            questionStatusDao.insertOrReplace(questionStatus);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveStatus", ex);
        }
    }

    public void saveQuestionStatuses(List<PageDetail> statusList) {
        try {
            questionStatusDao.insertOrReplaceInTx(statusList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveStatus", ex);
        }
    }

    public void saveQuestionResult(PageConfig result) {
        try {
            questionResultDao.insertOrReplace(result);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveResult", ex);
        }
    }

    public void saveQuestionResults(Iterable<PageConfig> resultList) {
        try {
            questionResultDao.insertOrReplaceInTx(resultList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveResult", ex);
        }
    }

    private PageConfig getQuestionResult(String questionId) {
        PageConfig result = null;
        try {
            QueryBuilder<PageConfig> qb = questionResultDao.queryBuilder();
            qb.where(QuestionResultDao.Properties.QuestionId.eq(questionId));
            result = qb.unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getResult", ex);
        }
        return result;
    }

    private List<PageConfig> getQuestionResults(List<String> questionIdList) {
        List<PageConfig> resultList = null;
        try {
            resultList = AppDatabase.queryInChunks(() -> questionResultDao.queryBuilder(), QuestionResultDao.Properties.QuestionId, questionIdList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getResult", ex);
        }
        return resultList;
    }

    /**
     * Keeps the maxCount newest questions by Time and deletes the rest, at most 5000 per call. For
     * example, 5200 rows with maxCount 100 skip the newest 100, delete the next 5000 and leave
     * 200, so a second call is needed to reach 100. Nothing happens when the count is at or below
     * maxCount.
     */
    public void deleteOldQuestions(int maxCount) {
        try {
            long questionCount = questionDao.count();
            // The long count is cast to int before it is compared with maxCount.
            if ((int) questionCount > maxCount) {
                QueryBuilder<Section> qb = questionDao.queryBuilder();
                qb.orderDesc(QuestionDao.Properties.Time);
                qb.offset(maxCount);
                qb.limit(5000);
                List<Section> questionList = qb.list();
                if (!isEmpty(questionList)) {
                    questionDao.deleteInTx(questionList);
                    // The deleted questions' ids drive removal of their statuses, results and
                    // notifications. These deletions run after the question delete, so if one
                    // throws, the remaining related rows stay in place and the error is only
                    // logged.
                    List<String> questionIdList = new ArrayList<>();
                    for (Section deleted : questionList) {
                        questionIdList.add(deleted.getTitle());
                    }
                    List<PageDetail> statusList = getQuestionStatuses(questionIdList);
                    if (!isEmpty(statusList)) {
                        questionStatusDao.deleteInTx(statusList);
                    }
                    List<PageConfig> resultList = getQuestionResults(questionIdList);
                    if (!isEmpty(resultList)) {
                        questionResultDao.deleteInTx(resultList);
                    }
                    List<Category> notificationList = getQuestionNotifications(questionIdList);
                    if (!isEmpty(notificationList)) {
                        questionNotificationDao.deleteInTx(notificationList);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in deleteOldQuestions", ex);
        }
    }

    /**
     * Picks results not yet marked stable, oldest UpdateTime first, up to maxCount, and returns
     * their labels, which hold question ids. With maxCount 2 and unstable results updated at 5, 3
     * and 9, the ids for 3 and 5 come back in that order. Errors yield an empty list.
     */
    public List<String> getUnstableQuestionIds(int maxCount) {
        List<String> questionIdList = new ArrayList<>();
        try {
            QueryBuilder<PageConfig> qb = questionResultDao.queryBuilder();
            qb.where(QuestionResultDao.Properties.Stable.eq(false));
            qb.orderAsc(QuestionResultDao.Properties.UpdateTime);
            qb.limit(maxCount);
            List<PageConfig> unstableList = qb.list();
            if (!isEmpty(unstableList)) {
                for (PageConfig unstable : unstableList) {
                    questionIdList.add(unstable.getLabel());
                }
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getUnstableQuestionIds", ex);
        }
        return questionIdList;
    }

    public List<Category> getQuestionNotifications(List<String> questionIdList) {
        List<Category> notificationList = null;
        try {
            notificationList = AppDatabase.queryInChunks(questionNotificationDao::queryBuilder, QuestionNotificationDao.Properties.QuestionId, questionIdList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getNotification", ex);
        }
        // A failed query is turned into an empty list.
        return notificationList == null ? new ArrayList<>() : notificationList;
    }

    public Category getNewestQuestionNotification() {
        Category notification = null;
        try {
            QueryBuilder<Category> qb = questionNotificationDao.queryBuilder();
            // Descending Time with a limit of 1 returns the newest notification. Category.EMPTY is
            // returned when the table is empty or the query fails.
            qb.orderDesc(QuestionNotificationDao.Properties.Time);
            qb.limit(1);
            notification = qb.unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getNewestNotification", ex);
        }
        return notification == null ? Category.EMPTY : notification;
    }

    public Category getOldestQuestionNotification() {
        Category notification = null;
        try {
            QueryBuilder<Category> qb = questionNotificationDao.queryBuilder();
            // Ascending order makes this the oldest notification, with the same EMPTY fallback.
            qb.orderAsc(QuestionNotificationDao.Properties.Time);
            qb.limit(1);
            notification = qb.unique();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getOldestNotification", ex);
        }
        return notification == null ? Category.EMPTY : notification;
    }

    public void saveQuestionNotifications(List<Category> notificationList) {
        try {
            // Inserts or overwrites the whole list in one transaction, and failures are only
            // logged.
            questionNotificationDao.insertOrReplaceInTx(notificationList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveNotification", ex);
        }
    }

    public void deleteQuestionNotification(Category notification) {
        try {
            // Deletes the row by the entity's key, and failures are only logged.
            questionNotificationDao.delete(notification);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in deleteNotification", ex);
        }
    }
}
