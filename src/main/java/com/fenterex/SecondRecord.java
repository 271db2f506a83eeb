/*
 * RecordBase subtype that passes its three counters straight to the base constructor.
 */
package com.fenterex;

public class SecondRecord extends RecordBase {

    public SecondRecord(int mDispatchTimes, int mEnterTimes, long mJoinTime) {
        super(mDispatchTimes, mEnterTimes, mJoinTime);
    }

}
