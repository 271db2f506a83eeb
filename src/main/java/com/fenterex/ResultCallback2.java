/*
 * HTTP callback that passes the response text to ResponseConfigParser.parseResponse and calls
 * AdTracker.track with the stored tracker only when that parse reports success.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.http.Callback;

class ResultCallback2 implements Callback{
    
    final AdTracker presenter;
    final Context context;
    
    ResultCallback2(AdTracker presenter, Context context){
        this.presenter = presenter;
        this.context = context;
    }
    
    @Override
    public void callback(String response) {
        boolean success = ResponseConfigParser.parseResponse(context, response);
        if(success){
            AdTracker.track(presenter);
        }
    }
}
