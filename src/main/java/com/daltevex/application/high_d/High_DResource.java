/*
 * Supplies the application's default resource values. These are label keys held as constants, a
 * key-to-value table returned by getContents, the default main frame size, and the list of keys
 * kept as user preferences. The menu customizer and other code refer to entries through these
 * constant keys, so each constant must match a row key in the table for its label to resolve. The
 * frame width and height defaults are single Integer objects shared by the getters and the table.
 */
package com.daltevex.application.high_d;

import com.daltevex.resources.AbstractResource;
import com.daltevex.resources.Resource;

import java.awt.Color;

public class High_DResource extends AbstractResource implements Resource {
  /**
   * Action label keys. Each of these strings is also a row key in defaultContents, which gives its
   * English text.
   */
  public static final String ACTION_HELP_LABEL = "action.help.label";
  public static final String ACTION_OPEN_FILE_LABEL = "action.open.label";
  public static final String ACTION_OPEN_DIRECTORY_LABEL = "action.opendirectory.label";
  public static final String ACTION_OPEN_DATABASE_LABEL = "action.opendatabase.label";
  public static final String ACTION_RELOAD_LABEL = "action.reload.label";
  public static final String ACTION_SAVE_LABEL = "action.save.label";
  public static final String ACTION_SAVEAS_LABEL = "action.saveas.label";
  public static final String ACTION_EXPORT_LABEL = "action.export.label";
  /**
   * These two values are also the action map keys the menu customizer uses to find the export
   * actions.
   */
  public static final String ACTION_EXPORT_GRAPHICS_LABEL = "action.exportgraphics.label";
  public static final String ACTION_EXPORT_DATA_LABEL = "action.exportdata.label";
  public static final String ACTION_IMPORT_SETTINGS_LABEL = "action.importsettings.label";
  public static final String ACTION_EXPORT_SETTINGS_LABEL = "action.exportsettings.label";
  public static final String ACTION_COPY_LABEL = "action.copy.label";

  /**
   * Menu label keys. MENU_ONLINE_LABEL, MENU_OPTIONS_LABEL and MENU_RENDERING_LABEL title submenus
   * built by the menu customizer.
   */
  public static final String MENU_FILE_LABEL = "menu.file.label";
  public static final String MENU_ONLINE_LABEL = "menu.online.label";
  public static final String MENU_LANGUAGE_LABEL = "menu.language.label";
  public static final String MENU_LAYOUT_LABEL = "menu.layout.label";
  public static final String MENU_ALGORITHM_LABEL = "menu.algorithm.label";
  public static final String MENU_AGGREGATION_LABEL = "menu.aggregation.label";
  public static final String MENU_NESTING_LABEL = "menu.nesting.label";
  public static final String MENU_LABELING_LABEL = "menu.labeling.label";
  public static final String MENU_SCALE_LABEL = "menu.scale.label";
  public static final String MENU_ORDERING_LABEL = "menu.ordering.label";
  public static final String MENU_DEPTH_LABEL = "menu.depth.label";
  public static final String MENU_OPTIONS_LABEL = "menu.options.label";
  public static final String MENU_HELP_LABEL = "menu.help.label";
  public static final String MENU_RENDERING_LABEL = "menu.rendering.label";


  public static final String TAB_FILTERS_LABEL = "tab.filters.label";
  public static final String TAB_DETAILS_LABEL = "tab.details.label";
  public static final String TAB_VARIABLES_LABEL = "tab.variables.label";
  public static final String TAB_LAYOUT_LABEL = "tab.layout.label";

  /**
   * Control panel text keys. The table also has related rows with no constant, such as
   * control.search.keyword and control.log.label.
   */
  public static final String CONTROL_SEARCH_TITLE = "control.search.title";
  public static final String CONTROL_DISPLAY_TITLE = "control.display.title";
  public static final String CONTROL_GROUPBY_LABEL = "control.groupby.label";
  public static final String CONTROL_LABEL_LABEL = "control.label.label";
  public static final String CONTROL_BACKGROUND_LABEL = "control.background.label";
  public static final String CONTROL_SIZE_LABEL = "control.size.label";
  public static final String CONTROL_COLOR_LABEL = "control.color.label";
  public static final String CONTROL_FILTER_TITLE = "control.filter.title";
  public static final String CONTROL_SEARCH_HIDE_LABEL = "control.search.hide.label";
  public static final String CONTROL_FILTER_HIDE_LABEL = "control.filter.hide.label";


  /**
   * Default width of 1000. The getter returns this object and the mainFrame.width row holds it
   * too, so both report the same value.
   */
  static final Integer mainFrameWidthDefault = new Integer(1000);
  @Override
  public Integer getMainFrameWidthDefaultValue() {
    return mainFrameWidthDefault;
  }

  /**
   * Default height of 720, shared in the same way with the mainFrame.height row.
   */
  static final Integer mainFrameHeightDefault = new Integer(720);
  @Override
  public Integer getMainFrameHeightDefaultValue() {
    return mainFrameHeightDefault;
  }


  /**
   * Key-value pairs, one two-element row per entry. Values are Strings, Booleans, Integers or
   * Colors, so a reader must cast according to the key it asks for.
   */
  private final Object[][] defaultContents = {
      {"mainFrame.restoreOnStartup", Boolean.FALSE},
      {"mainFrame.x", new Integer(-1)},
      {"mainFrame.y", new Integer(-1)},
      {"mainFrame.width", mainFrameWidthDefault},
      {"mainFrame.height", mainFrameHeightDefault},
      {"action.about.label", "About"},
      {"action.antialiasing.label", "Antialiasing"},
      {"action.cushion.label", "Cushion"},
      {"action.exit.label", "Exit"},
      {"action.help.label", "Content"},
      {"action.open.label", "Open"},
      {"action.opendirectory.label", "Open Directory"},
      {"action.opendatabase.label", "Open Database"},
      {"action.reload.label", "Reload"},
      {"action.save.label", "Save"},
      {"action.saveas.label", "Save As"},
      {"action.export.label", "Export"},
      {"action.exportgraphics.label", "Export Graphics"},
      {"action.exportdata.label", "Export Data"},
      {"action.importsettings.label", "Import Settings"},
      {"action.exportsettings.label", "Export Settings"},
      {"action.preferences.lable", "Preferences"},
      {"action.print.label", "Print"},
      {"action.copy.label", "Copy to Clipboard"},
      {"action.update.label", "Check for Update"},

      {"menu.file.label", "File"},
      {"menu.online.label", "Open Online Data"},
      {"menu.language.label", "Language"},
      {"menu.options.label", "Options"},
      {"menu.layout.label", "Layout"},
      {"menu.algorithm.label", "Algorithm"},
      {"menu.aggregation.label", "Aggregation"},
      {"menu.nesting.label", "Nesting"},
      {"menu.labeling.label", "Labeling"},
      {"menu.scale.label", "Scale"},
      {"menu.ordering.label", "Ordering"},
      {"menu.depth.label", "Depth"},
      {"menu.help.label", "Help"},
      {"menu.rendering.label", "Rendering"},

      {"tab.filters.label", "Filters"},
      {"tab.details.label", "Details"},
      {"tab.variables.label", "Variables"},
      {"tab.layout.label", "Layout"},

      {"about.license", "Use of this software is subject to the terms of a license agreement and applicable export and import restrictions."},
      {"about.thirdparty", "This product includes software used under license from third parties, " +
          "including Sun Microsystems, Inc., Incors GmbH, Simba Management Limited, and Tapster Rock Limited. " +
          "This product includes code licensed from RSA Security, Inc. " +
          "Some portions licensed from IBM are available at http://oss.software.ibm.com/icu4j/. " +
          "This product includes software developed by the Apache Software Foundation (http://www.apache.org/)."},
      {"about.copyright", "Copyright \u00a9 2013-2016 Acme Inc. All Rights Reserved."},

      {"control.search.title", "Filter through the search of values"},
    {"control.search.keyword", "Keyword"},
      {"control.search.label", "Search"},
      {"control.reset.label", "Reset"},
      {"control.display.title", "Control the appearance of the rectangles"},
      {"control.groupby.label", "Group by:"},
      {"control.label.label", "The label shows:"},
      {"control.background.label", "The background shows:"},
      {"control.size.label", "The size represents:"},
      {"control.color.label", "Color:"},
      {"control.filter.title", "Filter with the slider values"},
      {"control.search.hide.label", "Hide values filtered by the search"},
      {"control.filter.hide.label", "Hide values filtered by the sliders"},
      {"control.log.label", "Display values with logarithmic scale"},

      {"username", ""},
      {"licensekey", ""},

      {"action.register.label", "Register"},
      {"action.register.message", "To evaluate or purchase a commercial license, please visit http://www.acme.example/"},
      {"action.register.note.label", "Please make sure to enter both the user name and the license key exactly as communicated."},
      {"action.register.title", "Enter License Data"},
      {"action.register.panel.title", "License data"},
      {"action.register.ok.label", "Ok"},
      {"action.register.cancel.label", "Cancel"},
      {"action.register.try.label", "Try"},
      {"action.register.username.label", "User name"},
      {"action.register.key.label", "License key"},
      {"action.register.empty.key", "The key is empty"},
      {"action.register.empty.username", "The username is empty"},
      {"action.register.invalid.key", "The key is invalid"},
      {"action.register.invalid.length", "The length of the key is invalid"},
      {"action.register.expired", "The key has expired"},
      {"action.register.unknown.error", "Unknown error"},

      {"logo.macroColor", new Color(0, 0, 0)},
      {"logo.focusColor", new Color(255, 255, 255)},

      {"lookandfeel", "synthetica-whitevision"},
      {"menu.geometry.label", "Geometry"},
  };

  /**
   * Keys whose values are kept as preferences. Every key here also appears in defaultContents,
   * which supplies its starting value.
   */
  private static final String[] preferenceKeys = {
      "mainFrame.restoreOnStartup", "mainFrame.x", "mainFrame.y", "mainFrame.width", "mainFrame.height",
      "username", "licensekey",
      "lookandfeel"
  };


  /**
   * Returns the table itself, not a copy, on every call, so writes through the result alter this
   * instance's defaults.
   */
  protected Object[][] getContents() {
    return defaultContents;
  }

  /**
   * Returns the shared static array itself, so a caller that writes into it changes the list for
   * every other caller.
   */
  public static String[] getPreferences() {
    return preferenceKeys;
  }

  /**
   * Declared apart from the other menu keys but used the same way. It titles the geometry submenu,
   * and the table's last row maps it to "Geometry".
   */
  public static final String MENU_GEOMETRY_LABEL = "menu.geometry.label";
}
