// Stand-in for the AWS Mobile SDK (com.amazonaws.services.s3.AmazonS3Client): S3 cannot be reached
// from here. It keeps its credentials provider and endpoint; the transfers themselves are done by
// the TransferUtility stand-in on a local folder.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

public class AmazonS3Client implements AmazonS3 {

    final CognitoCachingCredentialsProvider credentialsProvider;
    String endpoint;

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    @Override
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
