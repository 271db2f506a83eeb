/*
 * Empty abstract class declaring just a no-argument constructor.
 */
package com.fenterex;

public abstract class SdkConfigLTwo {
    public SdkConfigLTwo() {
        super();
    }
}
