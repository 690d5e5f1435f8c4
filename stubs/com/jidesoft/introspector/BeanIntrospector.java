// Stand-in for JIDE Grids' introspector (JIDE Software): a property table model of a bean.
package com.jidesoft.introspector;

import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyTableModel;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

public class BeanIntrospector {
    private final PropertyDescriptor[] descriptors;

    public BeanIntrospector(Class<?> beanClass) throws IntrospectionException {
        descriptors = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
    }

    List<Property> createProperties(Object bean) {
        List<Property> properties = new ArrayList<Property>();
        for (PropertyDescriptor descriptor : descriptors) {
            if (!"class".equals(descriptor.getName()) && descriptor.getPropertyType() != null) {
                properties.add(new BeanProperty(descriptor, bean));
            }
        }
        return properties;
    }

    public PropertyTableModel<Property> createPropertyTableModel(Object bean) {
        return new PropertyTableModel<Property>(createProperties(bean));
    }
}
