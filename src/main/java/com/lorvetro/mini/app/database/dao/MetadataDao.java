/*
 * Maps Metadata entities to rows of the SQLite table METADATA for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads and keys entities. createTable and dropTable
 * build or remove the 50-column table and its four indexes. The Properties ordinals, the column
 * order in the CREATE statement, the 1-based bind indexes in both bindValues overloads and the
 * cursor offsets in both readEntity methods all follow one sequence. Column n is therefore bound
 * at parameter n+1 and read at columnOffset+n. Writing goes through bindValues and reading through
 * readEntity and readKey. After an insert, updateKeyAfterInsert copies SQLite's row id into the
 * entity, and a null field travels as SQL NULL in both directions.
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
 * DAO for table "METADATA".
*/
public class MetadataDao extends AbstractDao<Metadata, Long> {

    /**
     * Must equal the quoted table name in createTable, dropTable and the index statements, which
     * spell the name out literally instead of reading this constant, so a rename has to touch all
     * of them.
     */
    public static final String TABLENAME = "METADATA";

    /**
     * Properties of entity Metadata.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks _id as the key column; readKey, getKey and
         * hasKey all work on this column, and its ordinal is why every read of it uses offset
         * columnOffset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * HASH_ID is covered by two indexes, a plain one and the unique composite with CATEGORY,
         * TYPE and FEED_ID; bindValues fills it from getTitle and readEntity restores it through
         * setTitle.
         */
        public final static Property HashId = new Property(1, String.class, "hashId", false, "HASH_ID");
        /**
         * Ordinal 2 is bound with bindLong at parameter 3 and read back with getInt; it is the
         * second column of the unique composite index and is filled from getPosition.
         */
        public final static Property Category = new Property(2, Integer.class, "category", false, "CATEGORY");
        /**
         * Third column of the unique composite index; its value comes from getUrl and returns
         * through setUrl.
         */
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * Filled from getPriority, while the entity's getRank feeds BUCKET_ID at ordinal 45, so
         * the column names and accessor names do not line up one to one.
         */
        public final static Property Rank = new Property(4, Integer.class, "rank", false, "RANK");
        /**
         * Filled from getCount; the entity's getVersion goes to LIKE_COUNT at ordinal 48 instead.
         */
        public final static Property Version = new Property(5, Integer.class, "version", false, "VERSION");
        /**
         * Boolean properties such as this one are INTEGER columns holding 1 or 0, and readEntity
         * turns any nonzero value back into true; this one pairs with getHidden and setHidden.
         */
        public final static Property ReadOverride = new Property(6, Boolean.class, "readOverride", false, "READ_OVERRIDE");
        /**
         * Has its own plain index; filled from getLabel.
         */
        public final static Property Tenant = new Property(7, String.class, "tenant", false, "TENANT");
        /**
         * Has its own plain index; filled from getDescription, while the entity's getRegion feeds
         * FOOTER_BODY at ordinal 30.
         */
        public final static Property Region = new Property(8, String.class, "region", false, "REGION");
        /**
         * Boolean stored as 1 or 0, paired with getEnabled and setEnabled.
         */
        public final static Property FixedRank = new Property(9, Boolean.class, "fixedRank", false, "FIXED_RANK");
        public final static Property ImageUrl = new Property(10, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ShortenedUrl = new Property(11, String.class, "shortenedUrl", false, "SHORTENED_URL");
        /**
         * Long column filled from getUpdatedAt; the entity's getCreatedAt feeds BOOKMARK_DETAILS
         * at ordinal 47.
         */
        public final static Property CreatedAt = new Property(12, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property ThumbnailImage = new Property(13, String.class, "thumbnailImage", false, "THUMBNAIL_IMAGE");
        public final static Property ThumbnailLink = new Property(14, String.class, "thumbnailLink", false, "THUMBNAIL_LINK");
        public final static Property RawUrl = new Property(15, String.class, "rawUrl", false, "RAW_URL");
        public final static Property TrendingLabel = new Property(16, String.class, "trendingLabel", false, "TRENDING_LABEL");
        public final static Property TrendingLabelLink = new Property(17, String.class, "trendingLabelLink", false, "TRENDING_LABEL_LINK");
        public final static Property BottomHeadline = new Property(18, String.class, "bottomHeadline", false, "BOTTOM_HEADLINE");
        public final static Property BottomText = new Property(19, String.class, "bottomText", false, "BOTTOM_TEXT");
        public final static Property BottomPanelLink = new Property(20, String.class, "bottomPanelLink", false, "BOTTOM_PANEL_LINK");
        public final static Property FooterImageBackground = new Property(21, String.class, "footerImageBackground", false, "FOOTER_IMAGE_BACKGROUND");
        public final static Property CtaButtonText = new Property(22, String.class, "ctaButtonText", false, "CTA_BUTTON_TEXT");
        public final static Property CtaButtonLink = new Property(23, String.class, "ctaButtonLink", false, "CTA_BUTTON_LINK");
        public final static Property BottomFontColor = new Property(24, String.class, "bottomFontColor", false, "BOTTOM_FONT_COLOR");
        public final static Property AdsVendorTag = new Property(25, String.class, "adsVendorTag", false, "ADS_VENDOR_TAG");
        /**
         * Boolean stored as 1 or 0, paired with getFeatured and setFeatured.
         */
        public final static Property DarkerFonts = new Property(26, Boolean.class, "darkerFonts", false, "DARKER_FONTS");
        public final static Property BottomTextColor = new Property(27, String.class, "bottomTextColor", false, "BOTTOM_TEXT_COLOR");
        public final static Property BottomType = new Property(28, String.class, "bottomType", false, "BOTTOM_TYPE");
        public final static Property FooterHeadline = new Property(29, String.class, "footerHeadline", false, "FOOTER_HEADLINE");
        public final static Property FooterBody = new Property(30, String.class, "footerBody", false, "FOOTER_BODY");
        public final static Property FooterFollowId = new Property(31, String.class, "footerFollowId", false, "FOOTER_FOLLOW_ID");
        public final static Property FooterBtnText = new Property(32, String.class, "footerBtnText", false, "FOOTER_BTN_TEXT");
        public final static Property FooterBtnPostText = new Property(33, String.class, "footerBtnPostText", false, "FOOTER_BTN_POST_TEXT");
        public final static Property FooterTagLabel = new Property(34, String.class, "footerTagLabel", false, "FOOTER_TAG_LABEL");
        public final static Property FooterTagId = new Property(35, String.class, "footerTagId", false, "FOOTER_TAG_ID");
        public final static Property FooterTagType = new Property(36, String.class, "footerTagType", false, "FOOTER_TAG_TYPE");
        public final static Property Byline1 = new Property(37, String.class, "byline1", false, "BYLINE1");
        public final static Property Byline2 = new Property(38, String.class, "byline2", false, "BYLINE2");
        /**
         * Boolean stored as 1 or 0, paired with getSticky and setSticky.
         */
        public final static Property CtaShowSponsored = new Property(39, Boolean.class, "ctaShowSponsored", false, "CTA_SHOW_SPONSORED");
        public final static Property Trackers = new Property(40, String.class, "trackers", false, "TRACKERS");
        /**
         * Boolean stored as 1 or 0, paired with getExpanded and setExpanded.
         */
        public final static Property ShowExactText = new Property(41, Boolean.class, "showExactText", false, "SHOW_EXACT_TEXT");
        public final static Property DfpTags = new Property(42, String.class, "dfpTags", false, "DFP_TAGS");
        public final static Property WebviewLinkHandler = new Property(43, String.class, "webviewLinkHandler", false, "WEBVIEW_LINK_HANDLER");
        /**
         * Fourth and last column of the unique composite index; filled from getCaption and
         * restored through setCaption.
         */
        public final static Property FeedId = new Property(44, String.class, "feedId", false, "FEED_ID");
        public final static Property BucketId = new Property(45, Integer.class, "bucketId", false, "BUCKET_ID");
        /**
         * Long column filled from getExpiresAt.
         */
        public final static Property LikeDetails = new Property(46, Long.class, "likeDetails", false, "LIKE_DETAILS");
        public final static Property BookmarkDetails = new Property(47, Long.class, "bookmarkDetails", false, "BOOKMARK_DETAILS");
        /**
         * Integer column filled from getVersion and restored with setVersion.
         */
        public final static Property LikeCount = new Property(48, Integer.class, "likeCount", false, "LIKE_COUNT");
        /**
         * Highest ordinal, 49, bound at parameter 50. A column appended after it needs ordinal 50,
         * a new CREATE entry, bind index 51 in both overloads, offset 50 in both readers, and a
         * new constructor argument.
         */
        public final static Property GifImageUrl = new Property(49, String.class, "gifImageUrl", false, "GIF_IMAGE_URL");
    }


    /**
     * Passes the session's configuration for this table straight to AbstractDao, which owns the
     * prepared statements and any identity cache that the hooks below are used with.
     */
    public MetadataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the same prefix goes on the table and on all four indexes, so
        // createTable can run on a database that already has them without an error; when it is
        // false, an existing table or index makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because binds and cursor reads
        // address columns by position. _id is INTEGER PRIMARY KEY, which in SQLite aliases the
        // rowid, so an insert with no bound id gets a rowid chosen by SQLite. Booleans are
        // declared INTEGER, and no column carries NOT NULL, so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"METADATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HASH_ID\" TEXT," + // 1: hashId
                "\"CATEGORY\" INTEGER," + // 2: category
                "\"TYPE\" TEXT," + // 3: type
                "\"RANK\" INTEGER," + // 4: rank
                "\"VERSION\" INTEGER," + // 5: version
                "\"READ_OVERRIDE\" INTEGER," + // 6: readOverride
                "\"TENANT\" TEXT," + // 7: tenant
                "\"REGION\" TEXT," + // 8: region
                "\"FIXED_RANK\" INTEGER," + // 9: fixedRank
                "\"IMAGE_URL\" TEXT," + // 10: imageUrl
                "\"SHORTENED_URL\" TEXT," + // 11: shortenedUrl
                "\"CREATED_AT\" INTEGER," + // 12: createdAt
                "\"THUMBNAIL_IMAGE\" TEXT," + // 13: thumbnailImage
                "\"THUMBNAIL_LINK\" TEXT," + // 14: thumbnailLink
                "\"RAW_URL\" TEXT," + // 15: rawUrl
                "\"TRENDING_LABEL\" TEXT," + // 16: trendingLabel
                "\"TRENDING_LABEL_LINK\" TEXT," + // 17: trendingLabelLink
                "\"BOTTOM_HEADLINE\" TEXT," + // 18: bottomHeadline
                "\"BOTTOM_TEXT\" TEXT," + // 19: bottomText
                "\"BOTTOM_PANEL_LINK\" TEXT," + // 20: bottomPanelLink
                "\"FOOTER_IMAGE_BACKGROUND\" TEXT," + // 21: footerImageBackground
                "\"CTA_BUTTON_TEXT\" TEXT," + // 22: ctaButtonText
                "\"CTA_BUTTON_LINK\" TEXT," + // 23: ctaButtonLink
                "\"BOTTOM_FONT_COLOR\" TEXT," + // 24: bottomFontColor
                "\"ADS_VENDOR_TAG\" TEXT," + // 25: adsVendorTag
                "\"DARKER_FONTS\" INTEGER," + // 26: darkerFonts
                "\"BOTTOM_TEXT_COLOR\" TEXT," + // 27: bottomTextColor
                "\"BOTTOM_TYPE\" TEXT," + // 28: bottomType
                "\"FOOTER_HEADLINE\" TEXT," + // 29: footerHeadline
                "\"FOOTER_BODY\" TEXT," + // 30: footerBody
                "\"FOOTER_FOLLOW_ID\" TEXT," + // 31: footerFollowId
                "\"FOOTER_BTN_TEXT\" TEXT," + // 32: footerBtnText
                "\"FOOTER_BTN_POST_TEXT\" TEXT," + // 33: footerBtnPostText
                "\"FOOTER_TAG_LABEL\" TEXT," + // 34: footerTagLabel
                "\"FOOTER_TAG_ID\" TEXT," + // 35: footerTagId
                "\"FOOTER_TAG_TYPE\" TEXT," + // 36: footerTagType
                "\"BYLINE1\" TEXT," + // 37: byline1
                "\"BYLINE2\" TEXT," + // 38: byline2
                "\"CTA_SHOW_SPONSORED\" INTEGER," + // 39: ctaShowSponsored
                "\"TRACKERS\" TEXT," + // 40: trackers
                "\"SHOW_EXACT_TEXT\" INTEGER," + // 41: showExactText
                "\"DFP_TAGS\" TEXT," + // 42: dfpTags
                "\"WEBVIEW_LINK_HANDLER\" TEXT," + // 43: webviewLinkHandler
                "\"FEED_ID\" TEXT," + // 44: feedId
                "\"BUCKET_ID\" INTEGER," + // 45: bucketId
                "\"LIKE_DETAILS\" INTEGER," + // 46: likeDetails
                "\"BOOKMARK_DETAILS\" INTEGER," + // 47: bookmarkDetails
                "\"LIKE_COUNT\" INTEGER," + // 48: likeCount
                "\"GIF_IMAGE_URL\" TEXT);"); // 49: gifImageUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_METADATA_HASH_ID" +
                " ON \"METADATA\"" +
                " (\"HASH_ID\");");
        // The plain indexes on HASH_ID (the statement above), TENANT and this one on REGION only
        // speed lookups and enforce no uniqueness, so duplicate values in these single columns are
        // allowed.
        db.execSQL("CREATE INDEX " + constraint + "IDX_METADATA_TENANT" +
                " ON \"METADATA\"" +
                " (\"TENANT\");");
        // Third plain index; like the others it is created under the same IF NOT EXISTS choice as
        // the table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_METADATA_REGION" +
                " ON \"METADATA\"" +
                " (\"REGION\");");
        // This index is UNIQUE: an insert whose HASH_ID, CATEGORY, TYPE and FEED_ID all equal an
        // existing row's fails with a constraint error. SQLite treats NULLs as distinct here, so
        // two rows that match in three of the columns and both hold NULL in FEED_ID both insert.
        // The four values come from getTitle, getPosition, getUrl and getCaption.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_METADATA_HASH_ID_CATEGORY_TYPE_FEED_ID" +
                " ON \"METADATA\"" +
                " (\"HASH_ID\",\"CATEGORY\",\"TYPE\",\"FEED_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, DROP TABLE also removes the table's indexes, so no separate DROP INDEX is
        // needed; with ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"METADATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity, with parameter n+1 carrying the column
     * of ordinal n. This overload serves the native Android statement and the next one serves
     * greenDAO's DatabaseStatement wrapper, so the two must change together and in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Metadata entity) {
        // Statements are reused from entity to entity, so clearing first makes every parameter
        // left unbound below read as NULL; without it a null field would silently take the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which for the INTEGER PRIMARY KEY column makes SQLite
        // assign a new rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Parameter 2 is HASH_ID and is filled from getTitle; each slot below is fixed by its
        // position in the column list, not by the getter's name.
        String hashId = entity.getTitle();
        if (hashId != null) {
            stmt.bindString(2, hashId);
        }
 
        // Integer values widen to long for bindLong; example: a position of 3 binds 3L at
        // parameter 3, the CATEGORY column.
        Integer category = entity.getPosition();
        if (category != null) {
            stmt.bindLong(3, category);
        }
 
        String type = entity.getUrl();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        Integer rank = entity.getPriority();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }
 
        Integer version = entity.getCount();
        if (version != null) {
            stmt.bindLong(6, version);
        }
 
        // Booleans bind as 1L or 0L and a null stays unbound and thus NULL, so the column keeps
        // three states: true, false and unknown.
        Boolean readOverride = entity.getHidden();
        if (readOverride != null) {
            stmt.bindLong(7, readOverride ? 1L: 0L);
        }
 
        String tenant = entity.getLabel();
        if (tenant != null) {
            stmt.bindString(8, tenant);
        }
 
        String region = entity.getDescription();
        if (region != null) {
            stmt.bindString(9, region);
        }
 
        Boolean fixedRank = entity.getEnabled();
        if (fixedRank != null) {
            stmt.bindLong(10, fixedRank ? 1L: 0L);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }
 
        String shortenedUrl = entity.getIconUrl();
        if (shortenedUrl != null) {
            stmt.bindString(12, shortenedUrl);
        }
 
        // Parameter 13 is CREATED_AT, filled from getUpdatedAt.
        Long createdAt = entity.getUpdatedAt();
        if (createdAt != null) {
            stmt.bindLong(13, createdAt);
        }
 
        String thumbnailImage = entity.getSubtitle();
        if (thumbnailImage != null) {
            stmt.bindString(14, thumbnailImage);
        }
 
        String thumbnailLink = entity.getFooter();
        if (thumbnailLink != null) {
            stmt.bindString(15, thumbnailLink);
        }
 
        String rawUrl = entity.getCategory();
        if (rawUrl != null) {
            stmt.bindString(16, rawUrl);
        }
 
        String trendingLabel = entity.getSource();
        if (trendingLabel != null) {
            stmt.bindString(17, trendingLabel);
        }
 
        String trendingLabelLink = entity.getAuthor();
        if (trendingLabelLink != null) {
            stmt.bindString(18, trendingLabelLink);
        }
 
        String bottomHeadline = entity.getSummary();
        if (bottomHeadline != null) {
            stmt.bindString(19, bottomHeadline);
        }
 
        String bottomText = entity.getBody();
        if (bottomText != null) {
            stmt.bindString(20, bottomText);
        }
 
        String bottomPanelLink = entity.getThumbnail();
        if (bottomPanelLink != null) {
            stmt.bindString(21, bottomPanelLink);
        }
 
        String footerImageBackground = entity.getLink();
        if (footerImageBackground != null) {
            stmt.bindString(22, footerImageBackground);
        }
 
        String ctaButtonText = entity.getTag();
        if (ctaButtonText != null) {
            stmt.bindString(23, ctaButtonText);
        }
 
        String ctaButtonLink = entity.getColor();
        if (ctaButtonLink != null) {
            stmt.bindString(24, ctaButtonLink);
        }
 
        String bottomFontColor = entity.getIcon();
        if (bottomFontColor != null) {
            stmt.bindString(25, bottomFontColor);
        }
 
        String adsVendorTag = entity.getBadge();
        if (adsVendorTag != null) {
            stmt.bindString(26, adsVendorTag);
        }
 
        // Parameter 27, DARKER_FONTS, uses the same 1 or 0 encoding as the other Boolean columns.
        Boolean darkerFonts = entity.getFeatured();
        if (darkerFonts != null) {
            stmt.bindLong(27, darkerFonts ? 1L: 0L);
        }
 
        String bottomTextColor = entity.getHeadline();
        if (bottomTextColor != null) {
            stmt.bindString(28, bottomTextColor);
        }
 
        String bottomType = entity.getDeepLink();
        if (bottomType != null) {
            stmt.bindString(29, bottomType);
        }
 
        String footerHeadline = entity.getLanguage();
        if (footerHeadline != null) {
            stmt.bindString(30, footerHeadline);
        }
 
        String footerBody = entity.getRegion();
        if (footerBody != null) {
            stmt.bindString(31, footerBody);
        }
 
        String footerFollowId = entity.getLocale();
        if (footerFollowId != null) {
            stmt.bindString(32, footerFollowId);
        }
 
        String footerBtnText = entity.getCampaign();
        if (footerBtnText != null) {
            stmt.bindString(33, footerBtnText);
        }
 
        String footerBtnPostText = entity.getPlacement();
        if (footerBtnPostText != null) {
            stmt.bindString(34, footerBtnPostText);
        }
 
        String footerTagLabel = entity.getTemplate();
        if (footerTagLabel != null) {
            stmt.bindString(35, footerTagLabel);
        }
 
        String footerTagId = entity.getTheme();
        if (footerTagId != null) {
            stmt.bindString(36, footerTagId);
        }
 
        String footerTagType = entity.getLayout();
        if (footerTagType != null) {
            stmt.bindString(37, footerTagType);
        }
 
        String byline1 = entity.getGroup();
        if (byline1 != null) {
            stmt.bindString(38, byline1);
        }
 
        String byline2 = entity.getSection();
        if (byline2 != null) {
            stmt.bindString(39, byline2);
        }
 
        Boolean ctaShowSponsored = entity.getSticky();
        if (ctaShowSponsored != null) {
            stmt.bindLong(40, ctaShowSponsored ? 1L: 0L);
        }
 
        String trackers = entity.getAction();
        if (trackers != null) {
            stmt.bindString(41, trackers);
        }
 
        Boolean showExactText = entity.getExpanded();
        if (showExactText != null) {
            stmt.bindLong(42, showExactText ? 1L: 0L);
        }
 
        String dfpTags = entity.getBadgeText();
        if (dfpTags != null) {
            stmt.bindString(43, dfpTags);
        }
 
        String webviewLinkHandler = entity.getBadgeImage();
        if (webviewLinkHandler != null) {
            stmt.bindString(44, webviewLinkHandler);
        }
 
        // Parameter 45 is FEED_ID, the last member of the unique composite key; with the three
        // values above it decides whether an insert collides with an existing row.
        String feedId = entity.getCaption();
        if (feedId != null) {
            stmt.bindString(45, feedId);
        }
 
        // Parameter 46, BUCKET_ID, takes getRank, not the RANK column at parameter 5.
        Integer bucketId = entity.getRank();
        if (bucketId != null) {
            stmt.bindLong(46, bucketId);
        }
 
        Long likeDetails = entity.getExpiresAt();
        if (likeDetails != null) {
            stmt.bindLong(47, likeDetails);
        }
 
        Long bookmarkDetails = entity.getCreatedAt();
        if (bookmarkDetails != null) {
            stmt.bindLong(48, bookmarkDetails);
        }
 
        // Parameter 49, LIKE_COUNT, takes getVersion.
        Integer likeCount = entity.getVersion();
        if (likeCount != null) {
            stmt.bindLong(49, likeCount);
        }
 
        // Parameter 50 is the highest index and matches the 50th column, GIF_IMAGE_URL.
        String gifImageUrl = entity.getEtag();
        if (gifImageUrl != null) {
            stmt.bindString(50, gifImageUrl);
        }
    }

    /**
     * Same mapping as the SQLiteStatement overload, written against greenDAO's Database
     * abstraction; parameter n+1 still carries ordinal n, so a change to one overload has to be
     * copied to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Metadata entity) {
        // Clearing here keeps a value bound for an earlier entity from standing in for a null
        // field of this one.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite pick the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hashId = entity.getTitle();
        if (hashId != null) {
            stmt.bindString(2, hashId);
        }
 
        Integer category = entity.getPosition();
        if (category != null) {
            stmt.bindLong(3, category);
        }
 
        String type = entity.getUrl();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        Integer rank = entity.getPriority();
        if (rank != null) {
            stmt.bindLong(5, rank);
        }
 
        Integer version = entity.getCount();
        if (version != null) {
            stmt.bindLong(6, version);
        }
 
        // Parameter 7 takes getHidden as 1L or 0L, or NULL when unset.
        Boolean readOverride = entity.getHidden();
        if (readOverride != null) {
            stmt.bindLong(7, readOverride ? 1L: 0L);
        }
 
        String tenant = entity.getLabel();
        if (tenant != null) {
            stmt.bindString(8, tenant);
        }
 
        String region = entity.getDescription();
        if (region != null) {
            stmt.bindString(9, region);
        }
 
        Boolean fixedRank = entity.getEnabled();
        if (fixedRank != null) {
            stmt.bindLong(10, fixedRank ? 1L: 0L);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(11, imageUrl);
        }
 
        String shortenedUrl = entity.getIconUrl();
        if (shortenedUrl != null) {
            stmt.bindString(12, shortenedUrl);
        }
 
        // Parameter 13, CREATED_AT, takes getUpdatedAt, exactly as in the other overload.
        Long createdAt = entity.getUpdatedAt();
        if (createdAt != null) {
            stmt.bindLong(13, createdAt);
        }
 
        String thumbnailImage = entity.getSubtitle();
        if (thumbnailImage != null) {
            stmt.bindString(14, thumbnailImage);
        }
 
        String thumbnailLink = entity.getFooter();
        if (thumbnailLink != null) {
            stmt.bindString(15, thumbnailLink);
        }
 
        String rawUrl = entity.getCategory();
        if (rawUrl != null) {
            stmt.bindString(16, rawUrl);
        }
 
        String trendingLabel = entity.getSource();
        if (trendingLabel != null) {
            stmt.bindString(17, trendingLabel);
        }
 
        String trendingLabelLink = entity.getAuthor();
        if (trendingLabelLink != null) {
            stmt.bindString(18, trendingLabelLink);
        }
 
        String bottomHeadline = entity.getSummary();
        if (bottomHeadline != null) {
            stmt.bindString(19, bottomHeadline);
        }
 
        String bottomText = entity.getBody();
        if (bottomText != null) {
            stmt.bindString(20, bottomText);
        }
 
        String bottomPanelLink = entity.getThumbnail();
        if (bottomPanelLink != null) {
            stmt.bindString(21, bottomPanelLink);
        }
 
        String footerImageBackground = entity.getLink();
        if (footerImageBackground != null) {
            stmt.bindString(22, footerImageBackground);
        }
 
        String ctaButtonText = entity.getTag();
        if (ctaButtonText != null) {
            stmt.bindString(23, ctaButtonText);
        }
 
        String ctaButtonLink = entity.getColor();
        if (ctaButtonLink != null) {
            stmt.bindString(24, ctaButtonLink);
        }
 
        String bottomFontColor = entity.getIcon();
        if (bottomFontColor != null) {
            stmt.bindString(25, bottomFontColor);
        }
 
        String adsVendorTag = entity.getBadge();
        if (adsVendorTag != null) {
            stmt.bindString(26, adsVendorTag);
        }
 
        Boolean darkerFonts = entity.getFeatured();
        if (darkerFonts != null) {
            stmt.bindLong(27, darkerFonts ? 1L: 0L);
        }
 
        String bottomTextColor = entity.getHeadline();
        if (bottomTextColor != null) {
            stmt.bindString(28, bottomTextColor);
        }
 
        String bottomType = entity.getDeepLink();
        if (bottomType != null) {
            stmt.bindString(29, bottomType);
        }
 
        String footerHeadline = entity.getLanguage();
        if (footerHeadline != null) {
            stmt.bindString(30, footerHeadline);
        }
 
        String footerBody = entity.getRegion();
        if (footerBody != null) {
            stmt.bindString(31, footerBody);
        }
 
        String footerFollowId = entity.getLocale();
        if (footerFollowId != null) {
            stmt.bindString(32, footerFollowId);
        }
 
        String footerBtnText = entity.getCampaign();
        if (footerBtnText != null) {
            stmt.bindString(33, footerBtnText);
        }
 
        String footerBtnPostText = entity.getPlacement();
        if (footerBtnPostText != null) {
            stmt.bindString(34, footerBtnPostText);
        }
 
        String footerTagLabel = entity.getTemplate();
        if (footerTagLabel != null) {
            stmt.bindString(35, footerTagLabel);
        }
 
        String footerTagId = entity.getTheme();
        if (footerTagId != null) {
            stmt.bindString(36, footerTagId);
        }
 
        String footerTagType = entity.getLayout();
        if (footerTagType != null) {
            stmt.bindString(37, footerTagType);
        }
 
        String byline1 = entity.getGroup();
        if (byline1 != null) {
            stmt.bindString(38, byline1);
        }
 
        String byline2 = entity.getSection();
        if (byline2 != null) {
            stmt.bindString(39, byline2);
        }
 
        Boolean ctaShowSponsored = entity.getSticky();
        if (ctaShowSponsored != null) {
            stmt.bindLong(40, ctaShowSponsored ? 1L: 0L);
        }
 
        String trackers = entity.getAction();
        if (trackers != null) {
            stmt.bindString(41, trackers);
        }
 
        Boolean showExactText = entity.getExpanded();
        if (showExactText != null) {
            stmt.bindLong(42, showExactText ? 1L: 0L);
        }
 
        String dfpTags = entity.getBadgeText();
        if (dfpTags != null) {
            stmt.bindString(43, dfpTags);
        }
 
        String webviewLinkHandler = entity.getBadgeImage();
        if (webviewLinkHandler != null) {
            stmt.bindString(44, webviewLinkHandler);
        }
 
        // FEED_ID from getCaption, fourth column of the unique key.
        String feedId = entity.getCaption();
        if (feedId != null) {
            stmt.bindString(45, feedId);
        }
 
        Integer bucketId = entity.getRank();
        if (bucketId != null) {
            stmt.bindLong(46, bucketId);
        }
 
        Long likeDetails = entity.getExpiresAt();
        if (likeDetails != null) {
            stmt.bindLong(47, likeDetails);
        }
 
        Long bookmarkDetails = entity.getCreatedAt();
        if (bookmarkDetails != null) {
            stmt.bindLong(48, bookmarkDetails);
        }
 
        Integer likeCount = entity.getVersion();
        if (likeCount != null) {
            stmt.bindLong(49, likeCount);
        }
 
        // Parameter 50, from getEtag, closes the list.
        String gifImageUrl = entity.getEtag();
        if (gifImageUrl != null) {
            stmt.bindString(50, gifImageUrl);
        }
    }

    /**
     * Reads only the _id column at columnOffset, giving greenDAO a row's key without building the
     * entity; a NULL id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int columnOffset) {
        // columnOffset shifts every read when METADATA's columns start later in a row; example:
        // with offset 5 the id is cursor column 5 and GIF_IMAGE_URL is column 54.
        return cursor.isNull(columnOffset + 0) ? null : cursor.getLong(columnOffset + 0);
    }    

    /**
     * Builds a new Metadata from 50 consecutive cursor columns starting at columnOffset and passes
     * them to the constructor in ordinal order; every NULL column becomes a null argument instead
     * of 0, false or an empty string.
     */
    @Override
    public Metadata readEntity(Cursor cursor, int columnOffset) {
        // Boolean columns are read with getShort and compared with 0, so a stored 1, or any other
        // nonzero integer, yields true and a stored 0 yields false.
        Metadata entity = new Metadata( //
            cursor.isNull(columnOffset + 0) ? null : cursor.getLong(columnOffset + 0), // id
            cursor.isNull(columnOffset + 1) ? null : cursor.getString(columnOffset + 1), // hashId
            cursor.isNull(columnOffset + 2) ? null : cursor.getInt(columnOffset + 2), // category
            cursor.isNull(columnOffset + 3) ? null : cursor.getString(columnOffset + 3), // type
            cursor.isNull(columnOffset + 4) ? null : cursor.getInt(columnOffset + 4), // rank
            cursor.isNull(columnOffset + 5) ? null : cursor.getInt(columnOffset + 5), // version
            cursor.isNull(columnOffset + 6) ? null : cursor.getShort(columnOffset + 6) != 0, // readOverride
            cursor.isNull(columnOffset + 7) ? null : cursor.getString(columnOffset + 7), // tenant
            cursor.isNull(columnOffset + 8) ? null : cursor.getString(columnOffset + 8), // region
            cursor.isNull(columnOffset + 9) ? null : cursor.getShort(columnOffset + 9) != 0, // fixedRank
            cursor.isNull(columnOffset + 10) ? null : cursor.getString(columnOffset + 10), // imageUrl
            cursor.isNull(columnOffset + 11) ? null : cursor.getString(columnOffset + 11), // shortenedUrl
            cursor.isNull(columnOffset + 12) ? null : cursor.getLong(columnOffset + 12), // createdAt
            cursor.isNull(columnOffset + 13) ? null : cursor.getString(columnOffset + 13), // thumbnailImage
            cursor.isNull(columnOffset + 14) ? null : cursor.getString(columnOffset + 14), // thumbnailLink
            cursor.isNull(columnOffset + 15) ? null : cursor.getString(columnOffset + 15), // rawUrl
            cursor.isNull(columnOffset + 16) ? null : cursor.getString(columnOffset + 16), // trendingLabel
            cursor.isNull(columnOffset + 17) ? null : cursor.getString(columnOffset + 17), // trendingLabelLink
            cursor.isNull(columnOffset + 18) ? null : cursor.getString(columnOffset + 18), // bottomHeadline
            cursor.isNull(columnOffset + 19) ? null : cursor.getString(columnOffset + 19), // bottomText
            cursor.isNull(columnOffset + 20) ? null : cursor.getString(columnOffset + 20), // bottomPanelLink
            cursor.isNull(columnOffset + 21) ? null : cursor.getString(columnOffset + 21), // footerImageBackground
            cursor.isNull(columnOffset + 22) ? null : cursor.getString(columnOffset + 22), // ctaButtonText
            cursor.isNull(columnOffset + 23) ? null : cursor.getString(columnOffset + 23), // ctaButtonLink
            cursor.isNull(columnOffset + 24) ? null : cursor.getString(columnOffset + 24), // bottomFontColor
            cursor.isNull(columnOffset + 25) ? null : cursor.getString(columnOffset + 25), // adsVendorTag
            cursor.isNull(columnOffset + 26) ? null : cursor.getShort(columnOffset + 26) != 0, // darkerFonts
            cursor.isNull(columnOffset + 27) ? null : cursor.getString(columnOffset + 27), // bottomTextColor
            cursor.isNull(columnOffset + 28) ? null : cursor.getString(columnOffset + 28), // bottomType
            cursor.isNull(columnOffset + 29) ? null : cursor.getString(columnOffset + 29), // footerHeadline
            cursor.isNull(columnOffset + 30) ? null : cursor.getString(columnOffset + 30), // footerBody
            cursor.isNull(columnOffset + 31) ? null : cursor.getString(columnOffset + 31), // footerFollowId
            cursor.isNull(columnOffset + 32) ? null : cursor.getString(columnOffset + 32), // footerBtnText
            cursor.isNull(columnOffset + 33) ? null : cursor.getString(columnOffset + 33), // footerBtnPostText
            cursor.isNull(columnOffset + 34) ? null : cursor.getString(columnOffset + 34), // footerTagLabel
            cursor.isNull(columnOffset + 35) ? null : cursor.getString(columnOffset + 35), // footerTagId
            cursor.isNull(columnOffset + 36) ? null : cursor.getString(columnOffset + 36), // footerTagType
            cursor.isNull(columnOffset + 37) ? null : cursor.getString(columnOffset + 37), // byline1
            cursor.isNull(columnOffset + 38) ? null : cursor.getString(columnOffset + 38), // byline2
            cursor.isNull(columnOffset + 39) ? null : cursor.getShort(columnOffset + 39) != 0, // ctaShowSponsored
            cursor.isNull(columnOffset + 40) ? null : cursor.getString(columnOffset + 40), // trackers
            cursor.isNull(columnOffset + 41) ? null : cursor.getShort(columnOffset + 41) != 0, // showExactText
            cursor.isNull(columnOffset + 42) ? null : cursor.getString(columnOffset + 42), // dfpTags
            cursor.isNull(columnOffset + 43) ? null : cursor.getString(columnOffset + 43), // webviewLinkHandler
            cursor.isNull(columnOffset + 44) ? null : cursor.getString(columnOffset + 44), // feedId
            cursor.isNull(columnOffset + 45) ? null : cursor.getInt(columnOffset + 45), // bucketId
            cursor.isNull(columnOffset + 46) ? null : cursor.getLong(columnOffset + 46), // likeDetails
            cursor.isNull(columnOffset + 47) ? null : cursor.getLong(columnOffset + 47), // bookmarkDetails
            cursor.isNull(columnOffset + 48) ? null : cursor.getInt(columnOffset + 48), // likeCount
            cursor.isNull(columnOffset + 49) ? null : cursor.getString(columnOffset + 49) // gifImageUrl
        );
        // The entity is returned unattached; keying and caching it is left to AbstractDao.
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the same columns. It calls a setter for every
     * column, so a NULL column clears the field instead of leaving a stale value; greenDAO uses
     * this when it reloads an object it already holds.
     */
    @Override
    public void readEntity(Cursor cursor, Metadata entity, int columnOffset) {
        // Setter n pairs with column ordinal n and mirrors the getters used in bindValues;
        // example: column 1 (HASH_ID) goes to setTitle and column 44 (FEED_ID) to setCaption.
        entity.setId(cursor.isNull(columnOffset + 0) ? null : cursor.getLong(columnOffset + 0));
        entity.setTitle(cursor.isNull(columnOffset + 1) ? null : cursor.getString(columnOffset + 1));
        entity.setPosition(cursor.isNull(columnOffset + 2) ? null : cursor.getInt(columnOffset + 2));
        entity.setUrl(cursor.isNull(columnOffset + 3) ? null : cursor.getString(columnOffset + 3));
        entity.setPriority(cursor.isNull(columnOffset + 4) ? null : cursor.getInt(columnOffset + 4));
        entity.setCount(cursor.isNull(columnOffset + 5) ? null : cursor.getInt(columnOffset + 5));
        // Column 6 becomes true for any nonzero value, false for 0 and null for NULL.
        entity.setHidden(cursor.isNull(columnOffset + 6) ? null : cursor.getShort(columnOffset + 6) != 0);
        entity.setLabel(cursor.isNull(columnOffset + 7) ? null : cursor.getString(columnOffset + 7));
        entity.setDescription(cursor.isNull(columnOffset + 8) ? null : cursor.getString(columnOffset + 8));
        entity.setEnabled(cursor.isNull(columnOffset + 9) ? null : cursor.getShort(columnOffset + 9) != 0);
        entity.setImageUrl(cursor.isNull(columnOffset + 10) ? null : cursor.getString(columnOffset + 10));
        entity.setIconUrl(cursor.isNull(columnOffset + 11) ? null : cursor.getString(columnOffset + 11));
        // CREATED_AT goes into setUpdatedAt, and further down column 47 (BOOKMARK_DETAILS) goes
        // into setCreatedAt, matching the binds.
        entity.setUpdatedAt(cursor.isNull(columnOffset + 12) ? null : cursor.getLong(columnOffset + 12));
        entity.setSubtitle(cursor.isNull(columnOffset + 13) ? null : cursor.getString(columnOffset + 13));
        entity.setFooter(cursor.isNull(columnOffset + 14) ? null : cursor.getString(columnOffset + 14));
        entity.setCategory(cursor.isNull(columnOffset + 15) ? null : cursor.getString(columnOffset + 15));
        entity.setSource(cursor.isNull(columnOffset + 16) ? null : cursor.getString(columnOffset + 16));
        entity.setAuthor(cursor.isNull(columnOffset + 17) ? null : cursor.getString(columnOffset + 17));
        entity.setSummary(cursor.isNull(columnOffset + 18) ? null : cursor.getString(columnOffset + 18));
        entity.setBody(cursor.isNull(columnOffset + 19) ? null : cursor.getString(columnOffset + 19));
        entity.setThumbnail(cursor.isNull(columnOffset + 20) ? null : cursor.getString(columnOffset + 20));
        entity.setLink(cursor.isNull(columnOffset + 21) ? null : cursor.getString(columnOffset + 21));
        entity.setTag(cursor.isNull(columnOffset + 22) ? null : cursor.getString(columnOffset + 22));
        entity.setColor(cursor.isNull(columnOffset + 23) ? null : cursor.getString(columnOffset + 23));
        entity.setIcon(cursor.isNull(columnOffset + 24) ? null : cursor.getString(columnOffset + 24));
        entity.setBadge(cursor.isNull(columnOffset + 25) ? null : cursor.getString(columnOffset + 25));
        entity.setFeatured(cursor.isNull(columnOffset + 26) ? null : cursor.getShort(columnOffset + 26) != 0);
        entity.setHeadline(cursor.isNull(columnOffset + 27) ? null : cursor.getString(columnOffset + 27));
        entity.setDeepLink(cursor.isNull(columnOffset + 28) ? null : cursor.getString(columnOffset + 28));
        entity.setLanguage(cursor.isNull(columnOffset + 29) ? null : cursor.getString(columnOffset + 29));
        entity.setRegion(cursor.isNull(columnOffset + 30) ? null : cursor.getString(columnOffset + 30));
        entity.setLocale(cursor.isNull(columnOffset + 31) ? null : cursor.getString(columnOffset + 31));
        entity.setCampaign(cursor.isNull(columnOffset + 32) ? null : cursor.getString(columnOffset + 32));
        entity.setPlacement(cursor.isNull(columnOffset + 33) ? null : cursor.getString(columnOffset + 33));
        entity.setTemplate(cursor.isNull(columnOffset + 34) ? null : cursor.getString(columnOffset + 34));
        entity.setTheme(cursor.isNull(columnOffset + 35) ? null : cursor.getString(columnOffset + 35));
        entity.setLayout(cursor.isNull(columnOffset + 36) ? null : cursor.getString(columnOffset + 36));
        entity.setGroup(cursor.isNull(columnOffset + 37) ? null : cursor.getString(columnOffset + 37));
        entity.setSection(cursor.isNull(columnOffset + 38) ? null : cursor.getString(columnOffset + 38));
        entity.setSticky(cursor.isNull(columnOffset + 39) ? null : cursor.getShort(columnOffset + 39) != 0);
        entity.setAction(cursor.isNull(columnOffset + 40) ? null : cursor.getString(columnOffset + 40));
        entity.setExpanded(cursor.isNull(columnOffset + 41) ? null : cursor.getShort(columnOffset + 41) != 0);
        entity.setBadgeText(cursor.isNull(columnOffset + 42) ? null : cursor.getString(columnOffset + 42));
        entity.setBadgeImage(cursor.isNull(columnOffset + 43) ? null : cursor.getString(columnOffset + 43));
        entity.setCaption(cursor.isNull(columnOffset + 44) ? null : cursor.getString(columnOffset + 44));
        // Column 45, BUCKET_ID, goes to setRank; column 4, RANK, went to setPriority above.
        entity.setRank(cursor.isNull(columnOffset + 45) ? null : cursor.getInt(columnOffset + 45));
        entity.setExpiresAt(cursor.isNull(columnOffset + 46) ? null : cursor.getLong(columnOffset + 46));
        entity.setCreatedAt(cursor.isNull(columnOffset + 47) ? null : cursor.getLong(columnOffset + 47));
        entity.setVersion(cursor.isNull(columnOffset + 48) ? null : cursor.getInt(columnOffset + 48));
        // Last column, at offset 49; a column appended after it needs offset 50 here and in the
        // constructor call above.
        entity.setEtag(cursor.isNull(columnOffset + 49) ? null : cursor.getString(columnOffset + 49));
    }
    
    /**
     * After an insert, stores the rowid SQLite returned as the entity's id and returns it as the
     * key greenDAO records for the entity, so a Metadata inserted with a null id comes back with
     * its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Metadata entity, long rowId) {
        // Overwrites any id the entity already had; for an INTEGER PRIMARY KEY the rowid equals
        // that id whenever one was bound.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Yields the id, or null both for a null entity and for an entity that has not been inserted
     * yet.
     */
    @Override
    public Long getKey(Metadata entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * True once an id is set, either by the caller or by updateKeyAfterInsert; the entity is
     * dereferenced directly, so callers must pass a non-null one.
     */
    @Override
    public boolean hasKey(Metadata entity) {
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao that Metadata objects can be changed after they are created, so it may
     * write keys back into them, as updateKeyAfterInsert does.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
