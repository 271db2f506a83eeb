/*
 * Mutable box for one BitMatrix, which stays null until setMatrix is called.
 */
package com.fenterex;

public final class MatrixHolder {
   private BitMatrix matrix;

   public BitMatrix getMatrix() {
      return this.matrix;
   }

   public void setMatrix(BitMatrix matrix) {
      this.matrix = matrix;
   }
}
