/*
 * File filter for Encapsulated PostScript files with the eps extension.
 */
package com.daltevex.util.file.filter;

public class EpsFileFilter extends AbstractFileFilter {
    public EpsFileFilter() {
        super("Encapsulated PostScript", "eps");
    }
}
