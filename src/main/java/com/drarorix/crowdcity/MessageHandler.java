/*
 * Switches the banner's visibility on the thread this handler is bound to: message 1 shows it, 0
 * hides it, and other codes are ignored.
 */
package com.drarorix.crowdcity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageHandler extends Handler {
    final AdManager owner;
    MessageHandler(AdManager android) {
        this.owner = android;
    }
    @Override
    public void handleMessage(Message mesg)
    {
        switch(mesg.what)
        {
            case 0:
            	this.owner.adView.setVisibility(View.GONE);
                break;
            case 1:
            	this.owner.adView.setVisibility(View.VISIBLE);
                break;
        }
        
    }
}
