/*
 * Writes application settings to an XML file chosen by the user. After a save dialog and an
 * overwrite check, it builds a High-D root element carrying the version, the parent container's
 * bounds and the license user name. It then passes that element and the file to the model's save
 * method and serializes the document as indented UTF-8 into the file. setModel must supply a model
 * first, and the action stays disabled while it is null.
 */
package com.daltevex.application.high_d.action;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.util.file.FileHelper;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.FileChooserFactory;
import com.daltevex.util.swing.action.AbstractMAction;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Serializer;

/**
 * Action for exporting application settings into file
 */
public class ExportSettingsAction extends AbstractMAction {
	private final FileChooserFactory fileChooserFactory;
	private final Container parent;
	private final ApplicationModel applicationModel;
	/**
	 * Set through setModel; the action is enabled only while it is non-null.
	 */
	private High_DModel model;

	public ExportSettingsAction(Container parent, FileChooserFactory fileChooserFactory, ApplicationModel applicationModel, ResourcesModel resourcesModel) {
		super("Export Settings", "action.exportsettings.label", true, resourcesModel);
		this.parent = parent;
		this.fileChooserFactory = fileChooserFactory;
		this.applicationModel = applicationModel;
		URL url = resourcesModel.getUrl("Export16.gif");
		if (url != null) {
			putValue(SMALL_ICON, new ImageIcon(url));
		}
		// Starts disabled until a model arrives.
		setModel(null); // default
	}

	/**
	 * Exports the settings into a file to be imported at a later time.
	 *
	 * @param e action event
	 */
	public void actionPerformed(final ActionEvent e) {
		File file = null;
		FileFilter fileFilter;
		// Repeats the dialog until both a file and a filter are obtained; cancelling on any pass
		// returns without writing.
		do {
			final JFileChooser fileChooser = fileChooserFactory.getFileChooser();
			final int result = fileChooser.showSaveDialog(parent);
			if (result != JFileChooser.APPROVE_OPTION) {
				return; // user pressed cancel
			}
			file = fileChooser.getSelectedFile();
			fileFilter = fileChooser.getFileFilter();
			// The selected name is passed through FileHelper.addSuffix with the filter's default
			// extension on every pass, not only when the name lacks a matching suffix.
			file = FileHelper.addSuffix(file, ((AbstractFileFilter)fileFilter).getDefaultExtension());
		}
		while (file == null || fileFilter == null);

		if (file.exists()) {
			int decision = JOptionPane.showConfirmDialog(parent, "File " + file.getName() + " already exist! Overwrite?", "File already exist", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (decision != JOptionPane.YES_OPTION) {
				return;
			}
		}

		final Element rootElement = new Element("High-D");
		rootElement.addAttribute(new nu.xom.Attribute("version", applicationModel.getVersionModel().toString())); // version
		// Position and size are read from the parent container at the moment of export.
		rootElement.addAttribute(new nu.xom.Attribute("x", Integer.toString(parent.getX()))); // x
		rootElement.addAttribute(new nu.xom.Attribute("y", Integer.toString(parent.getY())));
		rootElement.addAttribute(new nu.xom.Attribute("width", Integer.toString(parent.getWidth())));
		rootElement.addAttribute(new nu.xom.Attribute("height", Integer.toString(parent.getHeight())));
		rootElement.addAttribute(new nu.xom.Attribute("user", applicationModel.getLicenseModel().getUsername()));

		// Called before the output stream is opened, so the model receives the root element before
		// serialization and the file before it is overwritten.
		model.save(file, rootElement);

		Document document = new Document(rootElement);

		// try-with-resources closes the stream even when serialization fails; IOExceptions are
		// reported against the parent.
		try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
			Serializer serializer = new Serializer(bufferedOutputStream, "UTF-8");
			serializer.setIndent(4);
			serializer.write(document);

		} catch (IOException ex) {
			Logging.getInstance().process(parent, ex);
		}
	}

	/**
	 * Updates model.
	 * Should be called when the model changes or when the configuration of the model changes.
	 *
	 * @param model the new model
     */
	public void setModel(High_DModel model) {
		this.model = model;
		setEnabled(model != null);
	}
}
