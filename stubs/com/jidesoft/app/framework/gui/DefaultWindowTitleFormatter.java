// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework.gui;

import com.jidesoft.app.framework.DataModel;

public class DefaultWindowTitleFormatter {
    private String dataWindowPattern = "${APPLICATION_NAME} - ${DATA_MODEL_NAME}";

    public void setDataWindowPattern(String dataWindowPattern) {
        this.dataWindowPattern = dataWindowPattern;
    }

    public String formatTitle(String applicationName, DataModel model) {
        if (model == null) {
            return applicationName;
        }
        return dataWindowPattern.replace("${APPLICATION_NAME}", applicationName).replace("${DATA_MODEL_NAME}", model.getName());
    }
}
