/*
 * Provides a lazily created process-wide logger that holds the shared AppUtils and an enabled
 * flag. The flag defaults to false, and every logging method returns at once while it is false.
 */
package app.core;

import java.util.Locale;

public final class DebugLogger {
    /**
     * volatile makes double-checked locking in getInstance publish a fully constructed logger to
     * other threads.
     */
    public static volatile DebugLogger instance;
    public final AppUtils utils;
    
    public boolean enabled = false;
    
    /**
     * Shares one AppUtils across loggers by creating AppUtils.sharedUtils under the AppUtils class
     * lock on first use.
     */
    public DebugLogger() {
        AppUtils shared;
        synchronized (AppUtils.class) {
            if (AppUtils.sharedUtils == null) {
                AppUtils.sharedUtils = new AppUtils();
            }
            shared = AppUtils.sharedUtils;
        }
        this.utils = shared;
    }
    
    /**
     * The second null check inside the lock stops two racing threads from each creating a logger.
     */
    public static DebugLogger getInstance() {
        if (instance == null) {
            synchronized (DebugLogger.class) {
                if (instance == null) {
                    instance = new DebugLogger();
                }
            }
        }
        return instance;
    }
    
    // The methods below emit nothing: they only format the message and null-check utils.
    public void trace() {
        if (!enabled) return;
        utils.getClass();
    }
    
    public void logInfo(String format, Object... args) {
        if (!enabled) return;
        // With logging enabled, a format string that does not match args still throws
        // IllegalFormatException, even though the result is discarded.
        String.format(Locale.ENGLISH, format, args);
        utils.getClass();
    }
    
    public void logDebug(String format, Object... args) {
        if (!enabled) return;
        String.format(Locale.ENGLISH, format, args);
        utils.getClass();
    }
    
    public void logWarning(String format, Object... args) {
        if (!enabled) return;
        String.format(Locale.ENGLISH, format, args);
        utils.getClass();
    }
    
    public void logError(String format, Object... args) {
        if (!enabled) return;
        String.format(Locale.ENGLISH, format, args);
        utils.getClass();
    }
    
    public void flush() {
        if (!enabled) return;
        utils.getClass();
    }
}
