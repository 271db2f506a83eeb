/*
 * Carries the outcome of an SDK init, login or payment call as a numeric code and a message, with
 * one subclass per operation for the matching SdkCallback method. Success depends on the code
 * alone; failure codes are grouped by operation (1xxx init, 2xxx login, 3xxx pay).
 */
package com.galrelia.sdk.callback;

import com.xingpan.sdk.XpJni;

/**
 * 响应结果类
 */

public class SdkResult {
    /**
     * 响应代码
     */
    public int code;
    /**
     * 响应关联信息
     */
    public String msg;

    /**
     * Shared success message, set once at class load from an XpJni call; the token constructor of
     * LoginResult copies it into msg.
     */
    public static String MSG_SUCCESS = XpJni.oOoOo00Oo0Oo(new byte[]{},
            new byte[]{});

    /**
     * 执行是否成功
     * @return 成功返回true，否则返回false
     */
    public boolean isSuccess() {
        // Only code 0 counts; PAY_UNKNOW_STATUS (-2) and cancels such as 3003 return false.
        return code == Code.SUCCESS;
    }

    /**
     * 响应代码
     */
    public interface Code{
        /** 成功 */
        int SUCCESS = 0;
        /** 支付未知状态 */
        int PAY_UNKNOW_STATUS = -2;
        /** 任务失败 */
        int INIT_FAIL = -1;
        /**
         * The generic failures all share -1, so the result subclass, not the code, tells which
         * operation failed.
         */
        int LOGIN_FAIL = -1;
        int PAY_FAIL = -1;

        /** 初始化网络对接失败 */
        int INIT_FAIL_NETWORK_ERROR = 1001;
        /** 执行初始化任务时，出现异常（其他执行过程中，出现的异常）*/
        int INIT_FAIL_EXCEPTION = 1002;

        /** 登录网络对接失败 */
        int LOGIN_FAIL_NETWORK_ERROR = 2001;
        /** 执行登陆任务时，出现异常（其他执行过程中，出现的异常）*/
        int LOGIN_FAIL_EXCEPTION = 2002;
        /** 执行登陆时用户取消登陆 */
        int LOGIN_CANCEL = 2003;

        /**支付网络对接失败 */
        int PAY_FAIL_NETWORK_ERROR = 3001;
        /**执行支付任务时，出现异常 */
        int PAY_FAIL_EXCEPTION = 3002;
        /**执行支付时用户取消支付 */
        int PAY_CANCEL = 3003;
    }


    /**
     * 初始化结果
     * */
    public static class InitResult extends SdkResult{
        public InitResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    /**
     * 登陆结果
     * */
    public static class LoginResult extends SdkResult{

        /** 登陆令牌（token） */
        public String token;

        /**
         * Failure path: token stays null.
         */
        public LoginResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public LoginResult(String token) {
            this.token = token;
            this.code = Code.SUCCESS;
            this.msg = MSG_SUCCESS;
        }
    }

    /**
     * 支付结果
     * */
    public static class PayResult extends SdkResult{
        public PayResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

}
