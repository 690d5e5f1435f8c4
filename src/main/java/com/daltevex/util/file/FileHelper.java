/*
 * Adds a file extension unless the name already ends with it in any letter case.
 */
package com.daltevex.util.file;

import java.io.File;

public class FileHelper {
    public static File addSuffix(File file, String extension) {
        // A null file or extension returns the file unchanged. For example, report.PDF with pdf
        // stays as it is.
        if (file == null || extension == null || file.getName().toLowerCase().endsWith("." + extension.toLowerCase())) {
            return file;
        }
        return new File(file.getPath() + "." + extension);
    }
}
