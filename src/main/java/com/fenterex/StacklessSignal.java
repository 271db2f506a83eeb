/*
 * A single shared CodecException whose stack trace is emptied once in the static initializer, so
 * throwing it reuses one instance.
 */
package com.fenterex;

public final class StacklessSignal extends CodecException {

  private static final StacklessSignal INSTANCE = new StacklessSignal();

  static {
    INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
  }

  private StacklessSignal() {
  }

  public static StacklessSignal getInstance() {
    return INSTANCE;
  }
}
