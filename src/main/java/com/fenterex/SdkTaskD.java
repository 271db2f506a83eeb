/*
 * Abstract class exposing a static run method whose body is empty.
 */
package com.fenterex;

public abstract class SdkTaskD {

    public static void run() {
    }
}
