/*
 * Describes tab-delimited files to AbstractFileFilter by txt, tsv and tab.
 */
package com.daltevex.util.file.filter;

public class TabDelimitedFileFilter extends AbstractFileFilter {
    public TabDelimitedFileFilter() {
        super("Tab Delimited", "txt", "tsv", "tab");
    }
}
