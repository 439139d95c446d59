/*
 * Collects push notification settings through chained setters, each storing one field and
 * returning the same builder, then build hands the builder itself to the PushNotification
 * constructor.
 */
package com.zenvovio.android.damobile.pushnotifications;

import android.content.Intent;

public final class PushNotification$Builder{
    PushNotification$PNType type;
    String message;
    Intent intent;
    String appName;
    
    public PushNotification$Builder(){    
    }
    
    public PushNotification$Builder setAppName(String appName){
        this.appName = appName;
        return this;
    }

    public PushNotification$Builder setMessage(String message){
        this.message = message;
        return this;
    }

    public PushNotification$Builder setIntent(Intent intent){
        this.intent = intent;
        return this;
    }

    /**
     * Each call creates a new PushNotification from the values set so far; any field never set
     * stays null.
     */
    public PushNotification build(){
        return new PushNotification(this);
    }
}
