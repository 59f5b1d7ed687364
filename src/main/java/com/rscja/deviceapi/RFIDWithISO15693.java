package com.rscja.deviceapi;

import com.rscja.CWDeviceInfo;
import com.rscja.deviceapi.entity.ISO15693Entity;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.exception.RFIDNotFoundException;
import com.rscja.deviceapi.exception.RFIDReadFailureException;
import com.rscja.deviceapi.interfaces.IRFIDWithISO15693;
import com.rscja.team.qcom.deviceapi.RFIDWithISO15693Impl;

/**
 * ISO15693类，用于管理操作ISO15693模块
 *
 */
public class RFIDWithISO15693 extends RFIDBase implements IRFIDWithISO15693{
    /**
     * 日志TAG
     */
    private static final String TAG = "DeviceAPI_15693";

    /**
     * 单实例模式
     */
    private static RFIDWithISO15693 single = null;

    /**
     * 接口
     */
    private static IRFIDWithISO15693 irfidWithISO15693;

    /**
     * 构造方法
     * @throws ConfigurationException  配置异常类，获取实例失败时抛出这个异常
     */
    protected RFIDWithISO15693() throws ConfigurationException {
        // 2: 高通平台, 1: mtk平台
        if(CWDeviceInfo.getDeviceInfo().getTeam() == 2){
            // A team value of 2 selects this implementation. The object chosen here becomes the
            // delegate for every method below.
            irfidWithISO15693 = RFIDWithISO15693Impl.getInstance();
        }else if(CWDeviceInfo.getDeviceInfo().getTeam() == 1){
            irfidWithISO15693 = RFIDWithISO15693Impl.getInstance();
        }
        // If the team is neither 2 nor 1, no branch runs and the static field keeps its earlier
        // value, which is null on first construction. The base class then receives that null.
        setIRFIDBase(irfidWithISO15693);
    }

    /**
     * 取得单实例
     * @return RFIDWithISO15693 实例
     * @throws ConfigurationException 配置异常类，获取实例失败时抛出这个异常
     */
    public synchronized static RFIDWithISO15693 getInstance() throws ConfigurationException {
        // The method already holds the class monitor, so the inner block re-enters the same lock.
        // If the constructor throws, single stays null and the next call tries again.
        if (single == null) {
            synchronized (RFIDWithISO15693.class) {
                if (single == null) {
                    single = new RFIDWithISO15693();
                }
            }
        }
        return single;
    }

    /**
     * This method and genericFunction_ex are not synchronized, so they can run at the same time as
     * the synchronized tag operations on the single instance.
     */
    @Override
    public char[] genericFunction(char uCmd, char[] ucMsg, char ucTranslate) {
        return irfidWithISO15693.genericFunction(uCmd,ucMsg,ucTranslate);
    }

    @Override
    public char[] genericFunction_ex(char uCmd, char uMode, char[] ucMsg, int nMsgLen){
        return irfidWithISO15693.genericFunction_ex(uCmd,uMode,ucMsg,nMsgLen);
    }

    /**
     * 盘存标签
     * 
     * @return ISO15693实体类，
     */
    @Override
    synchronized public ISO15693Entity inventory() {
        // The synchronized methods lock the one shared instance, so only one of them reaches the
        // module at a time.
        return irfidWithISO15693.inventory();
    }

    /**
     * 锁定标签AFI不可擦写
     * 
     * @return true 锁定标签AFI不可擦写成功,false 锁定标签AFI不可擦写失败
     * 
     * @throws RFIDNotFoundException 未找到标签时抛出这个异常
     */
    @Override
    synchronized public boolean lockAFI() throws RFIDNotFoundException {
        return irfidWithISO15693.lockAFI();
    }

    /**
     * 锁定标签DSFID不可擦写
     * 
     * @return true 锁定标签DSFID不可擦写成功,false 锁定标签DSFID不可擦写失败
     *
     * @throws RFIDNotFoundException 未找到标签时抛出这个异常
     */
    @Override
    synchronized public boolean lockDSFID() throws RFIDNotFoundException {
        return irfidWithISO15693.lockDSFID();
    }

    /**
     * 读取标签数据
     * 
     * @param blockAddress
     *            起始块
     * 
     * @return ISO15693实体类
     *
     * @throws RFIDReadFailureException 读标签数据失败时抛出这个异常
     */
    @Override
    synchronized public ISO15693Entity read(int blockAddress) throws RFIDReadFailureException {
        return irfidWithISO15693.read(blockAddress);
    }

    /**
     * 向标签写数据
     * 
     * @param blockAddress
     *            起始块
     * @param data
     *            要写入的数据，16进制字符格式；如“112233"，此次要写入3个字节
     * 
     * @return true 写入成功,false 写入失败
     *
     * @throws RFIDNotFoundException 未找到标签时抛出这个异常
     */
    @Override
    synchronized public boolean write(int blockAddress, String data) throws RFIDNotFoundException {
       return irfidWithISO15693.write(blockAddress,data);
    }

    /**
     * 向标签写AFI
     * 
     * @param afi
     *            标签数据
     * 
     * @return true 写成功,false 写失败
     *
     * @throws RFIDNotFoundException 未找到标签时抛出这个异常
     */
    @Override
    synchronized public boolean writeAFI(int afi) throws RFIDNotFoundException {
        return irfidWithISO15693.writeAFI(afi);
    }

    /**
     * 向标签写DSFID
     * 
     * @param dsfid
     *            标签数据
     * 
     * @return true 写成功,false 写失败
     *
     * @throws RFIDNotFoundException 未找到标签时抛出这个异常
     */
    @Override
    synchronized public boolean writeDSFID(int dsfid) throws RFIDNotFoundException {
        return irfidWithISO15693.writeDSFID(dsfid);
    }

    /**
     * 读取标签数据
     * 
     * @param blockAddress
     *            起始块
     * @param blockCount
     *            读取块数
     * 
     * @return ISO15693实体类
     *
     * @throws RFIDReadFailureException 读标签数据失败时抛出这个异常
     */
    @Override
    synchronized public ISO15693Entity read(int blockAddress, int blockCount) throws RFIDReadFailureException {
        return irfidWithISO15693.read(blockAddress,blockCount);
    }

    /**
     * 向标签写数据
     * 
     * @param blockAddress
     *            起始块
     * @param blockCount
     *            写入块数
     * @param data
     *            要写入的数据，16进制字符格式；如“112233"，此次要写入3个字节
     * 
     * @return true 写入成功,false 写入失败
     *
     * @throws RFIDNotFoundException 未找到标签时抛出这个异常
     */
    @Override
    synchronized public boolean write(int blockAddress, int blockCount, String data) throws RFIDNotFoundException {
        return irfidWithISO15693.write(blockAddress, blockCount, data);
    }

    /**
     * 标签类型
     */
    public enum TagType {
        /**
         * ICODE2
         */
        ICODE2(0x00),
        /**
         * TI2048
         */
        TI2048(0x04),
        /**
         * STLRIS64K
         */
        STLRIS64K(0x08),
        /**
         * EM4033
         */
        EM4033(0x0C),
        /**
         * 未知类型
         */
        NUll_(100);

        /**
         * Codes step by 4 from 0x00 to 0x0C. NUll_ uses 100, which is outside that sequence, so it
         * never equals a listed type's code.
         */
        private final int value;

        private TagType(int value) {
            this.value = value;
        }

        /**
         * Returns the code fixed at declaration; for example, EM4033 gives 0x0C (12).
         */
        public int getValue() {
            return value;
        }
    }
}
