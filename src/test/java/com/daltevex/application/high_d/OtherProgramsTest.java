/*
 * Runs the screenshot program in a separate JVM against a temporary home folder and checks what it
 * writes. The home is first filled with eight datasets that the application saves from cars.csv,
 * plus a tab-separated city table. It also gets the documentation folders the program writes into.
 * The program's exit code, its log and its output files are then checked.
 */
package com.daltevex.application.high_d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jidesoft.app.framework.file.FileDataModel;

import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OtherProgramsTest {
    @TempDir
    Path home;

    @Test
    void screenShotsOpensTheDatasetsOfItsFolderAndWritesEveryImage() throws Exception {
        // the datasets ScreenShots reads from <user.home>, saved by High-D from one small file
        Path datasets = Files.createDirectories(home.resolve("daltevex/dataset/high-d"));
        High_DGUIApplication application = HighDTestSupport.start(datasets);
        for (String name : new String[]{"Cars", "Chemical Elements", "Digital Cameras", "Italian Olive Oils", "TOP500 Supercomputing Sites - 200806",
                "Tours de France", "USDA National Nutrient Database for Standard Reference, Rel. 24", "Vinho Verde Wine Quality"}) {
            // Each dataset is the same four-row cars document, written under a different name in
            // the program's own format.
            application.getFileFormat().writeData(datasets.resolve(name + ".mhd").toFile(), ((FileDataModel) application.getFocusedModel()).getData());
        }
        HighDTestSupport.closeWindows();
        Files.writeString(datasets.resolve("BADAC Swiss Cities Ranking 2005.txt"), "City\tLatitude\tLongitude\nZurich\t47.37\t8.54\nGeneva\t46.2\t6.15\n");
        // the checkout of the web site that gets the documentation pictures
        Path documentation = home.resolve("java/daltevex/www/web/public/products/high-d/documentation");
        Files.createDirectories(documentation.resolve("configuration"));
        Files.createDirectories(documentation.resolve("cartoplot"));

        // ScreenShots ends with System.exit: it runs in its own JVM, with this home
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-exports", "java.base/sun.util.locale.provider=ALL-UNNAMED", "-Duser.home=" + home,
                "-Ddaltevex.update.url=" + System.getProperty("daltevex.update.url"), "-cp", System.getProperty("java.class.path"),
                ScreenShots.class.getName()).redirectErrorStream(true).redirectOutput(home.resolve("log").toFile()).start();
        // Allows the program up to five minutes to finish.
        try {
            assertTrue(process.waitFor(5, TimeUnit.MINUTES));
        } finally {
            // Kills the child whether or not it finished, so a timed-out run does not outlive the
            // test.
            process.destroyForcibly();
        }
        String output = Files.readString(home.resolve("log"));
        // The log is the failure message, so a failed run shows the program's output.
        assertEquals(0, process.exitValue(), output);
        assertFalse(output.contains("Exception"), output);

        // Each of these four pictures must exist and be non-empty.
        for (String picture : new String[]{"configuration/configuration.png", "configuration/legend.png", "configuration/rendering.png", "cartoplot/cartoplotview.png"}) {
            assertTrue(Files.size(documentation.resolve(picture)) > 0, picture);
        }
        Path screenshots = home.resolve("build/high-d/screenshots");
        int count = 0;
        for (String shown : new String[]{"application", "high-d"}) {
            // Three resolution folders for each of the two kinds: the screen's own resolution, 300
            // and 32 dpi.
            for (int dpi : new int[]{Toolkit.getDefaultToolkit().getScreenResolution(), 300, 32}) {
                count += screenshots.resolve(shown + "/" + dpi + "dpi").toFile().list().length;
            }
        }
        // 96 files in all across the six folders: 8 × 2 × 2 × 3.
        assertEquals(8 * 2 * 2 * 3, count);
        File window300 = screenshots.resolve("application/300dpi/Cars-300dpi.png").toFile();
        File window32 = screenshots.resolve("application/32dpi/Cars-32dpi.tif").toFile();
        // The window at 300 dpi must be about 300 / 32.4 ≈ 9.26 times as wide as at 32 dpi, within
        // ±0.05.
        assertEquals(300 / 32.4, (double) ImageIO.read(window300).getWidth() / ImageIO.read(window32).getWidth(), 0.05);
    }
}
