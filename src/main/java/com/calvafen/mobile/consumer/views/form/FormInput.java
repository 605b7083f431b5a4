/*
 * Contract for a form input: field and group labels, value access as one object or as a map,
 * clearing, and setting a value from a string, plus a callback type for map changes.
 */
package com.calvafen.mobile.consumer.views.form;

import java.util.Map;

public interface FormInput {

    String getField();
    String getGroupLabel();
    String getGroupSublabel();

    Object getValue();
    void clear();
    Map<String, Object> getValues();
    void setValueAndDisplay(String value);

    interface ValuesListener {
        void onValuesChanged(Map<String, Object> values);
    }
}
