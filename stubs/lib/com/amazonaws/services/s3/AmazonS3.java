// Stand-in for the AWS Mobile SDK (com.amazonaws.services.s3.AmazonS3): the S3 client type that
// TransferUtility is given.
package com.amazonaws.services.s3;

/**
 * Only setEndpoint of the SDK interface's many methods.
 */
public interface AmazonS3 {
    void setEndpoint(String endpoint);
}
