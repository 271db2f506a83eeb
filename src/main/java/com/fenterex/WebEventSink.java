package com.fenterex;

/**
 * A page that the SDK sends its codes, messages and events to.
 */
public interface WebEventSink {
    void sendCode(int code);

    void sendMessage(String message);

    void sendEvent(String name, String json);
}
