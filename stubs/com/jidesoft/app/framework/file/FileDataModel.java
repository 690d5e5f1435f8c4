// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.file;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataModelException;

import java.io.File;

public class FileDataModel extends BasicDataModel {
    private FileFormat fileFormat;
    private File file;

    public FileDataModel(FileFormat fileFormat, File file) {
        this.fileFormat = fileFormat;
        this.file = file;
    }

    public FileFormat getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(FileFormat fileFormat) {
        this.fileFormat = fileFormat;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public String getName() {
        return file != null ? file.getName() : super.getName();
    }

    @Override
    public void openData() throws DataModelException {
        try {
            setData(fileFormat.readData(file));
        } catch (Exception e) {
            throw new DataModelException("Cannot read " + file, e);
        }
    }

    public void saveData() throws DataModelException {
        try {
            fileFormat.writeData(file, getData());
            setDirty(false);
        } catch (Exception e) {
            throw new DataModelException("Cannot write " + file, e);
        }
    }
}
