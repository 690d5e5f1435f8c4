// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.ApplicationLifecycleAdapter;
import com.jidesoft.app.framework.ApplicationLifecycleEvent;
import com.jidesoft.app.framework.ApplicationVetoException;
import com.jidesoft.app.framework.BasicDataModelFactory;
import com.jidesoft.app.framework.DataModel;
import com.jidesoft.app.framework.DataModelException;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.HelpSource;
import com.jidesoft.app.framework.file.FileDataModel;
import com.jidesoft.app.framework.file.FileFormat;
import com.jidesoft.app.framework.gui.filebased.FileHandlingFeature;
import com.jidesoft.app.framework.gui.plaf.crossplaf.CrossPlatformApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.linux.gnome.LinuxGnomeApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.macosx.MacOSXApplicationUIManager;
import com.jidesoft.app.framework.gui.plaf.windowsxp.WindowsXPApplicationUIManager;
import com.jidesoft.utils.SystemInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Pageable;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

// One window per data model (an empty main window while there is none), standard actions, file mappings, life cycle.
public class GUIApplication {
    private static final PropertyChangeSupport focusSupport = new PropertyChangeSupport(GUIApplication.class);

    private final String name;
    private final ActionMap actionMap = new ActionMap();
    private final ApplicationUIManager applicationUIManager;
    private final FileHandlingFeature fileHandlingFeature = new FileHandlingFeature();
    private final List<MenuBarCustomizer> menuBarCustomizers = new ArrayList<MenuBarCustomizer>();
    private final List<ApplicationLifecycleAdapter> lifecycleListeners = new ArrayList<ApplicationLifecycleAdapter>();
    private final List<BasicDataModelFactory> dataModelFactories = new ArrayList<BasicDataModelFactory>();
    private final Map<FileFormat, Class<? extends DataView>> fileMappings = new LinkedHashMap<FileFormat, Class<? extends DataView>>();
    private final Map<JFrame, DataViewPane> frames = new LinkedHashMap<JFrame, DataViewPane>();
    private final Map<DataView, DataModel> models = new LinkedHashMap<DataView, DataModel>();
    private final Set<DataModel> untitled = Collections.synchronizedSet(new HashSet<DataModel>());
    private HelpSource help;
    private volatile DataViewPane focusedView;
    private boolean useThreadedOrigination = true;

    protected GUIApplication(String name) {
        this.name = name;
        if (SystemInfo.isMacOSX()) {
            applicationUIManager = new MacOSXApplicationUIManager(this);
        } else if (SystemInfo.isWindows()) {
            applicationUIManager = new WindowsXPApplicationUIManager(this);
        } else if (SystemInfo.isLinux() && String.valueOf(System.getenv("XDG_CURRENT_DESKTOP")).contains("GNOME")) {
            applicationUIManager = new LinuxGnomeApplicationUIManager(this);
        } else {
            applicationUIManager = new CrossPlatformApplicationUIManager(this);
        }
        addStandardAction("open", "Open...", KeyEvent.VK_O);
        addStandardAction("close", "Close", KeyEvent.VK_W);
        addStandardAction("save", "Save", KeyEvent.VK_S);
        addStandardAction("saveAs", "Save As...", 0);
        addStandardAction("print", "Print...", KeyEvent.VK_P);
        addStandardAction("exit", "Exit", KeyEvent.VK_Q);
        addStandardAction("help", "Help", 0);
        addStandardAction("about", "About", 0);
        updateActions();
    }

    public static void addFocusedViewListener(PropertyChangeListener listener) {
        focusSupport.addPropertyChangeListener("focusedView", listener);
    }

    public ActionMap getActionMap() {
        return actionMap;
    }

    public ApplicationUIManager getApplicationUIManager() {
        return applicationUIManager;
    }

    public FileHandlingFeature getFileHandlingFeature() {
        return fileHandlingFeature;
    }

    public void addMenuBarCustomizer(MenuBarCustomizer customizer) {
        menuBarCustomizers.add(customizer);
    }

    public void setHelp(HelpSource help) {
        this.help = help;
    }

    public void addLifecycleListener(ApplicationLifecycleAdapter listener) {
        lifecycleListeners.add(listener);
    }

    public void addDataModelFactory(BasicDataModelFactory factory) {
        dataModelFactories.add(factory);
    }

    public void addFileMapping(FileFormat format, Class<? extends DataView> viewClass) {
        fileMappings.put(format, viewClass);
    }

    public void setUseThreadedOrigination(boolean useThreadedOrigination) {
        this.useThreadedOrigination = useThreadedOrigination;
    }

    public DataView getFocusedView() {
        return focusedView;
    }

    public DataModel getFocusedModel() {
        return focusedView == null ? null : models.get(focusedView);
    }

    public DataModel getDataModel(DataView view) {
        return models.get(view);
    }

    public Window getRootWindow() {
        DataViewPane view = focusedView;
        if (view != null && SwingUtilities.getWindowAncestor(view) != null) {
            return SwingUtilities.getWindowAncestor(view);
        }
        return frames.isEmpty() ? null : frames.keySet().iterator().next();
    }

    Container[] getFrames() {
        return frames.keySet().toArray(new Container[0]);
    }

    public void run(String[] args) {
        fireLifecycle(0);
        onEventThread(new Runnable() {
            public void run() {
                createFrame().setVisible(true);
            }
        });
        if (args != null) {
            for (String arg : args) {
                if (arg != null) {
                    try {
                        openData(arg);
                    } catch (DataModelException e) {
                        showError(e);
                    }
                }
            }
        }
        fireLifecycle(1);
    }

    public DataModel openData(Object data) throws DataModelException {
        if (data instanceof String) {
            data = new File((String) data);
        }
        if (data instanceof File) {
            File file = (File) data;
            for (FileFormat format : fileMappings.keySet()) {
                if (format.accept(file)) {
                    return originate(new FileDataModel(format, file));
                }
            }
            throw new DataModelException("No known file format for " + file.getName());
        }
        return newData(data);
    }

    public DataModel newData(Object data) throws DataModelException {
        for (BasicDataModelFactory factory : dataModelFactories) {
            DataModel model = factory.createDataModel(data);
            if (model != null) {
                untitled.add(model);
                return originate(model);
            }
        }
        throw new DataModelException("No data model for " + data);
    }

    public void closeData(final DataModel model) throws DataModelException {
        onEventThread(new Runnable() {
            public void run() {
                if (confirmClose(model)) {
                    removeView(model);
                }
            }
        });
    }

    private DataModel originate(final DataModel model) throws DataModelException {
        if (useThreadedOrigination && SwingUtilities.isEventDispatchThread()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        load(model);
                    } catch (DataModelException e) {
                        showError(e);
                    }
                }
            }).start();
        } else {
            load(model);
        }
        return model;
    }

    private void load(final DataModel model) throws DataModelException {
        model.openData();
        onEventThread(new Runnable() {
            public void run() {
                try {
                    addView(model);
                } catch (Exception e) {
                    showError(e);
                }
            }
        });
    }

    private void addView(DataModel model) throws Exception {
        Class<? extends DataView> viewClass = fileMappings.values().iterator().next();
        if (model instanceof FileDataModel && fileMappings.containsKey(((FileDataModel) model).getFileFormat())) {
            viewClass = fileMappings.get(((FileDataModel) model).getFileFormat());
        }
        DataViewPane view = (DataViewPane) viewClass.getDeclaredConstructor().newInstance();
        view.setApplication(this);
        JFrame frame = null;
        for (JFrame f : frames.keySet()) {
            if (frames.get(f) == null) {
                frame = f;
                break;
            }
        }
        if (frame == null) {
            frame = createFrame();
        }
        frame.getContentPane().add(view, BorderLayout.CENTER);
        frames.put(frame, view);
        models.put(view, model);
        view.initializeComponents();
        InputMap inputMap = view.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        if (view.getActionMap().keys() != null) {
            for (Object key : view.getActionMap().keys()) {
                Object keyStroke = view.getActionMap().get(key).getValue(Action.ACCELERATOR_KEY);
                if (keyStroke instanceof KeyStroke) {
                    inputMap.put((KeyStroke) keyStroke, key);
                }
            }
        }
        view.updateView(model);
        updateTitle(frame);
        frame.validate();
        frame.setVisible(true);
        setFocusedView(view);
    }

    private void removeView(DataModel model) {
        for (JFrame frame : getFramesOf(model)) {
            DataViewPane view = frames.get(frame);
            models.remove(view);
            if (frames.size() > 1) {
                frames.remove(frame);
                frame.dispose();
            } else {
                frame.getContentPane().remove(view);
                frames.put(frame, null);
                frame.getContentPane().repaint();
                frame.validate();
                updateTitle(frame);
            }
            if (focusedView == view) {
                setFocusedView(models.isEmpty() ? null : (DataViewPane) models.keySet().iterator().next());
            }
        }
        untitled.remove(model);
    }

    private List<JFrame> getFramesOf(DataModel model) {
        List<JFrame> result = new ArrayList<JFrame>();
        for (JFrame frame : frames.keySet()) {
            if (frames.get(frame) != null && models.get(frames.get(frame)) == model) {
                result.add(frame);
            }
        }
        return result;
    }

    private JFrame createFrame() {
        final JFrame frame = new JFrame(name);
        frame.setJMenuBar(applicationUIManager.getMenuBarsUI().createMenuBar(menuBarCustomizers));
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent e) {
                if (frames.get(frame) != null) {
                    setFocusedView(frames.get(frame));
                }
            }

            @Override
            public void windowClosing(WindowEvent e) {
                DataViewPane view = frames.get(frame);
                if (frames.size() == 1) {
                    exit();
                } else if (view == null) {
                    frames.remove(frame);
                    frame.dispose();
                } else if (confirmClose(models.get(view))) {
                    removeView(models.get(view));
                }
            }
        });
        frame.setSize(1000, 720);
        frame.setLocationByPlatform(true);
        frames.put(frame, null);
        return frame;
    }

    private void updateTitle(JFrame frame) {
        DataViewPane view = frames.get(frame);
        frame.setTitle(applicationUIManager.getWindowsUI().getWindowTitleFormatter().formatTitle(name, view == null ? null : models.get(view)));
    }

    private void setFocusedView(DataViewPane view) {
        DataViewPane old = focusedView;
        focusedView = view;
        updateActions();
        focusSupport.firePropertyChange("focusedView", old, view);
    }

    private void updateActions() {
        for (String key : new String[] {"close", "save", "saveAs", "print"}) {
            if (actionMap.get(key) != null) {
                actionMap.get(key).setEnabled(focusedView != null);
            }
        }
    }

    public void exit() {
        if (!fireLifecycle(2)) {
            return;
        }
        for (DataModel model : new ArrayList<DataModel>(models.values())) {
            if (!confirmClose(model)) {
                return;
            }
        }
        fireLifecycle(3);
        System.exit(0);
    }

    private boolean confirmClose(DataModel model) {
        if (!model.isDirty()) {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog(getRootWindow(), "Save the changes to " + model.getName() + "?", name,
                JOptionPane.YES_NO_CANCEL_OPTION);
        return answer == JOptionPane.NO_OPTION || answer == JOptionPane.YES_OPTION && save(model, false);
    }

    private boolean save(DataModel model, boolean saveAs) {
        if (!(model instanceof FileDataModel)) {
            return false;
        }
        FileDataModel fileModel = (FileDataModel) model;
        FileFormat format = fileModel.getFileFormat();
        try {
            if (!saveAs && !format.isReadOnly() && !untitled.contains(model)) {
                fileModel.saveData();
                return true;
            }
            List<FileFormat> formats = new ArrayList<FileFormat>();
            for (FileFormat other : fileMappings.keySet()) {
                if (other == format ? !format.isReadOnly() : fileHandlingFeature.isAllowFormatChanges() && format.isConvertableTo(other)) {
                    formats.add(other);
                }
            }
            if (formats.isEmpty()) {
                throw new DataModelException(model.getName() + " cannot be saved");
            }
            File suggested = fileModel.getFile();
            if (suggested != null && !formats.get(0).accept(suggested)) {
                String fileName = suggested.getName();
                String base = fileName.lastIndexOf('.') > 0 ? fileName.substring(0, fileName.lastIndexOf('.')) : fileName;
                suggested = new File(suggested.getParentFile(), base + "." + formats.get(0).getExtensions()[0]);
            }
            FileDialogRequestHandler handler = (FileDialogRequestHandler) applicationUIManager.getDialogsUI().getDialogHandler(FileDialogRequest.class);
            File file = handler.showDialog(getRootWindow(), formats, suggested, true);
            if (file == null) {
                return false;
            }
            FileFormat newFormat = handler.getSelectedFormat();
            if (newFormat != format) {
                fileModel.setData(format.convertData(fileModel.getData(), newFormat, file));
            }
            fileModel.setFile(file);
            fileModel.setFileFormat(newFormat);
            fileModel.saveData();
            untitled.remove(model);
            for (JFrame frame : getFramesOf(model)) {
                updateTitle(frame);
            }
            return true;
        } catch (Exception e) {
            showError(e);
            return false;
        }
    }

    private void print() throws Exception {
        DataViewPane view = focusedView;
        if (view == null || !view.isPrintable()) {
            return;
        }
        Pageable pageable = view.getPageable();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(getFocusedModel().getName());
        if (pageable.getNumberOfPages() > 0) {
            job.setPageable(pageable);
        } else {
            job.setPrintable(pageable.getPrintable(0));
        }
        if (job.printDialog()) {
            job.print();
        }
    }

    private boolean fireLifecycle(int stage) {
        ApplicationLifecycleEvent event = new ApplicationLifecycleEvent(this);
        for (ApplicationLifecycleAdapter listener : lifecycleListeners) {
            if (stage == 0) {
                listener.applicationOpening(event);
            } else if (stage == 1) {
                listener.applicationOpened(event);
            } else if (stage == 2) {
                try {
                    listener.applicationClosing(event);
                } catch (ApplicationVetoException e) {
                    return false;
                }
            } else {
                listener.applicationClosed(event);
            }
        }
        return true;
    }

    private void showError(final Throwable e) {
        e.printStackTrace();
        onEventThread(new Runnable() {
            public void run() {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                JOptionPane.showMessageDialog(getRootWindow(), e.getMessage() + "\n" + cause, name, JOptionPane.ERROR_MESSAGE);
            }
        });
    }

    private static void onEventThread(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    private void addStandardAction(final String key, String label, int keyCode) {
        Action action = new AbstractAction(label) {
            public void actionPerformed(ActionEvent e) {
                try {
                    performStandardAction(key);
                } catch (Exception ex) {
                    showError(ex);
                }
            }
        };
        if (keyCode != 0) {
            int mask = SystemInfo.isMacOSX() ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;
            action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(keyCode, mask));
        }
        actionMap.put(key, action);
    }

    private void performStandardAction(String key) throws Exception {
        if (key.equals("open")) {
            FileDialogRequestHandler handler = (FileDialogRequestHandler) applicationUIManager.getDialogsUI().getDialogHandler(FileDialogRequest.class);
            File file = handler.showDialog(getRootWindow(), new ArrayList<FileFormat>(fileMappings.keySet()), null, false);
            if (file != null) {
                openData(file);
            }
        } else if (key.equals("close")) {
            closeData(getFocusedModel());
        } else if (key.equals("save") || key.equals("saveAs")) {
            save(getFocusedModel(), key.equals("saveAs"));
        } else if (key.equals("print")) {
            print();
        } else if (key.equals("exit")) {
            exit();
        } else if (key.equals("help")) {
            if (help != null) {
                help.openHelp(focusedView);
            }
        } else if (key.equals("about")) {
            ((StandardDialogRequest) applicationUIManager.getDialogsUI().getQueuedDialogRequest("aboutDialog")).show(getRootWindow(), "About " + name);
        }
    }
}
