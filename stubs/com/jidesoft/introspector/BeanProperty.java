// Stand-in for JIDE Grids' introspector (JIDE Software): a bean property of one bean.
package com.jidesoft.introspector;

import com.jidesoft.grid.Property;
import java.beans.PropertyDescriptor;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;

public class BeanProperty extends Property {
    private final PropertyDescriptor descriptor;
    private final Object bean;

    public BeanProperty(PropertyDescriptor descriptor, Object bean) {
        super(descriptor.getName());
        this.descriptor = descriptor;
        this.bean = bean;
    }

    public Method getReadMethod() {
        return descriptor.getReadMethod();
    }

    public Object getValue() {
        return bean == null || getReadMethod() == null ? null : invoke(getReadMethod());
    }

    public void setValue(Object value) {
        invoke(descriptor.getWriteMethod(), value);
    }

    private Object invoke(Method method, Object... arguments) {
        try {
            return method.invoke(bean, arguments);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // the boxed declared type; for a generic (Object) one, the current value's class
    public Class<?> getType() {
        Object value = descriptor.getPropertyType() == Object.class ? getValue() : null;
        return value != null ? value.getClass() : MethodType.methodType(descriptor.getPropertyType()).wrap().returnType();
    }

    public boolean isEditable() {
        return bean != null && descriptor.getWriteMethod() != null;
    }

    /** With true, the current value's own bean properties become this property's children. */
    public void setAutoIntrospect(boolean autoIntrospect) {
        getChildren().clear();
        Object value = getValue();
        if (autoIntrospect && value != null) {
            try {
                getChildren().addAll(new BeanIntrospector(value.getClass()).createProperties(value));
            } catch (java.beans.IntrospectionException e) {
                e.printStackTrace();
            }
        }
    }
}
