/*
 * Describes Microsoft Excel files to AbstractFileFilter by xls and xlsx.
 */
package com.daltevex.util.file.filter;

public class MicrosoftExcelFileFilter extends AbstractFileFilter {
    public MicrosoftExcelFileFilter() {
        super("Microsoft Excel", "xls", "xlsx");
    }
}
