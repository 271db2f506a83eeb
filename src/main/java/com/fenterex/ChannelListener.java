/*
 * Keeps a reference to the provider as a ChannelSource listener and declares no methods of its
 * own.
 */
package com.fenterex;

class ChannelListener implements ChannelSource.Listener {
    final OaidProvider provider;

    ChannelListener(OaidProvider provider) {
        this.provider = provider;
    }
}
