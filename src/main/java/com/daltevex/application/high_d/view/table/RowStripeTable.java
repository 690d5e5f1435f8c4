package com.daltevex.application.high_d.view.table;

import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.daltevex.helper.ColorHelper;

import java.awt.Color;

/**
 * Row-striped table that shows its model as it is (no sorting wrapper).
 */
public class RowStripeTable extends JideTable {

    @Override
    public void updateUI() {
        super.updateUI();
        if (ColorHelper.lum(getBackground()) > ColorHelper.lum(Color.GRAY)) {
            setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground(), ColorHelper.darker(getBackground(), 0.93)}));
        } else {
            setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{getBackground(), ColorHelper.brighter(getBackground(), 0.93)}));
        }
    }
}
