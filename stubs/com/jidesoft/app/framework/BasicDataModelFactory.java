// Stand-in for the commercial JIDE Desktop Application Framework, written from High-D's calls.
package com.jidesoft.app.framework;

public class BasicDataModelFactory {
    private final Class<? extends BasicDataModel> modelClass;

    public BasicDataModelFactory(Class<? extends BasicDataModel> modelClass) {
        this.modelClass = modelClass;
    }

    public DataModel createDataModel(Object data) throws DataModelException {
        try {
            BasicDataModel model = modelClass.getDeclaredConstructor().newInstance();
            model.setData(data);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DataModelException("Cannot create " + modelClass.getName(), e);
        }
    }
}
