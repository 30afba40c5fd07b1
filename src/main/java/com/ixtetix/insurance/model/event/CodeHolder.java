/*
 * Mutable holder for a single string that can serve as an event payload; the constructor and
 * setter accept any value, null included.
 */
package com.ixtetix.insurance.model.event;

public class CodeHolder {

    private String value;

    public CodeHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
