/*
 * Enum of URL size segments whose declaration order matches size order, so XXS has ordinal zero.
 */
package com.lorvetro.mini.app.image;

/**
 * Size buckets of bucketed image URLs, smallest first. The constant's name is the path segment
 * written into the URL, e.g. ".../jpg/M/...".
 */
public enum ImageSize {
    XXS,
    XS,
    S,
    M,
    L
}
