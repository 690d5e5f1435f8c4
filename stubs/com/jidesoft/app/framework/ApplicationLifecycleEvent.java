// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework;

import java.util.EventObject;

public class ApplicationLifecycleEvent extends EventObject {
    public ApplicationLifecycleEvent(Object application) {
        super(application);
    }
}
