/*
 * Modal export dialog whose format list holds only the formats that report isValid, each shown by
 * its filter description. Choosing a format, or picking a file through Browse, runs updateFormat,
 * which rewrites the file's extension and swaps in that format's settings panel. Export saves the
 * component given to setComponent to the typed path and then hides the dialog. IO failures go to
 * Logging and leave the dialog open.
 */
package com.daltevex.util.swing.export;

import com.daltevex.util.file.FileHelper;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.swing.export.format.ExportFormat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to choose an export format and a target file, then export the component.
 */
public class ExportDialog extends JDialog {
    private final JComboBox formatComboBox = new JComboBox();
    private final JTextField fileField = new JTextField(30);
    private final JPanel settingsContainer = new JPanel(new BorderLayout());
    /**
     * Must be set before exporting; it is passed to the format's save method unchanged.
     */
    private Component component;

    public ExportDialog(Window owner, ExportFormat[] formats) {
        super(owner, "Export", ModalityType.APPLICATION_MODAL);
        for (ExportFormat format : formats) {
            if (format.isValid()) {
                formatComboBox.addItem(format);
            }
        }
        formatComboBox.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                // Shows each format by its file filter description, for example JPEG Image (*.jpg,
                // *.jpeg).
                Object text = value == null ? "" : ((ExportFormat) value).getFileFilter().getDescription();
                return super.getListCellRendererComponent(list, text, index, selected, focus);
            }
        });
        // The combo may already have selected its first item while being filled. This listener is
        // attached afterwards, so it fires only for later selection changes.
        formatComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateFormat();
            }
        });
        JButton browseButton = new JButton("Browse...");
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Creates a new chooser each time, starting from the path currently in the field.
                JFileChooser chooser = new JFileChooser();
                chooser.setSelectedFile(new File(fileField.getText()));
                if (chooser.showSaveDialog(ExportDialog.this) == JFileChooser.APPROVE_OPTION) {
                    fileField.setText(chooser.getSelectedFile().getPath());
                    // Applies the selected format's extension to the picked file.
                    updateFormat();
                }
            }
        });
        JButton exportButton = new JButton("Export");
        exportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                export();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel hides the dialog instead of disposing it, so it can be shown again.
                setVisible(false);
            }
        });
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(formatComboBox);
        top.add(fileField);
        top.add(browseButton);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(exportButton);
        buttons.add(cancelButton);
        add(top, BorderLayout.NORTH);
        add(settingsContainer, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in the dialog triggers Export.
        getRootPane().setDefaultButton(exportButton);
        // Handles the format selected while the combo was filled, since the listener was not
        // attached yet.
        updateFormat();
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    private void updateFormat() {
        ExportFormat format = (ExportFormat) formatComboBox.getSelectedItem();
        settingsContainer.removeAll();
        if (format != null) {
            // An empty field starts from the base name export.
            String name = fileField.getText().length() == 0 ? "export" : fileField.getText();
            int dot = name.lastIndexOf('.');
            // An extension is stripped only when the last dot comes after the last separator, so
            // dots in directory names are kept. On a slash-separated system, out.d/chart.png
            // becomes out.d/chart, while out.d/chart stays whole.
            if (dot > name.lastIndexOf(File.separatorChar)) {
                name = name.substring(0, dot);
            }
            // addSuffix then appends the default extension; for example, chart with pdf gives
            // chart.pdf.
            fileField.setText(FileHelper.addSuffix(new File(name), format.getFileFilter().getDefaultExtension()).getPath());
            if (format.getSettingsPanel() != null) {
                settingsContainer.add(format.getSettingsPanel());
            }
        }
        // Revalidation lays out the center area again after its settings panel is swapped or
        // removed.
        settingsContainer.revalidate();
    }

    private void export() {
        ExportFormat format = (ExportFormat) formatComboBox.getSelectedItem();
        if (format == null) {
            return;
        }
        try {
            // The typed path is used as it is; its extension is not checked again here.
            format.save(component, new File(fileField.getText()));
            setVisible(false);
        } catch (IOException e) {
            // The error is reported with this dialog as the parent, and the dialog stays open for
            // another try.
            Logging.getInstance().process(this, e);
        }
    }
}
