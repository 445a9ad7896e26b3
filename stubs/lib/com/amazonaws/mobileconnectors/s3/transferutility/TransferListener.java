// Stand-in for the AWS Mobile SDK (com.amazonaws.mobileconnectors.s3.transferutility.TransferListener):
// hears a transfer's progress, state changes and errors, on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {

    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
