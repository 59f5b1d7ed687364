package com.zebra.LTK.org.llrp;

/**
 * The LLRP toolkit's logger, one a class, writing to java.util.logging.
 */
public class Logger {
    private final java.util.logging.Logger logger;

    private Logger(String name) {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getName());
    }

    public void info(String message) {
        logger.info(message);
    }
}
