// Stand-in for the AWS Mobile SDK (com.amazonaws.mobileconnectors.s3.transferutility.TransferState):
// the final states a transfer of the TransferUtility stand-in reaches.
package com.amazonaws.mobileconnectors.s3.transferutility;

/**
 * Only two of the SDK's states, which also has WAITING, IN_PROGRESS and others.
 */
public enum TransferState {
    COMPLETED,
    FAILED
}
