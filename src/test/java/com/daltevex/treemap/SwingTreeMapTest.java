/*
 * Lays out eight sizes with squarify in a 600 by 400 rectangle placed at (10, 20). Each
 * rectangle's area should equal its share of the total and lie inside the bounds unless it is
 * empty. No rectangle should overlap an earlier one beyond rounding, and all the areas together
 * should fill the bounds.
 */
package com.daltevex.treemap;

import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SwingTreeMapTest {

    @Test
    void layoutAreasAreProportionalToSizesAndFillTheBounds() {
        double[] sizes = {6, 6, 4, 3, 2, 2, 1, 0};
        Rectangle2D bounds = new Rectangle2D.Double(10, 20, 600, 400);
        Rectangle2D[] r = SwingTreeMap.squarify(sizes, bounds);
        double total = 0;
        for (int i = 0; i < sizes.length; i++) {
            double area = r[i].getWidth() * r[i].getHeight();
            // The sizes add up to 24, so size 6 gets 6 * 240000 / 24 = 60000 and the final size 0
            // gets no area.
            assertEquals(sizes[i] * 600 * 400 / 24, area, 1e-6);
            // An empty rectangle is exempt, because Rectangle2D.contains returns false for an
            // empty argument.
            assertTrue(bounds.contains(r[i]) || area == 0);
            for (int j = 0; j < i; j++) {
                Rectangle2D overlap = r[i].createIntersection(r[j]);
                // Neighbours that share an edge intersect with zero area; the small tolerance
                // allows for rounding.
                assertTrue(overlap.isEmpty() || overlap.getWidth() * overlap.getHeight() < 1e-6);
            }
            total += area;
        }
        assertEquals(600 * 400, total, 1e-6);
    }
}
