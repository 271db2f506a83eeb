package com.fenterex;

/**
 * <p>Result of detecting a code in an image: the matrix and points kept by the parent class,
 * plus a mirrored flag and two counts.</p>
 */
public final class DecodeResult extends DetectorResult {

    private final boolean mirrored;
    private final int columnCount;
    private final int rowCount;

    public DecodeResult(BitMatrix bits,
                        ResultPoint[] points,
                        boolean mirrored,
                        int columnCount,
                        int rowCount) {
        super(bits, points);
        this.mirrored = mirrored;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public interface Listener {
        void onSuccess();

        void onError();
    }
}
