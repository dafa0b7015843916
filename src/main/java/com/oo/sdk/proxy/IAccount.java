package com.oo.sdk.proxy;

/**
 * An ad type or service that this channel does not provide; ProxyAd hands out null for it.
 */
public interface IAccount {
}
