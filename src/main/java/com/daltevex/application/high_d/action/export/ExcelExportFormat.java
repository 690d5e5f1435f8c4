/*
 * Exports the data frame behind a High_DDataView to an Excel file, in the same way as the CSV
 * format. The settings panel and save share one properties object, so the panel's choices take
 * effect on the next save.
 */
package com.daltevex.application.high_d.action.export;

import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftExcelFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

/**
 * Excel export format.
 */
public class ExcelExportFormat extends AbstractExportFormat {

    final MicrosoftExcelFileFilter fileFilter = new MicrosoftExcelFileFilter();
    final ExportFormatProperties properties = new ExportFormatProperties();

    public boolean isValid() {
        return true;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public Component getSettingsPanel() {
        // A new panel is built on every call, yet it always edits this instance's single
        // properties object.
        return new DataExportFormatSettingsPanel(properties).getMainPanel();
    }

    public void save(Component component, File file) throws IOException {
        // No file is written for components of any other type, and no error is raised.
        if (component instanceof High_DDataView) {
            DataFrame df;
            // When true, the frame from getUnfilteredDataFrame is written; when false, which is
            // the default, the subset frame is written.
            if ((Boolean)properties.getProperty(ExportFormatProperties.PROPERTY_FILTERED).getValue()) {
                df = ((High_DDataView) component).getModel().getSubsetDataFrame().getUnfilteredDataFrame();
            } else {
                df = ((High_DDataView) component).getModel().getSubsetDataFrame();
            }
            SwingDataFrameExporter.exportExcel(df, file);
        }
    }
}
