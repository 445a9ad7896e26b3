// Stand-in for the AWS Mobile SDK (com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver):
// holds the outcome of one TransferUtility stand-in transfer and tells it to its listener on the
// main looper: on success onProgressChanged(total, total) then onStateChanged(COMPLETED); on
// failure onError then onStateChanged(FAILED). A listener set after the transfer has ended still
// hears it, once.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the SDK's observer, this one has no getId, getState or byte-count getters.
 */
public class TransferObserver {

    final int id;
    private TransferState state;
    private long bytesTotal;
    private Exception error;
    private TransferListener listener;
    private boolean told;

    TransferObserver(int id) {
        this.id = id;
    }

    public synchronized void setTransferListener(TransferListener listener) {
        this.listener = listener;
        if (state != null && !told) {
            postTell();
        }
    }

    synchronized void finish(long bytesTotal, Exception error) {
        this.bytesTotal = bytesTotal;
        this.error = error;
        state = error == null ? TransferState.COMPLETED : TransferState.FAILED;
        postTell();
    }

    private void postTell() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tell();
            }
        });
    }

    /** Runs on the main thread; tells the outcome once, to the listener set by then. */
    private void tell() {
        TransferListener l;
        synchronized (this) {
            if (told || listener == null) {
                return;
            }
            told = true;
            l = listener;
        }
        if (error == null) {
            l.onProgressChanged(id, bytesTotal, bytesTotal);
        } else {
            l.onError(id, error);
        }
        l.onStateChanged(id, state);
    }
}
