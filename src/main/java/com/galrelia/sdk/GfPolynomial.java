/*
 * Represents a polynomial whose coefficients are combined only through the Gf929Field it was built
 * with, using that field's add, subtract, multiply and getZero. The constructor normalises the
 * array so that its first entry is non-zero, unless the polynomial is the one-entry zero. That
 * lets degree, zero tests and coefficient lookup read straight from the array. No method changes
 * an instance: each returns a new polynomial, or reuses this, the other operand or the field's
 * zero when a shortcut applies. Binary operations throw unless both operands hold equal fields.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

final class GfPolynomial {
   private final Gf929Field field;
   // Coefficients from the highest degree down to the constant term.
   private final int[] coefficients;

   /**
    * Rejects an empty array. When there is no leading zero, the caller's array itself is kept
    * without copying, so the caller must not change it afterwards. Example: {0,0,3,5} becomes
    * {3,5} of degree 1, and {0,0} becomes {0}.
    */
   GfPolynomial(Gf929Field field, int[] coefficients) {
      if (coefficients.length == 0) {
         throw new IllegalArgumentException();
      } else {
         this.field = field;
         int coefficientsLength = coefficients.length;
         // Strip leading zero coefficients.
         if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero;
            for(firstNonZero = 1; firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0; ++firstNonZero) {
            }

            if (firstNonZero == coefficientsLength) {
               this.coefficients = new int[]{0};
            } else {
               this.coefficients = new int[coefficientsLength - firstNonZero];
               System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
         } else {
            this.coefficients = coefficients;
         }

      }
   }

   public final String toString() {
      // Terms are written from the highest degree down and zero coefficients are skipped. A
      // coefficient of 1 is left out except on the constant term, and the separators and power
      // marker are strings from XpJni.
      StringBuilder result = new StringBuilder(8 * this.getDegree());

      for(int degree = this.getDegree(); degree >= 0; --degree) {
         int coefficient = this.getCoefficient(degree);
         if (coefficient != 0) {
            if (coefficient < 0) {
               result.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
               coefficient = -coefficient;
            } else if (result.length() > 0) {
               result.append(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
            }

            if (degree == 0 || coefficient != 1) {
               result.append(coefficient);
            }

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

   /**
    * Degree counts from the end of the array. For {3,5}, degree 0 reads index 1 (5) and degree 1
    * reads index 0 (3). A degree below zero or above getDegree throws
    * ArrayIndexOutOfBoundsException.
    */
   final int getCoefficient(int degree) {
      return this.coefficients[this.coefficients.length - 1 - degree];
   }

   final GfPolynomial multiply(GfPolynomial other) {
      if (!this.field.equals(other.field)) {
         throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
      } else if (!this.isZero() && !other.isZero()) {
         int length = this.coefficients.length;
         int otherLength = other.coefficients.length;
         // Schoolbook product: each coefficient pair i, j is added into index i+j, so lengths 2
         // and 3 give a length-4 result. The constructor then trims any leading zeros the field
         // sums produce.
         int[] product = new int[length + otherLength - 1];

         for(int i = 0; i < length; ++i) {
            int aCoeff = this.coefficients[i];

            for(int j = 0; j < otherLength; ++j) {
               product[i + j] = this.field.add(product[i + j], this.field.multiply(aCoeff, other.coefficients[j]));
            }
         }

         return new GfPolynomial(this.field, product);
      } else {
         return this.field.getZero();
      }
   }

   /**
    * This test is valid only because the constructor strips leading zeros, so a zero first entry
    * means the array is exactly {0}.
    */
   final boolean isZero() {
      return this.coefficients[0] == 0;
   }

   final int getDegree() {
      return this.coefficients.length - 1;
   }

   /**
    * At 0 only the constant term survives, and at 1 the result is the field sum of all
    * coefficients. Otherwise Horner's scheme runs: for {3,5} at a=2, the result starts at 3 and
    * becomes field add(multiply(2,3),5).
    */
   final int evaluate(int a) {
      if (a == 0) {
         return this.getCoefficient(0);
      } else if (a == 1) {
         int result = 0;
         Gf929Field field = this.field;
         int[] coeffs = this.coefficients;
         int length = coeffs.length;

         for(int i = 0; i < length; ++i) {
            int coefficient = coeffs[i];
            result = field.add(result, coefficient);
         }

         return result;
      } else {
         // Horner's scheme.
         int result = this.coefficients[0];
         int size = this.coefficients.length;

         for(int i = 1; i < size; ++i) {
            result = this.field.add(this.field.multiply(a, result), this.coefficients[i]);
         }

         return result;
      }
   }

   final GfPolynomial multiplyByMonomial(int degree, int coefficient) {
      if (degree < 0) {
         throw new IllegalArgumentException();
      } else if (coefficient == 0) {
         return this.field.getZero();
      } else {
         int size = this.coefficients.length;
         // The array gets degree extra entries that Java leaves at 0, which shifts the scaled
         // coefficients up: {3,5} with degree 2 and coefficient c gives {3c,5c,0,0}.
         int[] product = new int[size + degree];

         for(int i = 0; i < size; ++i) {
            product[i] = this.field.multiply(this.coefficients[i], coefficient);
         }

         return new GfPolynomial(this.field, product);
      }
   }

   final GfPolynomial add(GfPolynomial other) {
      if (!this.field.equals(other.field)) {
         throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
      } else if (this.isZero()) {
         return other;
      } else if (other.isZero()) {
         return this;
      } else {
         int[] largerCoefficients = this.coefficients;
         int[] smallerCoefficients = other.coefficients;
         if (largerCoefficients.length <= smallerCoefficients.length) {
            int[] temp = largerCoefficients;
            largerCoefficients = smallerCoefficients;
            smallerCoefficients = temp;
         }

         int[] sumDiff = new int[largerCoefficients.length];
         // The arrays are aligned at the constant term. The first lengthDiff entries of the longer
         // one are copied as they are, and the rest are summed pairwise. Example: {1,2,3} plus
         // {4,5} copies 1, then sums 2 with 4 and 3 with 5.
         int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
         System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

         for(int i = lengthDiff; i < largerCoefficients.length; ++i) {
            sumDiff[i] = this.field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
         }

         return new GfPolynomial(this.field, sumDiff);
      }
   }

   final GfPolynomial negate() {
      int size = this.coefficients.length;
      int[] negative = new int[size];

      for(int i = 0; i < size; ++i) {
         negative[i] = this.field.subtract(0, this.coefficients[i]);
      }

      return new GfPolynomial(this.field, negative);
   }

   final GfPolynomial multiplyByScalar(int a) {
      if (a == 0) {
         return this.field.getZero();
      } else if (a == 1) {
         return this;
      } else {
         int size = this.coefficients.length;
         int[] product = new int[size];

         for(int i = 0; i < size; ++i) {
            product[i] = this.field.multiply(this.coefficients[i], a);
         }

         return new GfPolynomial(this.field, product);
      }
   }

   final GfPolynomial subtract(GfPolynomial other) {
      if (!this.field.equals(other.field)) {
         throw new IllegalArgumentException(XpJni.oOoOo00Oo0Oo(new byte[]{}, new byte[]{}));
      } else {
         // Subtraction adds the negation, and negate maps each coefficient through field
         // subtract(0, c). A zero subtrahend returns this unchanged.
         return other.isZero() ? this : this.add(other.negate());
      }
   }
}
