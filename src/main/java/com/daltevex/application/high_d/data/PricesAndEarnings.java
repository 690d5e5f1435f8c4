/*
 * Reads a CSV of city prices and earnings and a CSV of city attributes, keeps the 2015 rows,
 * labels each row from its table title, heading and year, and clears or rewrites marker cell
 * values. It then aggregates Value by City and that label, pivots the result, and appends city
 * attributes before writing CSV, TSV, XLS, XLSX and JSON files. Each frame is built over the one
 * before it: head, subset, wrapped, two copies, aggregate, pivot, copy, wrapped. The cities frame
 * has to be indexed by City before LookupColumn reads it by city name.
 */
package com.daltevex.application.high_d.data;

import com.daltevex.molap.aggregates.AggregateDataFrame;
import com.daltevex.molap.aggregates.aggregation.Aggregation;
import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DefaultDataFrame;
import com.daltevex.molap.dataframe.HeadDataFrame;
import com.daltevex.molap.dataframe.MutableDataFrame;
import com.daltevex.molap.dataframe.TailDataFrame;
import com.daltevex.molap.dataframe.WrappedDataFrame;
import com.daltevex.molap.dataframe.swing.SwingDataFrameFactory;
import com.daltevex.molap.exporter.SwingDataFrameExporter;
import com.daltevex.molap.subset.SubsetDataFrame;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PricesAndEarnings {

    public static void main(String[] args) {

        String folderName = "/Users/user/data/dataset/high-d/UBS Prices and Earnings 2015";
        try {
            File file = new File(folderName, "input.csv");
            // The main input is read as ISO-8859-1, while the cities file is read with the
            // factory's default settings.
            DataFrame<Integer, String, Object> df = SwingDataFrameFactory.fromCSV(file.toURI().toURL(), "ISO-8859-1");

            File citiesFile = new File(folderName, "Prices and Earnings around the Globe 2012.csv");
            MutableDataFrame cities = SwingDataFrameFactory.fromCSV(citiesFile.toURI().toURL());
            // Indexing rows by City lets LookupColumn.lookupValue pass a city name directly to
            // getValueAt as the row key.
            cities = cities.reindexRows("City");

            // Asks for one row fewer than the input has, for example 499 of 500, and every later
            // frame is built from this head.
            HeadDataFrame<Integer, String, Object> head = new HeadDataFrame<Integer, String, Object>(df, df.getRowCount() - 1);
            SubsetDataFrame<Integer,String,Object> subset = new SubsetDataFrame<Integer, String, Object>(head);

            // The filter value is the text "2015", so Year cells must match that exact string.
            subset.getCategoricalDimension("Year").filterExact("2015");

            WrappedDataFrame<Integer, String, Object> wrapped = new WrappedDataFrame<Integer, String, Object>(subset);
            wrapped.addOriginalColumns();
            wrapped.addDerivedColumn(new WrappedDataFrame.AbstractColumn<Integer, String, Object>() {
                public String getLabel() {
                    return "Column";
                }

                @Override
                public Class getType() {
                    return String.class;
                }

                @Override
                public String getColumnName() {
                    // This "Column" name is the one the later drillDown on City and Column groups
                    // by.
                    return "Column";
                }

                // With title "Rent", heading "Apartment" and year 2015 this returns "Rent -
                // Apartment (2015)". With only a heading it returns "Apartment (2015)", and with
                // neither it returns " (2015)". A null year appends "null".
                public Object buildLabel(WrappedDataFrame<Integer, String, Object> wrapped, Integer rowKey) {
                    Object tableTitle = wrapped.getValueAt(rowKey, "TableTitle");
                    Object heading = wrapped.getValueAt(rowKey, "Heading");
                    Object year = wrapped.getValueAt(rowKey, "Year");

                    StringBuilder b = new StringBuilder();
                    if (tableTitle != null) {
                        b.append(tableTitle);
                    }
                    if (heading != null) {
                        if (b.length() > 0) {
                            b.append(" - ");
                        }
                        b.append(heading);
                    }
                    b.append(" (");
                    b.append(year);
                    b.append(")");
                    return b.toString();
                }

                @Override
                public Object getValue(WrappedDataFrame wrapped, Object key) {
                    // The key is cast to Integer, so a row key of any other type throws
                    // ClassCastException.
                    return buildLabel(wrapped, (Integer) key);
                }

                @Override
                public Object getKey() {
                    return getLabel();
                }
            });

            DefaultDataFrame<Integer, String, Object> defaultDataFrame = new DefaultDataFrame<Integer, String, Object>(wrapped);

            // Keys are matched with equals against each cell object, so only cells that equal
            // these exact strings are replaced; "n.v." and "-" become null.
            Map<Object, Object> replacements = new HashMap<Object, Object>();
            replacements.put("n.v.", null);
            replacements.put("-", null);
            replacements.put("10. Mrz", "70");

            for (Integer rowKey : defaultDataFrame.rows()) {
                for (String columnName : defaultDataFrame.columns()) {
                    Object value = defaultDataFrame.getValueAt(rowKey, columnName);
                    // A null cell is never replaced, because no null key is put in the map.
                    if (replacements.containsKey(value)) {
                        value = replacements.get(value);
                        // Cells are rewritten in place on the frame being iterated; only values
                        // change, not the row or column sets.
                        defaultDataFrame.setValueAt(rowKey, columnName, value);
                    }
                }
            }

            DataFrame<Integer, String, Object> frame = new DefaultDataFrame<Integer, String, Object>(defaultDataFrame, true);

            new TailDataFrame<Integer, String, Object>(frame, 10).print();

            // The Value column is turned into an aggregation that keeps the name "Value" and is
            // reused for the pivot below.
            Aggregation<Integer, String, Object, ?> value = frame.getFirst("Value").as("Value");
            // Groups by City first and then by the derived label, so the pivot turns each distinct
            // label into a column of its city row.
            AggregateDataFrame<Object, String> aggregated = frame.aggregate(value).drillDown("City", "Column");
            DataFrame<Object, String, Object> pivoted = aggregated.pivot(value);
            new HeadDataFrame<Object, String, Object>(pivoted, 10).print();

            DefaultDataFrame<Object, String, Object> copy = new DefaultDataFrame<Object, String, Object>(pivoted, true);
            new TailDataFrame<Object, String, Object>(copy, 10).print();

            // The lookup columns read this copy's City column, so the pivoted data must still
            // carry City for each row.
            WrappedDataFrame<Object, String, Object> copyWrapped = new WrappedDataFrame<Object, String, Object>(copy);
            copyWrapped.addOriginalColumns();
            copyWrapped.addDerivedColumn(new LookupColumn(cities, "Longitude", "City"));
            copyWrapped.addDerivedColumn(new LookupColumn(cities, "Latitude", "City"));
            copyWrapped.addDerivedColumn(new LookupColumn(cities, "City Code", "City"));
            copyWrapped.addDerivedColumn(new LookupColumn(cities, "Country", "City"));
            copyWrapped.addDerivedColumn(new LookupColumn(cities, "Region", "City"));
            copyWrapped.addDerivedColumn(new LookupColumn(cities, "Continent", "City"));
            copyWrapped.addDerivedColumn(new LookupColumn(cities, "Development", "City"));

            // The outputs are named after the input folder plus an extension, so they are written
            // beside it rather than inside it.
            File csvFile = new File(folderName + ".csv");
            SwingDataFrameExporter.exportCSV(copyWrapped, csvFile);

            File txtFile = new File(folderName + ".txt");
            SwingDataFrameExporter.exportTSV(copyWrapped, txtFile);

            File excelFile = new File(folderName + ".xls");
            SwingDataFrameExporter.exportExcel(copyWrapped, excelFile);

            File excelXFile = new File(folderName + ".xlsx");
            SwingDataFrameExporter.exportExcelX(copyWrapped, excelXFile);

            File jsonFile = new File(folderName + ".json");
            SwingDataFrameExporter.exportJSON(copyWrapped, jsonFile);

        } catch (IOException e) {
            // Every read and export shares this one handler, so after the first IOException the
            // remaining exports are skipped and the error is only printed.
            e.printStackTrace();
        }

    }

    /**
     * Derived column that looks up a field of another data frame, keyed by the value of a column of this row.
     */
    private static class LookupColumn extends WrappedDataFrame.AbstractColumn<Object, String, Object> {
        /**
         * Source frame for the lookup; its row keys must be values of keyColumn, which holds
         * because the cities frame is reindexed by City.
         */
        private final DataFrame<Object, String, Object> frame;
        private final String fieldName;
        private final String keyColumn;

        public LookupColumn(DataFrame<Object, String, Object> frame, String fieldName, String keyColumn) {
            this.frame = frame;
            this.fieldName = fieldName;
            this.keyColumn = keyColumn;
        }

        public String getLabel() {
            return fieldName;
        }

        @Override
        public Class getType() {
            // The column's type is taken from the source frame's column of the same name.
            return frame.getColumnClass(fieldName);
        }

        @Override
        public String getColumnName() {
            return fieldName;
        }

        public Object lookupValue(WrappedDataFrame<Object, String, Object> wrapped, Object rowKey) {
            // For a row whose City is "Zurich", this reads "Zurich" and then fetches
            // frame.getValueAt("Zurich", fieldName).
            Object key = wrapped.getValueAt(rowKey, keyColumn);
            return frame.getValueAt(key, fieldName);
        }

        @Override
        public Object getValue(WrappedDataFrame wrapped, Object rowKey) {
            return lookupValue(wrapped, rowKey);
        }

        @Override
        public Object getKey() {
            // The key equals the field name, so two lookup columns for the same field would share
            // a key.
            return getLabel();
        }
    }
}
