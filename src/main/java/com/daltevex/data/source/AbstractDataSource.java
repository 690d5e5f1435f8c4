package com.daltevex.data.source;

import com.daltevex.application.ApplicationModel;
import nu.xom.Document;
import nu.xom.Element;

import java.io.File;

/**
 * A data source that carries no settings and reloads from itself.
 */
public abstract class AbstractDataSource implements DataSource {
    public Document getDocument(ApplicationModel application) {
        return null;
    }

    public DataSource getOriginalDataSource() {
        return this;
    }

    public void save(File file, Element element) {
    }
}
