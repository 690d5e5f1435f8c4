/*
 * Keeps a cached list of the source rows that the filter does not filter, plus a map from row to
 * position. It rebuilds both whenever the filter or the source changes, then notifies its own
 * listeners. It also hands out binning dimensions, created once per key and shared afterwards,
 * which all write into the same filter; reset clears them all.
 */
package com.daltevex.molap.subset;

import com.daltevex.filter.FilterEvent;
import com.daltevex.filter.FilterListener;
import com.daltevex.filter.MutableFilter;
import com.daltevex.filter.implementation.SimpleFilter;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.ViewDataFrame;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.implementation.SimpleSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a data frame that the shared filter does not filter, kept live, and the dimensions that filter them.
 */
public class SubsetDataFrame<R, C, V> extends ViewDataFrame<R, C, V> {
    private final MutableFilter<R> filter;
    private final MutableSelection<R> selection;
    /**
     * Dimensions are keyed by a list such as ["column", key] or ["bins", name], so a column key
     * and a bin name never clash. Insertion order is kept.
     */
    private final Map<List<Object>, BinningDimension<R, ?>> dimensions = new LinkedHashMap<List<Object>, BinningDimension<R, ?>>();
    private List<R> rows;
    private Map<R, Integer> rowIndex;

    public SubsetDataFrame(DataFrame<R, C, V> data) {
        this(data, new SimpleFilter<R>(), new SimpleSelection<R>());
    }

    public SubsetDataFrame(DataFrame<R, C, V> data, MutableFilter<R> filter, MutableSelection<R> selection) {
        super(data);
        this.filter = filter;
        this.selection = selection;
        // The cache must be filled before the filter listener or any row lookup can use it.
        update();
        filter.addFilterListener(new FilterListener<R>() {
            @Override
            public void filterChanged(FilterEvent<R> event) {
                update();
                // Filtering changes only which rows are present, so listeners are told the
                // structure is unchanged.
                fireDataFrameChanged(false);
            }
        });
    }

    private void update() {
        List<R> list = new ArrayList<R>();
        Map<R, Integer> index = new HashMap<R, Integer>();
        for (R row : source.rows()) {
            if (!filter.isFiltered(row)) {
                // The position is recorded before the row is added, so it equals the row's index
                // in the new list.
                index.put(row, list.size());
                list.add(row);
            }
        }
        // New collections replace the old ones, so a list returned earlier by rows() keeps the
        // previous rows.
        rows = list;
        rowIndex = index;
    }

    @Override
    protected void sourceChanged(DataFrameEvent<R, C, V> event) {
        // The cache is refreshed first, so listeners reacting to the event see the new rows.
        update();
        super.sourceChanged(event);
    }

    public DataFrame<R, C, V> getUnfilteredDataFrame() {
        return source;
    }

    public MutableFilter<R> getFilter() {
        return filter;
    }

    public List<R> rows() {
        return rows;
    }

    public int getRowAddress(R row) {
        Integer index = rowIndex.get(row);
        // Lookup is constant-time and gives -1 for a filtered or unknown row.
        return index == null ? -1 : index;
    }

    public BinningDimension<R, R> getItemsDimension() {
        return getBinningDimension("Items", new BinningDimension.BinningStrategy<R>() {
            @Override
            public Object rowToBin(R row) {
                // Each row is its own bin, so filtering this dimension picks individual rows.
                return row;
            }
        });
    }

    public BinningDimension<R, Object> getCategoricalDimension(final C column) {
        return getDimension(Arrays.asList("column", column), new BinningDimension.BinningStrategy<R>() {
            @Override
            public Object rowToBin(R row) {
                return source.getValueAt(row, column);
            }
        });
    }

    public <B> BinningDimension<R, B> getBinningDimension(String name, BinningDimension.BinningStrategy<R> strategy) {
        return getDimension(Arrays.asList("bins", name), strategy);
    }

    @SuppressWarnings("unchecked")
    private <B> BinningDimension<R, B> getDimension(List<Object> key, BinningDimension.BinningStrategy<R> strategy) {
        BinningDimension<R, ?> dimension = dimensions.get(key);
        // The strategy is used only when the dimension is first created. Later calls with the same
        // key return the existing dimension and ignore the strategy given.
        if (dimension == null) {
            dimension = new BinningDimension<R, B>(this, strategy);
            dimensions.put(key, dimension);
        }
        return (BinningDimension<R, B>) dimension;
    }

    /**
     * Removes the filtering of every dimension, and of "filter selected" (the selection as source).
     */
    public void reset() {
        // A copy is iterated, so dimensions created by filter listeners during the loop do not
        // disturb it.
        for (BinningDimension<R, ?> dimension : new ArrayList<BinningDimension<R, ?>>(dimensions.values())) {
            dimension.filterAll();
        }
        if (selection != null) {
            filter.clearFilter(selection);
        }
    }
}
