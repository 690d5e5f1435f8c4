/*
 * Base for list-based resource bundles that also give typed defaults through the Resource
 * interface.
 */
package com.daltevex.resources;

import java.util.ListResourceBundle;

public abstract class AbstractResource extends ListResourceBundle implements Resource {
}
