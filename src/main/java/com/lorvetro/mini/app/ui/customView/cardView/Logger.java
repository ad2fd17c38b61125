/*
 * Writes debug lines named after the calling class and method, which it finds by reading the
 * current stack.
 */
package com.lorvetro.mini.app.ui.customView.cardView;

/**
 * Lifecycle logging for the card view models of this package. Each call is tagged with the simple
 * name of the calling class, read from the stack, and goes to share.Logger at debug priority, so
 * like every debug entry there it is not reported.
 */
public class Logger {

    /**
     * Logs that the calling method ran, e.g. "onDestroy" from DoneCardPresenter.onDestroy.
     */
    public static void log() {
        // Index 0 is this method itself, so index 1 is its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        com.lorvetro.mini.app.share.Logger.logDebug(tagOf(caller), caller.getMethodName());
    }

    /**
     * Logs that the calling view model was destroyed.
     */
    public static void logDestroy() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        com.lorvetro.mini.app.share.Logger.logDebug(tagOf(caller), "destroyed");
    }

    private static String tagOf(StackTraceElement caller) {
        String className = caller.getClassName();
        // Keeps the part after the last dot, so a.b.VideoCard gives VideoCard. A name without a
        // dot is kept whole, since lastIndexOf gives -1 and the substring starts at 0.
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
