/*
 * Runs the High-D workspace as a Swing single-document application. A new document holds a
 * generated random data frame. Opening a file or a URL loads a data source into a table model and
 * converts it into a data frame; `openDocument` and `openRemoteDocument` return null when loading
 * fails. `main` calls `init` first, then either shows the file named by its first argument or
 * starts the application on a fresh frame.
 */
package com.daltevex.application.high_d.document.swing;

import com.daltevex.application.document.View;
import com.daltevex.application.document.swing.SwingSDIDocumentBasedApplication;
import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.data.source.DataSourceFactory;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.SQLException;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class SwingHighDApplication extends SwingSDIDocumentBasedApplication<HighDDocument> {
    @Override
    public String getName() {
        return "High-D";
    }

    @Override
    public HighDDocument newDocument() {
        // New documents are not empty; they hold a randomly generated data frame.
        final DataFrame<Integer, String, ?> dataFrame = SwingDataFrameFactory.getInstance().createRandomDataFrame(4, 1000, 10);

        return new HighDDocument(dataFrame);
    }

    @Override
    public View<JComponent, HighDDocument> createView(HighDDocument document) {
        return new SwingHighDView(document);
    }

    @Override
    public HighDDocument openDocument(File file, String encoding) {
        try {
            // Loads the source into a table model, converts it and wraps it in a document through
            // a raw `DataFrame` cast. IO and SQL failures are printed, and the method falls
            // through to return null.
            return new HighDDocument((DataFrame) SwingDataFrameFactory.fromTableModel(DataSourceFactory.getDataSource(file).load(null)));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public HighDDocument openRemoteDocument(String fileURL, String encoding) {
        try {
            // A malformed URL raises `MalformedURLException`, which is an `IOException`, so it
            // also ends in a printed trace and null.
            return new HighDDocument((DataFrame) SwingDataFrameFactory.fromTableModel(DataSourceFactory.getDataSource(new URL(fileURL)).load(null)));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void saveView(View<JComponent, HighDDocument> view) {
    }

    @Override
    public void saveView(View<JComponent, HighDDocument> view, File file) {
    }

    public static void main(String[] args) {
        try {
            final SwingHighDApplication application = new SwingHighDApplication();
            // `init` runs before either branch, so both showing a file and starting with a frame
            // assume the application is initialised.
            application.init();
            if (args.length > 0) {
                // The first argument is treated as a file path and opened with a null encoding.
                application.show(application.openDocument(new File(args[0]), null));
            } else {
                JFrame frame = new JFrame();
                application.start(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
