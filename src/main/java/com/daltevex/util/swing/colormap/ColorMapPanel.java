/*
 * Lets the user pick one of three colour maps for the model's selected colour-by column and draws
 * that map as a legend. setModel subscribes to the colour selection, and each change runs update,
 * which re-reads the column, moves mapListener from the old map to the new one and refills the
 * combo box. A combo pick is written back to the model as the current map, and update runs again.
 * Any change event from the shown map repaints the legend. When the panel is editable, a click on
 * the legend opens a colour chooser for the colour under the mouse.
 */
package com.daltevex.util.swing.colormap;

import com.daltevex.colormap.MutableColorMap;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.Format;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Chooses the colour map of the colour-by column and shows its legend; if editable, a click on a legend colour edits it.
 */
public class ColorMapPanel<C> {
    /**
     * Side in pixels of each categorical colour swatch.
     */
    private static final int SWATCH = 12;
    /**
     * Height in pixels of one legend row, either one category or the numeric gradient strip.
     */
    private static final int ROW = 16;

    private final JPanel mainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private final JComboBox mapComboBox = new JComboBox();
    private final Legend legend = new Legend();
    private final JPanel legendPanel;
    private ColorMapPanelModel<C> model;
    private C column;
    private MutableColorMap colorMap;
    /**
     * True while update refills the combo box, whose addItem and setSelectedItem can fire action
     * events; the combo listener ignores those events, so refilling never writes a map back to the
     * model.
     */
    private boolean updating;
    private final boolean editable;

    private final ChangeListener mapListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            legendChanged();
        }
    };

    public ColorMapPanel(JPanel colorMapContainer, JPanel legendPanel, Object options, boolean editable) {
        this.legendPanel = legendPanel;
        this.editable = editable;
        mainPanel.add(new JLabel("Color map:"));
        mainPanel.add(mapComboBox);
        colorMapContainer.setLayout(new BorderLayout());
        colorMapContainer.add(legend);
        mapComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Skips events caused by update itself, events before a column is chosen, and the
                // null selection left by removeAllItems.
                if (!updating && column != null && mapComboBox.getSelectedItem() != null) {
                    model.setCurrentColorMap(column, (MutableColorMap) mapComboBox.getSelectedItem());
                    update();
                }
            }
        });
    }

    /**
     * Calls update at once, so the panel matches the current selection without waiting for the
     * first selection event.
     */
    public void setModel(ColorMapPanelModel<C> model) {
        this.model = model;
        model.getColorSelection().addSelectionListener(new SelectionListener<C>() {
            public void selectionChanged(SelectionEvent<C> event) {
                update();
            }
        });
        update();
    }

    public JComponent getMainPanel() {
        return mainPanel;
    }

    JComponent getLegend() {
        return legend;
    }

    private void update() {
        column = model.getColorSelection().getSelected();
        if (colorMap != null) {
            colorMap.removeChangeListener(mapListener);
        }
        colorMap = column == null ? null : model.getCurrentColorMap(column);
        if (colorMap != null) {
            colorMap.addChangeListener(mapListener);
        }
        updating = true;
        mapComboBox.removeAllItems();
        if (column != null) {
            mapComboBox.addItem(model.getCategoricalColorMap(column));
            mapComboBox.addItem(model.getPredefinedColorMap(column));
            mapComboBox.addItem(model.getCustomColorMap(column));
            mapComboBox.setSelectedItem(colorMap);
        }
        mapComboBox.setEnabled(column != null);
        updating = false;
        legendChanged();
    }

    private void legendChanged() {
        legend.revalidate();
        legend.repaint();
        legendPanel.revalidate();
        legendPanel.repaint();
    }

    /**
     * Uses the column's format if there is one; otherwise, and for a null value, String.valueOf
     * gives the text.
     */
    private String format(Object value) {
        Format format = model.getFormat(column);
        return format != null && value != null ? format.format(value) : String.valueOf(value);
    }

    /**
     * Changes the map's colour list and passes it back with setColors; cancelling the chooser
     * returns null and leaves the map unchanged.
     */
    private void editColor(int index) {
        List<Color> colors = colorMap.getColors();
        Color color = JColorChooser.showDialog(legend, "Color", colors.get(index));
        if (color != null) {
            colors.set(index, color);
            colorMap.setColors(colors);
        }
    }

    private class Legend extends JComponent {
        Legend() {
            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // Returning on an empty map also keeps the index arithmetic below from
                    // dividing by zero.
                    if (!editable || colorMap == null || colorMap.getColors().isEmpty()) {
                        return;
                    }
                    int size = colorMap.getColors().size();
                    // A categorical map takes the row under the mouse and wraps it with % size, so
                    // y = 40 gives row 40 / 16 = 2, and with 3 colours that is index 2. A numeric
                    // map splits the width evenly: x = 75 in a 150 px legend with 5 colours gives
                    // 75 * 5 / 150 = 2.
                    int index = colorMap.isCategorical() ? (e.getY() / ROW) % size : e.getX() * size / Math.max(1, getWidth());
                    // Clamps the index; a click at x equal to the width gives size, which becomes
                    // size - 1.
                    editColor(Math.max(0, Math.min(size - 1, index)));
                }
            });
        }

        @Override
        public Dimension getPreferredSize() {
            if (colorMap == null) {
                return new Dimension(0, 0);
            }
            // One row per category, or 36 px for the gradient strip plus the label row beneath it.
            return new Dimension(150, colorMap.isCategorical() ? colorMap.getCategories().size() * ROW : 2 * ROW + 4);
        }

        @Override
        protected void paintComponent(Graphics graphics) {
            if (colorMap == null) {
                return;
            }
            Graphics2D g = (Graphics2D) graphics;
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();
            if (colorMap.isCategorical()) {
                List<Object> categories = colorMap.getCategories();
                for (int i = 0; i < categories.size(); i++) {
                    g.setColor((Color) colorMap.getColor(categories.get(i)));
                    g.fillRect(2, i * ROW + 2, SWATCH, SWATCH);
                    g.setColor(getForeground());
                    g.drawString(format(categories.get(i)), SWATCH + 6, i * ROW + 2 + fm.getAscent());
                }
            } else {
                List<Color> colors = colorMap.getColors();
                int width = getWidth() - 4;
                for (int i = 0; i + 1 < colors.size(); i++) {
                    // Each edge is computed from the full width, so neighbouring segments meet
                    // exactly; a width of 146 with 3 colours gives edges at 2, 75 and 148.
                    int x0 = 2 + width * i / (colors.size() - 1);
                    int x1 = 2 + width * (i + 1) / (colors.size() - 1);
                    g.setPaint(new GradientPaint(x0, 0, colors.get(i), x1, 0, colors.get(i + 1)));
                    g.fillRect(x0, 2, x1 - x0, ROW);
                }
                g.setColor(getForeground());
                // The labels come from the model's numeric range, not from the colour list, with
                // min left-aligned and max right-aligned under the strip.
                String min = format(model.getNumericMin(column));
                String max = format(model.getNumericMax(column));
                g.drawString(min, 2, ROW + 4 + fm.getAscent());
                g.drawString(max, getWidth() - 2 - fm.stringWidth(max), ROW + 4 + fm.getAscent());
            }
        }
    }
}
