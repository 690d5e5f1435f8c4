/*
 * File filter for SQL script files with the sql extension.
 */
package com.daltevex.util.file.filter;

public class SQLFileFilter extends AbstractFileFilter {
    public SQLFileFilter() {
        super("SQL Script", "sql");
    }
}
