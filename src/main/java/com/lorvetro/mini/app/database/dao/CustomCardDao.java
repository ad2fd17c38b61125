/*
 * Maps News objects to and from CUSTOM_CARD rows for greenDAO's AbstractDao, pairing News getters
 * and setters with columns by position rather than by name. The Properties ordinals, the
 * createTable column list, the bind indexes (ordinal plus one) and the cursor positions (offset
 * plus ordinal) all follow one order, so adding or moving a column means changing all of them
 * together. The row id is the key: it is left unbound when null, filled in by SQLite on insert,
 * and copied back into the entity so later updates and deletes address that row.
 */
package com.lorvetro.mini.app.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_CARD". Custom cards are stored as News entities, matched to the
 * columns by position: the card id is the entity's title, VERSION its priority, EXPIRY_TIME its
 * timestamp and CACHE its pinned flag. The entity's synced, ready, pendingRequest and
 * retryCount values are not stored in this table.
 */
public class CustomCardDao extends AbstractDao<News, Long> {

    public static final String TABLENAME = "CUSTOM_CARD";

    /**
     * Properties of entity News.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal: CACHE, ordinal 11, is bound at index 12
         * and read at offset + 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property names follow the columns, not News: a condition on CardId compares News.title,
         * Version compares News.priority, Region compares News.source and FallbackUrl compares
         * News.region.
         */
        public final static Property CardId = new Property(1, String.class, "cardId", false, "CARD_ID");
        public final static Property Tenant = new Property(2, String.class, "tenant", false, "TENANT");
        public final static Property Region = new Property(3, String.class, "region", false, "REGION");
        public final static Property Version = new Property(4, Integer.class, "version", false, "VERSION");
        public final static Property FallbackUrl = new Property(5, String.class, "fallbackUrl", false, "FALLBACK_URL");
        public final static Property ExpiryTime = new Property(6, Long.class, "expiryTime", false, "EXPIRY_TIME");
        public final static Property CardType = new Property(7, String.class, "cardType", false, "CARD_TYPE");
        public final static Property CardTitle = new Property(8, String.class, "cardTitle", false, "CARD_TITLE");
        public final static Property CardText = new Property(9, String.class, "cardText", false, "CARD_TEXT");
        public final static Property ImageUrl = new Property(10, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * A condition on Cache matches the pinned flag; the three webview flags below hold
         * News.read, liked and hidden, in that order.
         */
        public final static Property Cache = new Property(11, Boolean.class, "cache", false, "CACHE");
        public final static Property Trackers = new Property(12, String.class, "trackers", false, "TRACKERS");
        public final static Property ShareEventName = new Property(13, String.class, "shareEventName", false, "SHARE_EVENT_NAME");
        public final static Property DynamicClickHeight = new Property(14, String.class, "dynamicClickHeight", false, "DYNAMIC_CLICK_HEIGHT");
        public final static Property ShareImageUrl = new Property(15, String.class, "shareImageUrl", false, "SHARE_IMAGE_URL");
        public final static Property ShareText = new Property(16, String.class, "shareText", false, "SHARE_TEXT");
        public final static Property Campaign = new Property(17, String.class, "campaign", false, "CAMPAIGN");
        public final static Property WebviewLinkHandler = new Property(18, String.class, "webviewLinkHandler", false, "WEBVIEW_LINK_HANDLER");
        public final static Property WebviewConsumeTouches = new Property(19, Boolean.class, "webviewConsumeTouches", false, "WEBVIEW_CONSUME_TOUCHES");
        public final static Property WebviewConsumeVerticalTouches = new Property(20, Boolean.class, "webviewConsumeVerticalTouches", false, "WEBVIEW_CONSUME_VERTICAL_TOUCHES");
        public final static Property WebviewConsumeHorizontalTouches = new Property(21, Boolean.class, "webviewConsumeHorizontalTouches", false, "WEBVIEW_CONSUME_HORIZONTAL_TOUCHES");
        public final static Property GifImageUrl = new Property(22, String.class, "gifImageUrl", false, "GIF_IMAGE_URL");
    }

    public CustomCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS also covers the three indexes, so calling this again with ifNotExists true
        // changes nothing on an existing schema; with false, an existing table makes the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CARD_ID is NOT NULL UNIQUE, so a News title can occupy only one row, and inserting a
        // second News with that title fails the constraint. Flags are INTEGER columns holding 1 or
        // 0.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_CARD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CARD_ID\" TEXT NOT NULL UNIQUE ," + // 1: cardId
                "\"TENANT\" TEXT," + // 2: tenant
                "\"REGION\" TEXT," + // 3: region
                "\"VERSION\" INTEGER," + // 4: version
                "\"FALLBACK_URL\" TEXT," + // 5: fallbackUrl
                "\"EXPIRY_TIME\" INTEGER," + // 6: expiryTime
                "\"CARD_TYPE\" TEXT," + // 7: cardType
                "\"CARD_TITLE\" TEXT," + // 8: cardTitle
                "\"CARD_TEXT\" TEXT," + // 9: cardText
                "\"IMAGE_URL\" TEXT," + // 10: imageUrl
                "\"CACHE\" INTEGER," + // 11: cache
                "\"TRACKERS\" TEXT," + // 12: trackers
                "\"SHARE_EVENT_NAME\" TEXT," + // 13: shareEventName
                "\"DYNAMIC_CLICK_HEIGHT\" TEXT," + // 14: dynamicClickHeight
                "\"SHARE_IMAGE_URL\" TEXT," + // 15: shareImageUrl
                "\"SHARE_TEXT\" TEXT," + // 16: shareText
                "\"CAMPAIGN\" TEXT," + // 17: campaign
                "\"WEBVIEW_LINK_HANDLER\" TEXT," + // 18: webviewLinkHandler
                "\"WEBVIEW_CONSUME_TOUCHES\" INTEGER," + // 19: webviewConsumeTouches
                "\"WEBVIEW_CONSUME_VERTICAL_TOUCHES\" INTEGER," + // 20: webviewConsumeVerticalTouches
                "\"WEBVIEW_CONSUME_HORIZONTAL_TOUCHES\" INTEGER," + // 21: webviewConsumeHorizontalTouches
                "\"GIF_IMAGE_URL\" TEXT);"); // 22: gifImageUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_CARD_TENANT ON \"CUSTOM_CARD\"" +
                " (\"TENANT\");");
        // Like TENANT above, REGION and EXPIRY_TIME are indexed; they hold News.source and
        // News.timestamp, so filtering or sorting on those fields can use the indexes.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_CARD_REGION ON \"CUSTOM_CARD\"" +
                " (\"REGION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOM_CARD_EXPIRY_TIME ON \"CUSTOM_CARD\"" +
                " (\"EXPIRY_TIME\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes the table's indexes together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_CARD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, News entity) {
        // Clearing first makes every null field below go in as NULL, rather than as a value left
        // bound from the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, and SQLite then assigns the next row id, which
        // updateKeyAfterInsert copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Bound with no null check to match the NOT NULL column, so a News must have a title
        // before it is inserted or updated through this DAO.
        stmt.bindString(2, entity.getTitle());

        String tenant = entity.getSubtitle();
        if (tenant != null) {
            stmt.bindString(3, tenant);
        }

        String region = entity.getSource();
        if (region != null) {
            stmt.bindString(4, region);
        }

        // The Integer is widened to a long here and comes back through getInt in readEntity.
        Integer version = entity.getPriority();
        if (version != null) {
            stmt.bindLong(5, version);
        }

        // News.region is written to FALLBACK_URL, while the REGION column holds News.source, bound
        // just above.
        String fallbackUrl = entity.getRegion();
        if (fallbackUrl != null) {
            stmt.bindString(6, fallbackUrl);
        }

        Long expiryTime = entity.getTimestamp();
        if (expiryTime != null) {
            stmt.bindLong(7, expiryTime);
        }

        String cardType = entity.getType();
        if (cardType != null) {
            stmt.bindString(8, cardType);
        }

        // From here the columns shift against the field names: the image url goes to CARD_TITLE,
        // the night image url to CARD_TEXT and the link to IMAGE_URL.
        String cardTitle = entity.getImageUrl();
        if (cardTitle != null) {
            stmt.bindString(9, cardTitle);
        }

        String cardText = entity.getNightImageUrl();
        if (cardText != null) {
            stmt.bindString(10, cardText);
        }

        String imageUrl = entity.getLink();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }

        // Booleans go in as 1 or 0; a null flag is not bound and stays NULL, which reads back as
        // null rather than false.
        Boolean cache = entity.getPinned();
        if (cache != null) {
            stmt.bindLong(12, cache ? 1L: 0L);
        }

        String trackers = entity.getCategory();
        if (trackers != null) {
            stmt.bindString(13, trackers);
        }

        String shareEventName = entity.getAuthor();
        if (shareEventName != null) {
            stmt.bindString(14, shareEventName);
        }

        // The News card fields fill the next columns in order: card title, body, image, action and
        // footer go to DYNAMIC_CLICK_HEIGHT, SHARE_IMAGE_URL, SHARE_TEXT, CAMPAIGN and
        // WEBVIEW_LINK_HANDLER.
        String dynamicClickHeight = entity.getCardTitle();
        if (dynamicClickHeight != null) {
            stmt.bindString(15, dynamicClickHeight);
        }

        String shareImageUrl = entity.getCardBody();
        if (shareImageUrl != null) {
            stmt.bindString(16, shareImageUrl);
        }

        String shareText = entity.getCardImage();
        if (shareText != null) {
            stmt.bindString(17, shareText);
        }

        String campaign = entity.getCardAction();
        if (campaign != null) {
            stmt.bindString(18, campaign);
        }

        String webviewLinkHandler = entity.getCardFooter();
        if (webviewLinkHandler != null) {
            stmt.bindString(19, webviewLinkHandler);
        }

        // Three News flags become the webview touch columns: read, liked and hidden at bind
        // indexes 20, 21 and 22.
        Boolean webviewConsumeTouches = entity.getRead();
        if (webviewConsumeTouches != null) {
            stmt.bindLong(20, webviewConsumeTouches ? 1L: 0L);
        }

        Boolean webviewConsumeVerticalTouches = entity.getLiked();
        if (webviewConsumeVerticalTouches != null) {
            stmt.bindLong(21, webviewConsumeVerticalTouches ? 1L: 0L);
        }

        Boolean webviewConsumeHorizontalTouches = entity.getHidden();
        if (webviewConsumeHorizontalTouches != null) {
            stmt.bindLong(22, webviewConsumeHorizontalTouches ? 1L: 0L);
        }

        // Index 23 is the last of the 23 columns, the one with ordinal 22.
        String gifImageUrl = entity.getExtra();
        if (gifImageUrl != null) {
            stmt.bindString(23, gifImageUrl);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement; a change to either version must be made in both,
     * or rows will differ depending on the statement type used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, News entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        stmt.bindString(2, entity.getTitle());

        String tenant = entity.getSubtitle();
        if (tenant != null) {
            stmt.bindString(3, tenant);
        }

        String region = entity.getSource();
        if (region != null) {
            stmt.bindString(4, region);
        }

        Integer version = entity.getPriority();
        if (version != null) {
            stmt.bindLong(5, version);
        }

        String fallbackUrl = entity.getRegion();
        if (fallbackUrl != null) {
            stmt.bindString(6, fallbackUrl);
        }

        Long expiryTime = entity.getTimestamp();
        if (expiryTime != null) {
            stmt.bindLong(7, expiryTime);
        }

        String cardType = entity.getType();
        if (cardType != null) {
            stmt.bindString(8, cardType);
        }

        String cardTitle = entity.getImageUrl();
        if (cardTitle != null) {
            stmt.bindString(9, cardTitle);
        }

        String cardText = entity.getNightImageUrl();
        if (cardText != null) {
            stmt.bindString(10, cardText);
        }

        String imageUrl = entity.getLink();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }

        Boolean cache = entity.getPinned();
        if (cache != null) {
            stmt.bindLong(12, cache ? 1L: 0L);
        }

        String trackers = entity.getCategory();
        if (trackers != null) {
            stmt.bindString(13, trackers);
        }

        String shareEventName = entity.getAuthor();
        if (shareEventName != null) {
            stmt.bindString(14, shareEventName);
        }

        String dynamicClickHeight = entity.getCardTitle();
        if (dynamicClickHeight != null) {
            stmt.bindString(15, dynamicClickHeight);
        }

        String shareImageUrl = entity.getCardBody();
        if (shareImageUrl != null) {
            stmt.bindString(16, shareImageUrl);
        }

        String shareText = entity.getCardImage();
        if (shareText != null) {
            stmt.bindString(17, shareText);
        }

        String campaign = entity.getCardAction();
        if (campaign != null) {
            stmt.bindString(18, campaign);
        }

        String webviewLinkHandler = entity.getCardFooter();
        if (webviewLinkHandler != null) {
            stmt.bindString(19, webviewLinkHandler);
        }

        Boolean webviewConsumeTouches = entity.getRead();
        if (webviewConsumeTouches != null) {
            stmt.bindLong(20, webviewConsumeTouches ? 1L: 0L);
        }

        Boolean webviewConsumeVerticalTouches = entity.getLiked();
        if (webviewConsumeVerticalTouches != null) {
            stmt.bindLong(21, webviewConsumeVerticalTouches ? 1L: 0L);
        }

        Boolean webviewConsumeHorizontalTouches = entity.getHidden();
        if (webviewConsumeHorizontalTouches != null) {
            stmt.bindLong(22, webviewConsumeHorizontalTouches ? 1L: 0L);
        }

        String gifImageUrl = entity.getExtra();
        if (gifImageUrl != null) {
            stmt.bindString(23, gifImageUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public News readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal, and only CARD_ID skips the null check
        // because its column is NOT NULL. Flags use getShort != 0, so any nonzero value gives
        // true. The arguments follow column order, which must match the order of the News
        // constructor's parameters.
        News entity = new News( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // cardId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tenant
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // region
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fallbackUrl
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // expiryTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cardType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cardTitle
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cardText
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imageUrl
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // cache
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // trackers
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // shareEventName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dynamicClickHeight
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // shareImageUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // shareText
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // campaign
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // webviewLinkHandler
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // webviewConsumeTouches
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // webviewConsumeVerticalTouches
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // webviewConsumeHorizontalTouches
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // gifImageUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, News entity, int offset) {
        // Refreshes every stored field of an existing News in place, title included; fields this
        // table does not store keep whatever values the object already had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPriority(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRegion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNightImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLink(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPinned(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setCategory(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAuthor(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCardTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCardBody(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCardImage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCardAction(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCardFooter(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRead(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setLiked(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setHidden(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setExtra(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(News entity, long rowId) {
        // The row id from SQLite becomes the id, so later updates and deletes of this object
        // address the row just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(News entity) {
        // Null-safe, unlike hasKey below, which needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(News entity) {
        // False while the id is null, as it is for a News built without one and not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
