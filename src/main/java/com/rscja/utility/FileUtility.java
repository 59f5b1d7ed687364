package com.rscja.utility;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtility {
    /** Writes the text as one line, appended or replacing the file; reports whether it was written. */
    public static boolean WriteFile(File file, String text, boolean append) {
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(text + "\n");
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
