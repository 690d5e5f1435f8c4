/*
 * Panel that fills its centre with the given MDS component's native component and forwards model
 * changes to that component; getMDS returns the same instance.
 */
package com.daltevex.high_d.mds.swing;

import com.daltevex.high_d.mds.MDSScatterPlotModel;

import java.awt.BorderLayout;
import javax.swing.JPanel;

public class MDSPlotPanel<R, C> extends JPanel {
    private final MDS<R, C> mds;

    public MDSPlotPanel(MDS<R, C> mds) {
        super(new BorderLayout());
        this.mds = mds;
        add(mds.getNativeComponent(), BorderLayout.CENTER);
    }

    public MDS<R, C> getMDS() {
        return mds;
    }

    public void setModel(MDSScatterPlotModel<R, C> model) {
        mds.setModel(model);
    }
}
