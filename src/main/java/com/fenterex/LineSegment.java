/*
 * Immutable encoding state: each step returns a new segment whose ChainNode links to the previous
 * one, carrying the current state, the length of an open binary run and the running bit total.
 * Callers compare candidates with fits to drop worse ones, and build walks the chain from its root
 * to write every step into a BitRow.
 */
package com.fenterex;

import com.decoder.StringDecoder;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 编码状态：节点链、当前模式、二进制段长度与累计位数。
 */
final class LineSegment {

    /**
     * Starting point: root node, state 0, no open run, 0 bits.
     */
    static final LineSegment EMPTY = new LineSegment(ChainNode.ROOT, 0, 0, 0);

    private final ChainNode node;
    private final int state;
    private final int length;
    // 累计位数
    private final int bits;

    private LineSegment(ChainNode node, int state, int length, int bits) {
        this.node = node;
        this.state = state;
        this.length = length;
        this.bits = bits;
    }

    // 结束当前二进制段：追加重复节点并将段长度清零
    LineSegment repeatBefore(int inputSize) {
        if(0 == this.length) {
            return this;
        }
        // The run covers the last length bytes: inputSize 10 and length 3 give a run starting at
        // index 7.
        ChainNode targetNode = new RepeatNode(this.node, inputSize - this.length, this.length);
        return new LineSegment(targetNode, this.state, 0, this.bits);
    }

    // 向二进制段追加一个字节；状态 4 或 2 时先切换到状态 0
    LineSegment next(int inputSize) {
        ChainNode targetNode = this.node;
        int targetState = this.state;
        int targetBits = this.bits;

        if(4 == this.state || 2 == this.state) {
            // Table entries pack the bit width in the upper 16 bits and the code in the lower 16.
            int streamMode = TextLineBreaker.EMPTY_INT_TABLES[targetState][0];
            int value = streamMode >> 16;
            targetNode = new StepNode(targetNode, streamMode & 0xffff, value);
            targetState = 0;
            // 累计切换码的位数
            targetBits += value;
        }

        // The first byte and the 32nd byte cost 18 bits, the 63rd costs 9, and all others cost 8;
        // for example, length 5 adds 8.
        int newBits = this.length == 0 || this.length == 31 ? 18 : (this.length == 62 ? 9 : 8);
        targetBits += newBits;
        LineSegment target = new LineSegment(targetNode, targetState, this.length + 1, targetBits);
        // 段长度达到 2078 时结束当前段
        if(this.length + 1 == 2078) {
            // inputSize + 1 counts the byte just added, so the run starts at inputSize + 1 - 2078.
            return target.repeatBefore(inputSize + 1);
        }
        return target;
    }

    // 追加临时切换码及其值，状态保持不变
    LineSegment transition(int stateTransition, int transitionCode) {
        ChainNode tempNode = this.node;
        int tempBits;

        if(this.state == 2) {
            tempBits = 4;
        } else {
            tempBits = 5;
        }
        int code = TextLineBreaker.TRANSITIONS[this.state][stateTransition];
        tempNode = new StepNode(tempNode, code, tempBits);
        tempNode = new StepNode(tempNode, transitionCode, 5);

        // Run length is reset to 0; from state 0 this adds 5 + 5 = 10 bits, and from state 2 it
        // adds 9.
        return new LineSegment(tempNode, this.state, 0, this.bits + tempBits + 5);
    }

    // 需要时切换到目标状态，再追加值
    LineSegment switchTo(int targetState, int targetValue) {
        int targetBits = this.bits;
        ChainNode targetNode = this.node;

        if(targetState != this.state) {
            int code = TextLineBreaker.EMPTY_INT_TABLES[this.state][targetState];
            int value = code >> 16;
            // 切换至指定状态
            targetNode = new StepNode(targetNode, code & 0xffff, value);
            targetBits += value;
        }

        int code;

        if(targetState == 2) {
            code = 4;
        } else {
            code = 5;
        }
        targetNode = new StepNode(targetNode, targetValue, code);

        // No RepeatNode is added here, so an open run is only emitted if repeatBefore was applied
        // first; staying in state 0 costs just 5 bits.
        return new LineSegment(targetNode, targetState, 0, targetBits + code);
    }

    // 判断当前状态是否不劣于 target
    boolean fits(LineSegment target) {
        int addBits = 0;
        int targetBits = this.bits + (TextLineBreaker.EMPTY_INT_TABLES[this.state][target.state] >> 16);

        if (target.length > 0) {
            // target 处于二进制段时可能需要额外 10 位
            if (this.length == 0 || this.length > target.length) {
                addBits = 10;
            }
        }

        // With 20 bits, a switch cost of 5 and no open run, a target with length 3 and 30 bits
        // gives 35 > 30, so the result is false.
        return targetBits + addBits <= target.bits;
    }

    // 从根节点起依次输出到位序列
    BitRow build(byte[] text) {
        // Closing the run first makes sure the bytes of an open run are emitted.
        LineSegment target = this.repeatBefore(text.length);
        LinkedList<ChainNode> nodes = new LinkedList<>();
        ChainNode node = target.node;

        for (; node != null; node = node.getParent()) {
            // Parents are added to the front, so processing starts at the root.
            nodes.addFirst(node);
        }

        BitRow row = new BitRow();

        Iterator<ChainNode> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            iterator.next().process(row, text);
        }

        return row;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), TextLineBreaker.STATE_NAMES[this.state], this.bits, this.length);
    }

    int getBits() {
        return bits;
    }

    int getState() {
        return this.state;
    }

    int getLength() {
        return length;
    }
}
