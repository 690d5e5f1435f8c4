/*
 * Starts the desktop application: a static block sets platform properties before any window
 * exists, and main parses the command line, records expert mode, and builds a High_D instance. The
 * constructor then runs these steps in order: register the visual components, load resources and
 * antialiasing hints, resolve a license, pick the look and feel, set up logging, and start the
 * Swing client with the optional file name. Expert mode is a static flag that main sets before
 * construction and that instances read back.
 */
package com.daltevex.application.high_d;

import com.daltevex.application.ApplicationModel;
import com.daltevex.application.ApplicationModelFactory;
import com.daltevex.cartoplot.swing.SwingCartoPlot;
import com.daltevex.high_d.distributions.swing.SwingDistributions;
import com.daltevex.high_d.parallelcoordinates.swing.SwingParallelCoordinates;
import com.daltevex.high_d.parallelcoordinatesmatrix.swing.SwingParallelCoordinatesMatrix;
import com.daltevex.high_d.scatterplot.AbstractScatterPlot;
import com.daltevex.high_d.scatterplotmatrix.AbstractScatterPlotMatrix;
import com.daltevex.high_d.tablelens.swing.SwingTableLens;
import com.daltevex.jide.JideHelper;
import com.daltevex.jide.logging.JideLoggingOutput;
import com.daltevex.license.LicenseModel;
import com.daltevex.resources.ResourceBundleResourcesModel;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.treemap.SwingTreeMap;
import com.daltevex.util.cli.CLArgsParser;
import com.daltevex.util.cli.CLOption;
import com.daltevex.util.cli.CLOptionDescriptor;
import com.daltevex.util.cli.CLUtil;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;
import com.daltevex.util.logging.Logging;
import com.daltevex.util.logging.DaltevexLogFactory;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.plaf.action.NamedLookAndFeelAction;

import java.awt.RenderingHints;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import nu.xom.Attribute;
import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.ParsingException;

public class High_D {
    /**
     * Shared by the static block, the license lookup and the usage printout, so it is set up
     * before any of them runs.
     */
    public static final ApplicationModel applicationModel = ApplicationModelFactory.HIGH_D_V1;

    private final ResourcesModel resourcesModel;
    private final RenderingHintsModel renderingHintsModel;

    private final High_DGUIApplication guiApplication;

    /**
     * Static and mutable; main sets it before the constructor runs, and isExpertMode returns this
     * shared value rather than per-instance state.
     */
    public static boolean expertMode = false;

    static {
        // Application name shown in the menu bar and the About menu (Mac OS)
        System.setProperty("apple.awt.application.name", applicationModel.getName());
        System.setProperty("com.apple.mrj.application.apple.menu.about.name", applicationModel.getName());
        // These run once when the class loads, which is before main, so the properties are in
        // place before any AWT or network code reads them.
        System.setProperty("http.agent", applicationModel.getEdition() + " " + applicationModel.getName() + " v. " + applicationModel.getVersion());
    }

    public High_D(String lookAndFeel, final String filename) {
        // Register the components
        SwingParallelCoordinates.setLicenseKey("Example Licensee", "YOUR-LICENSE-KEY");
        SwingParallelCoordinatesMatrix.setLicenseKey("Example Licensee", "YOUR-LICENSE-KEY");
        AbstractScatterPlot.setLicenseKey("Example Licensee", "YOUR-LICENSE-KEY");
        AbstractScatterPlotMatrix.setLicenseKey("Example Licensee", "YOUR-LICENSE-KEY");
        SwingDistributions.setLicenseKey("Example Licensee", "YOUR-LICENSE-KEY");
        SwingTableLens.setLicenseKey("Example Licensee", "YOUR-LICENSE-KEY");
        SwingCartoPlot.setLicenseKey("Example Licensee", "YOUR-LICENSE-KEY");
        SwingTreeMap.setLicenseKey("Example Licensee", "YOUR-TREEMAP-LICENSE-KEY");

        // Load Resources Model
        resourcesModel = new ResourceBundleResourcesModel(High_D.class, High_DResource.class, Locale.getDefault(), High_DResource.getPreferences());

        // Text and shape antialiasing are both switched on here; other code that draws reads them
        // through getRenderingHintsModel.
        renderingHintsModel = new SimpleRenderingHintsModel();
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHintsModel.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Load license
        List<File> directories = new ArrayList<File>();
        // Candidate folders for a license file, checked in this order: working directory,
        // installer application directory, installer executable directory; unset or missing paths
        // are skipped, and equal paths are not merged.
        String userDir = System.getProperty("user.dir");
        if (userDir != null) {
            File dir = new File(userDir);
            if (dir.exists()) {
                directories.add(dir);
            }
        }
        String install4jAppDir = System.getProperty("install4j.appDir");
        if (install4jAppDir != null) {
            File dir = new File(install4jAppDir);
            if (dir.exists()) {
                directories.add(dir);
            }
        }
        String install4jExeDir = System.getProperty("install4j.exeDir");
        if (install4jExeDir != null) {
            File dir = new File(install4jExeDir);
            if (dir.exists()) {
                directories.add(dir);
            }
        }

        LicenseModel lm = null;
        RegisterAction licenseAction = new RegisterAction(High_D.getApplicationModel());
        // A license saved in the preferences is loaded first; a license file found below only
        // replaces it when this one does not verify as Valid.
        lm = licenseAction.loadLicenseData(getResourcesModel().getPropertiesModel());

        for (File directory : directories) {
            File[] licenseFiles = directory.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Matches the file name without regard to case, so "high-d.MHDS" is accepted
                    // as well.
                    return name.equalsIgnoreCase("High-D.mhds");
                }
            });
            // Only the first match in a folder is read; a folder that cannot be listed yields null
            // and is passed over.
            if (licenseFiles != null && licenseFiles.length > 0) {
                Builder parser = new Builder(false);
                try {
                    Document doc = parser.build(new BufferedInputStream(new FileInputStream(licenseFiles[0])));
                    Element document = doc.getRootElement();
                    // The file is used only if its root element is named High-D and carries both a
                    // user and a key attribute; otherwise the stored license is kept.
                    if (lm.verify() != LicenseModel.State.Valid && document.getLocalName().equals("High-D")) {
                        Attribute user = document.getAttribute("user");
                        Attribute key = document.getAttribute("key");
                        if ((user != null) && (key != null)) {
                            lm = licenseAction.loadLicenseData(user.getValue(), key.getValue());
                        }
                    }
                    // Any file that parses ends the search, even when its content was not used; a
                    // parse or read error instead moves on to the next folder.
                    break;
                } catch (ParsingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Setup the look and feel
        if (lookAndFeel == null) {
            // With no look and feel given on the command line, the saved "lookandfeel" property is
            // used; an empty or null result leaves the default look and feel and a null action.
            lookAndFeel = (String) getResourcesModel().getPropertiesModel().getValue("lookandfeel");
        }
        NamedLookAndFeelAction lookAndFeelAction = null;
        try {
            if (lookAndFeel != null && lookAndFeel.length() != 0) {
                lookAndFeelAction = new NamedLookAndFeelAction(lookAndFeel);
                // If a class is missing, the error is swallowed and startup goes on;
                // lookAndFeelAction keeps whatever had been assigned before the error.
                JideHelper.setupLookAndFeel();
            }
        } catch (NoClassDefFoundError ignored) {
        }

        Logging.setCommonsLogFactory(DaltevexLogFactory.class);
        // Logging is configured before the GUI is built, so startup messages reach the new output.
        Logging.getInstance().setOutput(new JideLoggingOutput(null));

        // Start the Swing client
        guiApplication = new High_DGUIApplication(this, lookAndFeelAction);
        // The array always has one element, which is null when no file was named on the command
        // line.
        guiApplication.run(new String[] {filename});
    }

    public static ApplicationModel getApplicationModel() {
        return applicationModel;
    }

    public ResourcesModel getResourcesModel() {
        return resourcesModel;
    }

    public RenderingHintsModel getRenderingHintsModel() {
        return renderingHintsModel;
    }

    public High_DGUIApplication getGuiApplication() {
        return guiApplication;
    }

    /**
     * Reads the static flag, so every instance reports the same value.
     */
    public boolean isExpertMode() {
        return expertMode;
    }

    // Flags: 8 = no argument, 2 = argument required
    private static final CLOptionDescriptor[] cliOptionDescriptors = new CLOptionDescriptor[]{
            new CLOptionDescriptor("expert", 8, 'e', "Run TreeMap in expert mode"),
            new CLOptionDescriptor("lf", 2, 'f', "Set the look and feel"),
            new CLOptionDescriptor("help", 8, 'h', "Show the help"),
    };

    /**
     * Implements command line arguments.
     *
     * @param args String[]
     */
    public static void main(String[] args) {
        // Process Command Line Arguments
        CLArgsParser clParser = new CLArgsParser(args, cliOptionDescriptors);
        // On a parse error nothing is started; only the message is printed.
        if (null != clParser.getErrorString()) {
            System.err.println("Error: " + clParser.getErrorString());
            return;
        }

        Vector argList = clParser.getArguments();
        String filename = null;
        String lookAndFeel = null;
        for (Object anArgList : argList) {
            CLOption clOpt = (CLOption) anArgList;
            switch (clOpt.getId()) {
                // Id 0 marks a plain argument rather than an option; if several are given, the
                // last one becomes the file name.
                case 0:
                    filename = clOpt.getArgument();
                    break;
                case 'e':
                    // Stored before the constructor is called, so the GUI sees expert mode from
                    // the start.
                    expertMode = true;
                    break;
                case 'f':
                    lookAndFeel = clOpt.getArgument();
                    break;
                case 'h':
                    // Help prints usage and exits without opening a window; options before it have
                    // already been applied, and those after it are ignored.
                    CLUtil.printUsage(applicationModel, cliOptionDescriptors);
                    return;
            }
        }

        new High_D(lookAndFeel, filename);
    }
}
