// Stand-in for JIDE Grids (JIDE Software).
package com.jidesoft.grid;

public interface TableStyleProvider extends CellStyleProvider {
}
