/*
 * Describes HTML documents to AbstractFileFilter by the html and htm extensions.
 */
package com.daltevex.util.file.filter;

public class HtmlFileFilter extends AbstractFileFilter {
    public HtmlFileFilter() {
        super("HTML Document", "html", "htm");
    }
}
