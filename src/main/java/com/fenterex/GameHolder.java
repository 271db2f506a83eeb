/*
 * Holds one static GameData shared across instances, plus a per-instance confirm/cancel listener.
 */
package com.fenterex;

import com.fenterex.lib.model.init.GameData;

public class GameHolder {

    public interface Listener{
        void onConfirm();
        void onCancel();
    }

    public static GameData gameData;

    public Listener listener;

}
