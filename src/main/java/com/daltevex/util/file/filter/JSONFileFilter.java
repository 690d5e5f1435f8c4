/*
 * Describes JSON files to AbstractFileFilter by their json extension.
 */
package com.daltevex.util.file.filter;

public class JSONFileFilter extends AbstractFileFilter {
    public JSONFileFilter() {
        super("JSON", "json");
    }
}
