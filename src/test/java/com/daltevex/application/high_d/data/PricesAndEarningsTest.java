/*
 * Copies two small input CSVs from the test resources into the program's fixed input folder and
 * runs its main. It then checks the pivoted CSV's header and first rows, and that every output
 * format was written, before deleting all of it.
 */
package com.daltevex.application.high_d.data;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

class PricesAndEarningsTest {
    // The program reads and writes beside its fixed folder: the test lays its small input there.
    static final String FOLDER = "/Users/user/data/dataset/high-d/UBS Prices and Earnings 2015";

    @Test
    void pivotsTheCitiesAndWritesAllFormats() throws Exception {
        File folder = new File(FOLDER);
        String[] inputs = {"input.csv", "Prices and Earnings around the Globe 2012.csv"};
        // Skips unless the folder exists or can be made and holds no input.csv yet, so existing
        // data is never overwritten or deleted.
        assumeTrue((folder.isDirectory() || folder.mkdirs()) && !new File(folder, inputs[0]).exists());
        // The first two entries are inputs inside the folder; the rest are suffixes added to the
        // folder path, because the outputs sit beside the folder and take its name.
        String[] files = {"/" + inputs[0], "/" + inputs[1], ".csv", ".txt", ".xls", ".xlsx", ".json"};
        try {
            for (String input : inputs) {
                Files.copy(getClass().getResourceAsStream(input), new File(folder, input).toPath());
            }
            PricesAndEarnings.main(new String[0]);
            List<String> csv = Files.readAllLines(new File(FOLDER + ".csv").toPath());
            // The wages header is quoted because it contains a comma.
            assertEquals("City,Prices - Bread (2015),\"Wages - Teacher, primary (2015)\",Longitude,Latitude,City Code,Country,Region,Continent,Development", csv.get(0));
            assertEquals("Zurich,4.5,70.0,8.54,47.37,ZRH,Switzerland,Western Europe,Europe,Developed", csv.get(1));
            // A city without a bread price gets an empty field.
            assertEquals("Oslo,,50.0,10.75,59.91,OSL,Norway,Northern Europe,Europe,Developed", csv.get(2));
            for (String file : files) {
                assertTrue(new File(FOLDER + file).length() > 0, file);
            }
        } finally {
            for (String file : files) {
                new File(FOLDER + file).delete();
            }
            // Removes the folder and then each parent in turn, stopping at the first that cannot
            // be deleted, such as a non-empty one, or that lies outside the home-folder root it
            // checks.
            for (File f = folder; f.getPath().startsWith("/Users/") && f.delete(); f = f.getParentFile()) {
            }
        }
    }
}
