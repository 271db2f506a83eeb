/*
 * Decodes an image by trying a list of format-specific readers in order and returning the first
 * result. setHints rebuilds that list from the hints. The composite one-dimensional reader goes
 * first normally and last when TRY_HARDER is present. request resets to default readers on each
 * call, requestWithParams rebuilds from the given hints, and decodeWithDefaults keeps whatever
 * list already exists. readers and hints are mutable per-instance state shared by all these calls.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MultiFormatDecoder implements RequestClient {

    /**
     * Null until setHints first runs; decodeInternal treats null as having no readers and throws
     * NotFoundException.
     */
    private RequestClient[] readers;
    private Map<DecodeHintType,?> hints;

    /**
     * The first reader that returns wins. A CodecException from one reader just moves on to the
     * next, and the stored hints are passed to each.
     */
    private Result decodeInternal(Delegate image) throws NotFoundException {
        if (readers != null) {
            for (RequestClient reader : readers) {
                try {
                    return reader.requestWithParams(image, hints);
                } catch (CodecException re) {
                    // continue
                }
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public Result request(Delegate image) throws NotFoundException {
        // Discards any hints set earlier and builds the default reader list again on every call.
        setHints(null);
        return decodeInternal(image);
    }

    @Override
    public Result requestWithParams(Delegate image, Map<DecodeHintType,?> hints) throws NotFoundException {
        setHints(hints);
        return decodeInternal(image);
    }

    @Override
    public void release() {
        if (readers != null) {
            for (RequestClient reader : readers) {
                reader.release();
            }
        }
    }

    public void setHints(Map<DecodeHintType,?> hints) {
        this.hints = hints;

        // Only the key's presence counts, so a TRY_HARDER entry with any value switches to
        // try-harder ordering.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        Collection<BarcodeFormat> formats =
                hints == null ? null : (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection<RequestClient> readers = new ArrayList<>();
        if (formats != null) {
            // Any one of these eleven formats adds a single CompositeReader. That reader gets the
            // same hints and picks its own per-format readers from them.
            boolean addOneDReader =
                    formats.contains(BarcodeFormat.UPC_E) ||
                            formats.contains(BarcodeFormat.EAN_8) ||
                            formats.contains(BarcodeFormat.UPC_A) ||
                            formats.contains(BarcodeFormat.EAN_13) ||
                            formats.contains(BarcodeFormat.CODABAR) ||
                            formats.contains(BarcodeFormat.CODE_39) ||
                            formats.contains(BarcodeFormat.CODE_93) ||
                            formats.contains(BarcodeFormat.CODE_128) ||
                            formats.contains(BarcodeFormat.ITF) ||
                            formats.contains(BarcodeFormat.DATA_BAR) ||
                            formats.contains(BarcodeFormat.DATA_BAR_EXPANDED);
            // Put 1D readers upfront in "normal" mode
            if (addOneDReader && !tryHarder) {
                readers.add(new CompositeReader(hints));
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new BarcodeReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new PdfReader());
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QrCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
              readers.add(new MultiDecoder());
            }
            if (formats.contains(BarcodeFormat.MAXI_CODE)) {
                readers.add(new QrCodeReader2());
            }
            // At end in "try harder" mode
            if (addOneDReader && tryHarder) {
                readers.add(new CompositeReader(hints));
            }
        }
        // Reached with no format list or one naming none of the formats above. For example,
        // TRY_HARDER without formats gives the five other readers followed by CompositeReader, and
        // without TRY_HARDER CompositeReader comes first. Its hints lack usable formats, so it
        // uses all eight of its own readers.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new CompositeReader(hints));
            }

            readers.add(new BarcodeReader());
            readers.add(new PdfReader());
            readers.add(new QrCodeReader());
            readers.add(new MultiDecoder());
            readers.add(new QrCodeReader2());

            if (tryHarder) {
                readers.add(new CompositeReader(hints));
            }
        }
        // Replaces the previous array wholesale; the next decodeInternal sees only the new
        // readers.
        this.readers = readers.toArray(new RequestClient[readers.size()]);
    }

    public Result decodeWithDefaults(Delegate image) throws NotFoundException {
        // Defaults are built only when no list exists yet. Otherwise the readers and hints from
        // the last setHints or requestWithParams call are reused.
        if (this.readers == null) {
            setHints(null);
        }
        return decodeInternal(image);
    }
}
