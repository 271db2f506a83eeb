/*
 * Represents a polynomial whose coefficients are elements of a GaloisField. Coefficients are
 * stored from the highest degree down, and all coefficient arithmetic goes to the field's add,
 * subtract and multiply. The constructor strips leading zeros, so the degree and zero checks are
 * simple lookups. Each operation returns a new polynomial, one of its operands or the field's
 * zero. Combining two polynomials from different fields throws IllegalArgumentException.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

final class GaloisPoly {
    private final GaloisField field;
    /**
     * Index 0 holds the highest-degree coefficient. After construction it is nonzero, unless the
     * polynomial is the one-element zero {0}.
     */
    private final int[] coefficients;

    GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // Leading zeros are removed: {0, 0, 3, 5} becomes {3, 5} with degree 1, and an array of
        // all zeros collapses to {0}.
        if (length > 1 && coefficients[0] == 0) {
            int i = 1;
            while (i < length && coefficients[i] == 0) {
                i++;
            }
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] newIntArray = new int[length - i];
            this.coefficients = newIntArray;
            System.arraycopy(coefficients, i, newIntArray, 0, newIntArray.length);
            return;
        }
        // Already normalized or a single coefficient, so the given array is kept as is rather than
        // copied.
        this.coefficients = coefficients;
    }

    final int getCoefficient(int i) {
        int[] iArr = this.coefficients;
        // The argument is a degree, so indexing counts from the end: for {3, 5}, getCoefficient(0)
        // is 5 and getCoefficient(1) is 3.
        return iArr[(iArr.length - 1) - i];
    }

    final int getDegree() {
        return this.coefficients.length - 1;
    }

    final boolean isZero() {
        // Relies on normalization, since only the zero polynomial can have 0 in its leading slot.
        return this.coefficients[0] == 0;
    }

    final int evaluateAt(int i) {
        if (i == 0) {
            return getCoefficient(0);
        }
        // At 1 every power is 1, so the value is the field sum of all coefficients.
        if (i == 1) {
            int[] iArr = this.coefficients;
            int length = iArr.length;
            int i2 = 0;
            for (int i3 = 0; i3 < length; i3++) {
                i2 = this.field.add(i2, iArr[i3]);
            }
            return i2;
        }
        int[] iArr2 = this.coefficients;
        int i4 = iArr2[0];
        int length2 = iArr2.length;
        // Horner's rule from the top term; for {3, 5} at x the result is add(multiply(x, 3), 5).
        for (int i5 = 1; i5 < length2; i5++) {
            i4 = this.field.add(this.field.multiply(i, i4), this.coefficients[i5]);
        }
        return i4;
    }

    final GaloisPoly add(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] iArr = this.coefficients;
        int[] iArr2 = other.coefficients;
        // Swaps so that iArr is the shorter array and iArr2 the longer.
        if (iArr.length > iArr2.length) {
            iArr = other.coefficients;
            iArr2 = this.coefficients;
        }
        int[] iArr3 = new int[iArr2.length];
        int length = iArr2.length - iArr.length;
        // The longer array's extra high-order terms copy straight over, and the rest align at the
        // low end. With {1, 2, 3} and {4, 5}, length is 1, giving {1, add(2, 4), add(3, 5)}.
        System.arraycopy(iArr2, 0, iArr3, 0, length);
        for (int i = length; i < iArr2.length; i++) {
            iArr3[i] = this.field.add(iArr[i - length], iArr2[i]);
        }
        return new GaloisPoly(this.field, iArr3);
    }

    final GaloisPoly subtract(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
        }
        if (other.isZero()) {
            return this;
        }
        // Subtraction is addition of the operand with each coefficient negated in the field.
        return add(other.negate());
    }

    final GaloisPoly multiply(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
        }
        if (isZero() || other.isZero()) {
            return this.field.getZero();
        }
        int[] iArr = this.coefficients;
        int length = iArr.length;
        int[] iArr2 = other.coefficients;
        int length2 = iArr2.length;
        // The product's degree is the sum of the degrees, so it needs length + length2 - 1 slots;
        // each pair (i, i3) accumulates into slot i + i3.
        int[] iArr3 = new int[(length + length2) - 1];
        for (int i = 0; i < length; i++) {
            int i2 = iArr[i];
            for (int i3 = 0; i3 < length2; i3++) {
                int i4 = i + i3;
                GaloisField galoisField = this.field;
                iArr3[i4] = galoisField.add(iArr3[i4], galoisField.multiply(i2, iArr2[i3]));
            }
        }
        return new GaloisPoly(this.field, iArr3);
    }

    final GaloisPoly negate() {
        int length = this.coefficients.length;
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            iArr[i] = this.field.subtract(0, this.coefficients[i]);
        }
        return new GaloisPoly(this.field, iArr);
    }

    final GaloisPoly multiplyScalar(int i) {
        if (i == 0) {
            return this.field.getZero();
        }
        if (i == 1) {
            return this;
        }
        int length = this.coefficients.length;
        int[] iArr = new int[length];
        for (int i2 = 0; i2 < length; i2++) {
            iArr[i2] = this.field.multiply(this.coefficients[i2], i);
        }
        return new GaloisPoly(this.field, iArr);
    }

    final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return this.field.getZero();
        }
        int length = this.coefficients.length;
        // The extra degree slots stay zero at the low end, which multiplies by x^degree. For
        // example, {a, b} at degree 2 with coefficient c gives {a·c, b·c, 0, 0}.
        int[] iArr = new int[degree + length];
        for (int i = 0; i < length; i++) {
            iArr[i] = this.field.multiply(this.coefficients[i], coefficient);
        }
        return new GaloisPoly(this.field, iArr);
    }

    @Override
    public final String toString() {
        // Walks from the highest degree down and skips zero terms. A coefficient of 1 is printed
        // only for the constant, and degree 1 prints as a bare x.
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
                }
                if (degree == 0 || coefficient != 1) {
                    sb.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append(NativeBridge.decodeText(new byte[]{}, new byte[]{}));
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
