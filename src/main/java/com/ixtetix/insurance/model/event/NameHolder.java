/*
 * Mutable holder for a single string; MainActivity takes one as an EventBus event and switches to
 * its home tab, ignoring the value.
 */
package com.ixtetix.insurance.model.event;

public class NameHolder {

    private String value;

    public NameHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
