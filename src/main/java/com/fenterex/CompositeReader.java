/*
 * Tries a fixed, ordered set of one-dimensional barcode readers on a single row and returns the
 * first result. The constructor reads the possible-formats and checksum hints once and builds the
 * reader array. decodeRow walks that array in order and turns a CodecException from every reader
 * into one NotFoundException. release forwards to every child reader.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class CompositeReader extends OneDimensionalReader {

    /**
     * Never changes after construction and is never empty, because the fallback below fills it.
     * Array order sets priority, so an earlier reader wins when two could decode the same row.
     */
    private final OneDimensionalReader[] readers;

    public CompositeReader(Map<DecodeHintType, ?> hints) {
        // The cast is unchecked, so a hint value that is not a Collection fails here with
        // ClassCastException when the reader is built.
        Collection<BarcodeFormat> formats = hints == null ? null :
                (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // Only whether the hint value is non-null counts, so even Boolean.FALSE turns the Code 39
        // check digit on.
        boolean useCode39CheckDigit = hints != null &&
                hints.get(DecodeHintType.ASSUME_CHECKSUM) != null;
        Collection<OneDimensionalReader> readers = new ArrayList<>();
        if (formats != null) {
            // Any one of the four UPC/EAN formats adds a single UpcEanReader, which gets the full
            // hints so it can narrow further itself.
            if (formats.contains(BarcodeFormat.UPC_A) ||
                    formats.contains(BarcodeFormat.UPC_E) ||
                    formats.contains(BarcodeFormat.EAN_13) ||
                    formats.contains(BarcodeFormat.EAN_8)) {
                readers.add(new UpcEanReader(hints));
            }
            if (formats.contains(BarcodeFormat.CODE_39)) {
                readers.add(new Code39Reader(useCode39CheckDigit));
            }
            if (formats.contains(BarcodeFormat.CODE_93)) {
                readers.add(new Code93Reader());
            }
            if (formats.contains(BarcodeFormat.CODE_128)) {
                readers.add(new Code128Reader());
            }
            if (formats.contains(BarcodeFormat.ITF)) {
                readers.add(new ITFReader());
            }
            if (formats.contains(BarcodeFormat.CODABAR)) {
                readers.add(new CodaBarReader());
            }
            if (formats.contains(BarcodeFormat.DATA_BAR)) {
                readers.add(new DataBarReader());
            }
            if (formats.contains(BarcodeFormat.DATA_BAR_EXPANDED)) {
                readers.add(new DataBarExpandedReader());
            }
        }
        // Reached with no hints, no format list, or a list naming none of these formats, such as
        // only QR_CODE. All eight readers are then added, and Code39Reader is built here without
        // the checksum flag.
        if (readers.isEmpty()) {
            readers.add(new UpcEanReader(hints));
            readers.add(new Code39Reader());
            readers.add(new CodaBarReader());
            readers.add(new Code93Reader());
            readers.add(new Code128Reader());
            readers.add(new ITFReader());
            readers.add(new DataBarReader());
            readers.add(new DataBarExpandedReader());
        }
        this.readers = readers.toArray(new OneDimensionalReader[readers.size()]);
    }

    @Override
    public Result decodeRow(int rowNumber, BitRow row, Map<DecodeHintType,?> hints) throws NotFoundException {
        // Each reader gets the same row and hints. A CodecException means only that this symbology
        // did not match, so the next reader is tried; other exceptions propagate.
        for (OneDimensionalReader reader : readers) {
            try {
                return reader.decodeRow(rowNumber, row, hints);
            } catch (CodecException re) {
                // continue -- just couldn't decode this symbology
            }
        }
        // Reached only when every reader threw a CodecException.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void release() {
        for (OneDimensionalReader reader : readers) {
            reader.release();
        }
    }
}
