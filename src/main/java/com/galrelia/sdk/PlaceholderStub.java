/*
 * Declares an empty final class with no fields or methods.
 */
package com.galrelia.sdk;

public final class PlaceholderStub {
}
