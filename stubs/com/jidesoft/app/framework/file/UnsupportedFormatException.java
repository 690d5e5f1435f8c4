// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.file;

public class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException() {
        super("Unsupported format");
    }
}
