/*
 * Supplies RequestExecutor with requests built by wrapping each frame in a DataTransformer and a
 * TransformedFrameData, then packing that into an SdkRequest.
 */
package com.fenterex;

public final class DefaultRequestAdapter extends RequestExecutor {
    public DefaultRequestAdapter(ClientConfig config) {
        super(config);
    }

    @Override
    protected final SdkRequest buildRequest(FrameData data) {
        TransformedFrameData transformed = new TransformedFrameData(new DataTransformer(data));
        return new SdkRequest(transformed);
    }
}
