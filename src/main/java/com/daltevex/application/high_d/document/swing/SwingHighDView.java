/*
 * Builds the Swing view of a HighDDocument on a Swing factory and docking panel handed to the
 * superclass. The constructor then docks a tree map and a cartographic plot, both built from the
 * factory's data frame and visual. It makes the map active only when its georeferencing is valid.
 * The options menu gains a look-and-feel submenu fed with the application's current windows.
 */
package com.daltevex.application.high_d.document.swing;

import com.daltevex.application.high_d.document.AbstractHighDView;
import com.daltevex.application.high_d.document.HighDDocument;
import com.daltevex.application.menu.CPMenu;
import com.daltevex.cartoplot.DefaultCartoPlotModel;
import com.daltevex.cartoplot.swing.SwingCartoPlot;
import com.daltevex.cartoplot.swing.georeferencing.SwingGeoReferencingServiceFactory;
import com.daltevex.docking.AttachAnchor;
import com.daltevex.docking.Dockable;
import com.daltevex.docking.DockingPanel;
import com.daltevex.docking.swing.SwingDockingPanel;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.util.swing.plaf.LookandFeelMenu;
import com.daltevex.util.swing.plaf.action.LookAndFeelAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JComponent;

public class SwingHighDView extends AbstractHighDView<JComponent, Format, Color> {
    private final HighDDocument document;

    public SwingHighDView(HighDDocument document) {
        super(new SwingHighDFactory(), (DockingPanel) new SwingDockingPanel(false), document);
        this.document = document;

        // The cast holds only because this.factory is the SwingHighDFactory passed to super above.
        final SwingHighDFactory swingFactory = (SwingHighDFactory) this.factory;
        final Dockable treeDockable = getDocking().createNakedDockable(swingFactory.createTreeMap().getNativeComponent(), "TreeMap");
        getDocking().attach(treeDockable, AttachAnchor.TOP);

        // The georeferencing service is the default from the service factory for the same data
        // frame the model plots, so model and service see the same rows.
        final DefaultCartoPlotModel<Integer, String> cartoPlotModel = new DefaultCartoPlotModel<Integer, String>(swingFactory.getDataFrame(), swingFactory.getVisual(), SwingGeoReferencingServiceFactory.getInstance(swingFactory.getDataFrame()).getDefault());
        final SwingCartoPlot cartoPlot = new SwingCartoPlot(cartoPlotModel);
        customizeCartoPlot(cartoPlot);

        final Dockable mapDockable = getDocking().createNakedDockable(cartoPlot.getNativeComponent(), "CartoPlot");
        getDocking().attach(mapDockable, AttachAnchor.TOP);

        // With an invalid georeferencing service the map dockable is attached but not activated.
        if (cartoPlot.getModel().getGeoReferencingService().isValid()) {
            mapDockable.getDockingBar().setActive(mapDockable, true);
        }
    }

    @Override
    protected void customizeOptionsMenu(CPMenu<JComponent> optionsMenu) {
        // The inherited options come first, then the separator and the look-and-feel submenu.
        super.customizeOptionsMenu(optionsMenu);

        optionsMenu.addSeparator();

        final Iterable<Component> windows = new Iterable<Component>() {
            @Override
            public Iterator<Component> iterator() {
                // A fresh list is built on each iteration, so windows opened after the menu was
                // created are still included.
                return new ArrayList<Component>(Arrays.asList(Window.getWindows())).iterator();
            }
        };
        final LookandFeelMenu lookAndFeelMenu = new LookandFeelMenu(windows, LookAndFeelAction.LOOK_AND_FEEL_ACTIONS);
        optionsMenu.getNativeComponent().add(lookAndFeelMenu);
    }

    @Override
    public HighDDocument getDocument() {
        return this.document;
    }

    @Override
    public void setStyleClass(String... styleClass) {
    }

    @Override
    public void close() {
    }
}
