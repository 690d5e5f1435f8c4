// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.Icon;

public abstract class FileFormat {
    private final String[] extensions;
    private final String description;

    public FileFormat(String[] extensions, String description, String type, Icon icon) {
        this.extensions = extensions;
        this.description = description;
    }

    public String[] getExtensions() {
        return extensions;
    }

    public String getDescription() {
        return description;
    }

    protected void setCanCreate(boolean canCreate) {
    }

    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public abstract Object readData(File file) throws UnsupportedFormatException, FileNotFoundException, IOException;

    public abstract void writeData(File file, Object data) throws UnsupportedFormatException, FileNotFoundException, IOException;

    public boolean isConvertableTo(FileFormat format) {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    public Object convertData(Object data, FileFormat newFormat, File toFile) throws UnsupportedFormatException, FileNotFoundException, IOException {
        return data;
    }
}
