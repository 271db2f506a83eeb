/*
 * Builds arithmetic over the integers modulo 929, with 3 as the generator. The constructor fills
 * an exponent table and its inverse log table once. multiply and inverse then work through those
 * tables instead of repeated modular multiplication, while add and subtract use plain modular
 * sums. A single shared DEFAULT_FIELD instance serves all callers, and it also owns the constant
 * zero and one polynomials.
 */
package com.fenterex;

public final class GaloisField2 {
    private final int[] expTable;
    private final int[] logTable;
    private final GaloisPoly zero;
    private final GaloisPoly one;

    public static final GaloisField2 DEFAULT_FIELD = new GaloisField2(929, 3);

    private GaloisField2(int size, int primitive) {
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; ++i) {
            this.expTable[i] = x;
            // Each entry is the previous one times 3 mod 929: expTable[0]=1, [1]=3, [2]=9, [3]=27.
            x = x * primitive % size;
        }

        // Only the first 928 powers are inverted; logTable[0] stays unset, which is why log and
        // inverse reject zero.
        for (int i = 0; i < size - 1; ++i) {
            this.logTable[this.expTable[i]] = i;
        }

        this.zero = new GaloisPoly(this, new int[] {0});
        this.one = new GaloisPoly(this, new int[] {1});
    }

    GaloisPoly getZero() {
        return this.zero;
    }

    GaloisPoly getOne() {
        return this.one;
    }

    /**
     * The coefficient is stored at index 0 followed by degree zeros, e.g. buildMonomial(2, 7)
     * gives {7, 0, 0}; a zero coefficient returns the shared zero polynomial instead.
     */
    GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }

    int exp(int a) {
        return this.expTable[a];
    }

    int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return this.logTable[a];
    }

    int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The result is exp[928 - log a], so multiply(3, inverse(3)) = exp[(1 + 927) % 928] =
        // exp[0] = 1.
        return this.expTable[929 - this.logTable[a] - 1];
    }

    int add(int a, int b) {
        return (a + b) % 929;
    }

    int subtract(int a, int b) {
        // Adding 929 first keeps the sum non-negative for inputs in 0..928: subtract(2, 5) = (2 +
        // 929 - 5) % 929 = 926.
        return (a + 929 - b) % 929;
    }

    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // The logs are added modulo 928, the length of the power cycle: multiply(3, 9) = exp[(1 +
        // 2) % 928] = 27.
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (929 - 1)];
    }

    int getSize() {
        return 929;
    }
}
