/*
 * Builds ten rows with a text column, a numeric x whose last value is null, and y = i squared,
 * then wraps them in a DefaultHighDModel. It checks how an axis interval filters rows into the
 * subset frame and the visual filter. It also checks that a text axis maps categories to indices
 * and is hidden in the main axis order but shown among the filter axes.
 */
package com.daltevex.high_d.axis;

import com.daltevex.application.high_d.model.DefaultHighDModel;
import com.daltevex.molap.dataframe.DefaultDataFrame;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class AxisModelTest {

    static DefaultDataFrame<Integer, String, Object> data() {
        DefaultDataFrame<Integer, String, Object> df = new DefaultDataFrame<Integer, String, Object>();
        df.addColumn("name", "name", String.class);
        df.addColumn("x", "x", Double.class);
        df.addColumn("y", "y", Double.class);
        for (int i = 0; i < 10; i++) {
            // Row 9 has a null x, so the range of x is 0 to 8, as asserted below.
            df.addRow(i, new Object[] {i % 2 == 0 ? "even" : "odd", i == 9 ? null : (double) i, (double) (i * i)});
        }
        return df;
    }

    @Test
    void intervalFiltersRowsInRangeThroughSubset() {
        DefaultHighDModel<Integer> model = new DefaultHighDModel<Integer>(null, data(), null);
        AxisModel<Integer, String> x = model.getAxisHierarchy().getAxisModel("x");
        // The main hierarchy and the filters hierarchy share one AxisModel instance per column.
        assertSame(x, model.getFiltersAxisHierarchy().getAxisModel("x"));
        assertEquals(0.0, x.getMinimum());
        assertEquals(8.0, x.getMaximum());

        // setValue(2, 3) keeps x from 2 to 5, so the second argument is a width. Rows 2 to 5 stay,
        // and the other six, including row 9 with its null x, count as filtered.
        x.getInterval().setValue(2, 3);
        assertEquals(Arrays.asList(2, 3, 4, 5), model.getSubsetDataFrame().rows());
        assertEquals(6, model.getVisual().getFilter().getFilteredCount());

        x.getInterval().reset();
        assertEquals(10, model.getSubsetDataFrame().getRowCount());

        // Moving only the end of the interval and then resetting the subset frame still leaves all
        // ten rows in it.
        x.getInterval().setEnd(1);
        model.getSubsetDataFrame().reset();
        assertEquals(10, model.getSubsetDataFrame().getRowCount());
    }

    @Test
    void textAxisUsesCategoryIndex() {
        DefaultHighDModel<Integer> model = new DefaultHighDModel<Integer>(null, data(), null);
        AxisModel<Integer, String> name = model.getAxisHierarchy().getAxisModel("name");
        // "even" has index 0 and "odd" has index 1, so row 3 maps to 1.
        assertEquals(1, name.getValue(3).intValue());
        // An interval from 0 to 0 keeps only index 0, which is the even rows.
        name.getInterval().setValue(0, 0);
        assertEquals(Arrays.asList(0, 2, 4, 6, 8), model.getSubsetDataFrame().rows());
        assertEquals(false, model.getAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().isVisible(name));
        assertEquals(true, model.getFiltersAxisHierarchy().getAxisGroupHierarchy().getRoot().getAxisOrder().isVisible(name));
    }
}
