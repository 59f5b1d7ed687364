/*
 * Holds one process-wide boolean, false until setFlag changes it, and returned by getFlag.
 */
package com.zebra.adc.decoder;

/**
 * 参数配置
 * @deprecated 这个类已废弃, 并且不建议使用.
 */
@Deprecated
public class Config {

    private static boolean isScanner = false;

    public static boolean getFlag(){
        return Config.isScanner;
    }

    public static void setFlag(boolean enable){
        Config.isScanner = enable;
    }
}
