package com.galrelia.sdk;

public final class ReedSolomonDecoder2 {
    private final Gf929Field field = Gf929Field.INSTANCE;

    /**
     * Corrects the received codewords in place and returns the number of corrected errors.
     */
    public final int decode(int eccSymbols, int[] received, int[] erasurePositions) throws DecodeException {
        GfPolynomial poly = new GfPolynomial(this.field, received);
        int[] syndromes = new int[eccSymbols];
        boolean hasError = false;

        for (int i = eccSymbols; i > 0; --i) {
            int eval = poly.evaluate(this.field.exp(i));
            syndromes[eccSymbols - i] = eval;
            if (eval != 0) hasError = true;
        }

        if (!hasError) return 0;

        GfPolynomial knownErrors = this.field.getOne();
        for (int pos : erasurePositions) {
            int coeff = this.field.exp(received.length - 1 - pos);
            GfPolynomial term = new GfPolynomial(this.field, new int[]{this.field.subtract(0, coeff), 1});
            knownErrors = knownErrors.multiply(term);
        }

        GfPolynomial syndromePoly = new GfPolynomial(this.field, syndromes);
        GfPolynomial r0 = this.field.buildMonomial(eccSymbols, 1);
        GfPolynomial r1 = syndromePoly;
        if (r0.getDegree() < r1.getDegree()) {
            GfPolynomial tmp = r0; r0 = r1; r1 = tmp;
        }
        GfPolynomial t0 = this.field.getZero();
        GfPolynomial t1 = this.field.getOne();

        while (r1.getDegree() >= eccSymbols / 2) {
            if (r1.isZero()) throw DecodeException.create();
            
            GfPolynomial q = this.field.getZero();
            int lcData = r1.getCoefficient(r1.getDegree());
            int invLc = this.field.inverse(lcData);
            
            while (r0.getDegree() >= r1.getDegree() && !r0.isZero()) {
                int degDiff = r0.getDegree() - r1.getDegree();
                int scale = this.field.multiply(r0.getCoefficient(r0.getDegree()), invLc);
                q = q.add(this.field.buildMonomial(degDiff, scale));
                r0 = r0.subtract(r1.multiplyByMonomial(degDiff, scale));
            }
            
            GfPolynomial nextT = q.multiply(t1).subtract(t0).negate();
            
            // Swap
            GfPolynomial tmp = r0; r0 = r1; r1 = tmp;
            t0 = t1;
            t1 = nextT;
        }

        int sigmaConstant = t1.getCoefficient(0);
        if (sigmaConstant == 0) throw DecodeException.create();
        
        int invSigma = this.field.inverse(sigmaConstant);
        GfPolynomial sigma = t1.multiplyByScalar(invSigma);
        GfPolynomial omega = r1.multiplyByScalar(invSigma);
        
        int numErrors = sigma.getDegree();
        int[] errorLocation = new int[numErrors];
        int count = 0;
        
        for (int j = 1; j < 929 && count < numErrors; j++) {
            if (sigma.evaluate(j) == 0) {
                errorLocation[count] = this.field.inverse(j);
                count++;
            }
        }
        
        if (count != numErrors) throw DecodeException.create();

        int degree = sigma.getDegree();
        int[] derivCoeffs = new int[degree];
        for (int k = 1; k <= degree; k++) {
            derivCoeffs[degree - k] = this.field.multiply(k, sigma.getCoefficient(k));
        }
        GfPolynomial sigmaDeriv = new GfPolynomial(this.field, derivCoeffs);
        
        int[] errorMagnitude = new int[numErrors];
        for (int i = 0; i < numErrors; i++) {
            int xInv = this.field.inverse(errorLocation[i]);
            int num = this.field.subtract(0, omega.evaluate(xInv));
            int den = this.field.inverse(sigmaDeriv.evaluate(xInv));
            errorMagnitude[i] = this.field.multiply(num, den);
        }

        for (int i = 0; i < numErrors; i++) {
            int idx = received.length - 1 - this.field.log(errorLocation[i]);
            if (idx < 0) throw DecodeException.create();
            received[idx] = this.field.subtract(received[idx], errorMagnitude[i]);
        }

        return numErrors;
    }
}
