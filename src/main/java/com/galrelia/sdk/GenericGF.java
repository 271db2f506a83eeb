package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

public final class GenericGF {
    public static final GenericGF FIELD_4096 = new GenericGF(4201, 4096, 1);
    public static final GenericGF FIELD_1024 = new GenericGF(1033, 1024, 1);
    public static final GenericGF FIELD_64 = new GenericGF(67, 64, 1);
    public static final GenericGF FIELD_16 = new GenericGF(19, 16, 1);
    public static final GenericGF FIELD_256_285 = new GenericGF(285, 256, 0);
    public static final GenericGF FIELD_256_301 = new GenericGF(301, 256, 1);
    public static final GenericGF DEFAULT_FIELD_256 = FIELD_256_301;
    public static final GenericGF DEFAULT_FIELD_64 = FIELD_64;
    private final int[] expTable;
    private final int generatorBase;
    private final int[] logTable;
    private final GenericGFPoly one;
    private final int primitivePolynomial;
    private final int size;
    private final GenericGFPoly zero;

    /**
     * Builds a finite field and its exponent and logarithm tables.
     *
     * @param primitive the primitive polynomial
     * @param size the number of elements in the field
     * @param b the generator base
     */
    public GenericGF(int primitive, int size, int b) {
        this.primitivePolynomial = primitive;
        this.size = size;
        this.generatorBase = b;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        this.zero = new GenericGFPoly(this, new int[]{0});
        this.one = new GenericGFPoly(this, new int[]{1});
    }

    /**
     * Builds a monomial.
     *
     * @param degree the degree of the monomial
     * @param coefficient the coefficient of the monomial
     * @return the monomial, or zero if the coefficient is 0
     */
    final GenericGFPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zero;
        } else {
            int[] coefficients = new int[(degree + 1)];
            coefficients[0] = coefficient;
            return new GenericGFPoly(this, coefficients);
        }
    }

    /**
     * @return 2 to the power of b in this field
     */
    final int exp(int b) {
        return this.expTable[b];
    }

    /**
     * @return the base 2 logarithm of a in this field
     */
    final int log(int a) {
        if (a != 0) {
            return this.logTable[a];
        }
        throw new IllegalArgumentException();
    }

    /**
     * @return the zero polynomial
     */
    final GenericGFPoly getZero() {
        return this.zero;
    }

    /**
     * @return the multiplicative inverse of a
     */
    final int inverse(int a) {
        if (a != 0) {
            return this.expTable[(this.size - this.logTable[a]) - 1];
        }
        throw new ArithmeticException();
    }

    /**
     * @return the product of a and b in this field
     */
    final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    /**
     * @return the polynomial 1
     */
    final GenericGFPoly getOne() {
        return this.one;
    }

    /**
     * @return the generator base
     */
    public final int getGeneratorBase() {
        return this.generatorBase;
    }

    @Override
    public final String toString() {
        return XpJni.oOoOo00Oo0Oo(new byte[0], new byte[0]) + Integer.toHexString(this.primitivePolynomial) + "," + this.size + ")";
    }

    /**
     * @return the number of elements in the field
     */
    public final int getSize() {
        return this.size;
    }
}
