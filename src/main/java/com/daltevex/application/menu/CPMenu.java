/*
 * A toolkit-neutral menu: plain actions run a Command, while radio groups and check boxes are
 * bound to mutable properties.
 */
package com.daltevex.application.menu;

import com.daltevex.properties.MutableProperty;

public interface CPMenu<C> {
    interface Command {
        void execute();
    }

    void addAction(String label, String accelerator, Command command);

    <T> void addRadio(String label, MutableProperty<T> property, T[] values);

    void addCheckBox(String label, String accelerator, MutableProperty<Boolean> property);

    void addSeparator();

    C getNativeComponent();
}
