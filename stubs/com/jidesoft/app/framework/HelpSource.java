// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework;

public interface HelpSource {
    void openHelp(Object feature);
}
