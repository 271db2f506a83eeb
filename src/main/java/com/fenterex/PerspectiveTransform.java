/*
 * Maps 2D points through an immutable 3x3 homogeneous matrix. squareToQuad builds the matrix that
 * sends the unit-square corners (0,0), (1,0), (1,1), (0,1) to four given corners. quadToQuad
 * chains two such matrices: through the inverse of the source matrix back to the square, then
 * forward to the target. transformPoints applies the matrix in place, dividing each point by its
 * homogeneous weight.
 */
package com.fenterex;

/**
 * Two-dimensional perspective transform, stored as a 3x3 matrix, that maps quadrilaterals onto each other.
 */
public final class PerspectiveTransform {

  private final float m11;
  private final float m21;
  private final float m31;
  private final float m12;
  private final float m22;
  private final float m32;
  private final float m13;
  private final float m23;
  private final float m33;

  /**
   * Builds the transform that maps the first quadrilateral onto the second one.
   */
  public static PerspectiveTransform quadToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3, float x0p, float y0p, float x1p, float y1p, float x2p, float y2p, float x3p, float y3p) {
    // Both matrices start from the same unit square, so undoing source and then applying target
    // carries each source corner to the matching target corner.
    PerspectiveTransform source = squareToQuad(x0, y0, x1, y1, x2, y2, x3, y3);
    PerspectiveTransform target = squareToQuad(x0p, y0p, x1p, y1p, x2p, y2p, x3p, y3p);
    // adjoint of the source transform
    float s22 = source.m22;
    float s33 = source.m33;
    float s32 = source.m32;
    float s23 = source.m23;
    // The cofactors c1..c9 form the adjoint, which is the inverse scaled by the determinant.
    // Homogeneous coordinates divide that scale back out, so no division by the determinant is
    // needed.
    float c1 = s22 * s33 - s32 * s23;
    float s13 = source.m13;
    float s12 = source.m12;
    float c2 = s32 * s13 - s12 * s33;
    float c3 = s12 * s23 - s22 * s13;
    float s31 = source.m31;
    float s21 = source.m21;
    float c4 = s31 * s23 - s21 * s33;
    float s11 = source.m11;
    float c5 = s33 * s11 - s31 * s13;
    float c6 = s13 * s21 - s23 * s11;
    float c7 = s21 * s32 - s31 * s22;
    float c8 = s31 * s12 - s32 * s11;
    float c9 = s11 * s22 - s21 * s12;
    float t11 = target.m11;
    float t12 = target.m12;
    float t13 = target.m13;
    float t21 = target.m21;
    float t22 = target.m22;
    float t23 = target.m23;
    float t31 = target.m31;
    float t32 = target.m32;
    float t33 = target.m33;
    // The arguments are the row-major product target × adjoint(source), so a point is first pulled
    // back to the square and then pushed to the target quad.
    return new PerspectiveTransform(t11 * c1 + t12 * c4 + t13 * c7, t11 * c2 + t12 * c5 + t13 * c8, t11 * c3 + t12 * c6 + t13 * c9, t21 * c1 + t22 * c4 + t23 * c7, t21 * c2 + t22 * c5 + t23 * c8, t21 * c3 + t22 * c6 + t23 * c9, c1 * t31 + c4 * t32 + t33 * c7, c2 * t31 + t32 * c5 + t33 * c8, c3 * t31 + t32 * c6 + t33 * c9);
  }

  private PerspectiveTransform(float a11, float a12, float a13, float a21, float a22, float a23, float a31, float a32, float a33) {
    this.m11 = a11;
    this.m21 = a21;
    this.m31 = a31;
    this.m12 = a12;
    this.m22 = a22;
    this.m32 = a32;
    this.m13 = a13;
    this.m23 = a23;
    this.m33 = a33;
  }

  /**
   * Builds the transform that maps the unit square onto the given quadrilateral.
   */
  public static PerspectiveTransform squareToQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
    // dx3 and dy3 are zero exactly when the corners form a parallelogram, and then an affine
    // matrix with bottom row 0,0,1 is enough. Example: corners (0,0),(2,0),(2,2),(0,2) give dx3 =
    // 0-2+2-0 = 0, so m11=2, m12=0, m22=2, and (1,1) maps to (2,2).
    float dx3 = x0 - x1 + x2 - x3;
    float dy3 = y0 - y1 + y2 - y3;
    if (dx3 == 0.0F && dy3 == 0.0F) {
      return new PerspectiveTransform(x1 - x0, x2 - x1, x0, y1 - y0, y2 - y1, y0, 0.0F, 0.0F, 1.0F);
    } else {
      float dx1 = x1 - x2;
      float dx2 = x3 - x2;
      float dy1 = y1 - y2;
      float dy2 = y3 - y2;
      // The cross product of the edges from corner 2 to corners 1 and 3. It is zero when those
      // three corners are collinear, and float division then yields infinity or NaN rather than
      // throwing.
      float denominator = dx1 * dy2 - dx2 * dy1;
      float a13 = (dy2 * dx3 - dx2 * dy3) / denominator;
      float a23 = (dx1 * dy3 - dx3 * dy1) / denominator;
      // The two projective terms computed above become m31 and m32, the bottom row that supplies
      // each point's divisor.
      return new PerspectiveTransform(x1 - x0 + a13 * x1, x3 - x0 + a23 * x3, x0, y1 - y0 + a13 * y1, y3 - y0 + a23 * y3, y0, a13, a23, 1.0F);
    }
  }

  public void transformPoints(float[] points) {
    int length = points.length;
    float a11 = this.m11;
    float a21 = this.m21;
    float a31 = this.m31;
    float a12 = this.m12;
    float a22 = this.m22;
    float a32 = this.m32;
    float a13 = this.m13;
    float a23 = this.m23;
    float a33 = this.m33;
    // The array holds interleaved x,y pairs and is overwritten in place. An odd length makes the
    // last read of points[i + 1] throw ArrayIndexOutOfBoundsException.
    for(int i = 0; i < length; i += 2) {
      float x = points[i];
      float y = points[i + 1];
      // Points where this weight is zero produce infinite or NaN coordinates.
      float denominator = a31 * x + a32 * y + a33;
      points[i] = (a11 * x + a12 * y + a13) / denominator;
      points[i + 1] = (a21 * x + a22 * y + a23) / denominator;
    }

  }
}
