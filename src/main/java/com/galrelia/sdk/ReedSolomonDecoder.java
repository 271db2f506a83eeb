package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

public final class ReedSolomonDecoder {
    private final GenericGF decoder;

    public ReedSolomonDecoder(GenericGF genericGF) {
        this.decoder = genericGF;
    }

    public final void decode(int[] received, int twoS) throws SdkException {
        GenericGFPoly poly = new GenericGFPoly(decoder, received);
        int[] syndromeCoefficients = new int[twoS];
        int index = 0;
        boolean noError = true;
        for (int i = 0; i < twoS; i++) {
            int evaluateAt = poly.evaluateAt(decoder.exp(decoder.getGeneratorBase() + i));
            syndromeCoefficients[(twoS - 1) - i] = evaluateAt;
            if (evaluateAt != 0) {
                noError = false;
            }
        }
        if (noError) {
            return;
        }
        GenericGFPoly r = new GenericGFPoly(decoder, syndromeCoefficients);
        GenericGFPoly rLast = decoder.buildMonomial(twoS, 1);
        if (rLast.degree() < r.degree()) {
            GenericGFPoly temp = rLast;
            rLast = r;
            r = temp;
        }
        GenericGFPoly tLast = decoder.getZero();
        GenericGFPoly t = decoder.getOne();
        // Euclidean algorithm: run until the remainder's degree drops below half the syndrome count
        while (r.degree() >= twoS / 2) {
            if (r.isZero()) {
                throw new SdkException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            GenericGFPoly q = decoder.getZero();
            int leadingCoefficient = r.coefficient(r.degree());
            int dltInverse = decoder.inverse(leadingCoefficient);
            while (rLast.degree() >= r.degree() && !rLast.isZero()) {
                int degreeDiff = rLast.degree() - r.degree();
                int scale = decoder.multiply(rLast.coefficient(rLast.degree()), dltInverse);
                q = q.addOrSubtract(decoder.buildMonomial(degreeDiff, scale));
                rLast = rLast.addOrSubtract(r.multiplyByMonomial(degreeDiff, scale));
            }
            GenericGFPoly newT = q.multiply(t).addOrSubtract(tLast);
            if (rLast.degree() >= r.degree()) {
                throw new IllegalStateException(XpJni.oOoOo00Oo0Oo(new byte[]{},
                        new byte[]{}));
            }
            GenericGFPoly temp = rLast;
            rLast = r;
            r = temp;
            tLast = t;
            t = newT;
        }
        int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new SdkException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        int inverse = decoder.inverse(sigmaTildeAtZero);
        GenericGFPoly sigma = t.multiplyScalar(inverse);
        GenericGFPoly omega = r.multiplyScalar(inverse);
        int numErrors = sigma.degree();
        int[] errorLocations;
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.coefficient(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            for (int i = 1; i < decoder.getSize() && found < numErrors; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[found] = decoder.inverse(i);
                    found++;
                }
            }
            if (found != numErrors) {
                throw new SdkException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
        }
        int count = errorLocations.length;
        int[] errorMagnitudes = new int[count];
        for (int i = 0; i < count; i++) {
            int xiInverse = decoder.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < count; j++) {
                if (i != j) {
                    int term = decoder.multiply(errorLocations[j], xiInverse);
                    int termPlusOne = (term & 1) == 0 ? term | 1 : term & ~1;
                    denominator = decoder.multiply(denominator, termPlusOne);
                }
            }
            errorMagnitudes[i] = decoder.multiply(omega.evaluateAt(xiInverse), decoder.inverse(denominator));
            if (decoder.getGeneratorBase() != 0) {
                errorMagnitudes[i] = decoder.multiply(errorMagnitudes[i], xiInverse);
            }
        }
        for (; index < errorLocations.length; index++) {
            int position = (received.length - 1) - decoder.log(errorLocations[index]);
            if (position < 0) {
                throw new SdkException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }
            received[position] ^= errorMagnitudes[index];
        }
    }
}
