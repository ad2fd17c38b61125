/*
 * Turns incoming news, custom-card and poll events into system notifications after checking them
 * against user preferences, tenant, read state and a history of already-shown ids. Each public
 * notify method validates its input, fills the NotificationPayload and records analytics, then
 * calls a private show method. The show method builds the extras bundle, the tap, dismiss and
 * share PendingIntents, and a collapsed RemoteViews layout through the shared builder helper. The
 * notification is posted at once, and on API 16 and up a background RxJava task loads a bitmap,
 * attaches an expanded view to the same Notification object and posts it again under the same tag
 * and id so that it replaces the first.
 */
package com.lorvetro.mini.app.cache;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.lorvetro.mini.app.R;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.GlideHelper;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.repository.CustomCardRepository;
import com.lorvetro.mini.app.repository.FeedRepository2;
import com.lorvetro.mini.app.repository.NewsSyncManager;
import com.lorvetro.mini.app.customcard.data.SearchHistory;
import com.lorvetro.mini.app.database.dao.Feed;
import com.lorvetro.mini.app.database.dao.News;
import com.lorvetro.mini.app.database.dao.NewsItem;
import com.lorvetro.mini.app.database.dao.Section;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.feed.NotificationPayload;
import com.lorvetro.mini.app.network.models.news.NewsTemp;
import com.lorvetro.mini.app.receivers.NotificationCancelBroadcastReceiver;
import com.lorvetro.mini.app.ui.activities.HomeActivity;
import com.lorvetro.mini.app.share.DateUtils;
import com.lorvetro.mini.app.share.Utilities;

import java.util.Arrays;

/**
 * Keeps no mutable fields of its own; every filtering decision reads or writes the injected
 * stores, so calls affect each other only through those stores.
 */
public class NotificationHelper {

  private final Context context;
  /**
   * Receives the NotificationPayload through trackNotification on each shown or rejected path,
   * except where a caller passes bg as true; notifyPoll always tracks.
   */
  private final AnalyticsManager config;
  private final AppPreferences settings;
  private final ContentRepository newsRepository;
  private final CustomCardRepository customCardRepository;
  private final NewsSyncManager readStatusStore;
  /**
   * Holds the decimal hashCode strings built in notifyNews, which isInShownHistory checks before
   * any news notification is posted.
   */
  private final SearchHistory shownIdStore;
  /**
   * Looked up by push id in isCardAvailable, and written by notifyPoll so that a later lookup of
   * the generated feed id can find the poll's Feed.
   */
  private final FeedRepository2 cardRepository;
  /**
   * Receives the NewsTemp through enqueueNotification when neither the local copy nor the supplied
   * NewsItem has a title.
   */
  private final NewsHelper newsCacheStore;

  public NotificationHelper(Context context, AnalyticsManager config, AppPreferences settings,
      ContentRepository newsRepository, CustomCardRepository customCardRepository,
      NewsSyncManager readStatusStore, SearchHistory shownIdStore, FeedRepository2 cardRepository,
      NewsHelper newsCacheStore) {
    this.context = context;
    this.config = config;
    this.settings = settings;
    this.newsRepository = newsRepository;
    this.customCardRepository = customCardRepository;
    this.readStatusStore = readStatusStore;
    this.shownIdStore = shownIdStore;
    this.cardRepository = cardRepository;
    this.newsCacheStore = newsCacheStore;
  }

  /**
   * True only when the stored tenant equals the tenant parsed from the news and, in addition,
   * either the read flag is ignored or the item is unread; for example, same tenant with
   * ignoreStatus false and isRead true gives false.
   */
  private boolean isNewsEligible(NewsTemp newsTemp, boolean ignoreStatus, boolean isRead) {
    boolean isSameTenant = settings.getTenant() == Language.fromDisplayName(newsTemp.getTenant());
    return isSameTenant && (ignoreStatus || !isRead);
  }

  private boolean isInShownHistory(String id) {
    // A null or empty history counts as not shown; otherwise the id is compared against every
    // stored string.
    String[] shownIds = shownIdStore.getSearches();
    return shownIds != null && shownIds.length > 0 && Arrays.asList(shownIds).contains(id);
  }

  /**
   * True only for a Feed found by push id with a non-empty name whose pinned flag, with true
   * supplied as the default, comes out false; the show methods re-post the expanded view only when
   * this returns false.
   */
  private boolean isCardAvailable(String feedId) {
    Feed feed = cardRepository.findByPushId(feedId);
    return feed != null && !Feed.isNameEmpty(feed) && !Utilities.valueOrDefault(feed.isPinned(), true);
  }

  // ── Extras helpers ──────────────────────────────────────────────────────

  private static Bundle buildNewsExtras(String source, String pushId, String notificationId,
      String notificationType, String title, NewsTemp newsTemp) {
    // All three extras builders write the same source, push id, notification id, type and title
    // keys, so those keys are present whichever builder made the bundle; this one adds the
    // NewsTemp as a Parcelable.
    Bundle extras = new Bundle();
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_SOURCE", source);
    extras.putString("com.lorvetro.mini.app.EXTRA_PUSH_ID", pushId);
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_ID", notificationId);
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_TYPE", notificationType);
    extras.putString("com.lorvetro.mini.app.EXTRA_TITLE", title);
    extras.putParcelable("com.lorvetro.mini.app.EXTRA_NEWS_TEMP", newsTemp);
    return extras;
  }

  private static Bundle buildCardExtras(String source, String pushId, String notificationId,
      String notificationType, String cardId, String title) {
    // Differs from the news bundle only in carrying a card id string in place of the NewsTemp.
    Bundle extras = new Bundle();
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_SOURCE", source);
    extras.putString("com.lorvetro.mini.app.EXTRA_PUSH_ID", pushId);
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_ID", notificationId);
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_TYPE", notificationType);
    extras.putString("com.lorvetro.mini.app.EXTRA_CARD_ID", cardId);
    extras.putString("com.lorvetro.mini.app.EXTRA_TITLE", title);
    return extras;
  }

  private static Bundle buildQuestionExtras(String source, String pushId, String notificationId,
      String notificationType, String questionId, String title) {
    // Same layout with a question id; on the poll path the title key holds the poll question text
    // rather than a headline.
    Bundle extras = new Bundle();
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_SOURCE", source);
    extras.putString("com.lorvetro.mini.app.EXTRA_PUSH_ID", pushId);
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_ID", notificationId);
    extras.putString("com.lorvetro.mini.app.EXTRA_NOTIFICATION_TYPE", notificationType);
    extras.putString("com.lorvetro.mini.app.EXTRA_QUESTION_ID", questionId);
    extras.putString("com.lorvetro.mini.app.EXTRA_TITLE", title);
    return extras;
  }

  // ── PendingIntent builders ──────────────────────────────────────────────

  private static PendingIntent buildActivityIntent(Context context, String action, Bundle extras, int requestCode) {
    // Callers pass the notification id's hashCode as requestCode, so each notification gets its
    // own PendingIntent; with FLAG_UPDATE_CURRENT a repeated id refreshes the earlier extras
    // instead of creating a second intent.
    Intent intent = new Intent(context, HomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (action != null) intent.setAction(action);
    if (extras != null) intent.putExtras(extras);
    return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private static PendingIntent buildCancelIntent(Context context, Bundle extras, String notificationId) {
    // Fires when the user dismisses the notification and carries the same extras bundle as the tap
    // intent.
    Intent intent = new Intent(context, NotificationCancelBroadcastReceiver.class);
    intent.setAction("com.lorvetro.mini.app.NOTIFICATION_CANCELLED");
    if (extras != null) intent.putExtras(extras);
    // For example, id "abc" yields request code "cancelabc".hashCode(), so each notification id
    // gets its own delete intent.
    return PendingIntent.getBroadcast(context, ("cancel" + notificationId).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private static PendingIntent buildShareIntent(Context context, String action, Bundle extras, String notificationId) {
    Intent intent = new Intent(context, HomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (action != null) intent.setAction(action);
    if (extras != null) intent.putExtras(extras);
    // PendingIntent matching ignores extras, so this flag alone would not tell the share intent
    // apart from the tap intent, which has the same component and action.
    intent.putExtra("com.lorvetro.mini.app.EXTRA_NOTIFICATION_SHARE", true);
    // The "share" prefix gives a request code distinct from the tap intent's newsId.hashCode();
    // sharing the code would let FLAG_UPDATE_CURRENT overwrite the tap intent's extras with the
    // share flag.
    return PendingIntent.getActivity(context, ("share" + notificationId).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  // ── Notification channel ────────────────────────────────────────────────

  private static void ensureNotificationChannel(Context context, String channelId, String channelName) {
    // Channels exist only from Android O on, and before that the compat builder ignores the
    // channel id, so there is nothing to create.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager == null) return;
    // Because of this lookup, high importance, badge and vibration are applied only when the
    // channel is first created; an existing channel keeps its current importance and only its name
    // is synced.
    NotificationChannel channel = manager.getNotificationChannel(channelId);
    if (channel == null) {
      channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
      channel.setShowBadge(true);
      channel.enableVibration(true);
      manager.createNotificationChannel(channel);
    } else if (!TextUtils.equals(channel.getName(), channelName)) {
      // Channel exists under a different name; rename it.
      channel.setName(channelName);
      // Calling createNotificationChannel with an existing id updates that channel's name rather
      // than adding a second channel.
      manager.createNotificationChannel(channel);
    }
  }

  // ── Builder helper ──────────────────────────────────────────────────────

  private static NotificationCompat.Builder buildNotificationBuilder(Context context, int icon, String title,
      String text, long when, PendingIntent contentIntent, PendingIntent deleteIntent,
      RemoteViews contentView, String notificationId) {
    // Every notification uses the single "inshorts" channel, which is ensured on each build so it
    // exists before the builder references it.
    ensureNotificationChannel(context, "inshorts", "Headlines");
    // Using the notification id as the group and marking it as summary puts each notification in a
    // group of its own; the collapsed RemoteViews is passed as the content view.
    return new NotificationCompat.Builder(context.getApplicationContext(), "inshorts")
        .setSmallIcon(icon)
        .setContentTitle((CharSequence) title)
        .setContentText((CharSequence) text)
        .setTicker(text)
        .setWhen(when)
        .setContentIntent(contentIntent)
        .setDeleteIntent(deleteIntent)
        .setContent(contentView)
        .setDefaults(5)
        .setOngoing(false)
        .setGroupSummary(true)
        .setAutoCancel(true)
        .setGroup(notificationId)
        .setGroupAlertBehavior(0)
        .setPriority(1)
        .setVisibility(1);
  }

  // ── Big image helpers ───────────────────────────────────────────────────

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private boolean setBigImage(Notification notification, RemoteViews remoteView, String imageUrl) {
    try {
      // Blocks the calling thread until the bitmap is ready, which is why every caller runs this
      // inside a Completable on Schedulers.io(); any exception from the load is caught below and
      // reported as false.
      Bitmap bitmap = (Bitmap) GlideHelper.with(context).asBitmap()
          .load(imageUrl)
          .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
          .submit().get();
      remoteView.setImageViewBitmap(R.id.news_image, bitmap);
      // This changes the Notification object that was already posted, so callers must call notify
      // again with the same tag and id for the expanded view to appear.
      notification.bigContentView = remoteView;
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private boolean setBigImageWithFallback(Notification notification, RemoteViews remoteView,
      NewsTemp newsTemp, String imageUrl) {
    // A null or empty imageUrl falls back to the news item's own image, so news notifications
    // always attempt an expanded view, unlike custom cards and polls, which skip it when no URL is
    // given.
    String finalImageUrl = TextUtils.isEmpty(imageUrl) ? newsTemp.getImageUrl() : imageUrl;
    return setBigImage(notification, remoteView, finalImageUrl);
  }

  // ── Notification display ────────────────────────────────────────────────

  private void showNewsNotification(NewsTemp newsTemp, String title, String imageUrl,
      String newsId, String nType, String pushId, NotificationPayload payload) {
    // Captured once and reused for the builder timestamp and for the formatted time on both
    // layouts.
    long when = System.currentTimeMillis();
    // Used only to localise the share button label in the expanded view.
    Language tenant = Language.fromCode(newsTemp.getTenant());
    // Html.fromHtml strips the markup; a null title falls back to the item's own title, which
    // matches the payload title set in notifyNews.
    String newsTitle = Html.fromHtml(title == null ? newsTemp.getTitle() : title).toString();
    String time = DateUtils.formatTime(when);

    RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_style);
    remoteView.setTextViewText(R.id.notification_title, newsTitle);
    remoteView.setTextViewText(R.id.notification_time, time);
    // Titles over 50 characters get a smaller font in the collapsed layout, while the expanded
    // layout uses 70 as its threshold.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && newsTitle.length() > 50) {
      remoteView.setTextViewTextSize(R.id.notification_title, 1, 14);
    }

    Bundle newsExtras = buildNewsExtras(
        payload.getSource(), pushId, newsId, nType, newsTitle, newsTemp);

    // The request code is newsId.hashCode(), the same integer used below as the notification id.
    PendingIntent intent = buildActivityIntent(
        context, "com.lorvetro.mini.app.NOTIFICATION_NEWS", newsExtras, newsId.hashCode());
    PendingIntent cancelIntent = buildCancelIntent(context, newsExtras, newsId);

    NotificationCompat.Builder builder = buildNotificationBuilder(
        context, R.drawable.ic_logo, "mini", newsTitle,
        when, intent, cancelIntent, remoteView, newsId);

    Notification notification = builder.build();

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      // The tag plus newsId.hashCode() identify the notification; the background re-post uses the
      // same pair, so it replaces this one rather than adding a second.
      notificationManager.notify("com.lorvetro.mini.app", newsId.hashCode(), notification);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // Load the big image in the background and re-post the expanded notification
        io.reactivex.Completable.fromRunnable(() -> {
          // Runs on Schedulers.io(), and onErrorComplete discards any thrown error, so a failure
          // here leaves the already posted collapsed notification as it is.
          RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded_style);
          expandedView.setTextViewText(R.id.notification_title, newsTitle);
          expandedView.setTextViewText(R.id.notification_time, time);
          if (newsTitle.length() > 70) {
            expandedView.setTextViewTextSize(R.id.notification_title, 1, 14);
          }

          PendingIntent shareIntent = buildShareIntent(
              context, "com.lorvetro.mini.app.NOTIFICATION_NEWS", newsExtras, newsId);
          expandedView.setOnClickPendingIntent(R.id.notification_share_button, shareIntent);

          // English keeps the layout's default share label, while other tenants get the localised
          // string.
          if (Language.ENGLISH != tenant) {
            expandedView.setTextViewText(R.id.share_button_text, Utilities.getLocalizedString(context, tenant, R.string.share));
          }

          Boolean result = setBigImageWithFallback(notification, expandedView, newsTemp, imageUrl);
          // Re-posts only when the image loaded and no available card matches the push id; because
          // & does not short-circuit, isCardAvailable runs even when the image failed.
          if (!isCardAvailable(pushId) & result) {
            notificationManager.notify("com.lorvetro.mini.app", newsId.hashCode(), notification);
          }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete().subscribe();
      }
    }
  }

  /**
   * Follows showNewsNotification for a stored custom card, with three differences: the card's hash
   * id goes into the extras as the card id, the tap action is NOTIFICATION_CUSTOM_CARD, and the
   * expanded view is tried only when an image URL was supplied, with its share button hidden.
   */
  private void showCustomCardNotification(News customCard, String title, String imageUrl,
      String newsId, String nType, String pushId, NotificationPayload payload) {
    long when = System.currentTimeMillis();
    String questionId = customCard.getHashId();
    // notifyCustomCard has already returned for null or empty titles, so the empty-string fallback
    // is not reached from that path.
    String newsTitle = Html.fromHtml(title == null ? "" : title).toString();
    String time = DateUtils.formatTime(when);

    RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_style);
    remoteView.setTextViewText(R.id.notification_title, newsTitle);
    remoteView.setTextViewText(R.id.notification_time, time);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && newsTitle.length() > 50) {
      remoteView.setTextViewTextSize(R.id.notification_title, 1, 14);
    }

    Bundle cardExtras = buildCardExtras(
        payload.getSource(), pushId, newsId, nType, questionId, newsTitle);

    PendingIntent intent = buildActivityIntent(
        context, "com.lorvetro.mini.app.NOTIFICATION_CUSTOM_CARD", cardExtras, newsId.hashCode());
    PendingIntent cancelIntent = buildCancelIntent(context, cardExtras, newsId);

    NotificationCompat.Builder builder = buildNotificationBuilder(
        context, R.drawable.ic_logo, "mini", newsTitle,
        when, intent, cancelIntent, remoteView, newsId);

    Notification notification = builder.build();

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      notificationManager.notify("com.lorvetro.mini.app", newsId.hashCode(), notification);
      if (!TextUtils.isEmpty(imageUrl) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        io.reactivex.Completable.fromRunnable(() -> {
          RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_expanded_style);
          expandedView.setTextViewText(R.id.notification_title, newsTitle);
          expandedView.setTextViewText(R.id.notification_time, time);
          if (newsTitle.length() > 70) {
            expandedView.setTextViewTextSize(R.id.notification_title, 1, 14);
          }
          // No share intent is attached on this path; the button is hidden instead.
          expandedView.setViewVisibility(R.id.notification_share_button, View.GONE);
          Boolean result = setBigImage(notification, expandedView, imageUrl);
          if (!isCardAvailable(pushId) & result) {
            notificationManager.notify("com.lorvetro.mini.app", newsId.hashCode(), notification);
          }
        })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete().subscribe();
      }
    }
  }

  /**
   * content is the "poll"-prefixed notification id used for the system id and request codes, and
   * feed is the generated push id under which notifyPoll saved a Feed.
   */
  private void showPollNotification(Section section, String content, String feed,
      NotificationPayload payload) {
    long when = System.currentTimeMillis();
    String time = DateUtils.formatTime(when);
    Language contentLanguage = Language.fromCode(section.getTenant());
    // The title is a fixed localised string in the section's language, and the question text
    // becomes the body.
    String title = Utilities.getLocalizedString(context, contentLanguage, R.string.poll_notification_title);
    String description = section.getQuestion();

    RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.notification_poll);
    remoteView.setTextViewText(R.id.notification_title, title);
    remoteView.setTextViewText(R.id.notification_time, time);
    remoteView.setTextViewText(R.id.notification_text, description);

    // Argument mapping: feed becomes the push id, content the notification id, the section title
    // the question id, and the question text the title extra.
    Bundle pollExtras = buildQuestionExtras(
        payload.getSource(), feed, content, payload.getType(),
        section.getTitle(), section.getQuestion());

    PendingIntent intent = buildActivityIntent(
        context, "com.lorvetro.mini.app.NOTIFICATION_POLL", pollExtras, content.hashCode());
    PendingIntent cancelIntent = buildCancelIntent(context, pollExtras, content);

    NotificationCompat.Builder builder = buildNotificationBuilder(
        context, R.drawable.ic_logo, title, description,
        when, intent, cancelIntent, remoteView, content);

    Notification notification = builder.build();

    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      notificationManager.notify("com.lorvetro.mini.app", content.hashCode(), notification);
      // The section's description field is read as the image URL; an empty one skips the expanded
      // view.
      String imageUrl = section.getDescription();
      if (!TextUtils.isEmpty(imageUrl) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        io.reactivex.Completable.fromRunnable(() -> {
          RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.notification_poll_expanded);
          expandedView.setTextViewText(R.id.notification_title, title);
          expandedView.setTextViewText(R.id.notification_time, time);
          expandedView.setTextViewText(R.id.notification_text, description);
          expandedView.setViewVisibility(R.id.notification_share_button, View.GONE);
          Boolean result = setBigImage(notification, expandedView, imageUrl);
          // feed is the id notifyPoll saved before calling here, so this looks up that poll's
          // Feed.
          if (!isCardAvailable(feed) & result) {
            notificationManager.notify("com.lorvetro.mini.app", content.hashCode(), notification);
          }
        })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorComplete().subscribe();
      }
    }
  }

  // ── Public API ──────────────────────────────────────────────────────────

  public String notifyNews(String feed, NewsTemp newsTemp, NewsItem newsItem, String title, boolean register,
      String imageUrl,
      String moreInfo, String notId, boolean bg, NotificationPayload payload) {

    // The sentinel returned on every skipped path, so callers cannot tell which check rejected the
    // item.
    String newsId = "empty";

    // A null item or notifications switched off in preferences stop the method before any
    // repository work.
    if (newsTemp == null || !settings.getPreferenceNotification()) {
      return newsId;
    }

    String newsHashCode = newsTemp.getHashId();
    // blockingFirst waits on the calling thread for the local lookup, and the read-status query
    // below does the same.
    NewsItem persisted = newsRepository.loadLocalItem(newsHashCode).blockingFirst();
    // When the local copy is missing or untitled, a titled newsItem is saved; otherwise the
    // NewsTemp is queued in newsCacheStore. A present, titled local copy skips both.
    if ((persisted == null || NewsItem.isTitleEmpty(persisted))) {
      if (newsItem != null && !NewsItem.isTitleEmpty(newsItem)) {
        newsRepository.saveItem(newsItem).subscribe();
      } else if (persisted == null || NewsItem.isTitleEmpty(persisted)) {
        if (newsItem == null || NewsItem.isTitleEmpty(newsItem)) {
          newsCacheStore.enqueueNotification(newsTemp);
        }
      }
    }
    boolean isRead = readStatusStore.observeIsRead(newsHashCode).blockingFirst();
    // register is passed as ignoreStatus, so register true lets already-read items through; the
    // tenant check still applies.
    boolean isEligible = isNewsEligible(newsTemp, register, isRead);
    if (!isEligible) {
      return newsId;
    }

    // Dedup key: the item title followed by the override title, hashed; a null title appends
    // "null". For example, item title "B" and title "A" give "BA", whose hashCode is 66*31+65 =
    // 2111, stored as "2111".
    String trackableId = newsTemp.getTitle() + title;
    String id = String.valueOf(trackableId.hashCode());
    if (isInShownHistory(id)) return newsId;
    // Recorded before the notification is built, so the same title pair is not shown again even if
    // posting later fails.
    shownIdStore.addSearch(id);
    // The unhashed concatenation becomes the notification id unless notId is supplied;
    // showNewsNotification then hashes it for the system id and request codes.
    newsId = trackableId;

    if (!TextUtils.isEmpty(notId)) {
      newsId = notId;
    }

    payload.setNewsHashId(newsTemp.getHashId());
    payload.setTitle(title == null ? newsTemp.getTitle() : title);
    payload.setShown(true);
    // bg true skips only the analytics call; the notification is still shown.
    if (!bg) config.trackNotification(payload);

    // The argument order maps moreInfo to the notification type extra and feed to the push id,
    // which is also the key isCardAvailable checks.
    showNewsNotification(newsTemp, title, imageUrl, newsId, moreInfo, feed, payload);
    return newsId;
  }

  public String notifyCustomCard(String feed, News customCard, String title, String imageUrl,
      String moreInfo, String notId, boolean bg, NotificationPayload payload) {

    String newsId = "empty";

    // Rejects null or untitled cards and disabled notifications; the card's tenant must then equal
    // the stored tenant.
    if (customCard == null || News.isTitleEmpty(customCard)
        || !settings.getPreferenceNotification()) {
      return newsId;
    }

    Language language = Language.fromCode(customCard.getTenant());
    if (settings.getTenant() != language) return newsId;

    // The default id is "custom_card" followed by the hash id; a non-empty notId replaces it.
    newsId = "custom_card" + customCard.getHashId();
    if (!TextUtils.isEmpty(notId)) {
      newsId = notId;
    }

    // The card is saved and its id set on the payload before the title check, so a card that
    // arrives with an empty display title is still stored.
    customCardRepository.saveCard(customCard).subscribe();
    payload.setCardId(customCard.getHashId());

    // An empty display title is tracked as not shown with message "Error", and the method returns
    // the literal sentinel rather than newsId.
    if (TextUtils.isEmpty(title)) {
      payload.setShown(false);
      payload.setMessage("Error");
      if (!bg) config.trackNotification(payload);
      return "empty";
    }

    payload.setShown(true);
    if (!bg) {
      config.trackNotification(payload);
    }
    showCustomCardNotification(customCard, title, imageUrl, newsId, moreInfo, feed, payload);
    return newsId;
  }

  public void notifyPoll(Section section) {
    // Requires a titled section with a non-null config and notifications switched on.
    if (section == null || Section.isTitleEmpty(section)
        || section.getConfig() == null
        || !settings.getPreferenceNotification()) {
      return;
    }

    // The id is "poll" plus the section title, so posting the same poll again reuses the same tag
    // and system id and replaces the earlier notification.
    String newsId = "poll" + section.getTitle();
    // A new id on each call; it serves as the payload push id and as the key of the Feed saved
    // below.
    String feedId = Utilities.generateUniqueId();
    NotificationPayload payload = NotificationPayload.fromLocal();
    payload.setShown(true);
    payload.setPushId(feedId);
    payload.setType("POLL_LOCAL");
    payload.setQuestionId(section.getTitle());
    payload.setTitle(section.getQuestion());
    // Marks the payload as read when the app is in the foreground at posting time.
    payload.setRead(InShortsApp.getInstance().isAppInForeground());
    // Tracked on every call, unlike the other paths, which skip tracking for background calls.
    config.trackNotification(payload);

    Feed newFeed = new Feed(feedId, null, newsId, 1);
    // Saved asynchronously under feedId with the poll's notification id.
    cardRepository.saveItem(newFeed).subscribe();
    showPollNotification(section, newsId, feedId, payload);
  }

  /**
   * Static, so it can be called without an instance; it cancels every notification posted under
   * this app's identity.
   */
  public static void cancelAll(Context context) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      notificationManager.cancelAll();
    }
  }
}
