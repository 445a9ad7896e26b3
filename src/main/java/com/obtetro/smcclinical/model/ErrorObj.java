/*
 * Carries an error as two strings, a type and a code, set and read only through the setters and
 * getters. The public constants give the allowed string values, and each value is the same as its
 * constant's name. Nothing in the class ties a code to a type or checks that a set value is one of
 * the constants.
 */
package com.obtetro.smcclinical.model;

public class ErrorObj {

    /**
     * Both fields start null with either constructor and change only through the setters.
     */
    private String errorType;
    private String errorCode;


    /**
     * Type values. The code constants further down mostly share a prefix with one of these, such
     * as ERROR_TYPE_LOGIN and LOGIN_ERROR_NO_ACCOUNT.
     */
    public static final String ERROR_TYPE_ACCOUNT_REGISTRATION  = "ERROR_TYPE_ACCOUNT_REGISTRATION";
    public static final String ERROR_TYPE_USER_REGISTRATION  = "ERROR_TYPE_USER_REGISTRATION";
    public static final String ERROR_TYPE_DEVICE_REGISTRATION = "ERROR_TYPE_DEVICE_REGISTRATION";
    public static final String ERROR_TYPE_LOGIN = "ERROR_TYPE_LOGIN";
    public static final String ERROR_TYPE_SYSTEM = "ERROR_TYPE_SYSTEM";
    public static final String ERROR_TYPE_UPDATE = "ERROR_TYPE_UPDATE";
    public static final String ERROR_TYPE_ACCOUNT_UPDATE = "ERROR_TYPE_ACCOUNT_UPDATE";
    public static final String ERROR_TYPE_PASSWORD_FINDING = "ERROR_TYPE_PASSWORD_FINDING";



    /**
     * From here on the constants are code values, meant for setErrorCode rather than setErrorType.
     */
    public static final String SYSTEM_PARAMETER_NOT_FOUND = "SYSTEM_PARAMETER_NOT_FOUND";

    public static final String LOGIN_ERROR_PASSWORD_MISMATCHING = "LOGIN_ERROR_PASSWORD_MISMATCHING";
    public static final String LOGIN_ERROR_NO_ACCOUNT = "LOGIN_ERROR_NO_ACCOUNT";

    public static final String USER_REGISTRATION_USER_EXIST = "USER_REGISTRATION_USER_EXIST";
    public static final String USER_REGISTRATION_USER_OVERFLOW = "USER_REGISTRATION_USER_OVERFLOW";
    public static final String USER_REGISTRATION_USER_ZERO = "USER_REGISTRATION_USER_ZERO";

    public static final String DEVICE_REGISTRATION_DEVICE_EXIST = "DEVICE_REGISTRATION_DEVICE_EXIST";

    public static final String ACCOUNT_REGISTRATION_ACCOUNT_EXIST = "ACCOUNT_REGISTRATION_ACCOUNT_EXIST";
    public static final String ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT = "ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT";
    public static final String ACCOUNT_REGISTRATION_INCORRECT_PASSWORD = "ACCOUNT_REGISTRATION_INCORRECT_PASSWORD";

    public static final String SYSTEM_ERROR = "SYSTEM_ERROR";

    public static final String ACCOUNT_UPDATE_DEL_USER_ONLY_ONE = "ACCOUNT_UPDATE_DEL_USER_ONLY_ONE";

    public static final String ACCOUNT_NOT_ACTIVATE = "ACCOUNT_NOT_ACTIVATE";

    public static final String ACCOUNT_REGISTRATION_FAIL_SENDMAIL = "ACCOUNT_REGISTRATION_FAIL_SENDMAIL";

    public static final String ACCOUNT_UPDATE_PASSWORD_MISMATCH = "ACCOUNT_UPDATE_PASSWORD_MISMATCH";
    public static final String ACCOUNT_UPDATE_NO_ACCOUNT = "ACCOUNT_UPDATE_NO_ACCOUNT";
    public static final String ACCOUNT_UPDATE_INCORRECT_PASSWORD = "ACCOUNT_UPDATE_INCORRECT_PASSWORD";

    public static final String PASSWORD_FINDING_FAIL_SENDMAIL = "PASSWORD_FINDING_FAIL_SENDMAIL";
    public static final String PASSWORD_FINDING_NO_ACCOUNT = "PASSWORD_FINDING_NO_ACCOUNT";

    // The arguments are not stored
    public ErrorObj(int errorType, int errorCode){
    }

    /**
     * This constructor also leaves the type and code null, so a caller has to use the setters to
     * fill them in.
     */
    public ErrorObj() {
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
