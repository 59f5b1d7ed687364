/*
 * Hands out one IRFIDLogger per name, registered with the global LogManager so that later lookups
 * find it.
 */
package com.zebra.rfid.api3;

import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * The API's named loggers, one a name.
 */
public class IRFIDLogger extends Logger {

    private IRFIDLogger(String name) {
        super(name, null);
    }

    public static synchronized IRFIDLogger getLogger(String name) {
        Logger logger = LogManager.getLogManager().getLogger(name);
        // A missing name yields null, which fails instanceof, so a new logger is made.
        if (!(logger instanceof IRFIDLogger)) {
            logger = new IRFIDLogger(name);
            LogManager.getLogManager().addLogger(logger);
        }
        return (IRFIDLogger) logger;
    }
}
