/*
 * Maps NewsItem objects to and from the SQLite table NEWS through the hooks that greenDAO's
 * AbstractDao calls. createTable and dropTable manage the schema and its five explicit indexes,
 * and Properties describes the 61 columns by ordinal so queries can name them. For writes, the
 * base class has bindValues fill a prepared statement, and after an insert it passes the new row
 * id to updateKeyAfterInsert. For reads, it calls readKey and readEntity with a cursor offset.
 * Column position is the contract they all share: property ordinal N, cursor column offset+N and
 * bind index N+1 all mean the same column, so the schema string, both bindValues overloads and
 * both readEntity methods must change together.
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
 * DAO for table NEWS.
*/
public class NewsDao extends AbstractDao<NewsItem, Long> {

    /**
     * Bare table name. The SQL built in createTable and dropTable writes the same name again as a
     * quoted literal, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "NEWS";

    /**
     * Properties of entity NewsItem.
    */
    public static class Properties {
        /**
         * Each Property takes, in order, the ordinal (the column's position), the Java type, the
         * entity property name, whether it is the primary key, and the SQL column name. This one
         * is the only key column and maps to _id, which is read at cursor offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 maps to HASH_ID, which createTable declares TEXT NOT NULL UNIQUE. It is the
         * only text column that bindValues binds without a null check and readEntity reads without
         * an isNull test.
         */
        public final static Property HashId = new Property(1, String.class, "hashId", false, "HASH_ID");
        public final static Property OldHashId = new Property(2, String.class, "oldHashId", false, "OLD_HASH_ID");
        public final static Property Tenant = new Property(3, String.class, "tenant", false, "TENANT");
        public final static Property Region = new Property(4, String.class, "region", false, "REGION");
        /**
         * Integer-typed properties are stored in INTEGER columns. They are written with bindLong,
         * widening the int, and read back with cursor.getInt.
         */
        public final static Property Version = new Property(5, Integer.class, "version", false, "VERSION");
        /**
         * CREATED_AT holds a Long and has its own index, IDX_NEWS_CREATED_AT, so range or order
         * queries on it can use that index.
         */
        public final static Property CreatedAt = new Property(6, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property AuthorName = new Property(9, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property ImageUrl = new Property(10, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ShortenedUrl = new Property(11, String.class, "shortenedUrl", false, "SHORTENED_URL");
        public final static Property SourceName = new Property(12, String.class, "sourceName", false, "SOURCE_NAME");
        public final static Property SourceUrl = new Property(13, String.class, "sourceUrl", false, "SOURCE_URL");
        public final static Property VideoUrl = new Property(14, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property Score = new Property(15, Integer.class, "score", false, "SCORE");
        /**
         * Boolean properties such as this one are stored as INTEGER 1 or 0. Null stays SQL NULL,
         * so each of them has three states: true, false and null.
         */
        public final static Property ShowExactImage = new Property(16, Boolean.class, "showExactImage", false, "SHOW_EXACT_IMAGE");
        public final static Property BackgroundColor = new Property(17, String.class, "backgroundColor", false, "BACKGROUND_COLOR");
        public final static Property LikeCount = new Property(18, Integer.class, "likeCount", false, "LIKE_COUNT");
        public final static Property NativeSourceUrl = new Property(19, String.class, "nativeSourceUrl", false, "NATIVE_SOURCE_URL");
        public final static Property ShowVideoAsImage = new Property(20, Boolean.class, "showVideoAsImage", false, "SHOW_VIDEO_AS_IMAGE");
        public final static Property VideoLength = new Property(21, String.class, "videoLength", false, "VIDEO_LENGTH");
        public final static Property ThumbnailImage = new Property(22, String.class, "thumbnailImage", false, "THUMBNAIL_IMAGE");
        public final static Property ThumbnailLink = new Property(23, String.class, "thumbnailLink", false, "THUMBNAIL_LINK");
        public final static Property RawUrl = new Property(24, String.class, "rawUrl", false, "RAW_URL");
        public final static Property GalleryImageUrls = new Property(25, String.class, "galleryImageUrls", false, "GALLERY_IMAGE_URLS");
        public final static Property FullGalleryUrls = new Property(26, String.class, "fullGalleryUrls", false, "FULL_GALLERY_URLS");
        public final static Property TrendingLabel = new Property(27, String.class, "trendingLabel", false, "TRENDING_LABEL");
        public final static Property TrendingLabelLink = new Property(28, String.class, "trendingLabelLink", false, "TRENDING_LABEL_LINK");
        public final static Property BottomHeadline = new Property(29, String.class, "bottomHeadline", false, "BOTTOM_HEADLINE");
        public final static Property BottomText = new Property(30, String.class, "bottomText", false, "BOTTOM_TEXT");
        public final static Property BottomPanelLink = new Property(31, String.class, "bottomPanelLink", false, "BOTTOM_PANEL_LINK");
        public final static Property FooterImageBackground = new Property(32, String.class, "footerImageBackground", false, "FOOTER_IMAGE_BACKGROUND");
        /**
         * The only Double property. Its column is REAL, it is bound with bindDouble at index 34,
         * and it is read with getDouble at offset+33.
         */
        public final static Property ImageHwRatio = new Property(33, Double.class, "imageHwRatio", false, "IMAGE_HW_RATIO");
        public final static Property CtaButtonText = new Property(34, String.class, "ctaButtonText", false, "CTA_BUTTON_TEXT");
        public final static Property CtaButtonLink = new Property(35, String.class, "ctaButtonLink", false, "CTA_BUTTON_LINK");
        public final static Property BottomFontColor = new Property(36, String.class, "bottomFontColor", false, "BOTTOM_FONT_COLOR");
        public final static Property AdsVendorTag = new Property(37, String.class, "adsVendorTag", false, "ADS_VENDOR_TAG");
        public final static Property DarkerFonts = new Property(38, Boolean.class, "darkerFonts", false, "DARKER_FONTS");
        public final static Property BottomTextColor = new Property(39, String.class, "bottomTextColor", false, "BOTTOM_TEXT_COLOR");
        public final static Property BottomType = new Property(40, String.class, "bottomType", false, "BOTTOM_TYPE");
        public final static Property FooterHeadline = new Property(41, String.class, "footerHeadline", false, "FOOTER_HEADLINE");
        public final static Property FooterBody = new Property(42, String.class, "footerBody", false, "FOOTER_BODY");
        public final static Property FooterFollowId = new Property(43, String.class, "footerFollowId", false, "FOOTER_FOLLOW_ID");
        public final static Property FooterBtnText = new Property(44, String.class, "footerBtnText", false, "FOOTER_BTN_TEXT");
        public final static Property FooterBtnPostText = new Property(45, String.class, "footerBtnPostText", false, "FOOTER_BTN_POST_TEXT");
        public final static Property FooterTagLabel = new Property(46, String.class, "footerTagLabel", false, "FOOTER_TAG_LABEL");
        public final static Property FooterTagId = new Property(47, String.class, "footerTagId", false, "FOOTER_TAG_ID");
        public final static Property FooterTagType = new Property(48, String.class, "footerTagType", false, "FOOTER_TAG_TYPE");
        public final static Property Byline1 = new Property(49, String.class, "byline1", false, "BYLINE1");
        public final static Property Byline2 = new Property(50, String.class, "byline2", false, "BYLINE2");
        public final static Property CtaShowSponsored = new Property(51, Boolean.class, "ctaShowSponsored", false, "CTA_SHOW_SPONSORED");
        public final static Property EmbeddedVideoUrl = new Property(52, String.class, "embeddedVideoUrl", false, "EMBEDDED_VIDEO_URL");
        public final static Property Trackers = new Property(53, String.class, "trackers", false, "TRACKERS");
        public final static Property ShowExactText = new Property(54, Boolean.class, "showExactText", false, "SHOW_EXACT_TEXT");
        public final static Property WebviewLinkHandler = new Property(55, String.class, "webviewLinkHandler", false, "WEBVIEW_LINK_HANDLER");
        public final static Property DfpTags = new Property(56, String.class, "dfpTags", false, "DFP_TAGS");
        public final static Property GifImageUrl = new Property(57, String.class, "gifImageUrl", false, "GIF_IMAGE_URL");
        /**
         * QUESTION_ID is one of the five columns with an explicit index in createTable.
         */
        public final static Property QuestionId = new Property(58, String.class, "questionId", false, "QUESTION_ID");
        public final static Property ImageForRepresentation = new Property(59, Boolean.class, "imageForRepresentation", false, "IMAGE_FOR_REPRESENTATION");
        /**
         * The last ordinal is 60, so the table has 61 columns and the highest bind index is 61.
         * Adding a column means appending it here with ordinal 61, to the CREATE TABLE string, to
         * both bindValues overloads at index 62, and to both readEntity methods at offset+61.
         */
        public final static Property RelevancyTags = new Property(60, String.class, "relevancyTags", false, "RELEVANCY_TAGS");
    }


    /**
     * The config carries the table metadata and statements that AbstractDao works with. Both
     * arguments go straight to the superclass, and nothing is stored here.
     */
    public NewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the name that follows it. For example,
        // with ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "NEWS" (; with
        // false it begins CREATE TABLE "NEWS" (.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are declared in ordinal order, and that order is what readEntity relies on
        // when it reads by offset. _id is INTEGER PRIMARY KEY, which SQLite treats as the rowid,
        // so binding no id lets SQLite assign one. Because HASH_ID is UNIQUE, a plain INSERT of a
        // second row with the same hash fails with a constraint error, while INSERT OR REPLACE
        // removes the older row first. With ifNotExists false and the table already present, this
        // call fails.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HASH_ID\" TEXT NOT NULL UNIQUE ," + // 1: hashId
                "\"OLD_HASH_ID\" TEXT," + // 2: oldHashId
                "\"TENANT\" TEXT," + // 3: tenant
                "\"REGION\" TEXT," + // 4: region
                "\"VERSION\" INTEGER," + // 5: version
                "\"CREATED_AT\" INTEGER," + // 6: createdAt
                "\"TITLE\" TEXT," + // 7: title
                "\"CONTENT\" TEXT," + // 8: content
                "\"AUTHOR_NAME\" TEXT," + // 9: authorName
                "\"IMAGE_URL\" TEXT," + // 10: imageUrl
                "\"SHORTENED_URL\" TEXT," + // 11: shortenedUrl
                "\"SOURCE_NAME\" TEXT," + // 12: sourceName
                "\"SOURCE_URL\" TEXT," + // 13: sourceUrl
                "\"VIDEO_URL\" TEXT," + // 14: videoUrl
                "\"SCORE\" INTEGER," + // 15: score
                "\"SHOW_EXACT_IMAGE\" INTEGER," + // 16: showExactImage
                "\"BACKGROUND_COLOR\" TEXT," + // 17: backgroundColor
                "\"LIKE_COUNT\" INTEGER," + // 18: likeCount
                "\"NATIVE_SOURCE_URL\" TEXT," + // 19: nativeSourceUrl
                "\"SHOW_VIDEO_AS_IMAGE\" INTEGER," + // 20: showVideoAsImage
                "\"VIDEO_LENGTH\" TEXT," + // 21: videoLength
                "\"THUMBNAIL_IMAGE\" TEXT," + // 22: thumbnailImage
                "\"THUMBNAIL_LINK\" TEXT," + // 23: thumbnailLink
                "\"RAW_URL\" TEXT," + // 24: rawUrl
                "\"GALLERY_IMAGE_URLS\" TEXT," + // 25: galleryImageUrls
                "\"FULL_GALLERY_URLS\" TEXT," + // 26: fullGalleryUrls
                "\"TRENDING_LABEL\" TEXT," + // 27: trendingLabel
                "\"TRENDING_LABEL_LINK\" TEXT," + // 28: trendingLabelLink
                "\"BOTTOM_HEADLINE\" TEXT," + // 29: bottomHeadline
                "\"BOTTOM_TEXT\" TEXT," + // 30: bottomText
                "\"BOTTOM_PANEL_LINK\" TEXT," + // 31: bottomPanelLink
                "\"FOOTER_IMAGE_BACKGROUND\" TEXT," + // 32: footerImageBackground
                "\"IMAGE_HW_RATIO\" REAL," + // 33: imageHwRatio
                "\"CTA_BUTTON_TEXT\" TEXT," + // 34: ctaButtonText
                "\"CTA_BUTTON_LINK\" TEXT," + // 35: ctaButtonLink
                "\"BOTTOM_FONT_COLOR\" TEXT," + // 36: bottomFontColor
                "\"ADS_VENDOR_TAG\" TEXT," + // 37: adsVendorTag
                "\"DARKER_FONTS\" INTEGER," + // 38: darkerFonts
                "\"BOTTOM_TEXT_COLOR\" TEXT," + // 39: bottomTextColor
                "\"BOTTOM_TYPE\" TEXT," + // 40: bottomType
                "\"FOOTER_HEADLINE\" TEXT," + // 41: footerHeadline
                "\"FOOTER_BODY\" TEXT," + // 42: footerBody
                "\"FOOTER_FOLLOW_ID\" TEXT," + // 43: footerFollowId
                "\"FOOTER_BTN_TEXT\" TEXT," + // 44: footerBtnText
                "\"FOOTER_BTN_POST_TEXT\" TEXT," + // 45: footerBtnPostText
                "\"FOOTER_TAG_LABEL\" TEXT," + // 46: footerTagLabel
                "\"FOOTER_TAG_ID\" TEXT," + // 47: footerTagId
                "\"FOOTER_TAG_TYPE\" TEXT," + // 48: footerTagType
                "\"BYLINE1\" TEXT," + // 49: byline1
                "\"BYLINE2\" TEXT," + // 50: byline2
                "\"CTA_SHOW_SPONSORED\" INTEGER," + // 51: ctaShowSponsored
                "\"EMBEDDED_VIDEO_URL\" TEXT," + // 52: embeddedVideoUrl
                "\"TRACKERS\" TEXT," + // 53: trackers
                "\"SHOW_EXACT_TEXT\" INTEGER," + // 54: showExactText
                "\"WEBVIEW_LINK_HANDLER\" TEXT," + // 55: webviewLinkHandler
                "\"DFP_TAGS\" TEXT," + // 56: dfpTags
                "\"GIF_IMAGE_URL\" TEXT," + // 57: gifImageUrl
                "\"QUESTION_ID\" TEXT," + // 58: questionId
                "\"IMAGE_FOR_REPRESENTATION\" INTEGER," + // 59: imageForRepresentation
                "\"RELEVANCY_TAGS\" TEXT);"); // 60: relevancyTags
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_OLD_HASH_ID ON \"NEWS\"" +
                " (\"OLD_HASH_ID\");");
        // The same IF NOT EXISTS prefix is reused for every index. A repeated call with
        // ifNotExists true is therefore a no-op throughout, instead of creating the table and then
        // failing on an index that already exists.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_TENANT ON \"NEWS\"" +
                " (\"TENANT\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_REGION ON \"NEWS\"" +
                " (\"REGION\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_CREATED_AT ON \"NEWS\"" +
                " (\"CREATED_AT\");");
        // The index names carry no per-call suffix, so two tables created this way in one database
        // would collide on index names. Only NEWS uses them here.
        db.execSQL("CREATE INDEX " + constraint + "IDX_NEWS_QUESTION_ID ON \"NEWS\"" +
                " (\"QUESTION_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, with ifExists true this builds DROP TABLE IF EXISTS "NEWS", which succeeds
        // even when the table is absent; with false, SQLite raises an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS\"";
        // SQLite drops a table's indexes along with the table, so the five indexes from
        // createTable need no separate DROP INDEX statements.
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from an entity. Bind indexes are 1-based, so
     * index N+1 receives the value for the column with ordinal N. The value placed at each index
     * depends only on that position; the local variable names play no part.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsItem entity) {
        // Resets every parameter to NULL before binding. If the statement was bound before, a
        // field that is skipped below because it is null would otherwise keep the previous
        // entity's value and write it into this row.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next rowid.
        // updateKeyAfterInsert then copies that rowid back into the entity.
        Long id = entity.getNewsId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound unconditionally because column 1 is NOT NULL. The getter's result is passed
        // straight to the statement, with no null check of its own.
        stmt.bindString(2, entity.getTitle());
 
        // From here on every field follows the same pattern: a null value is skipped and stays
        // NULL from clearBindings, and a non-null value is bound at its fixed index.
        String hashId = entity.getSummary();
        if (hashId != null) {
            stmt.bindString(3, hashId);
        }
 
        String oldHashId = entity.getContent();
        if (oldHashId != null) {
            stmt.bindString(4, oldHashId);
        }
 
        String tenant = entity.getSource();
        if (tenant != null) {
            stmt.bindString(5, tenant);
        }
 
        // An Integer value is auto-unboxed and widened to long for bindLong. For example, 42 is
        // bound as 42L into an INTEGER column.
        Integer region = entity.getSortOrder();
        if (region != null) {
            stmt.bindLong(6, region);
        }
 
        Long version = entity.getPublishTime();
        if (version != null) {
            stmt.bindLong(7, version);
        }
 
        String createdAt = entity.getImageUrl();
        if (createdAt != null) {
            stmt.bindString(8, createdAt);
        }
 
        String title = entity.getAuthor();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String content = entity.getCategory();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String authorName = entity.getLink();
        if (authorName != null) {
            stmt.bindString(11, authorName);
        }
 
        String imageUrl = entity.getTagNames();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
 
        String shortenedUrl = entity.getRegion();
        if (shortenedUrl != null) {
            stmt.bindString(13, shortenedUrl);
        }
 
        String sourceName = entity.getUrl();
        if (sourceName != null) {
            stmt.bindString(14, sourceName);
        }
 
        String sourceUrl = entity.getThumbnail();
        if (sourceUrl != null) {
            stmt.bindString(15, sourceUrl);
        }
 
        Integer videoUrl = entity.getViewCount();
        if (videoUrl != null) {
            stmt.bindLong(16, videoUrl);
        }
 
        // Booleans are stored as 1L or 0L: true binds 1 at index 17 and false binds 0. Null leaves
        // the column NULL, which readEntity turns back into null.
        Boolean score = entity.isLiked();
        if (score != null) {
            stmt.bindLong(17, score ? 1L: 0L);
        }
 
        String showExactImage = entity.getShareUrl();
        if (showExactImage != null) {
            stmt.bindString(18, showExactImage);
        }
 
        Integer backgroundColor = entity.getCommentCount();
        if (backgroundColor != null) {
            stmt.bindLong(19, backgroundColor);
        }
 
        String likeCount = entity.getTagline();
        if (likeCount != null) {
            stmt.bindString(20, likeCount);
        }
 
        Boolean nativeSourceUrl = entity.isFavorite();
        if (nativeSourceUrl != null) {
            stmt.bindLong(21, nativeSourceUrl ? 1L: 0L);
        }
 
        String showVideoAsImage = entity.getKeyword();
        if (showVideoAsImage != null) {
            stmt.bindString(22, showVideoAsImage);
        }
 
        String videoLength = entity.getLocation();
        if (videoLength != null) {
            stmt.bindString(23, videoLength);
        }
 
        String thumbnailImage = entity.getChannel();
        if (thumbnailImage != null) {
            stmt.bindString(24, thumbnailImage);
        }
 
        String thumbnailLink = entity.getLanguage();
        if (thumbnailLink != null) {
            stmt.bindString(25, thumbnailLink);
        }
 
        String rawUrl = entity.getHeadline();
        if (rawUrl != null) {
            stmt.bindString(26, rawUrl);
        }
 
        String galleryImageUrls = entity.getSubhead();
        if (galleryImageUrls != null) {
            stmt.bindString(27, galleryImageUrls);
        }
 
        String fullGalleryUrls = entity.getDateline();
        if (fullGalleryUrls != null) {
            stmt.bindString(28, fullGalleryUrls);
        }
 
        String trendingLabel = entity.getByline();
        if (trendingLabel != null) {
            stmt.bindString(29, trendingLabel);
        }
 
        String trendingLabelLink = entity.getCredit();
        if (trendingLabelLink != null) {
            stmt.bindString(30, trendingLabelLink);
        }
 
        String bottomHeadline = entity.getCaption();
        if (bottomHeadline != null) {
            stmt.bindString(31, bottomHeadline);
        }
 
        String bottomText = entity.getTopic();
        if (bottomText != null) {
            stmt.bindString(32, bottomText);
        }
 
        String bottomPanelLink = entity.getRating();
        if (bottomPanelLink != null) {
            stmt.bindString(33, bottomPanelLink);
        }
 
        // Index 34 is the REAL column with ordinal 33, the only value bound here with bindDouble.
        Double footerImageBackground = entity.getScore();
        if (footerImageBackground != null) {
            stmt.bindDouble(34, footerImageBackground);
        }
 
        String imageHwRatio = entity.getNote();
        if (imageHwRatio != null) {
            stmt.bindString(35, imageHwRatio);
        }
 
        String ctaButtonText = entity.getReference();
        if (ctaButtonText != null) {
            stmt.bindString(36, ctaButtonText);
        }
 
        String ctaButtonLink = entity.getEditorNote();
        if (ctaButtonLink != null) {
            stmt.bindString(37, ctaButtonLink);
        }
 
        String bottomFontColor = entity.getExtra();
        if (bottomFontColor != null) {
            stmt.bindString(38, bottomFontColor);
        }
 
        Boolean adsVendorTag = entity.isPinned();
        if (adsVendorTag != null) {
            stmt.bindLong(39, adsVendorTag ? 1L: 0L);
        }
 
        String darkerFonts = entity.getStatus();
        if (darkerFonts != null) {
            stmt.bindString(40, darkerFonts);
        }
 
        String bottomTextColor = entity.getBucket();
        if (bottomTextColor != null) {
            stmt.bindString(41, bottomTextColor);
        }
 
        String bottomType = entity.getGroup();
        if (bottomType != null) {
            stmt.bindString(42, bottomType);
        }
 
        String footerHeadline = entity.getLabel();
        if (footerHeadline != null) {
            stmt.bindString(43, footerHeadline);
        }
 
        String footerBody = entity.getFooterFollowId();
        if (footerBody != null) {
            stmt.bindString(44, footerBody);
        }
 
        String footerFollowId = entity.getKicker();
        if (footerFollowId != null) {
            stmt.bindString(45, footerFollowId);
        }
 
        String footerBtnText = entity.getDeck();
        if (footerBtnText != null) {
            stmt.bindString(46, footerBtnText);
        }
 
        String footerBtnPostText = entity.getStandfirst();
        if (footerBtnPostText != null) {
            stmt.bindString(47, footerBtnPostText);
        }
 
        String footerTagLabel = entity.getTeaser();
        if (footerTagLabel != null) {
            stmt.bindString(48, footerTagLabel);
        }
 
        String footerTagId = entity.getBlurb();
        if (footerTagId != null) {
            stmt.bindString(49, footerTagId);
        }
 
        String footerTagType = entity.getAbstract();
        if (footerTagType != null) {
            stmt.bindString(50, footerTagType);
        }
 
        String byline1 = entity.getOutline();
        if (byline1 != null) {
            stmt.bindString(51, byline1);
        }
 
        Boolean byline2 = entity.isReadLater();
        if (byline2 != null) {
            stmt.bindLong(52, byline2 ? 1L: 0L);
        }
 
        String ctaShowSponsored = entity.getCover();
        if (ctaShowSponsored != null) {
            stmt.bindString(53, ctaShowSponsored);
        }
 
        String embeddedVideoUrl = entity.getBadge();
        if (embeddedVideoUrl != null) {
            stmt.bindString(54, embeddedVideoUrl);
        }
 
        Boolean trackers = entity.isVisible();
        if (trackers != null) {
            stmt.bindLong(55, trackers ? 1L: 0L);
        }
 
        String showExactText = entity.getAttachment();
        if (showExactText != null) {
            stmt.bindString(56, showExactText);
        }
 
        String webviewLinkHandler = entity.getOrigin();
        if (webviewLinkHandler != null) {
            stmt.bindString(57, webviewLinkHandler);
        }
 
        String dfpTags = entity.getMirror();
        if (dfpTags != null) {
            stmt.bindString(58, dfpTags);
        }
 
        String gifImageUrl = entity.getExtraInfo();
        if (gifImageUrl != null) {
            stmt.bindString(59, gifImageUrl);
        }
 
        Boolean questionId = entity.isArchived();
        if (questionId != null) {
            stmt.bindLong(60, questionId ? 1L: 0L);
        }
 
        // Index 61 is the last parameter and fills column ordinal 60, RELEVANCY_TAGS. Any new
        // column would be bound after this at index 62.
        String imageForRepresentation = entity.getVersion();
        if (imageForRepresentation != null) {
            stmt.bindString(61, imageForRepresentation);
        }
    }

    /**
     * Does the same work as the DatabaseStatement overload, but against a raw Android
     * SQLiteStatement. The two bodies must keep identical indexes and order, or rows written
     * through one path would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsItem entity) {
        // Cleared for the same reason as the other overload: skipped null fields must not inherit
        // values from an earlier bind on this statement.
        stmt.clearBindings();
 
        Long id = entity.getNewsId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // On Android, SQLiteStatement.bindString throws IllegalArgumentException for a null value.
        // This unconditional bind therefore requires a non-null value for the NOT NULL column 1.
        stmt.bindString(2, entity.getTitle());
 
        String hashId = entity.getSummary();
        if (hashId != null) {
            stmt.bindString(3, hashId);
        }
 
        String oldHashId = entity.getContent();
        if (oldHashId != null) {
            stmt.bindString(4, oldHashId);
        }
 
        String tenant = entity.getSource();
        if (tenant != null) {
            stmt.bindString(5, tenant);
        }
 
        Integer region = entity.getSortOrder();
        if (region != null) {
            stmt.bindLong(6, region);
        }
 
        Long version = entity.getPublishTime();
        if (version != null) {
            stmt.bindLong(7, version);
        }
 
        String createdAt = entity.getImageUrl();
        if (createdAt != null) {
            stmt.bindString(8, createdAt);
        }
 
        String title = entity.getAuthor();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String content = entity.getCategory();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String authorName = entity.getLink();
        if (authorName != null) {
            stmt.bindString(11, authorName);
        }
 
        String imageUrl = entity.getTagNames();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
 
        String shortenedUrl = entity.getRegion();
        if (shortenedUrl != null) {
            stmt.bindString(13, shortenedUrl);
        }
 
        String sourceName = entity.getUrl();
        if (sourceName != null) {
            stmt.bindString(14, sourceName);
        }
 
        String sourceUrl = entity.getThumbnail();
        if (sourceUrl != null) {
            stmt.bindString(15, sourceUrl);
        }
 
        Integer videoUrl = entity.getViewCount();
        if (videoUrl != null) {
            stmt.bindLong(16, videoUrl);
        }
 
        // Same 1/0 encoding as the other overload, so the same entity stores the same integer
        // whichever statement type the base class uses.
        Boolean score = entity.isLiked();
        if (score != null) {
            stmt.bindLong(17, score ? 1L: 0L);
        }
 
        String showExactImage = entity.getShareUrl();
        if (showExactImage != null) {
            stmt.bindString(18, showExactImage);
        }
 
        Integer backgroundColor = entity.getCommentCount();
        if (backgroundColor != null) {
            stmt.bindLong(19, backgroundColor);
        }
 
        String likeCount = entity.getTagline();
        if (likeCount != null) {
            stmt.bindString(20, likeCount);
        }
 
        Boolean nativeSourceUrl = entity.isFavorite();
        if (nativeSourceUrl != null) {
            stmt.bindLong(21, nativeSourceUrl ? 1L: 0L);
        }
 
        String showVideoAsImage = entity.getKeyword();
        if (showVideoAsImage != null) {
            stmt.bindString(22, showVideoAsImage);
        }
 
        String videoLength = entity.getLocation();
        if (videoLength != null) {
            stmt.bindString(23, videoLength);
        }
 
        String thumbnailImage = entity.getChannel();
        if (thumbnailImage != null) {
            stmt.bindString(24, thumbnailImage);
        }
 
        String thumbnailLink = entity.getLanguage();
        if (thumbnailLink != null) {
            stmt.bindString(25, thumbnailLink);
        }
 
        String rawUrl = entity.getHeadline();
        if (rawUrl != null) {
            stmt.bindString(26, rawUrl);
        }
 
        String galleryImageUrls = entity.getSubhead();
        if (galleryImageUrls != null) {
            stmt.bindString(27, galleryImageUrls);
        }
 
        String fullGalleryUrls = entity.getDateline();
        if (fullGalleryUrls != null) {
            stmt.bindString(28, fullGalleryUrls);
        }
 
        String trendingLabel = entity.getByline();
        if (trendingLabel != null) {
            stmt.bindString(29, trendingLabel);
        }
 
        String trendingLabelLink = entity.getCredit();
        if (trendingLabelLink != null) {
            stmt.bindString(30, trendingLabelLink);
        }
 
        String bottomHeadline = entity.getCaption();
        if (bottomHeadline != null) {
            stmt.bindString(31, bottomHeadline);
        }
 
        String bottomText = entity.getTopic();
        if (bottomText != null) {
            stmt.bindString(32, bottomText);
        }
 
        String bottomPanelLink = entity.getRating();
        if (bottomPanelLink != null) {
            stmt.bindString(33, bottomPanelLink);
        }
 
        // Index 34 again receives the Double, mirroring the DatabaseStatement overload so both
        // paths write the same REAL value.
        Double footerImageBackground = entity.getScore();
        if (footerImageBackground != null) {
            stmt.bindDouble(34, footerImageBackground);
        }
 
        String imageHwRatio = entity.getNote();
        if (imageHwRatio != null) {
            stmt.bindString(35, imageHwRatio);
        }
 
        String ctaButtonText = entity.getReference();
        if (ctaButtonText != null) {
            stmt.bindString(36, ctaButtonText);
        }
 
        String ctaButtonLink = entity.getEditorNote();
        if (ctaButtonLink != null) {
            stmt.bindString(37, ctaButtonLink);
        }
 
        String bottomFontColor = entity.getExtra();
        if (bottomFontColor != null) {
            stmt.bindString(38, bottomFontColor);
        }
 
        Boolean adsVendorTag = entity.isPinned();
        if (adsVendorTag != null) {
            stmt.bindLong(39, adsVendorTag ? 1L: 0L);
        }
 
        String darkerFonts = entity.getStatus();
        if (darkerFonts != null) {
            stmt.bindString(40, darkerFonts);
        }
 
        String bottomTextColor = entity.getBucket();
        if (bottomTextColor != null) {
            stmt.bindString(41, bottomTextColor);
        }
 
        String bottomType = entity.getGroup();
        if (bottomType != null) {
            stmt.bindString(42, bottomType);
        }
 
        String footerHeadline = entity.getLabel();
        if (footerHeadline != null) {
            stmt.bindString(43, footerHeadline);
        }
 
        String footerBody = entity.getFooterFollowId();
        if (footerBody != null) {
            stmt.bindString(44, footerBody);
        }
 
        String footerFollowId = entity.getKicker();
        if (footerFollowId != null) {
            stmt.bindString(45, footerFollowId);
        }
 
        String footerBtnText = entity.getDeck();
        if (footerBtnText != null) {
            stmt.bindString(46, footerBtnText);
        }
 
        String footerBtnPostText = entity.getStandfirst();
        if (footerBtnPostText != null) {
            stmt.bindString(47, footerBtnPostText);
        }
 
        String footerTagLabel = entity.getTeaser();
        if (footerTagLabel != null) {
            stmt.bindString(48, footerTagLabel);
        }
 
        String footerTagId = entity.getBlurb();
        if (footerTagId != null) {
            stmt.bindString(49, footerTagId);
        }
 
        String footerTagType = entity.getAbstract();
        if (footerTagType != null) {
            stmt.bindString(50, footerTagType);
        }
 
        String byline1 = entity.getOutline();
        if (byline1 != null) {
            stmt.bindString(51, byline1);
        }
 
        Boolean byline2 = entity.isReadLater();
        if (byline2 != null) {
            stmt.bindLong(52, byline2 ? 1L: 0L);
        }
 
        String ctaShowSponsored = entity.getCover();
        if (ctaShowSponsored != null) {
            stmt.bindString(53, ctaShowSponsored);
        }
 
        String embeddedVideoUrl = entity.getBadge();
        if (embeddedVideoUrl != null) {
            stmt.bindString(54, embeddedVideoUrl);
        }
 
        Boolean trackers = entity.isVisible();
        if (trackers != null) {
            stmt.bindLong(55, trackers ? 1L: 0L);
        }
 
        String showExactText = entity.getAttachment();
        if (showExactText != null) {
            stmt.bindString(56, showExactText);
        }
 
        String webviewLinkHandler = entity.getOrigin();
        if (webviewLinkHandler != null) {
            stmt.bindString(57, webviewLinkHandler);
        }
 
        String dfpTags = entity.getMirror();
        if (dfpTags != null) {
            stmt.bindString(58, dfpTags);
        }
 
        String gifImageUrl = entity.getExtraInfo();
        if (gifImageUrl != null) {
            stmt.bindString(59, gifImageUrl);
        }
 
        Boolean questionId = entity.isArchived();
        if (questionId != null) {
            stmt.bindLong(60, questionId ? 1L: 0L);
        }
 
        // Final parameter, index 61. It must stay aligned with the matching line in the first
        // overload and with the last column in createTable.
        String imageForRepresentation = entity.getVersion();
        if (imageForRepresentation != null) {
            stmt.bindString(61, imageForRepresentation);
        }
    }

    /**
     * Returning true tells AbstractDao that NewsItem instances can be written back to.
     * updateKeyAfterInsert and the second readEntity both rely on this, since they set fields on
     * an existing object.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // A constant answer, so it is the same for every entity of this type.
        return true;
    }
    
    /**
     * Reads only the primary key from the row, starting at offset. This lets the base class check
     * its identity scope before it builds a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null, not 0, because cursor.getLong would return 0 for NULL. This
        // keeps "no key" distinct from a real key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    

    /**
     * Builds a new NewsItem from the 61 columns that start at offset. Offset is 0 for a plain
     * query on NEWS; when this table's columns sit further right, for example at offset 5, the id
     * comes from cursor column 5 and the hash from column 6.
     */
    @Override
    public NewsItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed in column order, so the NewsItem constructor's
        // parameter order must match the schema. Boolean columns are read as getShort(...) != 0,
        // so any non-zero stored value, 2 for example, reads as true, and only NULL gives null.
        NewsItem entity = new NewsItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // hashId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oldHashId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tenant
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // region
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createdAt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // content
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authorName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imageUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shortenedUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sourceName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sourceUrl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoUrl
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // score
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // showExactImage
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // backgroundColor
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // likeCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // nativeSourceUrl
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // showVideoAsImage
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // videoLength
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // thumbnailImage
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // thumbnailLink
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // rawUrl
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // galleryImageUrls
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // fullGalleryUrls
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // trendingLabel
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // trendingLabelLink
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // bottomHeadline
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // bottomText
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // bottomPanelLink
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // footerImageBackground
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // imageHwRatio
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // ctaButtonText
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // ctaButtonLink
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // bottomFontColor
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // adsVendorTag
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0, // darkerFonts
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // bottomTextColor
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // bottomType
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // footerHeadline
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // footerBody
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // footerFollowId
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // footerBtnText
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // footerBtnPostText
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // footerTagLabel
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // footerTagId
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // footerTagType
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // byline1
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // byline2
            cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0, // ctaShowSponsored
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // embeddedVideoUrl
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // trackers
            cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0, // showExactText
            cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55), // webviewLinkHandler
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // dfpTags
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // gifImageUrl
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // questionId
            cursor.isNull(offset + 59) ? null : cursor.getShort(offset + 59) != 0, // imageForRepresentation
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60) // relevancyTags
        );
        // The new instance is returned to the base class, which handles any identity-scope caching
        // of it.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row at offset, instead of allocating a
     * new one. It reads the same column order as the constructor-based readEntity, and the two
     * must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, NewsItem entity, int offset) {
        // A NULL _id sets the key to null. This is the same guard readKey uses, so the two never
        // disagree on whether the row has a key.
        entity.setNewsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Column 1 is read without an isNull guard because the schema declares it NOT NULL.
        entity.setTitle(cursor.getString(offset + 1));
        entity.setSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPublishTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthor(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategory(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLink(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTagNames(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRegion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setThumbnail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setViewCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // A stored 1 becomes true, 0 becomes false, and NULL becomes null, mirroring the 1/0
        // encoding in bindValues.
        entity.setLiked(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setShareUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCommentCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTagline(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFavorite(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setKeyword(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLocation(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setChannel(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLanguage(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHeadline(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSubhead(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDateline(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setByline(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCredit(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCaption(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setTopic(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRating(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        // Offset+33 is the REAL column, read with getDouble. It is the only double read in this
        // method.
        entity.setScore(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setCtaButtonText(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCtaButtonLink(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setBottomFontColor(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAdsVendorTag(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setPinned(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        entity.setBottomTextColor(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setBottomType(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setFooterHeadline(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setFooterBody(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setFooterFollowId(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setFooterBtnText(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setFooterBtnPostText(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setFooterTagLabel(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setFooterTagId(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setFooterTagType(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setByline1Json(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setByline2Json(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setReadLater(cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0);
        entity.setEmbeddedVideoUrl(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setTrackersJson(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setVisible(cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0);
        entity.setWebviewLinkHandler(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setDfpTags(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setGifImageUrl(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setQuestionId(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setArchived(cursor.isNull(offset + 59) ? null : cursor.getShort(offset + 59) != 0);
        // The last column, ordinal 60. Every setter from offset+0 through offset+60 is called
        // exactly once, so no field keeps a stale value from before the refresh.
        entity.setRelevancyTags(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
    }
    
    /**
     * Called after an insert with the rowid SQLite produced. Because _id is INTEGER PRIMARY KEY,
     * that rowid is the key itself.
     */
    @Override
    protected final Long updateKeyAfterInsert(NewsItem entity, long rowId) {
        // For example, inserting an entity with a null id into a table whose highest rowid is 6
        // usually yields rowid 7. The entity's id becomes 7, so later updates and deletes can find
        // the row.
        entity.setNewsId(rowId);
        // Returns the same value as the key the base class records for the entity, boxed to Long.
        return rowId;
    }
    
    /**
     * Gives the entity's primary key to the base class, for updates, deletes and the identity
     * scope.
     */
    @Override
    public Long getKey(NewsItem entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getNewsId();
        } else {
            // This is the same result as an entity whose id is still null.
            return null;
        }
    }

    /**
     * Tells the base class whether the entity already has a primary key, for example to decide
     * between inserting and updating. Unlike getKey, this method dereferences the entity directly,
     * so it requires a non-null argument.
     */
    @Override
    public boolean hasKey(NewsItem entity) {
        // Any non-null id counts as present, 0 included. Only a null id reports no key.
        return entity.getNewsId() != null;
    }

}
