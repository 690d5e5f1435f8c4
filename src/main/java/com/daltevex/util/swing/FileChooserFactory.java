package com.daltevex.util.swing;

import javax.swing.JFileChooser;

/**
 * Creates one file chooser on first use and returns it afterwards, so that it keeps the last visited directory.
 */
public class FileChooserFactory {
    private JFileChooser fileChooser;

    public JFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = createFileChooser();
        }
        return fileChooser;
    }

    protected JFileChooser createFileChooser() {
        return new JFileChooser(System.getProperty("user.dir"));
    }
}
