/*
 * Receives SDK results: init, login and payment report an int code with a message, while exit,
 * logout and payCancel carry no data, and DeleteAccountListener is a separate single-method
 * callback. The code constants overlap, so a value alone does not identify the outcome without
 * knowing which callback delivered it.
 */
package com.fenterex.lib;

public interface LSListener {
    /**
     * Both cancel codes are 205, and 203 and 204 each appear under two names below, so compare
     * against the constant for the callback at hand.
     */
    public static final int CODE_CANCEL_LOGIN = 205;
    public static final int CODE_CANCEL_PAY = 205;
    public static final int CODE_INIT_FAIL = -1;
    public static final int CODE_INIT_NETWORK_ERROR = -1001;
    public static final int CODE_INIT_NETWORK_EXCEPTION = -1002;
    public static final int CODE_INIT_SUCCESS = 0;
    public static final int CODE_LOGIN_ABNORMAL_INFO = 2001;
    public static final int CODE_LOGIN_FAIL = -1;
    public static final int CODE_LOGIN_FAIL_EXCEPTION = -2;
    public static final int CODE_LOGIN_SUCCSSE = 0;
    public static final int CODE_NET_ERROR = 203;
    public static final int CODE_NO_LOGINED = 201;
    public static final int CODE_PARAMS_ERROR = 204;
    public static final int CODE_PAY_FAIL = -1;
    public static final int CODE_PAY_SUCCESS = 0;
    public static final int CODE_PAY_UNKNOW_STATUS = -2;
    public static final int CODE_SERVER_EXCEPTION = -5002;
    public static final int CODE_TIME_OUT = 202;
    public static final int ERROR_BAD_PARAMES = 204;
    public static final int ERROR_GET_DATA_FAILD = 203;

    public interface DeleteAccountListener {
        void onDeleteAccount();
    }

    void exit();

    void init(int code, String msg);

    void login(int code, String msg);

    void logout();

    void payCancel();

    void paySuccess(int code, String msg);
}
