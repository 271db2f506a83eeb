package com.galrelia.sdk;

import java.io.Serializable;

/**
 * 订单的基类
 */
public class DeviceInfo implements Serializable {
}
