/*
 * Describes comma-delimited files to AbstractFileFilter by their csv extension.
 */
package com.daltevex.util.file.filter;

public class CommaDelimitedFileFilter extends AbstractFileFilter {
    public CommaDelimitedFileFilter() {
        super("Comma Delimited", "csv");
    }
}
