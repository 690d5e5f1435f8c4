/*
 * Saves a High-D model as a zip archive holding a serialized copy of its table data and an XML
 * description, and acts as the writable, creatable format that import formats convert into.
 * writeData builds an XML root tagged with the application version and, when a license model
 * exists, the user name. It then lets the model fill that root through save. Last, it writes the
 * entry datasource.ser followed by high-d.xml.
 */
package com.daltevex.application.high_d.file;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.UnsupportedFormatException;
import com.daltevex.application.ApplicationModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.data.SimpleDataModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.writer.TableModelDataModel;
import com.daltevex.molap.dataframe.swing.DataFrameTableModel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

public class High_DFileFormat extends ImportFileFormat {

    private final ApplicationModel applicationModel;

    public High_DFileFormat(FileURLDataFormat fileFormat, ApplicationModel applicationModel) {
        super(fileFormat);
        // Reverses the setCanCreate(false) made by the ImportFileFormat constructor, so new
        // documents can be created in this format.
        setCanCreate(true);
        this.applicationModel = applicationModel;
    }

    public Object makeDefaultData() {
        return null;
    }

    /**
     * Overrides the parent's read-only flag so documents can be saved in this format.
     */
    public boolean isReadOnly() {
        return false;
    }

    public Object convertData(Object data, FileFormat newFileFormat, File toFile) throws UnsupportedFormatException, FileNotFoundException, IOException {
        // Returns the same object, so a model read by an import format is carried over unchanged
        // when converted to this format.
        return data;
    }

    public void writeData(File file, Object data) throws UnsupportedFormatException, FileNotFoundException, IOException {
        // The cast throws ClassCastException for anything other than a High_DModel.
        High_DModel dataModel = (High_DModel) data;

        Element rootElement = new Element("High-D");
        rootElement.addAttribute(new Attribute("version", applicationModel.getVersionModel().toString()));
        if (applicationModel.getLicenseModel() != null)
            rootElement.addAttribute(new Attribute("user", applicationModel.getLicenseModel().getUsername()));

        // Runs before the FileOutputStream below is opened, so this method has not yet truncated
        // the target file when save receives it.
        dataModel.save(file, rootElement);

        Document document = new Document(rootElement);
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            out.putNextEntry(new ZipEntry("datasource.ser"));

            SimpleDataModel simpleDataModel = new SimpleDataModel(new TableModelDataModel(new DataFrameTableModel(dataModel.getDataFrame())));
            // The object stream writes straight into the current zip entry and is not closed
            // itself, since closing it would close the zip stream before the XML entry is written.
            ObjectOutputStream objectOut = new ObjectOutputStream(out);
            objectOut.writeObject(simpleDataModel);
            out.closeEntry();

            out.putNextEntry(new ZipEntry("high-d.xml"));
            Serializer folderSerializer = new Serializer(out, "UTF-8");
            folderSerializer.setIndent(4);
            folderSerializer.write(document);
            out.closeEntry();
        } finally {
            // Closing the zip stream finishes the archive and releases the file, also when a write
            // above throws.
            out.close();
        }
    }
}
