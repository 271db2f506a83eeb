package com.galrelia.sdk;

import java.util.Map;

/**
 * Reader that accepts only results whose text starts with '0', strips that digit
 * and reports them as {@link BarcodeFormat#DEFAULT_FORMAT}.
 */
public final class CodeReader extends AbstractBarcodeReader {

    private final DelegateReader delegate;

    /**
     * Creates an instance of this class.
     */
    public CodeReader() {
        super();
        this.delegate = new DelegateReader();
    }

    @Override
    final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.DEFAULT_FORMAT;
    }

    @Override
    protected final int decodeRow(BitArray row, int[] startRange, StringBuilder resultString) throws FormatException {
        return this.delegate.decodeRow(row, startRange, resultString);
    }

    @Override
    public final Result decode(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints) throws SilentException,DecodeException,FormatException {
        int[] start = AbstractBarcodeReader.findStartGuard(row);
        return parseResult(this.delegate.decodeRowWithHints(rowNumber, row, start, hints));
    }

    @Override
    public final Result decodeRowWithHints(int rowNumber, BitArray row, int[] startGuardRange, Map<DecodeHintType, ?> hints) throws SilentException,DecodeException,FormatException {
        return parseResult(this.delegate.decodeRowWithHints(rowNumber, row, startGuardRange, hints));
    }

    @Override
    public final Result decode(BinaryBitmap image) throws SilentException,FormatException {
        return parseResult(this.delegate.decode(image, null));
    }

    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws SilentException,FormatException {
        return parseResult(this.delegate.decode(image, hints));
    }

    /**
     * Accepts only results whose text starts with '0' and returns them without that digit.
     * @param result original result
     * @return result with the remaining text
     * @throws SilentException if the text does not start with '0'
     */
    private static Result parseResult(Result result) throws SilentException {
        final String data = result.getName();
        if (data.charAt(0) != '0') {
            throw SilentException.getInstance();
        }
        return new Result(
                data.substring(1),
                null,
                result.getParts(),
                BarcodeFormat.DEFAULT_FORMAT,
                System.currentTimeMillis());
    }
}
