package com.fenterex;

/**
 * Callback with one overload per node type.
 */
public interface EncoderListener {

    void accept(KeyValueSource namespace);

    void accept(QualifiedName name);

    void accept(KeyValuePair property);

    void accept(EndTag content);
}
