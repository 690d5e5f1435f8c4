/*
 * Wraps the Avalon Excalibur command line parser. It converts this package's descriptors on the
 * way in and wraps each parsed result as a CLOption on the way out.
 */
package com.daltevex.util.cli;

import java.util.Vector;

/**
 * Parses command line arguments with org.apache.avalon.excalibur.cli.CLArgsParser.
 */
public class CLArgsParser {
    private final org.apache.avalon.excalibur.cli.CLArgsParser parser;

    public CLArgsParser(String[] args, CLOptionDescriptor[] descriptors) {
        parser = new org.apache.avalon.excalibur.cli.CLArgsParser(args, CLUtil.convert(descriptors));
    }

    public String getErrorString() {
        return parser.getErrorString();
    }

    /**
     * @return the options and plain arguments, as CLOption
     */
    public Vector<CLOption> getArguments() {
        Vector<CLOption> arguments = new Vector<CLOption>();
        // Elements arrive as Object and are cast to the library's option type before wrapping.
        for (Object option : parser.getArguments()) {
            arguments.add(new CLOption((org.apache.avalon.excalibur.cli.CLOption) option));
        }
        return arguments;
    }
}
