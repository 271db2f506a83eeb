/*
 * Gives an activity short vibration feedback that stays off until setVibrateEnabled(true) is
 * called.
 */
package com.fenterex;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import com.decoder.StringDecoder;

public final class VibrationHelper {

   private final Context context;
   private boolean vibrateEnabled = false;


   /**
    * Routes the activity's volume keys to the music stream and keeps only the application context.
    */
   public VibrationHelper(Activity activity) {
      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      this.context = activity.getApplicationContext();
   }

   public void setSilent(boolean silent) {
   }


   /**
    * Vibrates for 200 milliseconds when enabled; otherwise does nothing.
    */
   public synchronized void vibrate2() {
      if(this.vibrateEnabled) {
         ((Vibrator)this.context.getSystemService( StringDecoder.decode(new byte[]{}, new byte[]{}))).vibrate(200L);
      }

   }

   public void setVibrateEnabled(boolean enabled) {
      this.vibrateEnabled = enabled;
   }
}
