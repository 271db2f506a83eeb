/*
 * Abstract link in a parent chain: each node keeps a fixed parent, and subclasses implement byte
 * processing.
 */
package com.fenterex;

/**
 * 链表节点
 */
abstract class ChainNode {

    static final ChainNode ROOT = new SimpleChainNode(null, 0, 0);
    private final ChainNode parent;

    ChainNode(ChainNode parent) {
        this.parent = parent;
    }

    final ChainNode getParent() {
        return parent;
    }

    abstract void process(ChainContext chainContext, byte[] data);
}
