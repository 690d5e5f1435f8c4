/*
 * Tests the data-frame views and copies over a three-row table whose Name, Number and Kind columns
 * hold only strings. Head and tail views should pick row indices from the start and the end of the
 * frame. A wrapped frame should read through to its source, so a derived column sees later edits.
 * A converting copy should turn numeric text into doubles, and reindexing should key rows by a
 * column. Aggregating, drilling down and pivoting should give one row per name with one column per
 * kind.
 */
package com.daltevex.molap.dataframe;

import com.daltevex.molap.aggregates.aggregation.Aggregation;
import org.junit.jupiter.api.Test;

import javax.swing.table.DefaultTableModel;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class DataFrameTest {

    /**
     * Rows are indexed 0 to 2 and every cell is a String, so "1" and "2.5" stay text unless a copy
     * converts them.
     */
    static DefaultDataFrame<Integer, String, Object> frame() {
        return new DefaultDataFrame<Integer, String, Object>(new DefaultTableModel(
                new Object[][]{{"a", "1", "x"}, {"b", "2.5", "y"}, {"a", "3", "x"}}, new Object[]{"Name", "Number", "Kind"}));
    }

    @Test
    void viewsAndDerivedColumnsFollowTheSource() {
        final DefaultDataFrame<Integer, String, Object> df = frame();
        assertEquals(Arrays.asList(0, 1), new HeadDataFrame<Integer, String, Object>(df, 2).rows());
        assertEquals(Arrays.asList(1, 2), new TailDataFrame<Integer, String, Object>(df, 2).rows());
        // A tail longer than the frame, 9 of 3 rows, is clipped to all rows instead of failing.
        assertEquals(Arrays.asList(0, 1, 2), new TailDataFrame<Integer, String, Object>(df, 9).rows());
        WrappedDataFrame<Integer, String, Object> wrapped = new WrappedDataFrame<Integer, String, Object>(df);
        // Adding the original columns first gives the order asserted below. The derived column is
        // listed under its key "twice", not under its display name "Twice".
        wrapped.addOriginalColumns();
        wrapped.addDerivedColumn(new WrappedDataFrame.AbstractColumn<Integer, String, Object>() {
            public Class<?> getType() {
                return String.class;
            }

            public String getColumnName() {
                return "Twice";
            }

            public Object getValue(WrappedDataFrame<Integer, String, Object> frame, Object row) {
                // Reads through the wrapper on every call, so after the source's row 1 is renamed
                // to "c" this gives "c" + "c" = "cc".
                return "" + frame.getValueAt((Integer) row, "Name") + frame.getValueAt((Integer) row, "Name");
            }

            public Object getKey() {
                return "twice";
            }
        });
        assertEquals(Arrays.asList("Name", "Number", "Kind", "twice"), wrapped.columns());
        assertEquals("2.5", wrapped.getValueAt(1, "Number"));
        // The edit goes to the source, not to the wrapper, to show that the derived value follows
        // the source.
        df.setValueAt(1, "Name", "c");
        assertEquals("cc", wrapped.getValueAt(1, "twice"));
    }

    @Test
    void copyConvertsNumbersAndReindexes() {
        // With true, the copy converts the all-numeric Number column to Double, so row 2's "3"
        // reads back as 3.0.
        DefaultDataFrame<Integer, String, Object> copy = new DefaultDataFrame<Integer, String, Object>(frame(), true);
        assertEquals(Double.class, copy.getColumnClass("Number"));
        assertEquals(3.0, copy.getValueAt(2, "Number"));
        // Name holds "a" at rows 0 and 2. The reindexed frame keeps one row per key in first-seen
        // order, and "a" maps to row 0's "1", so the first occurrence wins.
        MutableDataFrame<Object, String, Object> byName = frame().reindexRows("Name");
        assertEquals(Arrays.asList("a", "b"), byName.rows());
        assertEquals("1", byName.getValueAt("a", "Number"));
    }

    @Test
    void pivotOfDrillDownGivesFirstValuePerCell() {
        DataFrame<Integer, String, Object> df = frame();
        Aggregation<Integer, String, Object, ?> first = df.getFirst("Number").as("N");
        // Drilling down by Name then Kind forms the groups (a, x) with rows 0 and 2 and (b, y)
        // with row 1. The pivot spreads Kind into columns x and y and fills each cell with the
        // first Number of its group: (a, x) gets row 0's "1". The cell (a, y) has no rows and
        // stays null.
        DataFrame<Object, String, Object> pivot = df.aggregate(first).drillDown("Name", "Kind").pivot(first);
        assertEquals(Arrays.asList("Name", "x", "y"), pivot.columns());
        // Pivot rows are renumbered 0 and 1 instead of being keyed by name, which is why Name is
        // kept as its own column.
        assertEquals(Arrays.asList(0, 1), pivot.rows());
        assertEquals("b", pivot.getValueAt(1, "Name"));
        assertEquals("1", pivot.getValueAt(0, "x"));
        assertEquals("2.5", pivot.getValueAt(1, "y"));
        assertNull(pivot.getValueAt(0, "y"));
    }
}
