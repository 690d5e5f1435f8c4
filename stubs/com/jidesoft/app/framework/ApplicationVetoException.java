// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework;

public class ApplicationVetoException extends Exception {
}
