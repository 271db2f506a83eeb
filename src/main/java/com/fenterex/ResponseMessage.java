/*
 * Message slot that passes the fixed value 513 with its index and value to ScheduleSlot and
 * carries a payload, timestamp, session id and status. The long setters narrow their input through
 * IntConverter. The status is stored as one byte and read back unsigned, so 200 reads as 200,
 * while 300 keeps only its low 8 bits and reads as 44.
 */
package com.fenterex;

public class ResponseMessage extends ScheduleSlot {
    private Payload payload;
    private int timestamp;
    private int sessionId;

    private byte status;

    public ResponseMessage(int index, long value) {
        super(513, index, value);
    }

    public int getSessionId() {
        return sessionId;
    }

    public short getStatus() {
        return (short) (status & 255);
    }

    public int getTimestamp() {
        return timestamp;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = IntConverter.toInt(timestamp);
    }

    public void setSessionId(long sessionId) {
        this.sessionId = IntConverter.toInt(sessionId);
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setStatus(short status) {
        this.status = (byte) status;
    }
}
