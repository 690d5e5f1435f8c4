/*
 * Checks that the Reorder button of an AxesPanel rearranges the axes so that two strongly
 * correlated columns end up next to each other. The panel is bound to a SwingHighDFactory that
 * holds twenty rows. The button is found by its text and clicked, and the resulting axis order is
 * searched for the positions of a and b.
 */
package com.daltevex.high_d.axis.group;

import com.daltevex.application.high_d.settings.AxesPanel;
import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.order.MutableVisibleOrder;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AxisReorderTest {

    /**
     * Searches the component tree depth-first for the first button whose text equals the given
     * text, and returns null if none matches.
     */
    private static AbstractButton find(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            AbstractButton found = c instanceof Container ? find((Container) c, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void reorderPutsCorrelatedAxesNextToEachOther() {
        DefaultDataFrame<Integer, String, Object> df = new DefaultDataFrame<Integer, String, Object>();
        for (String name : new String[] {"a", "noise", "b"}) {
            df.addColumn(name, name, Double.class);
        }
        for (int i = 0; i < 20; i++) {
            // b = 3a + 1 is an exact linear function of a, while noise cycles through 0, 2, 4, 1,
            // 3. Only a and b are perfectly correlated.
            df.addRow(i, new Object[] {(double) i, (double) (i * 7 % 5), 3.0 * i + 1});
        }
        SwingHighDFactory<Integer, String, Object> factory = new SwingHighDFactory<Integer, String, Object>();
        factory.setDataFrame(df);
        AxesPanel<Integer, String> panel = new AxesPanel<Integer, String>();
        panel.setModel(factory);

        find(panel, "Reorder").doClick();

        MutableVisibleOrder<AxisModel<Integer, String>> order = factory.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder();
        assertEquals(3, order.size());
        int a = -1;
        int b = -1;
        // Records the index of each named column. With three axes, a and b are adjacent only when
        // their indices differ by one, which means noise sits at one end.
        for (int i = 0; i < 3; i++) {
            a = "a".equals(order.get(i).getColumn()) ? i : a;
            b = "b".equals(order.get(i).getColumn()) ? i : b;
        }
        assertEquals(1, Math.abs(a - b));
    }
}
