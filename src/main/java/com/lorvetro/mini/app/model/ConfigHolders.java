/*
 * Two empty nested holder classes, with no fields or behavior.
 */
package com.lorvetro.mini.app.model;

public class ConfigHolders {

    public static class PushConfig {
    }

    public static class FeedConfig {
    }

}
