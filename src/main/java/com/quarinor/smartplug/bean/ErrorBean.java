/*
 * Holds one error message string, set by the constructor.
 */
package com.quarinor.smartplug.bean;

public class ErrorBean {
    public String error;

    public ErrorBean(String error) {
        this.error = error;
    }
}
