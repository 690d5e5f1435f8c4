// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.file.FileFormat;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

// Open and save dialogs with one filter per file format; always Swing file choosers.
public class FileDialogRequestHandler {
    private File directory;
    private FileFormat selectedFormat;

    public void setUseAWTFileDialogs(boolean useAWTFileDialogs) {
    }

    File showDialog(Component parent, List<FileFormat> formats, File selectedFile, boolean save) {
        JFileChooser chooser = new JFileChooser(directory);
        for (final FileFormat format : formats) {
            chooser.addChoosableFileFilter(new FormatFilter(format));
        }
        chooser.setFileFilter(chooser.getChoosableFileFilters()[1]);
        if (selectedFile != null) {
            chooser.setSelectedFile(selectedFile);
        }
        int result = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
        if (result != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        directory = file.getParentFile();
        selectedFormat = chooser.getFileFilter() instanceof FormatFilter ? ((FormatFilter) chooser.getFileFilter()).format : formats.get(0);
        if (save) {
            if (!selectedFormat.accept(file)) {
                file = new File(file.getPath() + "." + selectedFormat.getExtensions()[0]);
            }
            if (file.exists() && JOptionPane.showConfirmDialog(parent, file.getName() + " exists. Replace it?", "Save",
                    JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                return null;
            }
        }
        return file;
    }

    FileFormat getSelectedFormat() {
        return selectedFormat;
    }

    private static class FormatFilter extends FileFilter {
        final FileFormat format;

        FormatFilter(FileFormat format) {
            this.format = format;
        }

        @Override
        public boolean accept(File file) {
            return file.isDirectory() || format.accept(file);
        }

        @Override
        public String getDescription() {
            return format.getDescription();
        }
    }
}
