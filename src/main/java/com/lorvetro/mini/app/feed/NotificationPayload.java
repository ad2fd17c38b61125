/*
 * Describes where a notification came from and what it points to. fromIntent reads the fields out
 * of Intent extras. fromGcm, fromMqtt, fromPoll and fromLocal only stamp a source label and leave
 * the rest to the setters. Instances are plain mutable holders with no checks on their values.
 */
package com.lorvetro.mini.app.feed;

import android.content.Intent;

import com.lorvetro.mini.app.network.models.news.NewsTemp;

public class NotificationPayload {
    private String source;
    private String pushId;
    private String type;
    private String newsHashId;
    private String cardId;
    private String questionId;
    private String title;
    private boolean sticky;
    /**
     * shared has no setter, so only fromIntent can make it true.
     */
    private boolean shared;
    private String message;
    private boolean read;

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Writes the sticky field, which isSticky reads back.
     */
    public void setShown(boolean sticky) {
        this.sticky = sticky;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNewsHashId(String newsHashId) {
        this.newsHashId = newsHashId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSource() {
        return source;
    }

    public String getPushId() {
        return pushId;
    }

    public String getType() {
        return type;
    }

    public String getNewsHashId() {
        return newsHashId;
    }

    public String getCardId() {
        return cardId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isShared() {
        return shared;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * A null intent gives a payload with every field null or false. Missing string extras stay
     * null, and the share flag defaults to false. message, read and sticky are never read from the
     * intent, so they keep their defaults.
     */
    public static NotificationPayload fromIntent(Intent intent) {
        NotificationPayload payload = new NotificationPayload();
        if (intent != null) {
            payload.source = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_NOTIFICATION_SOURCE");
            payload.pushId = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_PUSH_ID");
            payload.type = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_NOTIFICATION_TYPE");
            payload.cardId = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_CARD_ID");
            payload.questionId = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_QUESTION_ID");
            payload.title = intent.getStringExtra("com.lorvetro.mini.app.EXTRA_TITLE");
            payload.shared = intent.getBooleanExtra("com.lorvetro.mini.app.EXTRA_NOTIFICATION_SHARE", false);
            // The hash id comes from a parcelled NewsTemp rather than a plain string extra. If
            // that extra is absent, newsHashId stays null.
            NewsTemp news = intent.getParcelableExtra("com.lorvetro.mini.app.EXTRA_NEWS_TEMP");
            if (news != null) {
                payload.newsHashId = news.getHashId();
            }
        }
        return payload;
    }

    /**
     * Like the three factories below, this sets only the source label. Every other field keeps its
     * default until a setter is called.
     */
    public static NotificationPayload fromGcm(){
        NotificationPayload payload = new NotificationPayload();
        payload.setSource("GCM");
        return payload;
    }

    public static NotificationPayload fromMqtt(){
        NotificationPayload payload = new NotificationPayload();
        payload.setSource("MQTT");
        return payload;
    }


    public static NotificationPayload fromPoll(){
        NotificationPayload payload = new NotificationPayload();
        payload.setSource("POLL");
        return payload;
    }

    public static NotificationPayload fromLocal(){
        NotificationPayload payload = new NotificationPayload();
        payload.setSource("LOCAL");
        return payload;
    }
}
