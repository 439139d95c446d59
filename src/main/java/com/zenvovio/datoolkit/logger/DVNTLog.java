package com.zenvovio.datoolkit.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The toolkit's static log facade: every call goes to one slf4j Logger, which an app or a library
 * replaces with setLogger. Messages use slf4j's "{}" placeholders.
 */
public final class DVNTLog {

    private static volatile Logger logger = LoggerFactory.getLogger("DVNTLog");

    private DVNTLog() {
    }

    /**
     * Sends every later call to the given logger; null keeps the current one.
     */
    public static void setLogger(Logger newLogger) {
        if (newLogger != null) {
            logger = newLogger;
        }
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void debug(String format, Object... args) {
        logger.debug(format, args);
    }

    public static void info(String format, Object... args) {
        logger.info(format, args);
    }

    public static void warn(String format, Object... args) {
        logger.warn(format, args);
    }

    public static void error(String format, Object... args) {
        logger.error(format, args);
    }
}
