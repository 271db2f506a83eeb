/*
 * Holds a string and a TypedData set through setters; with no getters, toString is the only way
 * the values are shown.
 */
package com.fenterex;

public class XmlCData {
    private TypedData typedData;
    private String data;

    @Override
    public String toString() {
        return "XmlCData{data='" + data + "', typedData=" + typedData + "}";
    }

    public void setTypedData(TypedData typedData) {
        this.typedData = typedData;
    }

    public void setData(String data) {
        this.data = data;
    }
}
