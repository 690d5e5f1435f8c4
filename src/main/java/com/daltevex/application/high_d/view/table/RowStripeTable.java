/*
 * A table whose alternate rows get a stripe shade, recomputed whenever the look and feel changes.
 */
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
        Color background = getBackground();
        // A background with higher luminance than gray gets the darker variant and a lower one
        // gets the brighter variant, so the stripes stay visible on both light and dark themes.
        Color stripe = ColorHelper.lum(background) > ColorHelper.lum(Color.GRAY) ? ColorHelper.darker(background, 0.93) : ColorHelper.brighter(background, 0.93);
        setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{background, stripe}));
    }
}
