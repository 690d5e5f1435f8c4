package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import org.junit.jupiter.api.Test;

class JYCheckBoxTest {
    private int actions;

    @Test
    void clicksCycleFromHalfSelectedThroughSelected() {
        JYCheckBox box = new JYCheckBox();
        box.setStateInteractive(false);
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actions++;
            }
        });
        box.setState(JYCheckBox.State.HALF_SELECTED);
        assertEquals(JYCheckBox.State.HALF_SELECTED, box.getState());
        assertFalse(box.isSelected());
        assertEquals(0, actions);

        box.doClick();
        assertEquals(JYCheckBox.State.SELECTED, box.getState());
        assertTrue(box.isSelected());
        box.doClick();
        assertEquals(JYCheckBox.State.DESELECTED, box.getState());
        assertEquals(2, actions);
    }
}
