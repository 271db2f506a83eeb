/*
 * Holds a fixed number of BitBuffer blocks that are filled one at a time and turned into a scaled
 * two-dimensional byte array. The cursor starts at -1, so nextBlock must be called before the
 * first currentBlockData.
 */
package com.fenterex;

import java.lang.reflect.Array;

public final class DataBlockSet {
   private final BitBuffer[] blocks;
   private final int columns;
   private final int blockCount;
   private int currentBlock;

   DataBlockSet(int blockCount, int columnCount) {
      this.blocks = new BitBuffer[blockCount];
      int length = this.blocks.length;

      for(int i = 0; i < length; ++i) {
         this.blocks[i] = new BitBuffer((columnCount + 4) * 17 + 1);
      }

      this.columns = columnCount * 17;
      this.blockCount = blockCount;
      this.currentBlock = -1;
   }

   public final byte[][] toBytes(int xScale, int yScale) {
      int rowCount = this.blockCount * yScale;
      byte[][] rows = (byte[][])Array.newInstance(byte.class, new int[]{rowCount, this.columns * xScale});

      // rows are stored bottom-up, each block repeated yScale times
      for(int i = 0; i < rowCount; ++i) {
         // With 2 blocks and yScale 3, rows 5, 4 and 3 come from block 0 and rows 2, 1 and 0 from
         // block 1; each row is its block widened by xScale.
         rows[rowCount - i - 1] = this.blocks[i / yScale].repeat(xScale);
      }

      return rows;
   }

   final BitBuffer currentBlockData() {
      return this.blocks[this.currentBlock];
   }

   final void nextBlock() {
      ++this.currentBlock;
   }
}
