package com.galrelia.sdk;

import java.util.List;
import java.util.Map;

public final class SampledGridReader implements Decoder {
   private static final ResultPoint2[] EMPTY_POINTS = new ResultPoint2[0];
   private final Decoder2 decoder = new Decoder2();

   @Override
   public final ResourceEntry decode(BinaryBitmap image) throws SilentException, FormatException {
      return this.decode(image, (Map)null);
   }

   @Override
   public final ResourceEntry decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws SilentException, FormatException {
      Payload payload;
      ResultPoint2[] points;
      if(hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
         // Pure barcode: sample the module grid straight from the image
         BitMatrix matrix = image.getBlackMatrix();
         int[] topLeft = matrix.getTopLeftOnBit();
         int[] bottomRight = matrix.getBottomRightOnBit();
         if(topLeft == null || bottomRight == null) {
            throw FormatException.getInstance();
         }

         int height = matrix.getHeight();
         int width = matrix.getWidth();
         int x = topLeft[0];
         int y = topLeft[1];
         boolean inBlack = true;
         int transitions = 0;

         // walk the diagonal across the finder pattern to measure the module size
         for(; x < width && y < height; ++x, ++y) {
            if(inBlack != matrix.get(x, y)) {
               if(++transitions == 5) {
                  break;
               }

               inBlack = !inBlack;
            }
         }

         if(x == width || y == height) {
            throw FormatException.getInstance();
         }

         int left = topLeft[0];
         float moduleSize = (float)(x - left) / 7.0F;
         int top = topLeft[1];
         int bottom = bottomRight[1];
         int right = bottomRight[0];
         if(left >= right || top >= bottom) {
            throw FormatException.getInstance();
         }

         int size = bottom - top;
         if(size != right - left) {
            right = left + size;
            if(right >= matrix.getWidth()) {
               throw FormatException.getInstance();
            }
         }

         int matrixWidth = Math.round((float)(right - left + 1) / moduleSize);
         int matrixHeight = Math.round((float)(size + 1) / moduleSize);
         if(matrixWidth <= 0 || matrixHeight <= 0) {
            throw FormatException.getInstance();
         }

         if(matrixHeight != matrixWidth) {
            throw FormatException.getInstance();
         }

         int nudge = (int)(moduleSize / 2.0F);
         int topEdge = top + nudge;
         int leftEdge = left + nudge;
         int overRight = (int)((float)(matrixWidth - 1) * moduleSize) + leftEdge - right;
         if(overRight > 0) {
            if(overRight > nudge) {
               throw FormatException.getInstance();
            }

            leftEdge -= overRight;
         }

         int overBottom = (int)((float)(matrixHeight - 1) * moduleSize) + topEdge - bottom;
         if(overBottom > 0) {
            if(overBottom > nudge) {
               throw FormatException.getInstance();
            }

            topEdge -= overBottom;
         }

         BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);

         for(int row = 0; row < matrixHeight; ++row) {
            int sampleY = (int)((float)row * moduleSize) + topEdge;

            for(int col = 0; col < matrixWidth; ++col) {
               if(matrix.get((int)((float)col * moduleSize) + leftEdge, sampleY)) {
                  bits.set(col, row);
               }
            }
         }

         payload = this.decoder.decode(bits, hints);
         points = EMPTY_POINTS;
      } else {
         DetectorResult detectorResult = (new QrDetector(image.getBlackMatrix())).detect(hints);
         payload = this.decoder.decode(detectorResult.getBits(), hints);
         points = detectorResult.getItems();
      }

      if(payload.getAttachment() instanceof PointsHolder) {
         ((PointsHolder)payload.getAttachment()).adjustPoints(points);
      }

      ResourceEntry entry = new ResourceEntry(payload.getName(), payload.getData(), points, BarcodeFormat.QR_CODE, System.currentTimeMillis());
      List chunks;
      if((chunks = payload.getChunks()) != null) {
         entry.putExtra(ResultMetadataType.BYTE_SEGMENTS, chunks);
      }

      String contentType;
      if((contentType = payload.getContentType()) != null) {
         entry.putExtra(ResultMetadataType.ERROR_CORRECTION_LEVEL, contentType);
      }

      if(payload.hasSize()) {
         entry.putExtra(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, Integer.valueOf(payload.getHeight()));
         entry.putExtra(ResultMetadataType.STRUCTURED_APPEND_PARITY, Integer.valueOf(payload.getWidth()));
      }

      return entry;
   }

   @Override
   public final void reset() {
   }
}
