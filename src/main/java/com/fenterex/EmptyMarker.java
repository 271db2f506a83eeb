/*
 * Declares no members, so it serves only as a type tag.
 */
package com.fenterex;

public interface EmptyMarker {
}
