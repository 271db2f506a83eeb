/*
 * Locates a ZIP archive's end-of-central-directory record, follows its central directory offset,
 * and loads the length-prefixed block stored immediately before that offset, checking its sizes
 * and two magic values. parseIdValuePairs splits a little-endian block of that layout into
 * entries, mapping each 4-byte ID to a slice of its value. IdNames turns IDs into readable names
 * with a hex fallback.
 */
package com.fenterex;

import com.nativebridge.NativeBridge;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

final class ZipCentralDirectoryReader {
    public static Pair<ByteBuffer, Long> findCentralDirectory(
            FileChannel channel) throws ZipFormatException, IOException {
        long size = channel.size();

        // 22 bytes is the size of an end-of-central-directory record with an empty comment, the
        // smallest file that can hold one.
        if (size < 22) {
            throw new IOException(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        }

        long maxCommentStart = size - 22; // 通常情况下，注释为空

        // The ZIP comment length is a 16-bit field, so at most 65535 bytes can follow the record.
        maxCommentStart = Math.min(maxCommentStart, 0xFFFF);

        int commentSize = 0;
        while (commentSize <= maxCommentStart) {
            // Each pass tries the record start for a comment of commentSize bytes; e.g. a
            // 1000-byte file with a 5-byte comment matches at offset 973.
            long endOffset = size - 22 - commentSize;


            ByteBuffer buff = ByteBuffer.allocate(Integer.BYTES); // 读取EOCD签名
            channel.position(endOffset);
            channel.read(buff);

            buff.order(ByteOrder.LITTLE_ENDIAN);
            // 读取EOCD签名 0x06054b50
            int eocdSignature = buff.getInt(0);

            if (eocdSignature == 0x06054b50) {
                ByteBuffer commentLen = ByteBuffer.allocate(Short.BYTES);
                // The comment-length field sits at record offset 20; a match counts only if it
                // equals the size being tried, which rejects signature bytes that occur inside the
                // comment.
                channel.position(endOffset + 20);
                channel.read(commentLen);
                commentLen.order(ByteOrder.LITTLE_ENDIAN);

                //获取注释的长度
                short commentLength = commentLen.getShort(0);

                // 检查注释长度是否有效
                if (commentLength == commentSize) {
                    ByteBuffer cdOffsetBuff = ByteBuffer.allocate(4);
                    cdOffsetBuff.order(ByteOrder.LITTLE_ENDIAN);
                    // This is record offset 16, the central directory offset, reached from the
                    // file end past the comment and 6 bytes of trailing fields.
                    channel.position(channel.size() - commentLength - 2 - 4);
                    channel.read(cdOffsetBuff);

                    // 读取中央目录的偏移量
                    long centralDirectoryOffset = cdOffsetBuff.getInt(0);
                    if (centralDirectoryOffset < 32) {
                        throw new ZipFormatException(
                                NativeBridge.decodeString(new byte[]{}, new byte[]{}) + centralDirectoryOffset);
                    }

                    // The 24 bytes just before the central directory hold the block's trailing
                    // 8-byte size followed by the 16 magic bytes compared below.
                    channel.position(centralDirectoryOffset - 24);

                    ByteBuffer readCd64EocdBuf = ByteBuffer.allocate(24);
                    channel.read(readCd64EocdBuf);
                    readCd64EocdBuf.order(ByteOrder.LITTLE_ENDIAN);


                    if (readCd64EocdBuf.getLong(8) != 2334950737559900225L
                            ||
                            readCd64EocdBuf.getLong(16) != 3617552046287187010L) {
                        throw new ZipFormatException(
                                NativeBridge.decodeString(new byte[]{}, new byte[]{}));
                    }

                    // The size must at least cover those 24 trailer bytes and stay small enough to
                    // fit in one int-sized buffer with the leading 8-byte copy.
                    long cdSizeInBytes = readCd64EocdBuf.getLong(0);
                    // 检查中央目录大小是否有效
                    if (cdSizeInBytes < readCd64EocdBuf.capacity() || cdSizeInBytes > Integer.MAX_VALUE - 8) {
                        throw new ZipFormatException(
                                NativeBridge.decodeString(new byte[]{}, new byte[]{}) + cdSizeInBytes);
                    }

                    // The size excludes the leading 8-byte size field, so the block spans size+8
                    // bytes ending at the central directory; e.g. size 4096 with the directory at
                    // 10000 puts the block at 5896.
                    int totalSize = Long.BYTES + Math.toIntExact(cdSizeInBytes);

                    // 计算实际的 Central Directory 位置
                    long effectiveCdPos = centralDirectoryOffset - totalSize;
                    if (effectiveCdPos < 0) {
                        throw new ZipFormatException(
                                NativeBridge.decodeString(new byte[]{}, new byte[]{}) + effectiveCdPos);
                    }

                    channel.position(effectiveCdPos);
                    ByteBuffer centralDirectoryBuffer =
                            ByteBuffer.allocate(totalSize);
                    channel.read(centralDirectoryBuffer);
                    centralDirectoryBuffer.order(ByteOrder.LITTLE_ENDIAN);

                    // The leading size copy must match the trailing one, which catches a
                    // mismatched or truncated block.
                    long sizeAgain = centralDirectoryBuffer.getLong(0);
                    // 验证中央目录大小是否与之前读取的一致
                    if (sizeAgain != cdSizeInBytes) {
                        throw new ZipFormatException(
                                NativeBridge.decodeString(new byte[]{}, new byte[]{}) + sizeAgain
                                        + NativeBridge.decodeString(new byte[]{}, new byte[]{}) + cdSizeInBytes);
                    }

                    return Pair.of(centralDirectoryBuffer, effectiveCdPos);
                }
            }
            commentSize++;
        }

        // Reached when no candidate offset within the comment range held a record with a matching
        // comment length.
        throw new IOException(NativeBridge.decodeString(new byte[]{}, new byte[]{}));
    }

    public static LinkedHashMap<Integer, ByteBuffer> parseIdValuePairs(
            ByteBuffer buffer) throws ZipFormatException {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(
                    NativeBridge.decodeString(new byte[]{}, new byte[]{}));
        }

        // 末尾24字节为大小字段与魔数，不参与解析
        int commentLength = buffer.capacity() - 24;

        // commentLength is the block minus its 24-byte trailer; it must hold the 8-byte leading
        // size, and exactly 8 leaves no entries and yields an empty map.
        if (commentLength < 8) {
            StringBuilder builder = new StringBuilder(TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, new StringBuilder(), commentLength));
            throw new IllegalArgumentException(
                    TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, builder, 8));
        }

        int capacity = buffer.capacity();
        if (commentLength > capacity) {
            StringBuilder builder = new StringBuilder(TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, new StringBuilder(), commentLength));
            throw new IllegalArgumentException(
                    TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, builder, capacity));
        }

        // The caller's position and limit are restored in finally, so the slice from byte 8 up to
        // the trailer is taken without moving the caller's view.
        int limit = buffer.limit();
        int position = buffer.position();
        ByteBuffer dup = null;

        try {
            // 重置当前buffer
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(commentLength);

            ((Buffer) buffer).position(Long.BYTES); // 跳过开头8字节的大小字段
            dup = buffer.slice();
            dup.order(buffer.order());

        } finally {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(limit);
            ((Buffer) buffer).position(position);
        }

        // Entries stay in file order; a repeated ID keeps its first position but takes the later
        // entry's value.
        LinkedHashMap<Integer, ByteBuffer> idValuePairs =
                new LinkedHashMap<>();
        int pairIndex = 0;
        // Each entry is an 8-byte length, then a 4-byte ID and length-4 value bytes; e.g. length
        // 12 gives an 8-byte value, and the next entry starts 20 bytes after this one.
        while (dup.hasRemaining()) {
            pairIndex++;

            // 检查条目头部是否完整
            if (dup.remaining() < 8) {
                String errorMessage =
                        TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, new StringBuilder(), pairIndex);
                throw new ZipFormatException(errorMessage);
            }

            // 读取条目大小
            long size = dup.getLong();
            // A length under 4 cannot hold the ID, and one above Integer.MAX_VALUE cannot be
            // sliced.
            if (size < 4 || size > Integer.MAX_VALUE) {
                String errorMessage =
                        new StringBuilder(TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, new StringBuilder(), pairIndex))
                                .append(NativeBridge.decodeString(new byte[]{}, new byte[]{}))
                                .append(size)
                                .toString();
                throw new ZipFormatException(errorMessage);
            }
            int sizeInt = (int) size; // 可安全转换
            // Taken before the ID is read, so the loop can jump straight to the next entry
            // afterwards.
            int expectedPosition = dup.position() + sizeInt; // 计算下一个条目的位置

            // 检查剩余字节是否足够
            if (sizeInt > dup.remaining()) {
                StringBuilder builder =
                        new StringBuilder(TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, new StringBuilder(), pairIndex));
                String errorMessage =
                        new StringBuilder(TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, builder, sizeInt))
                                .append(NativeBridge.decodeString(new byte[]{}, new byte[]{}))
                                .append(dup.remaining())
                                .toString();
                throw new ZipFormatException(errorMessage);
            }
            int headerId = dup.getInt();

            sizeInt -= 4;
            if (sizeInt < 0) {
                throw new IllegalArgumentException(
                        TextCodec.decodeWithIndex(new byte[]{}, new byte[]{}, new StringBuilder(), sizeInt));
            }

            int oldLim = dup.limit();
            int pos = dup.position();
            int newLim = pos + sizeInt; // 计算新的limit

            // 验证新的limit不能超过当前limit
            if (newLim < pos || newLim > oldLim) {
                throw new BufferUnderflowException();
            }
            // 创建一个新的ByteBuffer, 用于存储条目的值
            ((Buffer) dup).limit(newLim);
            ByteBuffer value;
            try {
                // The value slice shares content with the input buffer rather than copying it, so
                // changes to the block show through the returned values.
                value = dup.slice();
                value.order(dup.order());
                ((Buffer) dup).position(newLim); // 更新dup的位置到newLim
            } finally {
                // 恢复原始limit
                ((Buffer) dup).limit(oldLim);
            }
            // 将ID及其值存入idValuePairs
            idValuePairs.put(headerId, value);

            // 跳到下一个条目
            ((Buffer) dup).position(expectedPosition);
        }

        return idValuePairs; // 返回ID和Value的映射
    }

    public static class IdNames {
        /**
         * Names are loaded once, when the class initializes.
         */
        private static final Map<Integer, String> names = IdNameRegistry.createNames();

        public static String nameOf(long signatureOrId) {
            // The lookup uses only the low 32 bits of the argument, but the hex fallback prints
            // the full value; e.g. an unnamed 0x1L yields "1".
            String name = names.get((int) signatureOrId);

            return (name == null) ? ("" + Long.toHexString(signatureOrId)) : name;
        }
    }
}
