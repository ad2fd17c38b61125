/*
 * Turns an incoming push into a device notification, an update of one, or a cancellation. dispatch
 * checks the push and splits edit pushes from new ones. For an edit, DELETE cancels the earlier
 * notification and REPLACE re-shows it under the earlier push id. A new push needs the
 * repository's approval and a TTL of zero or less. handleNotification then picks news or
 * custom-card display by event name. Both display paths look up the stored record for the push id,
 * show only when its count is zero or it was clicked, and save the returned notification id with
 * an incremented count.
 */
package com.lorvetro.mini.app.cache;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.database.dao.Feed;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.feed.Country;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.NotificationPayload;
import com.lorvetro.mini.app.network.models.news.CustomCardFromApi;
import com.lorvetro.mini.app.network.models.news.NewsFromApi;
import com.lorvetro.mini.app.network.models.news.NewsTemp;
import com.lorvetro.mini.app.network.models.notification.NotificationModel;
import com.lorvetro.mini.app.network.models.notification.SuperNotificationModel;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

public class NotificationDispatcher {

  public static void dispatch(SuperNotificationModel superNotificationModel,
      NotificationPayload payload, FeedRepository2 feedRepository,
      NotificationHelper notificationHelper) {
    try {
      // If any of these three is missing, the push is ignored without logging. The push id goes
      // onto the payload before any branch, so it is set even for deletes.
      if (superNotificationModel != null && superNotificationModel.getPushId() != null
          && superNotificationModel.getNotificationModel() != null) {
        NotificationModel notificationModel = superNotificationModel.getNotificationModel();
        String pushId = superNotificationModel.getPushId();
        payload.setPushId(pushId);
        /**
         * -------- EDIT EVENT -----------
         */
        if (isEditEvent(notificationModel)) {
          // An action other than DELETE or REPLACE, or a REPLACE with no news in its payload, does
          // nothing.
          String action = notificationModel.getAction();
          if ("DELETE".equals(action)) {
            cancelNotification(feedRepository, notificationModel.getPreviousPushId());
          } else if ("REPLACE".equals(action) && notificationModel
              .getPayloadModel() != null && notificationModel.getPayloadModel().getNews() != null) {
            // Runs before handling so the model carries the payload's replacement news. Passing
            // true makes the display path key on the previous push id instead of this one.
            notificationModel.setNewsFromPayload();
            handleNotification(feedRepository, superNotificationModel, payload, true, notificationHelper);
          }
        } else {
          /**
           * NON-EDIT EVENT
           */
          if (isPushRecordEnabled(notificationModel, pushId, feedRepository)) {
            // Only a TTL of zero or less leads to a notification. A positive TTL leaves the push
            // accepted by the repository but not shown here.
            long gcmTtlMillis = notificationModel.getGcmTtl();
            if (gcmTtlMillis <= 0) {
              handleNotification(feedRepository, superNotificationModel, payload, false, notificationHelper);
            }
          }
        }
      }
    } catch (Exception e) {
      // Catches exceptions from every step, including the blocking repository call, so a failing
      // push is logged and does not propagate to the caller.
      Logger.logErrorWithCause("NotificationService", "exception in sendNotification", e);
    }
  }

  /**
   * Cancels the notification of an earlier push. It acts only when a named record exists for that
   * push id, is not marked clicked and holds a notification id.
   */
  private static void cancelNotification(FeedRepository2 feedRepository, String previousPushId) {
    Boolean isClicked = null;
    Feed feed = feedRepository.findByPushId(previousPushId);
    if (feed != null && !Feed.isNameEmpty(feed)) {
      isClicked = Utilities.valueOrDefault(feed.getClicked(), false);
      if (!isClicked && feed.getNotificationId() != null) {
        // The stored id is a string, and its hashCode is the int id used here. NotificationManager
        // cancels only a notification posted with this same tag and int id.
        int idInt = feed.getNotificationId().hashCode();
        // A record without a group key falls back to the app package string as its tag.
        String tag = Utilities.valueOrDefault(feed.getGroupKey(), "com.lorvetro.mini.app");

        NotificationManager notificationManager =
            (NotificationManager) InShortsApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
          notificationManager.cancel(tag,idInt);
        }
      }
    }
  }


  private static void handleNotification(FeedRepository2 feedRepository,
      SuperNotificationModel superNotificationModel, NotificationPayload notificationPayload,
      boolean isEditEvent, NotificationHelper notificationHelper) {
    NotificationModel notificationModel = superNotificationModel.getNotificationModel();
    // The payload type is set before routing, even for the event kinds that then do nothing.
    notificationPayload.setType(notificationModel.getEventName());
    // Four event kinds are dropped. Names starting with CUSTOM_CARD go to the card path, and any
    // other name, including null or empty, goes to the news path.
    if (isBroadcastEvent(notificationModel)) {
      // no operation
    } else if (isBroadcastFeedEvent(notificationModel)) {
      // no operation
    } else if (isGratificationEvent(notificationModel)) {
      // no operation
    } else if (isFbLikeEvent(notificationModel)) {
      // no operation
    } else if (isCustomCardEvent(notificationModel)) {
      showCustomCard(superNotificationModel, notificationPayload, feedRepository, isEditEvent,
          notificationHelper);
    } else {
      showNews(superNotificationModel, notificationPayload, feedRepository, isEditEvent,
          notificationHelper);
    }
  }

  private static boolean isEditEvent(NotificationModel notificationModel) {
    return "PUSH_EDIT".equals(notificationModel.getEventName());
  }


  private static boolean isPushRecordEnabled(NotificationModel notificationModel, String pushId,
      FeedRepository2 feedRepository) {
    // A null model returns false without touching the repository. Otherwise the result is the
    // first value from addIfAbsent, and blockingFirst holds the calling thread until it arrives;
    // an empty stream throws, which dispatch catches.
    boolean isBroadcastNotification = false;
    if (notificationModel != null) {
      // The repository decides whether this push id is to be handled.
      isBroadcastNotification =
          feedRepository.addIfAbsent(pushId).blockingFirst();
    }
    return isBroadcastNotification;
  }


  /**
   * Shows a news notification for the push and stores the resulting notification id.
   */
  private static void showNews(SuperNotificationModel superNotificationModel,
      NotificationPayload notificationPayload, FeedRepository2 feedRepository,
      boolean isEditEvent, NotificationHelper notificationHelper) {
    String pushId;
    // An edit uses the earlier push id, so the lookup finds the original notification's record and
    // the new record is saved under that id.
    if (isEditEvent) {
      pushId = superNotificationModel.getNotificationModel().getPreviousPushId();
    } else {
      pushId = superNotificationModel.getPushId();
    }

    Integer count = 0;
    String notificationId = null;
    boolean clicked = false;

    /*Mapping API model to POJO.*/
    NotificationModel notificationModel = superNotificationModel.getNotificationModel();
    NewsFromApi newsFromApi = notificationModel.getNews();
    if (newsFromApi != null) {
      NewsItem news = null;
      // The full NewsItem is built only for full-news pushes. Otherwise null goes to the helper
      // and only the NewsTemp form carries the content.
      if (notificationModel.isFullNews()) {
        news = newsFromApi.convert();
      }
      NewsTemp newsTemp = newsFromApi.convertToNewsTemp();

      // No notification is shown if the news cannot be converted to NewsTemp.
      if (newsTemp != null) {
        Boolean force = notificationModel.getForceShow();
        String categoryDisplayName = notificationModel.getNotificationKey();
        String notificationText = notificationModel.getAlert();
        String imageUrl = notificationModel.getImageUrl();
        String eventName = notificationModel.getEventName();

        /**
         * Fetching the notificationId and count using pushID.
         */
        Feed feed = feedRepository.findByPushId(pushId);
        // A record with an empty name counts as no record, which leaves count 0, clicked false and
        // notification id null; the display name then also falls back to null when the key is
        // empty.
        if (feed != null && !Feed.isNameEmpty(feed)) {
          notificationId = feed.getNotificationId();
          clicked = Utilities.valueOrDefault(feed.getClicked(), false);
          count = Utilities.valueOrDefault(feed.getCount(), 0);
        }
        /* Check if categoryDisplayName is empty, assign notificationId as the categoryDisplayName.*/
        categoryDisplayName = TextUtils.isEmpty(categoryDisplayName)
            ? notificationId : categoryDisplayName;

        /*
         * Checking if there is already a notification showing, for that clicked attrib should be false and
         * count >= 1 else, show the notification.
         * */
        if (clicked || count == 0) {
          /* Shows News notification.*/
          notificationId = notificationHelper.notifyNews(pushId, newsTemp, news, notificationText,
              force, imageUrl, eventName, categoryDisplayName, isEditEvent, notificationPayload);
          /* Saves the notification id to local DB.*/
          if (notificationId != null && !notificationId.equals("empty")) {
            // A null or "empty" id from the helper means nothing to keep, so nothing is saved.
            // Example: with no record, count 0, so the notification is shown and saved with count
            // 1. A later arrival whose record is unclicked at count 1 is skipped; once the record
            // is clicked, the notification is shown again and saved with count 2.
            Feed feed2 = new Feed(pushId, null, notificationId, count + 1);
            // The save is fire-and-forget, so this method returns before the write finishes.
            feedRepository.saveItem(feed2).subscribe();
          }
        }
      }
    }
  }


  private static void showCustomCard(SuperNotificationModel superNotificationModel,
      NotificationPayload notificationPayload, FeedRepository2 feedRepository,
      boolean isEditEvent, NotificationHelper notificationHelper) {
    String pushId = null;
    if (isEditEvent) {
      // As in showNews, an edit looks up and saves under the earlier push id.
      pushId = superNotificationModel.getNotificationModel().getPreviousPushId();
    } else {
      pushId = superNotificationModel.getPushId();
    }
    Integer count = 0;
    String notificationId = null;
    boolean clicked = false;

    /*Mapping API model to POJO.*/
    NotificationModel notificationModel = superNotificationModel.getNotificationModel();
    CustomCardFromApi customCard = notificationModel.getCustomCard();
    if (customCard != null) {
      // The tenant must resolve to a Language, the country code to a Country, and the converted
      // card must have a title; otherwise no notification is shown.
      Language language = Language.fromDisplayName(customCard.getTenant());
      Country country = Country.findByCode(customCard.getCountryCode());
      if (language != null && country != null) {
        News news = customCard.convert();

        if (!News.isTitleEmpty(news)) {
          String categoryDisplayName = notificationModel.getNotificationKey();
          String notificationText = notificationModel.getAlert();
          String imageUrl = notificationModel.getImageUrl();
          String eventName = notificationModel.getEventName();

          /*Fetching the notificationId and count using pushID.*/

          Feed feed = feedRepository.findByPushId(pushId);
          if (feed != null && !Feed.isNameEmpty(feed)) {
            notificationId = feed.getNotificationId();
            clicked = Utilities.valueOrDefault(feed.getClicked(), false);
            count = Utilities.valueOrDefault(feed.getCount(), 0);
          }

          /*Check if categoryDisplayName is empty, assign notificationId as the categoryDisplayName.*/
          categoryDisplayName = TextUtils.isEmpty(categoryDisplayName)
              ? notificationId : categoryDisplayName;

          /*
           * Checking if there is already a notification showing, for that clicked attrib should be false and
           * count >= 1 else, show the notification.
           * */
          if (clicked || count == 0) {
            /*Shows custom card notification.*/
            notificationId = notificationHelper.notifyCustomCard(pushId, news, notificationText,
                imageUrl, eventName, categoryDisplayName, isEditEvent, notificationPayload);
            /*Saves the notification id to local DB.*/
            if (notificationId != null && !notificationId.equals("empty")) {
              // Follows the same show-and-save rule as showNews, but no force-show flag is passed
              // to the helper.
              feedRepository.saveItem(new Feed(pushId, null, notificationId, count + 1)).subscribe();
            }
          }
        }
      }
    }
  }

  /**
   * This is a prefix match, so any event name starting with CUSTOM_CARD qualifies, not only that
   * exact name.
   */
  private static boolean isCustomCardEvent(NotificationModel notificationModel) {
    String eventName = notificationModel.getEventName();
    return !TextUtils.isEmpty(eventName) && eventName.startsWith("CUSTOM_CARD");
  }

  /**
   * Each predicate here is false for a null or empty event name, so such a push falls through to
   * the news path.
   */
  private static boolean isBroadcastFeedEvent(NotificationModel notificationModel) {
    String eventName = notificationModel.getEventName();
    return !TextUtils.isEmpty(eventName) && eventName
        .equals("BROADCAST_FEED_EVENT");
  }

  private static boolean isBroadcastEvent(NotificationModel notificationModel) {
    String eventName = notificationModel.getEventName();
    return !TextUtils.isEmpty(eventName) && eventName.equals("BROADCAST_EVENT");
  }

  private static boolean isGratificationEvent(NotificationModel notificationModel) {
    String eventName = notificationModel.getEventName();
    return !TextUtils.isEmpty(eventName) && (eventName
        .equals("GRATIFICATION_READ") || eventName
        .equals("GRATIFICATION_SHARED") || eventName
        .equals("GRATIFICATION_TRENDING"));
  }

  private static boolean isFbLikeEvent(NotificationModel notificationModel) {
    String eventName = notificationModel.getEventName();
    return !TextUtils.isEmpty(eventName) && eventName
        .equals("FB_LIKE_NOTIFICATION");
  }
}
