/*
 * Holds an immutable pair of int values, a numerator and a denominator. Equality and hashing use
 * both fields in order, but the ordering compares only their product. The text form joins the two
 * numbers with a separator string returned by XpJni.
 */
package com.galrelia.sdk;

import com.xingpan.sdk.XpJni;

public final class Fraction implements Comparable {
   public final int numerator;
   public final int denominator;

   public Fraction(int numerator, int denominator) {
      this.numerator = numerator;
      this.denominator = denominator;
   }

   // Orders by the product of both values.
   public final int compareTo(Object obj) {
      Fraction other = (Fraction)obj;
      // Example: 2/3 and 3/2 both give 6, so compareTo returns 0 for them even though equals
      // returns false.
      int first = this.denominator * this.numerator;
      int second = other.denominator * other.numerator;
      return second < first ? 1 : (second > first ? -1 : 0);
   }

   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null && Fraction.class == obj.getClass()) {
         Fraction other = (Fraction)obj;
         return this.numerator == other.numerator && this.denominator == other.denominator;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      int result = this.numerator;
      result = 31 * result + this.denominator;
      return result;
   }

   public final String toString() {
      return this.numerator + XpJni.oOoOo00Oo0Oo(new byte[]{30}, new byte[]{}) + this.denominator;
   }
}
