// Stand-in for Google Play services (com.google.android.gms.common.api.Status): a status code and
// message; code 0 is success.
package com.google.android.gms.common.api;

public final class Status implements Result {

    /** CommonStatusCodes.SUCCESS in the real library. */
    public static final int SUCCESS = 0;

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode <= SUCCESS;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
    }
}
