/*
 * Describes Microsoft PowerPoint files to AbstractFileFilter by ppt and pptx.
 */
package com.daltevex.util.file.filter;

public class MicrosoftPowerpointFileFilter extends AbstractFileFilter {
    public MicrosoftPowerpointFileFilter() {
        super("Microsoft PowerPoint", "ppt", "pptx");
    }
}
