/*
 * Corrects a Reed-Solomon codeword in place over a GaloisField. decode evaluates the received
 * polynomial at twoS successive generator powers to get syndromes, and if any is nonzero it runs
 * the extended Euclidean algorithm to get sigma and omega. It then searches for sigma's roots to
 * find error locations, computes a magnitude for each from omega, and XORs each magnitude into
 * received. Each stage that cannot proceed throws SdkException.
 */
package com.fenterex;

import com.decoder.StringDecoder;

public final class ReedSolomonDecoder {
    private final GaloisField field;

    public ReedSolomonDecoder(GaloisField field) {
        this.field = field;
    }

    public void decode(int[] received, int twoS) throws SdkException {
        GfPoly poly = new GfPoly(this.field, received);
        int[] quotientPolynomialData = new int[twoS];
        // stays true while every syndrome is zero
        boolean errorDetected = true;        
        for (int i = 0; i < twoS; i++) {
            GaloisField galoisField = this.field;
            int entry = i + galoisField.getGeneratorBase();
            int multiplier = galoisField.expOf(entry);
            int eval = poly.evaluateAt(multiplier);
            // Syndromes are stored reversed: with twoS = 4, the one for i = 0 lands at index 3.
            quotientPolynomialData[(twoS - 1) - i] = eval;
            if (eval != 0) {
                errorDetected = false;
            }
        }
        if (!errorDetected) {
            GfPoly syndrome = new GfPoly(this.field, quotientPolynomialData);
            // The polynomial from buildPolynomial(twoS, 1) is the first dividend; with twoS
            // syndromes, the remainder loop stops below degree twoS / 2.
            GfPoly[] sigmaOmega = runEuclideanAlgorithm(this.field.buildPolynomial(twoS, 1), syndrome, twoS);
            GfPoly sigma = sigmaOmega[0];
            GfPoly omega = sigmaOmega[1];
            int[] errorLocations = findErrorLocations(sigma);
            int[] errorMagnitudes = findErrorMagnitudes(omega, errorLocations);
            for (int i2 = 0; i2 < errorLocations.length; i2++) {
                // Locations count back from the array's end: with 10 symbols and logTableAt giving
                // 2, the symbol at index 7 is corrected; a negative index means the location lies
                // outside the codeword.
                int position = (received.length - 1) - this.field.logTableAt(errorLocations[i2]);
                if (position < 0) {
                    throw new SdkException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                received[position] ^= errorMagnitudes[i2];
            }
        }
    }

    private GfPoly[] runEuclideanAlgorithm(GfPoly a, GfPoly b, int R) throws SdkException {
        GfPoly a2 = a;
        GfPoly b2 = b;
        // a2 must have at least the degree of b2
        if (a2.degree() < b2.degree()) {
            GfPoly temp = a2;
            a2 = b2;
            b2 = temp;
        }
        GfPoly rLast = a2;
        GfPoly r = b2;
        GfPoly tLast = this.field.getZero();
        GfPoly t = this.field.getOne();
        // With R = 4 the loop runs until the remainder's degree drops below 2.
        while (r.degree() >= R / 2) {
            GfPoly rLastLast = rLast;
            GfPoly tLastLast = tLast;
            rLast = r;
            tLast = t;
            if (rLast.isZero()) {
                throw new SdkException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            r = rLastLast;
            GfPoly q = this.field.getZero();
            int denominatorLeadingTerm = rLast.getCoefficient(rLast.degree());
            int dltInverse = this.field.logOf(denominatorLeadingTerm);
            // Long division of rLastLast by rLast: each pass cancels r's leading term and adds the
            // matching monomial to the quotient q.
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                int scale = r.degree() - rLast.degree();
                int coefficient = this.field.multiply(r.getCoefficient(r.degree()), dltInverse);
                q = q.addOrSubtract(this.field.buildPolynomial(scale, coefficient));
                r = r.addOrSubtract(rLast.multiplyByMonomial(scale, coefficient));
            }
            // t follows the extended Euclidean recurrence, where adding and subtracting are the
            // same operation.
            t = q.multiply(tLast).addOrSubtract(tLastLast);
            if (r.degree() >= rLast.degree()) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // t and r are scaled by one shared factor taken from t's constant term; a zero constant
        // term cannot be used and throws.
        int sigmaTildeAtZero = t.getCoefficient(0);
        if (sigmaTildeAtZero != 0) {
            int inverse = this.field.logOf(sigmaTildeAtZero);
            return new GfPoly[]{t.multiplyScalar(inverse), r.multiplyScalar(inverse)};
        }
        throw new SdkException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private int[] findErrorLocations(GfPoly errorLocator) throws SdkException {
        int e = errorLocator.degree();
        // A degree-1 locator gives its single location straight from coefficient 1, with no
        // search.
        if (e == 1) {
            return new int[]{errorLocator.getCoefficient(1)};
        }
        int[] result = new int[e];
        int errorCount = 0;
        int i = 1;
        // Tries each element from 1 to size - 1 and stops once e roots are found; finding fewer
        // roots than the degree throws.
        while (i < this.field.getSize() && errorCount < e) {
            if (errorLocator.evaluateAt(i) == 0) {
                result[errorCount] = this.field.logOf(i);
                errorCount++;
            }
            i++;
        }
        if (errorCount == e) {
            return result;
        }
        throw new SdkException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private int[] findErrorMagnitudes(GfPoly errorEvaluator, int[] errorLocations) {
        int errorLocatorDegree = errorLocations.length;
        int[] result = new int[errorLocatorDegree];
        for (int i = 0; i < errorLocatorDegree; i++) {
            int xiInverse = this.field.logOf(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < errorLocatorDegree; j++) {
                if (i != j) {
                    int product = this.field.multiply(errorLocations[j], xiInverse);
                    // Equals product ^ 1, which flips the lowest bit: 6 becomes 7 and 7 becomes 6.
                    int term = (product & 1) == 0 ? product | 1 : product & -2;
                    denominator = this.field.multiply(denominator, term);
                }
            }
            result[i] = this.field.multiply(errorEvaluator.evaluateAt(xiInverse), this.field.logOf(denominator));
            if (this.field.getGeneratorBase() != 0) {
                result[i] = this.field.multiply(result[i], xiInverse);
            }
        }
        return result;
    }
}
