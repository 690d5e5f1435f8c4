/*
 * A sortable table that paints alternating row stripes derived from its current background. Each
 * look-and-feel update rebuilds the stripe colours.
 */
package com.daltevex.application.high_d.configuration;

import com.jidesoft.grid.RowStripeCellStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.daltevex.helper.ColorHelper;

import java.awt.Color;
import java.security.AccessControlException;

public class RowStripeSortableTable extends SortableTable {

    @Override
    public void updateUI() {
        try {
            super.updateUI();

            // A background brighter than gray gets a stripe darkened by factor .93; a darker
            // background gets a stripe brightened by the same factor.
            if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.gray)) {
                setCellStyleProvider(new RowStripeCellStyleProvider(new Color[]{getBackground(), ColorHelper.darker(getBackground(), .93)}));
            } else {
                setCellStyleProvider(new RowStripeCellStyleProvider(new Color[]{getBackground(), ColorHelper.brighter(getBackground(), .93)}));
            }

        } catch (AccessControlException e) {
            // Failures are printed rather than thrown, so a failed UI update leaves the table
            // usable.
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
