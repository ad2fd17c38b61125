package com.lorvetro.mini.app.image;

// index of a segment in the split url path
public enum UrlSegment {
    /**
     * Index 0 is the empty string in front of the leading slash, so the first real segment is 1.
     */
    APPLICATION(1),
    VERSION(3);
    private int value;
    UrlSegment(int value) { this.value = value; }
    public int getValue() { return value; }
}
