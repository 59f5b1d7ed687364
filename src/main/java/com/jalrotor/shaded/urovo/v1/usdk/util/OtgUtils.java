package com.jalrotor.shaded.urovo.v1.usdk.util;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Powers the reader module on the OTG port through GPIO 53.
 */
public class OtgUtils {
    /** False when the GPIO cannot be written, as on a device without it. */
    public static boolean set53GPIOEnabled(boolean enable) {
        try (FileWriter writer = new FileWriter("/sys/class/gpio/gpio53/value")) {
            writer.write(enable ? "1" : "0");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
