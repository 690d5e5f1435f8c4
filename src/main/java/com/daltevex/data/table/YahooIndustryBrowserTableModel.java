/*
 * Builds one row per company for every industry, prefixing Sector and Industry to the columns of
 * YahooFinanceTableModel. fetch runs before the superclass constructor: it queries the list of
 * sectors, then for each industry queries its companies and the quotes for their symbols. The
 * progress monitor shows one step per industry and can cancel the fetch. The monitor is closed
 * whether the fetch succeeds or fails.
 */
package com.daltevex.data.table;

import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.Nodes;
import nu.xom.ParsingException;

import javax.swing.ProgressMonitor;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The companies of every industry of the Yahoo industry browser with their quotes, one row per company.
 */
public class YahooIndustryBrowserTableModel extends RowMajorTableModel {
    private static final String[] NAMES = {"Sector", "Industry"};
    private static final Class<?>[] CLASSES = {String.class, String.class};

    public YahooIndustryBrowserTableModel(ProgressMonitor monitor) throws IOException, ParsingException {
        // Column names and classes are built by the same concat, so they stay aligned with the
        // quote columns appended to each row.
        super(concat(NAMES, YahooFinanceTableModel.NAMES), concat(CLASSES, YahooFinanceTableModel.CLASSES), fetch(monitor));
    }

    private static <T> T[] concat(T[] first, T[] second) {
        // Arrays.copyOf keeps the runtime type of first; for example, two names plus three quote
        // names give an array of five Strings.
        T[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    private static List<Object[]> fetch(ProgressMonitor monitor) throws IOException, ParsingException {
        try {
            Builder builder = new Builder();
            Nodes industries = builder.build(yql("select * from yahoo.finance.sectors")).query("//industry");
            // The maximum is the number of industries, and progress is set to each industry's
            // index before it is fetched.
            monitor.setMaximum(industries.size());
            List<Object[]> rows = new ArrayList<Object[]>();
            // Cancelling stops after the current industry, and the rows gathered so far are
            // returned.
            for (int i = 0; i < industries.size() && !monitor.isCanceled(); i++) {
                Element industry = (Element) industries.get(i);
                // The sector name comes from the industry element's parent; both names are
                // interned, since many rows share them.
                String sector = ((Element) industry.getParent()).getAttributeValue("name").intern();
                String name = industry.getAttributeValue("name").intern();
                monitor.setNote(name);
                monitor.setProgress(i);
                Nodes companies = builder.build(yql("select * from yahoo.finance.industry where id=\""
                        + industry.getAttributeValue("id") + "\"")).query("//company");
                String[] symbols = new String[companies.size()];
                for (int j = 0; j < symbols.length; j++) {
                    symbols[j] = ((Element) companies.get(j)).getAttributeValue("symbol");
                }
                // Industries with no company symbols are skipped, so no quote request is made for
                // them.
                if (symbols.length > 0) {
                    for (Object[] quote : YahooFinanceTableModel.quotes(symbols)) {
                        rows.add(concat(new Object[]{sector, name}, quote));
                    }
                }
            }
            return rows;
        } finally {
            // Runs on both success and exception, so the monitor never stays open.
            monitor.close();
        }
    }

    /**
     * Builds the request URL: the base comes from YahooFinanceTableModel.getBaseURL with this host
     * passed in, and the query and environment are URL-encoded as UTF-8.
     */
    private static String yql(String query) throws IOException {
        return YahooFinanceTableModel.getBaseURL("https://query.yahooapis.com") + "/v1/public/yql?q="
                + URLEncoder.encode(query, "UTF-8") + "&env=" + URLEncoder.encode("store://datatables.org/alltableswithkeys", "UTF-8");
    }
}
