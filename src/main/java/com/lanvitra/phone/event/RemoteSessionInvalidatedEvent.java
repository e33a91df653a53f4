package com.lanvitra.phone.event;

/**
 * 远程登录强制断开连接
 */
public class RemoteSessionInvalidatedEvent {
}
