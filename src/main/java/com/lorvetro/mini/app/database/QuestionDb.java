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

import org.a.a.d.f_2;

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
     * The status, result and notification tables all relate to a question by its id, which is the
     * value of getTitle().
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
        // The private status and result getters return null when nothing matches or the query
        // fails, so detail and config may be set to null.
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
            // Items with an empty title are not queried, but the loop below still overwrites their
            // detail and config, with null when nothing matches.
            List<String> questionIdList = new ArrayList<>();
            for (Section question : questionList) {
                if (question != null && !Section.isTitleEmpty(question)) {
                    questionIdList.add(question.getTitle());
                }
            }

            List<PageDetail> statusList = getQuestionStatuses(questionIdList);
            Map<String, PageDetail> statusMap = new HashMap<>();
            if (!isEmpty(statusList)) {
                for (PageDetail status : statusList) {
                    // Statuses are keyed by getKey() and results by getLabel(); both must hold the
                    // question id that getTitle() returns. A later duplicate overwrites an earlier
                    // one.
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

            // Every non-null question gets detail and config replaced, with null for any question
            // that has no match.
            for (Section question : questionList) {
                if (question != null) {
                    String questionId = question.getTitle();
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
        // Returns Section.EMPTY when no row matches or the query fails.
        Section question = null;
        try {
            f_2<Section> qb = questionDao.h();
            qb.a(QuestionDao.Properties.QuestionId.a(questionId));
            question = qb.c();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getQuestion", ex);
        }
        return orDefault(question, Section.EMPTY);
    }

    /**
     * Returns question from db with associated question status & result
     */
    public Section getFullQuestion(String questionId) {
        return fillQuestion(getQuestion(questionId));
    }

    /**
     * Returns questions from db without question statuses & results
     */
    public List<Section> getQuestions(List<String> questionIdList) {
        // Returns an empty list instead of null on failure, unlike the private status and result
        // list getters.
        List<Section> questionList = null;
        try {
            questionList = QueryUtils.queryInChunks(() -> questionDao.h(), QuestionDao.Properties.QuestionId, questionIdList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getQuestion", ex);
        }
        return questionList == null ? new ArrayList<>() : questionList;
    }

    /**
     * Returns questions from db with associated question status & results
     */
    public List<Section> getFullQuestions(List<String> questionIdList) {
        List<Section> questionList = getQuestions(questionIdList);
        fillQuestions(questionList);
        return questionList;
    }

    /**
     * Errors are only logged; unlike NewsDb.saveNews, callers get no failure signal.
     */
    public void saveQuestion(Section question) {
        try {
            questionDao.e(question);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveQuestion", ex);
        }
    }

    public void saveQuestions(Iterable<Section> questionList) {
        try {
            questionDao.a(questionList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveQuestion", ex);
        }
    }

    private PageDetail getQuestionStatus(String questionId) {
        PageDetail status = null;
        try {
            f_2<PageDetail> qb = questionStatusDao.h();
            qb.a(QuestionStatusDao.Properties.QuestionId.a(questionId));
            status = qb.c();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getStatus", ex);
        }
        return status;
    }

    /**
     * Returns null if the query throws; callers check the result with isEmpty before use.
     */
    private List<PageDetail> getQuestionStatuses(List<String> questionIdList) {
        List<PageDetail> statusList = null;
        try {
            statusList = QueryUtils.queryInChunks(() -> questionStatusDao.h(), QuestionStatusDao.Properties.QuestionId, questionIdList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getStatus", ex);
        }
        return statusList;
    }

    public void saveQuestionStatus(PageDetail questionStatus) {
        try {
            questionStatusDao.e(questionStatus);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveStatus", ex);
        }
    }

    public void saveQuestionStatuses(List<PageDetail> statusList) {
        try {
            questionStatusDao.a(statusList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveStatus", ex);
        }
    }

    public void saveQuestionResult(PageConfig result) {
        try {
            questionResultDao.e(result);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveResult", ex);
        }
    }

    public void saveQuestionResults(Iterable<PageConfig> resultList) {
        try {
            questionResultDao.a(resultList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveResult", ex);
        }
    }

    /**
     * Returns null, not an EMPTY instance, when nothing matches or the query fails.
     */
    private PageConfig getQuestionResult(String questionId) {
        PageConfig result = null;
        try {
            f_2<PageConfig> qb = questionResultDao.h();
            qb.a(QuestionResultDao.Properties.QuestionId.a(questionId));
            result = qb.c();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getResult", ex);
        }
        return result;
    }

    private List<PageConfig> getQuestionResults(List<String> questionIdList) {
        List<PageConfig> resultList = null;
        try {
            resultList = QueryUtils.queryInChunks(() -> questionResultDao.h(), QuestionResultDao.Properties.QuestionId, questionIdList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getResult", ex);
        }
        return resultList;
    }

    /**
     * Nothing is deleted unless the stored question count exceeds maxCount. The count is narrowed
     * to int before the comparison.
     */
    public void deleteOldQuestions(int maxCount) {
        try {
            long questionCount = questionDao.j();
            if ((int) questionCount > maxCount) {
                f_2<Section> qb = questionDao.h();
                qb.b(QuestionDao.Properties.Time);
                qb.b(maxCount);
                qb.a(5000);
                List<Section> questionList = qb.b();
                if (!isEmpty(questionList)) {
                    // Questions are deleted first. Statuses, results and notifications are then
                    // looked up by the same ids, taken from getTitle(), and removed. Each related
                    // delete is skipped when nothing matches, and a throw stops the remaining
                    // deletes.
                    questionDao.b(questionList);
                    List<String> questionIdList = new ArrayList<>();
                    for (Section deleted : questionList) {
                        questionIdList.add(deleted.getTitle());
                    }
                    List<PageDetail> statusList = getQuestionStatuses(questionIdList);
                    if (!isEmpty(statusList)) {
                        questionStatusDao.b(statusList);
                    }
                    List<PageConfig> resultList = getQuestionResults(questionIdList);
                    if (!isEmpty(resultList)) {
                        questionResultDao.b(resultList);
                    }
                    List<Category> notificationList = getQuestionNotifications(questionIdList);
                    if (!isEmpty(notificationList)) {
                        questionNotificationDao.b(notificationList);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in deleteOldQuestions", ex);
        }
    }

    /**
     * Considers only results with Stable set to false, and returns each one's label as the
     * question id. Returns an empty list on error.
     */
    public List<String> getUnstableQuestionIds(int maxCount) {
        List<String> questionIdList = new ArrayList<>();
        try {
            f_2<PageConfig> qb = questionResultDao.h();
            qb.a(QuestionResultDao.Properties.Stable.a(false));
            qb.a(QuestionResultDao.Properties.UpdateTime);
            qb.a(maxCount);
            List<PageConfig> unstableList = qb.b();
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
            // Returns an empty list instead of null on failure.
            notificationList = QueryUtils.queryInChunks(questionNotificationDao::h, QuestionNotificationDao.Properties.QuestionId, questionIdList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getNotification", ex);
        }
        return notificationList == null ? new ArrayList<>() : notificationList;
    }

    /**
     * Returns Category.EMPTY, never null, when no notification exists or the query fails.
     */
    public Category getNewestQuestionNotification() {
        Category notification = null;
        try {
            f_2<Category> qb = questionNotificationDao.h();
            qb.b(QuestionNotificationDao.Properties.Time);
            qb.a(1);
            notification = qb.c();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getNewestNotification", ex);
        }
        return notification == null ? Category.EMPTY : notification;
    }

    /**
     * Returns Category.EMPTY, never null, when no notification exists or the query fails.
     */
    public Category getOldestQuestionNotification() {
        Category notification = null;
        try {
            f_2<Category> qb = questionNotificationDao.h();
            qb.a(QuestionNotificationDao.Properties.Time);
            qb.a(1);
            notification = qb.c();
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in getOldestNotification", ex);
        }
        return notification == null ? Category.EMPTY : notification;
    }

    public void saveQuestionNotifications(List<Category> notificationList) {
        try {
            questionNotificationDao.a(notificationList);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in saveNotification", ex);
        }
    }

    /**
     * Errors are only logged, so callers cannot tell whether the row was removed.
     */
    public void deleteQuestionNotification(Category notification) {
        try {
            questionNotificationDao.f(notification);
        } catch (Exception ex) {
            Logger.logErrorWithCause("QuestionDb", "exception in deleteNotification", ex);
        }
    }
}
