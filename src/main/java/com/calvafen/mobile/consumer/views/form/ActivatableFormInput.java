/*
 * Form input with an on/off active state that callers switch with activate and deactivate and read
 * with isActive.
 */
package com.calvafen.mobile.consumer.views.form;

public interface ActivatableFormInput extends FormInput {

    void activate();

    void deactivate();

    boolean isActive();
}
