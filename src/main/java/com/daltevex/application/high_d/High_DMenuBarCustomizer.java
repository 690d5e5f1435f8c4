/*
 * Adds this application's entries to the standard File, Edit and Help menus, and builds one extra
 * Options menu for the menu bar framework. customizeStandardMenu is called once per standard menu
 * and branches on its id. Each branch looks actions up by key in an action map and places them
 * into named menu groups. createApplicationMenus returns the Options menu. Its radio and check
 * items read the settings of whichever data view has focus, through getSelection overrides that
 * reach that view's model. Both methods share only the application and resources given to the
 * constructor.
 */
package com.daltevex.application.high_d;

import com.jidesoft.app.framework.BasicDataModel;
import com.jidesoft.app.framework.DataView;
import com.jidesoft.app.framework.gui.ApplicationMenuBarsUI;
import com.jidesoft.app.framework.gui.MenuBarCustomizer;
import com.jidesoft.app.framework.gui.MenuGroup;
import com.daltevex.application.high_d.action.OpenDatabaseAction;
import com.daltevex.application.high_d.action.OpenDirectoryAction;
import com.daltevex.application.high_d.action.OpenURLAction;
import com.daltevex.application.high_d.action.URLOpenAction;
import com.daltevex.application.high_d.model.High_DModel;
import com.daltevex.application.high_d.view.High_DDataView;
import com.daltevex.crossplatform.CPCanvas;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.jdaf.FocusTrackingCheckBoxMenuItem;
import com.daltevex.jdaf.FocusTrackingRadioButtonMenuItem;
import com.daltevex.resources.ResourcesModel;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.PropertySingleSelection;
import com.daltevex.util.swing.action.NoAction;
import com.daltevex.util.swing.plaf.LookandFeelMenu;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

public class High_DMenuBarCustomizer implements MenuBarCustomizer {

  private final boolean disabledFlagOne = false;
  private final boolean disabledFlagTwo = false;

  /**
   * Source of the action map, the data model behind each view and the list of open windows.
   */
  private final High_DGUIApplication application;
  /**
   * Supplies the properties model through which NoAction resolves label keys such as the Online,
   * Options and Rendering menu titles.
   */
  private final ResourcesModel resources;

  public High_DMenuBarCustomizer(High_DGUIApplication application, ResourcesModel resources) {
    this.application = application;
    this.resources = resources;
  }

  /**
   * Changes only the menus with the ids fileMenu, editMenu and helpMenu; any other id leaves the
   * menu untouched. Within a branch, the order of the add calls is the order the items appear in
   * their group.
   */
  public void customizeStandardMenu(String menuId, JMenu standardMenu, ApplicationMenuBarsUI ui) {
    if (menuId.equals("fileMenu")) {
      MenuGroup newGroup = ui.getMenuGroup("fileMenu.new", standardMenu);
      newGroup.getActionIndex(application.getActionMap().get("new"));
      newGroup.addMenuItem(ui.getApplication().getActionMap().get("newFromActive"));

      MenuGroup openGroup = ui.getMenuGroup("fileMenu.open", standardMenu);
      // Position just after the Open item. All four inserts below use this same index.
      int openGroupIndex = openGroup.getActionIndex(application.getActionMap().get("open")) + 1;
      // Outer "Open Online Data" submenu, titled through its resource key. Its only child is the
      // inner submenu built next.
      JMenu onlineMenu = new JMenu(new NoAction(High_DResource.MENU_ONLINE_LABEL, resources.getPropertiesModel()));

      // Each entry opens a remote file through URLOpenAction. The URLs are written with %20 for
      // spaces because the java.net.URL constructor does not escape characters itself.
      JMenu menuOnline = new JMenu("Acme");
      // A single outer try covers every URL built outside the inner blocks. A
      // MalformedURLException there skips every later entry in this block, but the submenu is
      // still attached below with whatever was added before the failure.
      try {
        menuOnline.add(new URLOpenAction(application, "Cars", new URL("http://download.acme.example/high-d/Cars.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "Chemical Elements", new URL("http://download.acme.example/high-d/Chemical%20Elements.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "Digital Cameras", new URL("http://download.acme.example/high-d/Digital%20Cameras.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "Italian Olive Oils", new URL("http://download.acme.example/high-d/Italian%20Olive%20Oils.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "Natural Amenities Scale", new URL("http://download.acme.example/high-d/Natural%20Amenities%20Scale.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "TOP500 Supercomputing Sites - 200806", new URL("http://download.acme.example/high-d/TOP500%20Supercomputing%20Sites%20-%20200806.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "Tours de France", new URL("http://download.acme.example/high-d/Tours%20de%20France.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "UBS Prices and Earnings 2015", new URL("http://download.acme.example/high-d/UBS%20Prices%20and%20Earnings%202015.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "USDA National Nutrient Database for Standard Reference, Rel. 24", new URL("http://download.acme.example/high-d/USDA%20National%20Nutrient%20Database%20for%20Standard%20Reference,%20Rel.%2024.mhd"), null));
        menuOnline.add(new URLOpenAction(application, "Vinho Verde Wine Quality", new URL("http://download.acme.example/high-d/Vinho%20Verde%20Wine%20Quality.mhd"), null));

        // The separators split the list into three runs by file extension: .mhd first, then .mis,
        // then .mtm.
        menuOnline.add(new JSeparator());

        // Each of these entries has its own try, so a malformed URL drops only that one entry and
        // the following ones are still added.
        try {
          menuOnline.add(new URLOpenAction(application, "Prices and Earnings around the Globe 2009", new URL("http://download.acme.example/infoscope/Prices%20and%20Earnings%20around%20the%20Globe%202009.mis"), null));
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }

        try {
          menuOnline.add(new URLOpenAction(application, "WEF Global Competitiveness 2006-2007", new URL("http://download.acme.example/infoscope/WEF%20Global%20Competitiveness%202006-2007.mis"), null));
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }

        try {
          menuOnline.add(new URLOpenAction(application, "UNDP Human Development 2006", new URL("http://download.acme.example/infoscope/UNDP%20Human%20Development%202006.mis"), null));
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }

        try {
          menuOnline.add(new URLOpenAction(application, "KOF Index of Globalization 2006", new URL("http://download.acme.example/infoscope/KOF%20Index%20of%20Globalization%202006.mis"), null));
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }

        try {
          menuOnline.add(new URLOpenAction(application, "Index of Economic Freedom 2007", new URL("http://download.acme.example/infoscope/Index%20of%20Economic%20Freedom%202007.mis"), null));
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }

        try {
          menuOnline.add(new URLOpenAction(application, "Swiss Cities Ranking 2003", new URL("http://download.acme.example/infoscope/Swiss%20Cities%20Ranking%202003.mis"), null));
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }

          try {
              menuOnline.add(new URLOpenAction(application, "Auto-Umweltliste VCS Feb 2011", new URL("http://download.acme.example/infoscope/Auto-Umweltliste%20VCS%20Feb%202011.mis"), null));
          } catch (MalformedURLException e) {
              e.printStackTrace();
          }

          try {
              menuOnline.add(new URLOpenAction(application, "World Climate", new URL("http://download.acme.example/infoscope/World%20Climate.mis"), null));
          } catch (MalformedURLException e) {
              e.printStackTrace();
          }

          menuOnline.add(new JSeparator());

        menuOnline.add(new URLOpenAction(application, "Forbes Global 2000 - 2014", new URL("http://download.acme.example/treemap/Forbes%20Global%202000%20-%202014.mtm"), null));
        menuOnline.add(new URLOpenAction(application, "US Budget Program Assessment Rating Tool 2008", new URL("http://download.acme.example/treemap/US%20Budget%20Program%20Assessment%20Rating%20Tool%202008.mtm"), null));
        menuOnline.add(new URLOpenAction(application, "IEEE Spectrum Top R&D Spenders", new URL("http://download.acme.example/treemap/IEEE%20Spectrum%20Top%20R&D%20Spenders.mtm"), null));
        menuOnline.add(new URLOpenAction(application, "Forbes World's Billionaires 2010", new URL("http://download.acme.example/treemap/Forbes%20World's%20Billionaires%202010.mtm"), null));
        menuOnline.add(new URLOpenAction(application, "Dolores Labs Color Names Data Set", new URL("http://download.acme.example/treemap/Dolores%20Labs%20Color%20Names%20Data%20Set.mtm"), null));
        menuOnline.add(new URLOpenAction(application, "EM-DAT v. 12.07", new URL("http://download.acme.example/treemap/EM-DAT%20v.%2012.07.mtm"), null));
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }


      // Reached even after the outer catch, so the online submenu is always inserted, possibly
      // with fewer entries.
      onlineMenu.add(menuOnline);
      // Inserting four items at the same index pushes earlier ones down. The final order below
      // Open is therefore Open URL, Open Database, Open Directory, then the online submenu, the
      // reverse of these calls.
      openGroup.insertMenuItem(onlineMenu, openGroupIndex);
      openGroup.insertMenuItem(new OpenDirectoryAction(application, null, resources), openGroupIndex);
      openGroup.insertMenuItem(new OpenDatabaseAction(application, null, null), openGroupIndex);
      openGroup.insertMenuItem(new OpenURLAction(application, null, null), openGroupIndex);

      // The four actions are added in this order. When the group starts empty, separator index 2
      // falls between the two export actions and the import and export settings actions, so it has
      // to come after the adds.
      MenuGroup userGroup = ui.getMenuGroup("fileMenu.user", standardMenu);
      userGroup.addMenuItem(ui.getApplication().getActionMap().get("action.exportgraphics.label"));
      userGroup.addMenuItem(ui.getApplication().getActionMap().get("action.exportdata.label"));
      userGroup.addMenuItem(ui.getApplication().getActionMap().get("importSettings"));
      userGroup.addMenuItem(ui.getApplication().getActionMap().get("exportSettings"));
      userGroup.insertSeparator(2);
    }

    if (menuId.equals("editMenu")) {
      // Selection actions go into the edit group and filter actions into the editspecial group.
      // ActionMap.get returns null for a key that is not registered, so each key must exist in the
      // application's map.
      MenuGroup editMenu = ui.getMenuGroup("editMenu.edit", standardMenu);
      editMenu.addMenuItem(ui.getApplication().getActionMap().get("selectInverse"));
      editMenu.addMenuItem(ui.getApplication().getActionMap().get("selectNone"));

      MenuGroup editSpecialGroup = ui.getMenuGroup("editMenu.editspecial", standardMenu);
      editSpecialGroup.addMenuItem(ui.getApplication().getActionMap().get("filterSelected"));
      editSpecialGroup.addMenuItem(ui.getApplication().getActionMap().get("filterNone"));
    }

    if (menuId.equals("helpMenu")) {
      MenuGroup helpUserGroup = ui.getMenuGroup("helpMenu.user", standardMenu);
      helpUserGroup.addMenuItem(ui.getApplication().getActionMap().get("update"));
      helpUserGroup.addMenuItem(ui.getApplication().getActionMap().get("register"));
      // Index 1 places the separator between the update item and the register item, counting from
      // the start of the group.
      helpUserGroup.insertSeparator(1);
    }

  }

  /**
   * The one Options menu holds rendering, antialiasing, show-filtered, geometry and interaction
   * controls, plus a look and feel submenu. Every control except the look and feel submenu is
   * focus tracking: it gets its state from the focused data view's model through getSelection, so
   * the same menu items serve every open document.
   */
  @Override
  public JMenu[] createApplicationMenus(ApplicationMenuBarsUI ui) {
    JMenu optionsMenu = new JMenu(new NoAction(High_DResource.MENU_OPTIONS_LABEL, resources.getPropertiesModel()));

    JMenu renderingMenu = new JMenu(new NoAction(High_DResource.MENU_RENDERING_LABEL, resources.getPropertiesModel()));
    // One radio item per Rendering enum constant, in declaration order. Each item carries its
    // constant as the value it stands for.
    for (CPCanvas.Rendering rendering : CPCanvas.Rendering.values()) {
      renderingMenu.add(new FocusTrackingRadioButtonMenuItem<CPCanvas.Rendering>(rendering, application) {

        // Gives the rendering property of the focused view's model. Only a High_DDataView whose
        // model holds non-null data yields a selection; any other view, or a model with no data,
        // gives null. A new wrapper is made on every call, so nothing is held over from a
        // previously focused view.
        @Override
        protected MutableSingleSelection<CPCanvas.Rendering> getSelection(DataView dataView) {
          if (dataView instanceof High_DDataView) {
            High_DDataView pcpDataView = (High_DDataView) dataView;
            BasicDataModel dataModel = (BasicDataModel) application.getDataModel(pcpDataView);
            High_DModel data = (High_DModel) dataModel.getData();
            if (data != null)
              return new PropertySingleSelection<CPCanvas.Rendering>(data.getRendering());
          }
          return null;
        }
      });
    }
    optionsMenu.add(renderingMenu);

    // The action supplies only the label and the F7 accelerator, and its actionPerformed does
    // nothing. The item's checked state comes from the antialiasing property returned by
    // getSelection.
    AbstractAction antialiasingAction = new AbstractAction("Antialiasing") {
      public void actionPerformed(ActionEvent e) {
      }
    };
    antialiasingAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
    optionsMenu.add(new FocusTrackingCheckBoxMenuItem<Boolean>(antialiasingAction, true, false, application) {
      // Same lookup as the rendering items, but returning the model's antialiasing property, or
      // null when no High_DDataView with data has focus.
      @Override
      protected MutableSingleSelection<Boolean> getSelection(DataView dataView) {
        if (dataView instanceof High_DDataView) {
          High_DDataView pcpDataView = (High_DDataView) dataView;
          BasicDataModel dataModel = (BasicDataModel) application.getDataModel(pcpDataView);
          High_DModel data = (High_DModel) dataModel.getData();
          if (data != null)
            return new PropertySingleSelection<Boolean>(data.getAntialiasing());
        }
        return null;
      }
    });

    // Same pattern as antialiasing, with the F8 accelerator and the model's show-filtered
    // property.
    AbstractAction showFilteredAction = new AbstractAction("Show Filtered") {
      public void actionPerformed(ActionEvent e) {
      }
    };
    showFilteredAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
    optionsMenu.add(new FocusTrackingCheckBoxMenuItem<Boolean>(showFilteredAction, true, false, application) {
      @Override
      protected MutableSingleSelection<Boolean> getSelection(DataView dataView) {
        if (dataView instanceof High_DDataView) {
          High_DDataView pcpDataView = (High_DDataView) dataView;
          BasicDataModel dataModel = (BasicDataModel) application.getDataModel(pcpDataView);
          High_DModel data = (High_DModel) dataModel.getData();
          if (data != null)
            return new PropertySingleSelection<Boolean>(data.getShowFiltered());
        }
        return null;
      }
    });

    JMenu geometryMenu = new JMenu(new NoAction(High_DResource.MENU_GEOMETRY_LABEL, resources.getPropertiesModel()));
    // One radio item per Geometry constant, bound to the model's geometry property. The submenu
    // title uses MENU_GEOMETRY_LABEL, which the resource table maps to "Geometry".
    for (Geometry geometry : Geometry.values()) {
      geometryMenu.add(new FocusTrackingRadioButtonMenuItem<Geometry>(geometry, application) {

        @Override
        protected MutableSingleSelection<Geometry> getSelection(DataView dataView) {
          if (dataView instanceof High_DDataView) {
            High_DDataView pcpDataView = (High_DDataView) dataView;
            BasicDataModel dataModel = (BasicDataModel) application.getDataModel(pcpDataView);
            High_DModel data = (High_DModel) dataModel.getData();
            if (data != null)
              return new PropertySingleSelection<Geometry>(data.getGeometry());
          }
          return null;
        }
      });
    }
    optionsMenu.add(geometryMenu);

    optionsMenu.addSeparator();

    // Unlike the other submenus, this title is a literal string rather than a resource key, so it
    // does not go through the properties model.
    JMenu interactionMenu = new JMenu("Interaction");
    for (InteractionMode interactionMode : InteractionMode.values()) {
      interactionMenu.add(new FocusTrackingRadioButtonMenuItem<InteractionMode>(interactionMode, application) {
        @Override
        protected MutableSingleSelection<InteractionMode> getSelection(DataView dataView) {
          if (dataView instanceof High_DDataView) {
            High_DDataView pcpDataView = (High_DDataView) dataView;
            BasicDataModel dataModel = (BasicDataModel) application.getDataModel(pcpDataView);
            High_DModel data = (High_DModel) dataModel.getData();
            if (data != null)
              return new PropertySingleSelection<InteractionMode>(data.getInteractionMode());
          }
          return null;
        }
      });
    }
    optionsMenu.add(interactionMenu);

    optionsMenu.add(new JSeparator());

    // Windows whose look and feel follows the selection in the menu
    Iterable<Component> i = new Iterable<Component>() {

      @Override
      public Iterator<Component> iterator() {
        // The window array is fetched anew on each iterator() call, so windows opened after this
        // menu was built are included. Copying it into an ArrayList gives an iterator over the
        // windows present at that moment.
        Container[] ca = application.getApplicationUIManager().getWindowsUI().getWindows();
        ArrayList<Component> al = new ArrayList<Component>(Arrays.asList(ca));

        return al.iterator();
      }
    };
    // Gets the iterable rather than a fixed list, so each use sees the current set of windows.
    LookandFeelMenu lookandFeelMenu = new LookandFeelMenu(i, LookAndFeelAction.HIGH_D_LOOK_AND_FEEL_ACTIONS);
    optionsMenu.add(lookandFeelMenu);
    // A single-element array: the Options menu is the only menu this customizer adds to the bar.
    return new JMenu[]{optionsMenu};
  }
}
