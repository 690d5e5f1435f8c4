package com.daltevex.jide;

import java.awt.Dimension;

import javax.swing.JComboBox;

public class MListComboBox extends JComboBox {
    private boolean stretchToFit;
    private boolean layingOut;

    public void setStretchToFit(boolean stretchToFit) {
        this.stretchToFit = stretchToFit;
    }

    @Override
    public void doLayout() {
        try {
            layingOut = true;
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    /**
     * The popup takes its width from here: with stretchToFit it is as wide as the widest item.
     */
    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (stretchToFit && !layingOut) {
            size.width = Math.max(size.width, getPreferredSize().width);
        }
        return size;
    }
}
