/*
 * Keeps a single lazily created instance that owns at most one RfidManager at a time.
 * powerAndConnect and connect create that manager on demand through init and then forward to it.
 * disConnect forwards the call and then drops the manager, so the next connect builds a new one.
 * power only switches the pogo pin through OtgUtils and never touches the manager.
 */
package com.obrovik.usdk;

import com.obrovik.usdk.listener.InitListener;
import com.obrovik.usdk.rfid.RfidManager;
import com.obrovik.usdk.util.LogUtils;
import com.obrovik.usdk.util.OtgUtils;

/**
 * RFID SDK管理类
 */
public class RFIDSDKManager {
    private RfidManager mRfidManager;
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RFIDSDKManager mInstance ;
    private RFIDSDKManager(){

    }


    /**
     * 初始化RfidManager控制类
     */
    private void init(){
        // An existing manager is reused, so repeated connect calls share one RfidManager until
        // disConnect clears it.
        if (mRfidManager == null){
            mRfidManager = new RfidManager();
        }
    }

    /**
     * 获取RFIDSDKManager控制类
     * @return RFIDSDKManager
     */
    public static RFIDSDKManager getInstance(){
        LogUtils.i("RFIDSDKManager","getInstance");
        if (mInstance == null){
            synchronized (RFIDSDKManager.class){
                if (mInstance == null){
                    mInstance = new RFIDSDKManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取RfidManager控制类
     * @return RfidManager
     */
    public RfidManager getRfidManager(){
        LogUtils.v("RFIDSDKManager","getRfidManager()");
        // Returns null before the first connect or powerAndConnect call, and again after
        // disConnect.
        return mRfidManager;
    }

    /**
     *  上电   且仅做上电操作
     * @param hostPower 是否上电
     */
    public void power(boolean hostPower){
        LogUtils.v("RFIDSDKManager","power()  "+hostPower);
        OtgUtils.setPOGOPINEnable(hostPower);
    }

    /**
     *  上电，且连接串口
     * @param initListener 初始化结果回调
     */
    public void powerAndConnect(InitListener initListener){
        init();
        if (mRfidManager != null){
            mRfidManager.powerAndConnect(initListener);
        }
    }

    /**
     *  连接串口(设备上电之后调用)
     */
    public boolean connect(){
        boolean connectRes = false;
        init();
        if (mRfidManager != null){
            connectRes = mRfidManager.connect();
        }
        LogUtils.v("RFIDSDKManager","connect()  : "+connectRes);
        return connectRes;
    }

    /**
     * 断开连接
     */
    public boolean disConnect(){
        boolean disConnectRes = false;
        if (mRfidManager != null){
            disConnectRes = mRfidManager.disConnect();
            // Cleared whatever disConnect returned, so a later connect always starts from a new
            // RfidManager.
            mRfidManager = null;
        }
        LogUtils.v("RFIDSDKManager","disConnect()   : "+disConnectRes);
        return disConnectRes;
    }

}
