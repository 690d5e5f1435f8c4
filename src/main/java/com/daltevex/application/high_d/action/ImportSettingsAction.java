/*
 * Reads a settings XML file chosen in an open dialog and passes its root element to the model's
 * load method. Only roots named High-D, ProfilePlot or ll-coords are handed on. Any other root is
 * ignored without a message, while parse and I/O errors are logged against the parent container.
 * The action is enabled only while setModel has supplied a non-null model.
 */
package com.daltevex.application.high_d.action;

import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.action.AbstractMAction;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

public class ImportSettingsAction extends AbstractMAction {

    private final FileChooserFactory fileChooserFactory;
    private final Container parent;
    private High_DModel model;

    public ImportSettingsAction(Container parent, FileChooserFactory fileChooserFactory, ResourcesModel resourcesModel) {
        super("Import Settings", "action.importsettings.label", true, resourcesModel);
        this.fileChooserFactory = fileChooserFactory;
        this.parent = parent;
        URL url = resourcesModel.getUrl("Import16.gif");
        if (url != null) {
            putValue(SMALL_ICON, new ImageIcon(url));
        }
        // Starts disabled until a model arrives.
        setModel(null);
    }

    public void actionPerformed(final ActionEvent e) {
        File file = null;
        FileFilter fileFilter;
        // Shows the dialog again while the selection is missing, does not exist on disk or has no
        // filter; only cancel leaves the loop early.
        do {
            final JFileChooser fileChooser = fileChooserFactory.getFileChooser();
            final int result = fileChooser.showOpenDialog(parent);
            if (result != JFileChooser.APPROVE_OPTION) {
                return; // user has pressed cancel
            }
            file = fileChooser.getSelectedFile();
            fileFilter = fileChooser.getFileFilter();
        }
        while (file == null || !file.exists() || fileFilter == null);

        // false turns off DTD validation, so the parser checks only that the file is well-formed.
        Builder parser = new Builder(false);

        try (BufferedInputStream input = new BufferedInputStream(new FileInputStream(file))) {
            Document document = parser.build(input);
            Element rootElement = document.getRootElement();

            if (rootElement.getLocalName().equals("High-D") || rootElement.getLocalName().equals("ProfilePlot") || rootElement.getLocalName().equals("ll-coords")) {
                model.load(rootElement);
            }
        } catch (ParsingException e1) {
            Logging.getInstance().process(parent, e1);
        } catch (IOException e1) {
            Logging.getInstance().process(parent, e1);
        }

    }

    public void setModel(High_DModel model) {
        this.model = model;
        setEnabled(model != null);
    }
}
