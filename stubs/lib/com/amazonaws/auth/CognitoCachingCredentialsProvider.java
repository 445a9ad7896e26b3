// Stand-in for the AWS Mobile SDK (com.amazonaws.auth.CognitoCachingCredentialsProvider): Cognito
// sign-in cannot be reached from here. It keeps the pool id and region and gets no credentials;
// the S3 stand-in needs none.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {

    final String identityPoolId;
    final Regions region;

    /**
     * Only keeps the values; the SDK provider fetches Cognito credentials.
     */
    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        this.identityPoolId = identityPoolId;
        this.region = region;
    }
}
