/*
 * Decodes QR codes from a Delegate image. Detector.detect finds candidate symbols, and for each
 * one the corner points and distance bounds are handed to Decoder.decode. Each decoded symbol
 * becomes a Result with orientation metadata and, when present, error-correction metadata.
 * Candidates are decoded in order, but only the first Result is returned, and NotFoundException is
 * thrown when none were produced. release has nothing to free and does nothing.
 */
package com.fenterex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MultiDecoder implements RequestClient {

    @Override // com.fenterex.RequestClient
    public Result request(Delegate image) throws ChecksumException, PrebuiltException, NotFoundException {
        // Delegates with null hints.
        return requestWithParams(image, null);
    }

    @Override // com.fenterex.RequestClient
    public void release() {
    }

    @Override // com.fenterex.RequestClient
    public Result requestWithParams(Delegate image, Map<DecodeHintType, ?> hints) throws ChecksumException, PrebuiltException, NotFoundException {
        ArrayList arrayList = new ArrayList();
        DetectionResult detectorResult = Detector.detect(image, false);
        for (ResultPoint2[] points : (List<ResultPoint2[]>) (List) detectorResult.getPoints()) {
            // Each points array is read by position: 4 to 7 are the corners, and 0 to 3 are the
            // points paired with them when measuring distances.
            ResultPoint2 topLeft = points[4];
            ResultPoint2 topRight = points[5];
            ResultPoint2 bottomLeft = points[6];
            ResultPoint2 bottomRight = points[7];
            // Bottom-row distances are scaled by 17/18 in integer math before being compared with
            // top-row ones, e.g. 36 becomes 34.
            int min11 = Math.min(distanceOrMax(points[0], topLeft), (distanceOrMax(bottomLeft, points[2]) * 17) / 18);
            int min22 = Math.min(distanceOrMax(points[1], topRight), (distanceOrMax(bottomRight, points[3]) * 17) / 18);
            int max11 = Math.max(distanceOrZero(points[0], topLeft), (distanceOrZero(bottomLeft, points[2]) * 17) / 18);
            // The smaller of the two minimum values and the largest of the maximum-style distances
            // go to Decoder.decode, together with the detector's transform and the four corners.
            DecodeInfo decoderResult = Decoder.decode(detectorResult.getTransform(), topLeft, topRight, bottomLeft, bottomRight, Math.min(min11, min22), Math.max(max11, Math.max(distanceOrZero(points[1], topRight), (distanceOrZero(bottomRight, points[3]) * 17) / 18)));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.QR_CODE, System.currentTimeMillis());
            result.putMetadata(ResultMetadataType.ORIENTATION, decoderResult.getMetadata());
            ErrorCorrection errorCorrection = (ErrorCorrection) decoderResult.getErrorCorrection();
            if (errorCorrection != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrection);
            }
            arrayList.add(result);
        }
        // rs[0] is the first detected symbol; later results are decoded but not returned.
        Result[] rs = (Result[]) arrayList.toArray(new Result[arrayList.size()]);
        if (rs == null || rs.length == 0 || rs[0] == null) {
            throw NotFoundException.getInstance();
        }
        return rs[0];
    }

    /**
     * Horizontal gap only (y ignored), truncated to int, e.g. x 10.7 and 40.2 give 29; a null
     * point yields Integer.MAX_VALUE, which on its own is never smaller than a real distance.
     */
    private static int distanceOrMax(ResultPoint2 pattern1, ResultPoint2 pattern2) {
        if (pattern1 == null || pattern2 == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(pattern1.getX() - pattern2.getX());
    }

    /**
     * Same horizontal gap, but a null point yields 0, which never exceeds a real distance in
     * Math.max.
     */
    private static int distanceOrZero(ResultPoint2 pattern1, ResultPoint2 pattern2) {
        if (pattern1 == null || pattern2 == null) {
            return 0;
        }
        return (int) Math.abs(pattern1.getX() - pattern2.getX());
    }
}
