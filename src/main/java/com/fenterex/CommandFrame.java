/*
 * Schedule slot built with 514 as its first superclass argument, holding one byte and one int
 * value.
 */
package com.fenterex;

public class CommandFrame extends ScheduleSlot {
    private byte byteValue;
    private int intValue;

    public CommandFrame(int id, long delay) {
        super(514, id, delay);
    }

    /**
     * The mask yields 0 to 255, so a stored byte of -1 reads back as 255.
     */
    public short getUnsignedByte() {
        return (short) (this.byteValue & 255);
    }

    public int getIntValue() {
        return this.intValue;
    }

    public void setIntValue(long ms) {
        this.intValue = ValueCodec.toInt(ms);
    }

    public void setByteValue(short status) {
        this.byteValue = (byte) status;
    }
}
