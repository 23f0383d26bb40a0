package com.solsavo.platform.info.util;

/**
 * 日志配置
 */
public class LogConfig {
    // 日志开关
    public static final boolean LOGGING = false;
}
