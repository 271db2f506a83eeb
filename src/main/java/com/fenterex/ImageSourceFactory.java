/*
 * Copies each pixel grid before wrapping it in a ConfigWrapper and a Delegate.
 */
package com.fenterex;

public class ImageSourceFactory extends ItemDecoder {
    public ImageSourceFactory(RequestClient requestClient) {
        super(requestClient);
    }

    @Override
    protected Delegate wrapInput(PixelGrid pixelGrid) {
        return new Delegate(new ConfigWrapper(pixelGrid.copy()));
    }
}
