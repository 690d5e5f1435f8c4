package com.daltevex.molap.subset;

import com.daltevex.filter.MutableFilter;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dimension of a subset: maps each row to a bin and filters rows by bin, writing into the shared filter with
 * itself as the source. Rows that are not binnable fall into the null bin.
 */
public class BinningDimension<R, B> {
    private final SubsetDataFrame<R, ?, ?> subset;
    private BinningStrategy<R> strategy;
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

    public BinningDimension(SubsetDataFrame<R, ?, ?> subset, BinningStrategy<R> strategy) {
        this.subset = subset;
        this.strategy = strategy;
    }

    public SubsetDataFrame<R, ?, ?> getSubsetDataFrame() {
        return subset;
    }

    public MutableFilter<R> getFilter() {
        return subset.getFilter();
    }

    public void setBinningStrategy(BinningStrategy<R> strategy) {
        this.strategy = strategy;
        filterAll();
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listeners) {
            listener.stateChanged(event);
        }
    }

    @SuppressWarnings("unchecked")
    public B getBin(R row) {
        return strategy == null || !strategy.isBinnable(row) ? null : (B) strategy.rowToBin(row);
    }

    /**
     * The bins of all rows (filtered or not), in order of first appearance.
     */
    public List<B> getBins() {
        Set<B> bins = new LinkedHashSet<B>();
        for (R row : subset.getUnfilteredDataFrame().rows()) {
            bins.add(getBin(row));
        }
        return new ArrayList<B>(bins);
    }

    public void filterAll() {
        getFilter().clearFilter(this);
    }

    public void filterExact(Object bin) {
        filterBins(Collections.singleton(bin));
    }

    /**
     * Keeps the rows whose bin is one of the given bins and filters the others.
     */
    public void filterBins(Collection<?> bins) {
        Set<Object> set = new HashSet<Object>(bins);
        List<R> kept = new ArrayList<R>();
        List<R> dropped = new ArrayList<R>();
        for (R row : subset.getUnfilteredDataFrame().rows()) {
            (set.contains(getBin(row)) ? kept : dropped).add(row);
        }
        getFilter().setFiltered(kept, false, this);
        getFilter().setFiltered(dropped, true, this);
    }

    /**
     * Keeps the rows whose bin is a number within [min, max] and filters the others.
     */
    public void filterRange(double min, double max) {
        List<B> bins = new ArrayList<B>();
        for (B bin : getBins()) {
            if (bin instanceof Number && ((Number) bin).doubleValue() >= min && ((Number) bin).doubleValue() <= max) {
                bins.add(bin);
            }
        }
        filterBins(bins);
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public static interface BinningStrategy<R> {

        default boolean isBinnable(R row) {
            return true;
        }

        Object rowToBin(R row);
    }
}
