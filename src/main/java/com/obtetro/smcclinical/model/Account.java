package com.obtetro.smcclinical.model;

/**
 * Account returned by the login; only its key is read.
 */
public class Account {
    /**
     * Nothing in this class sets it; it is only read through the getter.
     */
    String accountPk;

    public String getAccountPk() {
        return accountPk;
    }
}
