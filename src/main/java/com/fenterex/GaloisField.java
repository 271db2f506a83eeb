/*
 * Provides arithmetic over binary Galois fields, each built from a primitive polynomial, a
 * power-of-two size and a generator base. The constructor fills an exponent table by repeated
 * doubling with reduction, then inverts it into a logarithm table, so multiplication and inversion
 * become table lookups on exponents. The field also keeps shared zero and one polynomials, and
 * hands out single-term polynomials through buildPolynomial. Shared field instances are created
 * once in the static block.
 */
package com.fenterex;

import com.decoder.StringDecoder;

/**
 * <p>This class contains utility methods for performing mathematical operations over
 * the Galois Fields. Operations use a given primitive polynomial in calculations.</p>
 *
 * <p>Elements of the GF are represented as an {@code int}.</p>
 */
public final class GaloisField {
    public static final GaloisField FIELD_1024;
    public static final GaloisField FIELD_16;
    public static final GaloisField FIELD_256;
    public static final GaloisField FIELD_256_QR;
    public static final GaloisField FIELD_4096;
    public static final GaloisField FIELD_64;
    /**
     * Refers to the same instance as FIELD_64, so identity comparisons between the two succeed.
     */
    public static final GaloisField FIELD_64_ALIAS;
    /**
     * Refers to the same instance as FIELD_256.
     */
    public static final GaloisField FIELD_256_DEFAULT;
    /**
     * expTable[i] holds the field element equal to the generator raised to i, for i from 0 to
     * size-1.
     */
    private final int[] expTable;
    private final int generatorBase;
    /**
     * Maps a nonzero element back to its exponent. Entry 0 is never written and stays 0, which is
     * why logTableAt rejects 0.
     */
    private final int[] logTable;
    private final GfPoly one;
    private final int primitive;
    private final int size;
    private final GfPoly zero;

    static {
        FIELD_4096 = new GaloisField(4201, 4096, 1);
        FIELD_1024 = new GaloisField(1033, 1024, 1);
        FIELD_64 = new GaloisField(67, 64, 1);
        FIELD_16 = new GaloisField(19, 16, 1);
        FIELD_256_QR = new GaloisField(285, 256, 0);
        FIELD_256 = new GaloisField(301, 256, 1);
        FIELD_256_DEFAULT = FIELD_256;
        FIELD_64_ALIAS = FIELD_64;
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // build the exponent and logarithm tables
        int x = 1;
        for (int i = 0; i < size; i++) {
            int[] table = this.expTable;
            table[i] = x;
            x *= 2;
            if (x >= size) {
                // Doubling pushed x past the field width, so XOR with the primitive reduces it and
                // the mask keeps it below size; this relies on size being a power of two.
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Only size-1 exponents are mapped, since the nonzero elements form a group of order
        // size-1.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        this.zero = new GfPoly(this, new int[]{0});
        this.one = new GfPoly(this, new int[]{1});
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{})
                + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }

    /**
     * Builds coefficient times x to the degree as an array of length degree+1, with the
     * coefficient at index 0 and zeros after it. A zero coefficient returns the shared zero
     * polynomial whatever the degree.
     */
    GfPoly buildPolynomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GfPoly(this, coefficients);
    }

    public int getSize() {
        return this.size;
    }

    public int getGeneratorBase() {
        return this.generatorBase;
    }

    /**
     * Does no bounds check, so a must lie in 0..size-1.
     */
    int expOf(int a) {
        return this.expTable[a];
    }

    int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The exponents of a and its inverse must add to size-1, which the group order wraps back
        // to exponent 0, giving 1. For example, with size 16 and log a equal to 4, this looks up
        // exp[11].
        return this.expTable[(this.size - this.logTable[a]) - 1];
    }

    GfPoly getZero() {
        return this.zero;
    }

    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] exp = this.expTable;
        int[] log = this.logTable;
        // The exponents add modulo size-1. For example, with size 16, exponents 10 and 9 give 19
        // mod 15, which is 4.
        return exp[(log[a] + log[b]) % (this.size - 1)];
    }

    GfPoly getOne() {
        return this.one;
    }

    int logTableAt(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return this.logTable[a];
    }
}
