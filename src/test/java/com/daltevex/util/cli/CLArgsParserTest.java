/*
 * Parses a short option, a long option with an inline argument and a plain file name against two
 * descriptors. An unknown option and a long option given without its argument should each produce
 * an error string.
 */
package com.daltevex.util.cli;

import org.junit.jupiter.api.Test;

import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

class CLArgsParserTest {
    /**
     * Each descriptor pairs a long name with a one-character id, and parsed options are reported
     * by that id.
     */
    private static final CLOptionDescriptor[] options = {
            new CLOptionDescriptor("expert", 8, 'e', "Expert mode"),
            new CLOptionDescriptor("lf", 2, 'f', "Look and feel"),
    };

    @Test
    void parsesOptionsAndFile() {
        CLArgsParser parser = new CLArgsParser(new String[]{"-e", "--lf=dark", "data.mhd"}, options);
        assertNull(parser.getErrorString());
        Vector<CLOption> arguments = parser.getArguments();
        assertEquals('e', arguments.get(0).getId());
        assertEquals('f', arguments.get(1).getId());
        assertEquals("dark", arguments.get(1).getArgument());
        // A plain argument that is not an option comes back with id 0 and its text as the
        // argument.
        assertEquals(0, arguments.get(2).getId());
        assertEquals("data.mhd", arguments.get(2).getArgument());
        assertNotNull(new CLArgsParser(new String[]{"-x"}, options).getErrorString());
        assertNotNull(new CLArgsParser(new String[]{"--lf"}, options).getErrorString());
    }
}
