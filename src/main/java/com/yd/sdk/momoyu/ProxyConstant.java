/*
 * Names the key under which this module's placement ids are grouped.
 */
package com.yd.sdk.momoyu;

public interface ProxyConstant {
    /**
     * 广告位配置中使用的渠道别名
     */
    String CHANNEL_ALIAS = "topon";
}
