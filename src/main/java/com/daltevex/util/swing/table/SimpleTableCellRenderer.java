/*
 * A DefaultTableCellRenderer with nothing changed, usable as its own renderer type.
 */
package com.daltevex.util.swing.table;

import javax.swing.table.DefaultTableCellRenderer;

public class SimpleTableCellRenderer extends DefaultTableCellRenderer {
}
