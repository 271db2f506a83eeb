/*
 * Wraps a PixelGrid as an InputBitmap over a PixelAdapter and hands it to the RequestClient. It
 * also collects ResultPoint2 items passed to addItem, clearing them at the start of each decode.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.List;

public class ItemDecoder implements ItemCollector {

    private final List<ResultPoint2> items;
    private final RequestClient reader;

    public Result decode(PixelGrid image) {
        InputBitmap bitmap = wrapInput(image);
        items.clear();
        // A MultiFormatDecoder is asked through decodeWithDefaults instead of request; any
        // exception yields null, and release runs on the reader afterwards in every case.
        try {
            RequestClient reader = this.reader;
            if (reader instanceof MultiFormatDecoder) {
                return ((MultiFormatDecoder) reader).decodeWithDefaults(bitmap);
            }
            return reader.request(bitmap);
        } catch (Exception e) {

            return null;
        } finally {
            reader.release();
        }
    }

    public ItemDecoder(RequestClient reader) {
        this.items = new ArrayList<>();
        this.reader = reader;
    }

    protected InputBitmap wrapInput(PixelGrid image) {
        return new InputBitmap(new PixelAdapter(image));
    }

    /**
     * Returns a copy, so callers cannot change the stored list.
     */
    public List<ResultPoint2> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    public void addItem(ResultPoint2 item) {
        items.add(item);
    }
}
