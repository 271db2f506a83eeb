// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the kinds of answer the WeChat app sends back.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
}
