/*
 * Base for a Swing application that shows one document per window. Subclasses supply the name, how
 * documents are created, opened and saved, and the view for a document. start opens a first window
 * on a new document, and each document opened later gets its own JFrame through show and setup.
 * setup builds the File menu, lets the view add its own menus, and ties the view's lifetime to its
 * window. All frame work goes through onEventThread.
 */
package com.daltevex.application.document.swing;

import com.daltevex.application.document.Document;
import com.daltevex.application.document.View;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.application.menu.swing.SwingCPMenuBar;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public abstract class SwingSDIDocumentBasedApplication<D extends Document> {
    /**
     * One chooser serves the Open and Save As dialogs of every window built by this instance.
     */
    private final JFileChooser fileChooser = new JFileChooser();

    public abstract String getName();

    public abstract D newDocument();

    public abstract View<JComponent, D> createView(D document);

    public abstract D openDocument(File file, String encoding);

    public abstract D openRemoteDocument(String url, String encoding);

    public abstract void saveView(View<JComponent, D> view);

    public abstract void saveView(View<JComponent, D> view, File file);

    public void init() {
    }

    /**
     * Safe to call from any thread: the new document and its view are created on the event thread.
     */
    public void start(final JFrame frame) {
        onEventThread(new Runnable() {
            public void run() {
                setup(frame, createView(newDocument()));
            }
        });
    }

    /**
     * The view is fixed per window, so Save and Save As in this frame's menu always act on this
     * view.
     */
    public void setup(final JFrame frame, final View<JComponent, D> view) {
        onEventThread(new Runnable() {
            public void run() {
                SwingCPMenuBar menuBar = new SwingCPMenuBar();
                addFileMenu(menuBar.addMenu("File"), frame, view);
                view.customize(menuBar);
                frame.setJMenuBar(menuBar.getMenuBar());
                frame.getContentPane().add(view.getNativeComponent(), BorderLayout.CENTER);
                frame.setTitle(getName() + " - " + view.getDocument().getName());
                // Closing one window disposes only that window rather than exiting, so other
                // documents stay open.
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                // windowClosed fires after dispose, whether from the window's close button or the
                // Close command, and closes the view.
                frame.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        view.close();
                    }
                });
                frame.setSize(1000, 720);
                frame.setLocationByPlatform(true);
                frame.setVisible(true);
            }
        });
    }

    private void addFileMenu(CPMenu<JComponent> fileMenu, final JFrame frame, final View<JComponent, D> view) {
        fileMenu.addAction("New", "Ctrl-N", new CPMenu.Command() {
            public void execute() {
                show(newDocument());
            }
        });
        fileMenu.addAction("Open...", "Ctrl-O", new CPMenu.Command() {
            public void execute() {
                if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    // The encoding is passed as null, so openDocument decides how to read the
                    // file.
                    show(openDocument(fileChooser.getSelectedFile(), null));
                }
            }
        });
        fileMenu.addAction("Open URL...", null, new CPMenu.Command() {
            public void execute() {
                String url = JOptionPane.showInputDialog(frame, "URL", "Open URL", JOptionPane.QUESTION_MESSAGE);
                // A cancelled dialog returns null and an empty entry is ignored, so neither calls
                // openRemoteDocument.
                if (url != null && url.length() > 0) {
                    show(openRemoteDocument(url, null));
                }
            }
        });
        fileMenu.addSeparator();
        fileMenu.addAction("Save", "Ctrl-S", new CPMenu.Command() {
            public void execute() {
                saveView(view);
            }
        });
        fileMenu.addAction("Save As...", null, new CPMenu.Command() {
            public void execute() {
                if (fileChooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
                    saveView(view, fileChooser.getSelectedFile());
                }
            }
        });
        fileMenu.addSeparator();
        fileMenu.addAction("Close", "Ctrl-W", new CPMenu.Command() {
            public void execute() {
                frame.dispose();
            }
        });
        fileMenu.addAction("Exit", "Ctrl-Q", new CPMenu.Command() {
            public void execute() {
                // Ends the whole JVM, every window at once.
                System.exit(0);
            }
        });
    }

    /**
     * A null document means opening failed: an error dialog is shown and no window is created.
     */
    protected void show(D document) {
        if (document == null) {
            JOptionPane.showMessageDialog(null, "The document could not be opened.", getName(), JOptionPane.ERROR_MESSAGE);
        } else {
            setup(new JFrame(), createView(document));
        }
    }

    /**
     * Runs at once on the event thread, so start's setup builds the frame immediately; from other
     * threads the work is queued and this returns before it is done.
     */
    private static void onEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
