package com.fenterex;

import android.app.Dialog;
import android.view.View;

class IOaidService$DismissListener implements View.OnClickListener {
        final IOaidService service;
        
        IOaidService$DismissListener(IOaidService service) {
            this.service = service;
        }
        
        @Override
        public void onClick(View v) {
            ((Dialog) service).dismiss();
        }
    }
