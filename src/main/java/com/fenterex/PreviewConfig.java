/*
 * Extends Encoded, which takes a BitMatrix and result points, and adds a boolean flag, a width and
 * a height that are stored as given and only read back.
 */
package com.fenterex;

public final class PreviewConfig extends Encoded {

  private final boolean flag;
  private final int width;
  private final int height;

  public PreviewConfig(BitMatrix matrix, ResultPoint2[] resultPoint2s, boolean flag, int width, int height) {
    super(matrix, resultPoint2s);
    this.flag = flag;
    this.width = width;
    this.height = height;
  }

  public boolean isFlagEnabled() {
    return flag;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

}
