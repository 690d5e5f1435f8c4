/*
 * Sortable JIDE navigation table that stripes its rows with the background colour and a slightly
 * shifted shade of it, chosen so the stripe stays visible on light and dark themes. Its navigation
 * helper measures a row as the span from its first to its last column cell and takes row lookup
 * and selection straight from the table.
 */
package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.NavigationSortableTable;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.swing.NavigationComponentHelper;
import com.daltevex.application.high_d.view.High_DNavigationComponentHelper;
import com.daltevex.helper.ColorHelper;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.security.AccessControlException;

public class RowStripeNavigationSortableTable extends NavigationSortableTable {

    @Override
    public void updateUI() {
    	// Exceptions from the UI update are printed rather than thrown, so a failed style setup
    	// leaves the table usable.
    	try {
	        super.updateUI();
	        // Backgrounds brighter than gray get a darker stripe, others a brighter one, both by
	        // factor 0.93.
	        if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.GRAY)) {
	        	setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground(), ColorHelper.darker(getBackground(), 0.93)}));
	        }
	        else {
	
	        	setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground(), ColorHelper.brighter(getBackground(), 0.93)}));
	        }
    	}
    	catch(AccessControlException exception) {
    		exception.printStackTrace();
    	}
    	catch(RuntimeException theException) {
    		theException.printStackTrace();
    	}
    }
    
    @Override
    protected NavigationComponentHelper createNavigationHelper() {
        return new High_DNavigationComponentHelper() {
            @Override
            protected Rectangle getRowBounds(int row) {
                // The union of the first and last cell rectangles spans the whole row width.
                return getCellRect(row, 0, false).union(getCellRect(row, getColumnCount() - 1, false));
            }

            protected int rowAtPoint(Point point) {
                return RowStripeNavigationSortableTable.this.rowAtPoint(point);
            }

            @Override
            protected int[] getSelectedRows() {
                return RowStripeNavigationSortableTable.this.getSelectedRows();
            }
        };
    }
}
