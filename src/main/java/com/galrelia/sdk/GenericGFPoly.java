/*
 * Represents a polynomial whose coefficients are elements of a GaloisField and implements its
 * arithmetic: addition and subtraction as element-wise XOR, full and scalar multiplication through
 * field.multiply, shifting by a monomial, and evaluation at a point. Each operation that builds a
 * new coefficient array passes it through the constructor, so results are normalised the same way.
 * The zero and identity shortcuts return field.zero() or an existing instance instead. Both
 * operands of addOrSubtract or multiply must have equal fields, or IllegalArgumentException is
 * thrown.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

// 伽罗华域上的多项式类
//   - 构造时去除前导零（若全零则只保留一个 0）
//   - getDegree() 返回 coefficients.length - 1
// 系数数组 coefficients[0] 为最高次项系数。
public final class GenericGFPoly {

    private final GaloisField field;
    /**
     * Normalised so that index 0 is non-zero unless the polynomial is exactly {0}, which isZero
     * relies on. When no stripping is needed, the caller's array is stored directly rather than
     * copied.
     */
    private final int[] coefficients;

    /**
     * Example: {0, 0, 3, 5} scans to firstNonZero = 2 and keeps {3, 5}, meaning 3x + 5, while {0,
     * 0} becomes {0}. An empty array is rejected because there would be no element for getDegree
     * or isZero to read.
     */
    GenericGFPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        if (length > 1 && coefficients[0] == 0) {
            // 跳过前导零。注意：若全为零，会保留一个 0（i 最终等于 length）
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero,
                        this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    /**
     * Degrees count from the low end while the array stores the highest term first, so degree 0
     * maps to the last index. A degree above getDegree() gives a negative index and throws
     * ArrayIndexOutOfBoundsException.
     */
    final int getCoefficient(int degree) {
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * Checking only the first slot is enough because the constructor leaves a leading zero only in
     * the single-element zero polynomial.
     */
    final boolean isZero() {
        return coefficients[0] == 0;
    }

    final int getDegree() {
        return coefficients.length - 1;
    }

    final GenericGFPoly addOrSubtract(GenericGFPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        // Adding zero hands back the other operand itself, not a copy.
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // The shorter array is aligned to the low-degree end, so the larger array's first
        // lengthDiff high terms have no partner and are copied as is. Example: {1, 2, 3} plus {4,
        // 5} gives lengthDiff 1 and {1, 2^4, 3^5} = {1, 6, 6}.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }

        // Equal high terms cancel to zero, so the constructor may shorten the result and lower its
        // degree.
        return new GenericGFPoly(field, sumDiff);
    }

    final GenericGFPoly multiply(GenericGFPoly other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
        }
        if (isZero() || other.isZero()) {
            return field.zero();
        }
        int[] aCoefficients = this.coefficients;
        int aLength = aCoefficients.length;
        int[] bCoefficients = other.coefficients;
        int bLength = bCoefficients.length;
        // Degrees add, so the product needs aLength + bLength - 1 slots: a degree-2 times a
        // degree-1 polynomial gives length 4, degree 3. Term i of one array and term j of the
        // other land at i + j because both arrays are indexed from the highest degree.
        int[] product = new int[aLength + bLength - 1];
        for (int i = 0; i < aLength; i++) {
            int aCoeff = aCoefficients[i];
            for (int j = 0; j < bLength; j++) {
                // 域上的加法即异或
                product[i + j] ^= field.multiply(aCoeff, bCoefficients[j]);
            }
        }
        return new GenericGFPoly(field, product);
    }

    /**
     * A scalar of 1 returns this same instance. Other non-zero scalars multiply every coefficient
     * through field.multiply into a new array.
     */
    final GenericGFPoly multiplyScalar(int scalar) {
        if (scalar == 0) {
            return field.zero();
        }
        if (scalar == 1) {
            return this;
        }
        int size = coefficients.length;
        int[] product = new int[size];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GenericGFPoly(field, product);
    }

    final GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.zero();
        }
        int size = coefficients.length;
        // The extra degree slots stay zero at the low end, which multiplies by x^degree as well as
        // by coefficient. For example, {3, 5} with degree 2 becomes {3c, 5c, 0, 0}, where c is the
        // coefficient.
        int[] product = new int[size + degree];
        for (int i = 0; i < size; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GenericGFPoly(field, product);
    }

    final int evaluateAt(int a) {
        if (a == 0) {
            // At x = 0 every term except the constant vanishes.
            return getCoefficient(0);
        }
        if (a == 1) {
            // x = 1 时结果为所有系数的异或
            int result = 0;
            for (int i : coefficients) {
                result ^= i;
            }
            return result;
        }
        // 霍纳法求值
        int result = coefficients[0];
        int size = coefficients.length;
        for (int i = 1; i < size; i++) {
            result = field.multiply(a, result) ^ coefficients[i];
        }
        return result;
    }

    @Override
    public final String toString() {
        // Walks from the highest degree down and skips zero coefficients. A coefficient is written
        // as the exponent returned by field.log, and is left out when it equals 1 on a
        // non-constant term. Eight characters per degree is only an initial capacity hint.
        StringBuilder result = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                // A separator from XpJni.oOoOo00Oo0Oo goes before each positive term after the
                // first. The negative branch writes one even on the first term and then continues
                // with the absolute value.
                if (coefficient < 0) {
                    result.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                    }
                }
                // Powers 0 and 1 print as '1' and 'a'. Larger powers print a prefix followed by
                // the number.
                if (degree == 0 || coefficient != 1) {
                    int alphaPower = field.log(coefficient);
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        result.append(alphaPower);
                    }
                }
                // Degree 1 prints a bare 'x'. Higher degrees print a prefix followed by the
                // degree.
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
