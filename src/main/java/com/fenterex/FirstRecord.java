/*
 * RecordBase subtype that passes its three counters straight to the base constructor.
 */
package com.fenterex;

public class FirstRecord extends RecordBase {

    public FirstRecord(int mDispatchTimes, int mEnterTimes, long mJoinTime) {
        super(mDispatchTimes, mEnterTimes, mJoinTime);
    }

}
