// Stand-in for the AWS Mobile SDK (com.amazonaws.services.s3.model.CannedAccessControlList): the
// access setting the app gives uploads. The local folder that stands for S3 has no access control.
package com.amazonaws.services.s3.model;

/**
 * Only two of the SDK's values are kept here.
 */
public enum CannedAccessControlList {
    AuthenticatedRead,
    Private
}
