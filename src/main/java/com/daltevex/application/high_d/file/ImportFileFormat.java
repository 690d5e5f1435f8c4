/*
 * Adapts a FileURLDataFormat to the JIDE FileFormat interface as an import-only format. It can
 * read a file into a High-D model but refuses to write, and it converts only into
 * High_DFileFormat. readData asks the data format for a DataSource for the file and loads its
 * table model. It then wraps that model in a DefaultDataFrame inside a DefaultHighDModel.
 */
package com.daltevex.application.high_d.file;

import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.file.UnsupportedFormatException;
import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.data.source.DataSource;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public class ImportFileFormat extends FileFormat {
  private final FileURLDataFormat dataFormat;

  public ImportFileFormat(FileURLDataFormat dataFormat) {
    // Passes only the dot-free extensions from getCompatibleExtensions, together with the filter
    // name and the data format's type.
    super(getCompatibleExtensions(dataFormat), dataFormat.getFileFilter().getName(), dataFormat.getType(), null);
    setCanCreate(false);
    this.dataFormat = dataFormat;
  }

  /**
   * @param fileFormat the file format
   * @return all extensions filtered to only contain one that are not patterns with a dot (e.g. "*.extension")
   */
  public static String[] getCompatibleExtensions(FileURLDataFormat fileFormat) {
    List<String> extensions = new ArrayList<String>();

    // An entry such as "*.txt" is dropped while "csv" is kept, so {"csv", "*.txt"} yields {"csv"};
    // an empty extension list yields an empty array.
    for (String extension : fileFormat.getFileFilter().getExtensions())
      if (!extension.contains("."))
        extensions.add(extension);

    return extensions.toArray(new String[extensions.size()]);
  }

  public boolean isConvertableTo(FileFormat fileFormat) {
    // Only the High-D format is a valid conversion target, which is how imported data gets saved.
    return fileFormat instanceof High_DFileFormat;
  }

  public boolean isReadOnly() {
    return true; // we only want to import file but never save in that format
  }

  public Object makeDefaultData() {
    return null;
  }


  @Override
  public void writeData(File file, Object o) throws UnsupportedFormatException, FileNotFoundException, IOException {
    // Any attempt to save directly in an import format fails here.
    throw new UnsupportedFormatException();
  }

  protected Component getDialogParent() {
    return null;
  }

  public Object readData(File file) throws UnsupportedFormatException, FileNotFoundException, IOException {
    DataSource dataSource = dataFormat.getDataSource(file);
    TableModel tableModel = null;
    try {
      // The dialog parent is null unless a subclass overrides getDialogParent.
      tableModel = dataSource.load(getDialogParent());
    } catch (SQLException e) {
      // SQLException is rewrapped because readData may only declare IOException and format
      // exceptions.
      throw new IOException(e);
    }

    return new DefaultHighDModel(dataSource, (DataFrame) new DefaultDataFrame(tableModel), null);
  }
}
