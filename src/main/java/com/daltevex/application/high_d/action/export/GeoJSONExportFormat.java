/*
 * Writes the data behind a High_D data view to a GeoJSON file. The settings panel edits the shared
 * exportProperties. Later, save reads the "includeFiltered" flag from those properties to choose
 * which data frame it passes to the exporter.
 */
package com.daltevex.application.high_d.action.export;

import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.GeoJSONFileFilter;
import com.daltevex.util.swing.export.format.AbstractExportFormat;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public class GeoJSONExportFormat extends AbstractExportFormat {

    final GeoJSONFileFilter fileFilter = new GeoJSONFileFilter();
    final ExportFormatProperties exportProperties = new ExportFormatProperties();

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public Component getSettingsPanel() {
        // Each call builds a new panel, but all of them edit the same exportProperties, so choices
        // carry over to save.
        return new DataExportFormatSettingsPanel(exportProperties).getMainPanel();
    }

    @Override
    public void save(Component component, File outputFile) throws IOException {
        // Components of any other type are ignored, and no file is written.
        if (component instanceof High_DDataView) {
            DataFrame dataFrame;
            // When the flag is true, the subset's unfiltered frame is exported; otherwise the
            // subset frame itself is.
            if ((Boolean)exportProperties.getProperty("includeFiltered").getValue()) {
                dataFrame = ((High_DDataView)component).getModel().getSubsetDataFrame().getUnfilteredDataFrame();
            } else {
                dataFrame = ((High_DDataView)component).getModel().getSubsetDataFrame();
            }

            SwingDataFrameExporter.exportGeoJSON(dataFrame, outputFile);
        }
    }

}
