/*
 * Writes the data frame behind a High_DDataView to a comma-delimited file. One
 * ExportFormatProperties object backs both the settings panel and save, so choices made in the
 * panel decide at save time which frame gets written.
 */
package com.daltevex.application.high_d.action.export;

import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

/**
 * CSV export format.
 */
public class CSVExportFormat extends AbstractExportFormat {

    final CommaDelimitedFileFilter fileFilter = new CommaDelimitedFileFilter();
    final ExportFormatProperties properties = new ExportFormatProperties();

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    /**
     * Each call builds a new panel, but every panel edits the same properties object, so settings
     * persist between openings.
     */
    public Component getSettingsPanel() {
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    public void save(Component component, File file) throws IOException {
        // Any other component is skipped: save returns without writing a file or raising an error.
        if (component instanceof High_DDataView) {
            DataFrame df;
            // The cast relies on PROPERTY_FILTERED holding a Boolean. With its default of false,
            // the subset frame itself is exported.
            if ((Boolean)properties.getProperty(ExportFormatProperties.PROPERTY_FILTERED).getValue()) {
                df = ((High_DDataView) component).getModel().getSubsetDataFrame().getUnfilteredDataFrame();
            } else {
                df = ((High_DDataView) component).getModel().getSubsetDataFrame();
            }

            SwingDataFrameExporter.exportCSV(df, file);
        }
    }
}
