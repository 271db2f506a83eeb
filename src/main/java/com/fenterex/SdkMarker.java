/*
 * Declares no members, so implementing it adds only a type.
 */
package com.fenterex;

public interface SdkMarker {
}
