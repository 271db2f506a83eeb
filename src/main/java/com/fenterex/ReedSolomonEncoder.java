/*
 * Appends Reed-Solomon check symbols over a GaloisField to a data array in place. Generator
 * polynomials are cached by degree in cachedGenerators, starting from the constant 1 at index 0.
 * The cache is extended on demand, so each degree is built once per encoder. The check symbols are
 * the remainder of dividing the shifted data polynomial by the generator of the requested degree.
 */
package com.fenterex;

import com.strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {
    private final List<GfPoly> cachedGenerators;
    private final GaloisField field;

    public ReedSolomonEncoder(GaloisField field) {
        this.field = field;
        this.cachedGenerators = new ArrayList();
        this.cachedGenerators.add(new GfPoly(field, new int[]{1}));
    }

    /**
     * toEncode holds data in its first length - ecBytes slots, and the remaining slots are
     * overwritten with check symbols. An ecBytes of 0, or no room left for data, is rejected.
     */
    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (ecBytes >= this.cachedGenerators.size()) {
            List<GfPoly> list = this.cachedGenerators;
            GfPoly lastGenerator = list.get(list.size() - 1);
            // Each new degree d multiplies the previous generator by a linear factor built from 1
            // and expOf(d - 1 + generatorBase), so index d holds the degree-d product.
            for (int d = this.cachedGenerators.size(); d <= ecBytes; d++) {
                GaloisField galoisField = this.field;
                GfPoly nextGenerator = lastGenerator.multiply(new GfPoly(galoisField, new int[]{1, galoisField.expOf(d - 1 + galoisField.getGeneratorBase())}));
                this.cachedGenerators.add(nextGenerator);
                lastGenerator = nextGenerator;
            }
        }
        GfPoly generator = this.cachedGenerators.get(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        // Shifting by ecBytes leaves room for the check symbols; divide returns quotient and
        // remainder, and [1] takes the remainder.
        int[] coefficients = new GfPoly(this.field, infoCoefficients).multiplyByMonomial(ecBytes, 1).divide(generator)[1].getCoefficients();
        // The remainder may have fewer than ecBytes coefficients, e.g. length 10 and ecBytes 4
        // give dataBytes 6, and a 3-coefficient remainder means toEncode[6] = 0 and the remainder
        // fills slots 7 to 9.
        int numZeroCoefficients = ecBytes - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }
}
