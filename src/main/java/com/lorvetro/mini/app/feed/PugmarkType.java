/*
 * Lists four pugmark kinds as plain constants that carry no data.
 */
package com.lorvetro.mini.app.feed;

public enum  PugmarkType {
    FULLSTORY_PUGMARK,BOOKMARK_PUGMARK,VIDEO_PUGMARK,GOTO_TOP_PUGMARK;
}
