package com.fenterex;

import com.fenterex.lib.common.com.google.zxing.ResultPoint;

import java.util.List;

/**
 * Holds the outcome of a detection together with the groups of result points that were found.
 */
public final class DetectionResult {

  private final DetectionTransform transform;
  private final List<ResultPoint[]> points;

  public DetectionResult(DetectionTransform transform, List<ResultPoint[]> points) {
    this.transform = transform;
    this.points = points;
  }

  public List<ResultPoint[]> getPoints() {
    return points;
  }

  public DetectionTransform getTransform() {
    return transform;
  }

}
