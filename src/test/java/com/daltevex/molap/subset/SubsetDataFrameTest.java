/*
 * Builds a subset over a four-row Name column and gives it a filter and a selection that outside
 * code also holds. It then stacks an outside filter, a categorical dimension, a binning dimension
 * and an items filter. After each step it checks both the subset's rows and a table model built
 * over it. Reset should drop the dimension filters but keep the outside filter.
 */
package com.daltevex.molap.subset;

import com.daltevex.filter.implementation.SimpleFilter;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.swing.DataFrameTableModel;
import com.daltevex.selection.implementation.SimpleSelection;
import org.junit.jupiter.api.Test;

import javax.swing.table.DefaultTableModel;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SubsetDataFrameTest {

    @Test
    void rowsFollowTheSharedFilterAndResetClearsDimensions() {
        SimpleFilter<Integer> filter = new SimpleFilter<Integer>();
        SimpleSelection<Integer> selection = new SimpleSelection<Integer>();
        SubsetDataFrame<Integer, String, Object> subset = new SubsetDataFrame<Integer, String, Object>(
                new DefaultDataFrame<Integer, String, Object>(new DefaultTableModel(new Object[][]{{"a"}, {"b"}, {"a"}, {"c"}}, new Object[]{"Name"})),
                filter, selection);
        DataFrameTableModel<Integer, String, Object> table = new DataFrameTableModel<Integer, String, Object>(subset);

        // Hides row 1 under the owner key "other", leaving rows 0, 2 and 3. getRowAddress gives a
        // source row's position among the visible rows, so row 2 is at position 1.
        filter.setFiltered(Collections.singleton(1), true, "other");
        assertEquals(3, table.getRowCount());
        assertEquals(1, subset.getRowAddress(2));

        // Keeps the rows whose Name is "a": rows 0 and 2.
        subset.getCategoricalDimension("Name").filterExact("a");
        assertEquals(Arrays.asList(0, 2), subset.rows());
        BinningDimension<Integer, Object> odd = subset.getBinningDimension("Odd", new BinningDimension.BinningStrategy<Integer>() {
            public boolean isBinnable(Integer row) {
                return row > 0;
            }

            public Object rowToBin(Integer row) {
                return row % 2;
            }
        });
        // Keeping bin 0 leaves row 2. Row 0 is even too, but it fails isBinnable (0 > 0 is false),
        // so it drops out.
        odd.filterExact(0);
        assertEquals(Arrays.asList(2), subset.rows());
        selection.setSelectedElements(Arrays.asList(2));
        // The selection is both the set of rows hidden and the owner key. Hiding row 2 empties the
        // subset, and the table model follows with 0 rows.
        subset.getItemsDimension().getFilter().setFiltered(selection, true, selection);
        assertEquals(0, table.getRowCount());
        // Clearing the binning filter brings row 0 back, while row 2 stays out through the items
        // filter.
        odd.filterAll();
        assertEquals(Arrays.asList(0), subset.rows());

        // After reset, rows 0, 2 and 3 are back, and row 1 stays hidden by the outside filter's
        // "other" entry.
        subset.reset();
        assertEquals(Arrays.asList(0, 2, 3), subset.rows());
    }
}
