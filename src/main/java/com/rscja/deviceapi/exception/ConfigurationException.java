/*
 * A checked exception that carries only a message; callers must catch or declare it.
 */
package com.rscja.deviceapi.exception;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
