/*
 * Binds a combo box to a single selection of column keys. The list is the frame's column keys,
 * read once when the model is built. The selected item is read from and written to the selection
 * itself. Changes made to the selection elsewhere are passed on as a contents-changed event.
 */
package com.daltevex.molap.swing;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SelectionEvent;
import com.daltevex.selection.SelectionListener;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Combo box model of a frame's column keys whose selected item is the given single selection.
 */
public class ColumnSelectionComboBoxModel<C> extends AbstractListModel<C> implements ComboBoxModel<C> {
    private final MutableSingleSelection<C> selection;
    private final List<C> columns = new ArrayList<C>();

    public ColumnSelectionComboBoxModel(MutableSingleSelection<C> selection, DataFrame<?, C, ?> dataFrame, boolean numericOnly, boolean addNone) {
        this.selection = selection;
        if (addNone) {
            // A leading null entry lets the user pick no column; choosing it clears the selection.
            columns.add(null);
        }
        for (C column : dataFrame.columns()) {
            // With numericOnly set, only columns whose declared class is Number or a subclass are
            // kept, so an Integer column stays and a String column is skipped.
            if (!numericOnly || Number.class.isAssignableFrom(dataFrame.getColumnClass(column))) {
                columns.add(column);
            }
        }
        selection.addSelectionListener(new SelectionListener<C>() {
            @Override
            public void selectionChanged(SelectionEvent<C> event) {
                // The -1 indices cover no list range; the event only makes the combo box re-read
                // the selected item.
                fireContentsChanged(ColumnSelectionComboBoxModel.this, -1, -1);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setSelectedItem(Object item) {
        if (item == null) {
            selection.clearSelection();
        } else {
            selection.setSelected((C) item);
        }
    }

    public Object getSelectedItem() {
        return selection.getSelected();
    }

    public int getSize() {
        return columns.size();
    }

    public C getElementAt(int index) {
        return columns.get(index);
    }
}
