/*
 * Declares a sink that reports whether it is enabled and accepts a ResultListener2 callback.
 */
package com.galrelia.sdk;

public interface ResultSink {

   boolean isEnabled();

   void accept(ResultListener2 callback);
}
