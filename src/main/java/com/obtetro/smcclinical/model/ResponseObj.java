package com.obtetro.smcclinical.model;

/**
 * Server reply envelope: a status code (998 success, 999 error), the payload as a JSON string,
 * and the error details on failure.
 */
public class ResponseObj {
    int status;

    /**
     * Serialised JSON of the payload, read again with Gson by the caller.
     */
    String res;
    /**
     * Null when the reply carries no err member, as Gson leaves a missing field at null.
     */
    ErrorObj err;

    public int getStatus() {
        return status;
    }

    public String getRes() {
        return res;
    }

    public ErrorObj getErr() {
        return err;
    }
}
