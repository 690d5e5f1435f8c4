/*
 * Bridges this package's option descriptors to the Avalon Excalibur command line utilities, both
 * for usage output and for parsing.
 */
package com.daltevex.util.cli;

import com.daltevex.application.ApplicationModel;

public class CLUtil {
    public static void printUsage(ApplicationModel application, CLOptionDescriptor[] descriptors) {
        System.out.println("Usage: " + application.getName() + " [options] [file]");
        System.out.println(org.apache.avalon.excalibur.cli.CLUtil.describeOptions(convert(descriptors)));
    }

    /**
     * Unwraps each descriptor into an array of the same length and order; an empty input gives an
     * empty array.
     */
    static org.apache.avalon.excalibur.cli.CLOptionDescriptor[] convert(CLOptionDescriptor[] descriptors) {
        org.apache.avalon.excalibur.cli.CLOptionDescriptor[] converted = new org.apache.avalon.excalibur.cli.CLOptionDescriptor[descriptors.length];
        for (int i = 0; i < descriptors.length; i++) {
            converted[i] = descriptors[i].descriptor;
        }
        return converted;
    }
}
