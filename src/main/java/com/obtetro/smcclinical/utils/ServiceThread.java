/*
 * Posts one empty message, with what value 0, to the Handler given at construction when the thread
 * runs, so that Handler's thread does the work.
 */
package com.obtetro.smcclinical.utils;

import android.os.Handler;

public class ServiceThread extends Thread {
    Handler handler;
    boolean isRun = true;

    public ServiceThread() {

    }

    public ServiceThread(Handler handler) {
        this.handler = handler;
    }

    public void stopForever() {
        synchronized (this) {
            this.isRun = false;
        }
    }

    @Override
    public void run() {
        handler.sendEmptyMessage(0);
    }
}
