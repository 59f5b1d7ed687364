/*
 * Gives one shared access point to the low-frequency reader. getInstance builds a single
 * RFIDWithLF on its first successful call, and the constructor picks the delegate from the
 * device's team value. Every tag method then passes its arguments to that static delegate and
 * returns the delegate's result unchanged. The static delegate is the only state these methods
 * use, and all of them except isPowerOn are synchronized on the instance, so those calls run one
 * at a time.
 */
package com.rscja.deviceapi;

import com.rscja.CWDeviceInfo;
import com.rscja.deviceapi.entity.AnimalEntity;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IRFIDWithLF;
import com.rscja.team.qcom.deviceapi.RFIDWithLFImpl;

/**
 * LF类，用于管理操作LF模块
 *
 */
public class RFIDWithLF implements IRFIDWithLF{
    /**
     * 单实例模式
     */
    private static RFIDWithLF single = null;

    /**
     * 构造方法
     * @throws ConfigurationException 配置异常类，获取实例失败时抛出这个异常
     */
    private RFIDWithLF() throws ConfigurationException {
        // 2: 高通平台, 1: mtk平台（暂不支持）
        if(CWDeviceInfo.getDeviceInfo().getTeam() == 2){
            // Only team 2 assigns a delegate. Team 1 throws ConfigurationException. For any other
            // value, irfidWithLF stays null after the first construction, and each method below
            // then throws NullPointerException.
            irfidWithLF = RFIDWithLFImpl.getInstance();
        }else if(CWDeviceInfo.getDeviceInfo().getTeam() == 1){
            // Throwing here means single is never assigned, so a later getInstance call runs this
            // constructor again instead of returning a half-built object.
            throw new ConfigurationException("mtk platform is not supported");
        }
    }


    /**
     * 接口
     */
    private static IRFIDWithLF irfidWithLF;

    /**
     * 取得单实例
     * @return RFIDWithLF 实例
     * @throws ConfigurationException  配置异常类，获取实例失败时抛出这个异常
     */
    synchronized public static RFIDWithLF getInstance() throws ConfigurationException {
        // getInstance is already synchronized on RFIDWithLF.class, so this block takes the same
        // monitor again. The second null check keeps construction to one successful run.
        if (single == null) {
            synchronized (RFIDWithLF.class) {
                if (single == null) {
                    single = new RFIDWithLF();
                }
            }
        }
        return single;
    }
    
    @Override
    synchronized public String EM125k_ReadHitag1(){
        // Whatever the delegate returns, including null, reaches the caller as is.
        return irfidWithLF.EM125k_ReadHitag1();
    }

    
    @Override
    synchronized public int configFDXTag(char[] country,char[] data){
        // The delegate's int result is returned without being turned into an exception, so callers
        // judge success from that value.
        return irfidWithLF.configFDXTag(country,data);  
    }

    @Override
    synchronized public boolean free() {
        return irfidWithLF.free();
    }

    @Override
    synchronized public String getHardwareVersion() {
        return irfidWithLF.getHardwareVersion();
    }
    
    @Override
    synchronized public String getUIDWith4450Card(){
        return irfidWithLF.getUIDWith4450Card();
    }
    
    @Override
    synchronized public int getUIDWithHID(){
        return irfidWithLF.getUIDWithHID();
    }
    
    @Override
    synchronized public String getUIDWithHitagS(){
        return irfidWithLF.getUIDWithHitagS();
    }

    @Override
    synchronized public boolean init() {
        return irfidWithLF.init();
    }
    
    @Override
    synchronized public boolean initWithNeedleTag(){
        return irfidWithLF.initWithNeedleTag();
    }

    /**
     * Unlike every other method in this class, this one is not synchronized, so it can run while
     * another thread is inside a synchronized call on this instance.
     */
    @Override
    public boolean isPowerOn() {
        return irfidWithLF.isPowerOn();
    }
    
    @Override
    synchronized public AnimalEntity readAnimalTags(int i){
        return irfidWithLF.readAnimalTags(i);  
    }

    @Override
    synchronized public String readDataWith4305Card(int address){
        return irfidWithLF.readDataWith4305Card(address);
    }
    
    @Override
    synchronized public String readDataWithHitagS(int address){
        return irfidWithLF.readDataWithHitagS(address);
    }
    
    @Override
    synchronized public String readDataWithIDCard(int address){
        return irfidWithLF.readDataWithIDCard(address);
    }
    
    @Override
    synchronized public String readWithNeedleTag(){
        return irfidWithLF.readWithNeedleTag();
    }
    
    @Override
    synchronized public boolean writeDataWith4305Card(int address,String data){
        return irfidWithLF.writeDataWith4305Card(address,data);
    }
    
    @Override
    synchronized public boolean writeDataWithHitagS(int address,String data){
        return irfidWithLF.writeDataWithHitagS(address,data);
    }
}
