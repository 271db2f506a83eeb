/*
 * Abstract class with one static run method that performs no work.
 */
package com.fenterex;

public abstract class SdkTaskE {

    public static void run() {
    }
}
