/*
 * Drives SwingParallelCoordinates over five rows in which a rises from 0 to 4 and b falls from 4
 * to 0. Brushing an axis either filters the rows outside the brushed range or, in Select mode,
 * selects the rows inside it. Row shapes pass through the scaled axis values as lines or curves,
 * and painting hides filtered rows and colours selected ones. The factory turns antialiasing off
 * so the sampled pixels are not blended edge colours, and filtered lists which of the five rows
 * the visual filter currently hides.
 */
package com.daltevex.high_d.parallelcoordinates.swing;

import com.daltevex.high_d.axis.AxisModel;
import com.daltevex.high_d.interaction.InteractionMode;
import com.daltevex.high_d.parallelcoordinates.geometry.Geometry;
import com.daltevex.high_d.swing.SwingHighDFactory;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.properties.implementation.SimpleProperty;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SwingParallelCoordinatesTest {
    /** Rows 0..4 with a = 0..4 and b = 4..0. */
    static SwingHighDFactory<Integer, String, Object> factory() {
        DefaultDataFrame<Integer, String, Object> data = new DefaultDataFrame<Integer, String, Object>();
        data.addColumn("a", "a", Double.class);
        data.addColumn("b", "b", Double.class);
        for (int i = 0; i < 5; i++) {
            data.addRow(i, new Object[] {(double) i, (double) (4 - i)});
        }
        SwingHighDFactory<Integer, String, Object> factory = new SwingHighDFactory<Integer, String, Object>();
        factory.setDataFrame(data);
        factory.getAntialiasing().setValue(false);
        return factory;
    }

    static List<Integer> filtered(SwingHighDFactory<Integer, String, Object> factory) {
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < 5; i++) {
            if (factory.getVisual().getFilter().isFiltered(i)) {
                rows.add(i);
            }
        }
        return rows;
    }

    @Test
    void brushFiltersOrSelectsTheRowsInItsRange() {
        SwingHighDFactory<Integer, String, Object> factory = factory();
        SwingParallelCoordinates<Integer, String> pc = factory.createParallelCoordinates();
        AxisModel<Integer, String> a = factory.getAxisHierarchy().getAxisModel("a");
        // A brush from 3.5 down to 1 acts as 1 to 3.5. Rows 1, 2 and 3 fall inside and stay
        // visible, so only 0 and 4 are filtered.
        pc.brush(a, 3.5, 1);
        assertEquals(Arrays.asList(0, 4), filtered(factory));
        // Resetting the interval unfilters every row.
        a.getInterval().reset();
        assertEquals(Arrays.asList(), filtered(factory));

        // In Select mode the same brush changes the selection and leaves the filter untouched.
        factory.getInteractionMode().setValue(InteractionMode.Select);
        pc.brush(a, 1, 3.5);
        assertEquals(Arrays.asList(), filtered(factory));
        List<Integer> selected = new ArrayList<Integer>();
        for (Integer row : factory.getVisual().getSelection()) {
            selected.add(row);
        }
        assertEquals(Arrays.asList(1, 2, 3), selected);
    }

    @Test
    void polylineRunsThroughTheScaledValuesAndCurvesWhenAsked() {
        SwingParallelCoordinates<Integer, String> pc = factory().createParallelCoordinates();
        // Each value v maps to y = 214 - 45v, because 0 to 4 spans 180 pixels. Row 1 has a = 1 and
        // b = 3, which gives y = 169 on axis a and y = 79 on axis b.
        pc.setSize(440, 234); // axes at x 40 and 400, values from y 214 (min) to 34 (max)
        pc.paint(new BufferedImage(440, 234, BufferedImage.TYPE_INT_ARGB).getGraphics());
        List<String> points = new ArrayList<String>();
        double[] p = new double[6];
        for (PathIterator it = pc.rowShape(1).getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(p);
            // A cubic segment's end point is in p[4] and p[5], while move and line segments keep
            // theirs in p[0] and p[1]. Each entry therefore reads as segment type, colon, end
            // point.
            points.add(type + ":" + Math.round(p[type == PathIterator.SEG_CUBICTO ? 4 : 0]) + "," + Math.round(p[type == PathIterator.SEG_CUBICTO ? 5 : 1]));
        }
        assertEquals(Arrays.asList("0:40,169", "1:400,79"), points);

        // With Curves geometry the second segment becomes a cubic that still ends on axis b, at x
        // = 400.
        pc.getGeometry().setValue(Geometry.Curves);
        PathIterator it = pc.rowShape(1).getPathIterator(null);
        it.next();
        assertEquals(PathIterator.SEG_CUBICTO, it.currentSegment(p));
        assertEquals(400, Math.round(p[4]));
    }

    @Test
    void paintHidesFilteredRowsAndDrawsSelectedOnesInTheSelectionColour() {
        SwingHighDFactory<Integer, String, Object> factory = factory();
        SwingParallelCoordinates<Integer, String> pc = factory.createParallelCoordinates();
        pc.setSize(440, 234);
        factory.getVisual().getSelection().setSelectedElements(Arrays.asList(4));
        factory.getVisual().getFilter().setFiltered(Arrays.asList(0), true, this);
        BufferedImage image = new BufferedImage(440, 234, BufferedImage.TYPE_INT_RGB);
        pc.paint(image.getGraphics());
        // row 4 runs from (40, 34) to (400, 214), row 0 from (40, 214) to (400, 34): sample them left of the centre
        assertEquals(new Color(255, 140, 0).getRGB(), image.getRGB(130, 79));
        assertEquals(Color.WHITE.getRGB(), image.getRGB(130, 169));

        // With showFiltered on, filtered rows are drawn too, so the pixel on row 0 is no longer
        // white.
        factory.getShowFiltered().setValue(true);
        pc.paint(image.getGraphics());
        assertEquals(true, image.getRGB(130, 169) != Color.WHITE.getRGB());
    }
}
