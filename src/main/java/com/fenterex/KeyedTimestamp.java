/*
 * Holds an int key and a long timestamp, both set once by the constructor and exposed only through
 * getters.
 */
package com.fenterex;

public final class KeyedTimestamp {

  private int key;
  private long timestamp;

  public KeyedTimestamp(final int key, final long timestamp) {
    this.key = key;
    this.timestamp = timestamp;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  public final int getKey() {
    return key;
  }
}
