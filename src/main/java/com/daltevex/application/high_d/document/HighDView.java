/*
 * Narrows the general view type so its document is always a HighDDocument.
 */
package com.daltevex.application.high_d.document;

import com.daltevex.application.document.View;

public interface HighDView<Component> extends View<Component, HighDDocument> {
}
