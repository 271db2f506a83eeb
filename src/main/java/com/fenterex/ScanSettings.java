/*
 * Holds a single global flag, off by default, that any code can change.
 */
package com.fenterex;

public final class ScanSettings {
   public static boolean enabled = false;
}
