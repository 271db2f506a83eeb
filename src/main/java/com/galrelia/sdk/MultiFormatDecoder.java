/*
 * Combines several barcode Reader instances and returns the first successful decode. The
 * constructor builds the reader list once from the POSSIBLE_FORMATS hint, falling back to a full
 * set when no requested format matches. decode tries the readers in that fixed order, and reset is
 * forwarded to each.
 */
package com.galrelia.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 *解析器组合器，尝试尽可能多的条形码格式进行解析
 */
public final class MultiFormatDecoder extends Reader{

   /**
    * Fixed after construction, and its order is the order decode tries the readers in.
    */
   private final Reader[] readers;

    public MultiFormatDecoder(Map<DecodeHintType, ?> hints) {
        //参数要求的格式
        Collection<BarcodeFormat> possibleFormats = hints == null ? null :
                (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        //是否需要尝试更努力
        boolean useCode39CheckDigit = hints != null &&
                hints.get(DecodeHintType.TRY_HARDER) != null;

        List<Reader> readers = new ArrayList<Reader>();
        if (possibleFormats != null) {
            // Any one of these four formats adds a single GenericReader, which receives the full
            // hints map.
            if (possibleFormats.contains(BarcodeFormat.QR_CODE) ||
                    possibleFormats.contains(BarcodeFormat.DATA_MATRIX) ||
                    possibleFormats.contains(BarcodeFormat.AZTEC) ||
                    possibleFormats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new GenericReader(hints));
            }
            if (possibleFormats.contains(BarcodeFormat.ONE_D)) {
                // Only this branch passes the TRY_HARDER-derived flag, while the fallback set uses
                // the no-argument constructor.
                readers.add(new OneDReader(useCode39CheckDigit));
            }
            if (possibleFormats.contains(BarcodeFormat.CODA_BAR)) {
                readers.add(new CodaBarReader());
            }
            if (possibleFormats.contains(BarcodeFormat.CODE_128)) {
                readers.add(new Code128Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.CODE_93)) {
                readers.add(new Code93Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.CODABAR)) {
                readers.add(new CodabarReader());
            }
            if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
                readers.add(new Ean13Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
                readers.add(new UpcAReader());
            }
        }
        // No hints, no POSSIBLE_FORMATS entry, or only formats none of the checks above match all
        // lead to all eight readers. Example: {EAN_13, UPC_A} instead gives just [Ean13Reader,
        // UpcAReader].
        if (readers.isEmpty()) {
            readers.add(new GenericReader(hints));
            readers.add(new OneDReader());
            readers.add(new CodabarReader());
            readers.add(new CodaBarReader());
            readers.add(new Code128Reader());
            readers.add(new Code93Reader());
            readers.add(new Ean13Reader());
            readers.add(new UpcAReader());
        }
        this.readers = readers.toArray(new Reader[readers.size()]);

    }

    @Override
    public final Result decode(int row, BitArray row1, Map<DecodeHintType,?> hints) throws ReaderException {
        for (Reader reader :
                this.readers) {
            // Only DecodeFailure is caught and moves on to the next reader, while any other
            // exception stops the loop and propagates.
            try {
                //依次尝试所有格式
                return reader.decode(row, row1, hints);
            } catch (DecodeFailure re) {
                // continue
            }

        }
        // Reached only after every reader failed, since the array is never empty.
        throw ReaderException.getInstance();
    }

    @Override
    public final void reset() {
        for (Reader reader :
                this.readers) {
            // Each reader is reset in the same order it is tried.
            reader.reset();
        }
    }
}
