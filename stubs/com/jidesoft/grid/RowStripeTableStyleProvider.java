// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

import java.awt.Color;

public class RowStripeTableStyleProvider extends RowStripeCellStyleProvider {
    public RowStripeTableStyleProvider(Color[] colors) {
        super(colors);
    }
}
