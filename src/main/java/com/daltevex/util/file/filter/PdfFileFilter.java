/*
 * File filter for PDF documents with the pdf extension.
 */
package com.daltevex.util.file.filter;

public class PdfFileFilter extends AbstractFileFilter {
    public PdfFileFilter() {
        super("PDF Document", "pdf");
    }
}
