/*
 * Pins down how SimpleFilter and SimpleSelection report changes, and how the filter tracks which
 * source filtered each row. Listeners record the affected elements of each event as a list, and
 * the assertions compare those lists. Filtering is keyed by a source object: a row stays filtered
 * while any source still filters it, and clearing one source leaves the rows of other sources in
 * place.
 */
package com.daltevex.filter;

import com.daltevex.filter.implementation.SimpleFilter;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;
import com.daltevex.selection.implementation.SimpleSelection;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FilterSelectionTest {
    /**
     * Copies an Iterable into a list, in iteration order, so events and selections can be compared
     * with assertEquals.
     */
    private static <T> List<T> list(Iterable<T> items) {
        List<T> result = new ArrayList<T>();
        for (T item : items) {
            result.add(item);
        }
        return result;
    }

    @Test
    void listenersHearEachChangeOnceWithTheAffectedRows() {
        final List<List<Integer>> filterEvents = new ArrayList<List<Integer>>();
        final List<List<Integer>> selectionEvents = new ArrayList<List<Integer>>();
        SimpleFilter<Integer> filter = new SimpleFilter<Integer>();
        filter.addFilterListener(new FilterListener<Integer>() {
            public void filterChanged(FilterEvent<Integer> event) {
                filterEvents.add(list(event.getAffected()));
            }
        });
        SimpleSelection<Integer> selection = new SimpleSelection<Integer>();
        selection.addSelectionListener(new SelectionListener<Integer>() {
            public void selectionChanged(SelectionEvent<Integer> event) {
                selectionEvents.add(list(event.getAffected()));
            }
        });

        // Events carry only rows whose filtered state actually changed. The second call reports
        // just 3 because "axis" already filters 2. Unfiltering 1 and 2 for "axis" reports just 1
        // because "list" still filters 2.
        filter.setFiltered(Arrays.asList(1, 2), true, "axis");
        filter.setFiltered(Arrays.asList(2, 3), true, "list");
        filter.setFiltered(Arrays.asList(1, 2), false, "axis");
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3), Arrays.asList(1)), filterEvents);

        // Selection events carry the rows that entered or left the selection. Going from {4, 5} to
        // {5, 6} reports 4 and 6, setting the same set again fires no event, and clearing {5, 6}
        // reports 5 and 6.
        selection.setSelectedElements(Arrays.asList(4, 5));
        selection.setSelectedElements(Arrays.asList(5, 6));
        selection.setSelectedElements(Arrays.asList(5, 6));
        selection.clearSelection();
        assertEquals(Arrays.asList(Arrays.asList(4, 5), Arrays.asList(4, 6), Arrays.asList(5, 6)), selectionEvents);
    }

    @Test
    void filterNoneClearsExactlyWhatFilterSelectedSet() {
        SimpleFilter<Integer> filter = new SimpleFilter<Integer>();
        SimpleSelection<Integer> selection = new SimpleSelection<Integer>();
        filter.setFiltered(Arrays.asList(2, 7), true, "axis");
        selection.setSelectedElements(Arrays.asList(1, 2, 3));

        // The selection serves both as the rows to filter and as the source key. It adds 1 and 3,
        // while 2 is already filtered by "axis", so the count goes from 2 to 4.
        filter.setFiltered(selection, true, selection);
        assertEquals(4, filter.getFilteredCount());
        // isFiltered with a source asks about that source only: 7 is filtered, but by "axis", not
        // by the selection.
        assertTrue(filter.isFiltered(3, selection));
        assertFalse(filter.isFiltered(7, selection));

        // Clearing the selection's source unfilters 1 and 3 but keeps 2, because "axis" still
        // filters it.
        filter.clearFilter(selection);
        assertEquals(2, filter.getFilteredCount());
        assertTrue(filter.isFiltered(2) && filter.isFiltered(7));
        assertFalse(filter.isFiltered(1) || filter.isFiltered(3));
    }

    @Test
    void selectAllAndInverseNeverSelectAFilteredRow() {
        SimpleFilter<Integer> filter = new SimpleFilter<Integer>();
        SimpleSelection<Integer> selection = new SimpleSelection<Integer>();
        // Rows 1 and 3 are filtered by two different sources, and row 0 starts selected.
        List<Integer> rows = Arrays.asList(0, 1, 2, 3, 4);
        filter.setFiltered(Arrays.asList(1), true, "axis");
        filter.setFiltered(Arrays.asList(3), true, "list");
        selection.setSelectedElements(Arrays.asList(0));

        // the loops of High_DDataView's selectAll / selectInverse actions
        List<Integer> inverse = new ArrayList<Integer>();
        List<Integer> all = new ArrayList<Integer>();
        // Both loops skip filtered rows, so neither list can contain 1 or 3. The inverse also
        // skips the selected row 0, which gives [2, 4], while select-all gives [0, 2, 4].
        for (Integer row : rows) {
            if (!filter.isFiltered(row)) {
                all.add(row);
                if (!selection.isSelected(row)) {
                    inverse.add(row);
                }
            }
        }
        selection.setSelectedElements(inverse);
        assertEquals(Arrays.asList(2, 4), list(selection));
        selection.setSelectedElements(all);
        assertEquals(Arrays.asList(0, 2, 4), list(selection));
        assertEquals(3, selection.getSelectedCount());
    }
}
