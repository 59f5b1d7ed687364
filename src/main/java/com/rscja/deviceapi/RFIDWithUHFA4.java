/*
 * Exposes a UHF reader's general-purpose inputs and outputs, including two Wiegand data lines,
 * through one shared instance. getInstance constructs it once. The constructor takes the delegate
 * on team 2 devices and hands that same object to RFIDWithUHFAxBase, so the base class's
 * operations and the methods here act on one delegate. Each method here forwards to the static
 * delegate and returns its result, and none of them is synchronized.
 */
package com.rscja.deviceapi;

import com.rscja.CWDeviceInfo;
import com.rscja.deviceapi.entity.GPIStateEntity;
import com.rscja.deviceapi.exception.ConfigurationException;
import com.rscja.deviceapi.interfaces.IRFIDWithUHFA4;
import com.rscja.team.qcom.deviceapi.RFIDWithUHFA4Impl;

import java.util.List;

/**
 * UHF类，用于管理操作UHF模块
 *
 */
public class RFIDWithUHFA4 extends RFIDWithUHFAxBase implements IRFIDWithUHFA4 {
	/**
	 * 日志TAG
	 */
	private static String TAG = "DeviceAPI_RFIDWithUHFA8";

	/**
	 * 单实例模式
	 */
	private static RFIDWithUHFA4 single = null;
	
 	/**
	 * 接口
	 */
	private static IRFIDWithUHFA4 irfidWithUHFA4;


	/**
	 * A4的构造方法
	 * @throws ConfigurationException 配置异常类，获取实例失败时抛出这个异常
	 */
	protected RFIDWithUHFA4() throws ConfigurationException {
		// 2: 高通平台, 1: mtk平台（暂不支持）
		if (CWDeviceInfo.getDeviceInfo().getTeam() == 2) {
			// The delegate field is static, so every construction, including one by a subclass
			// through the protected constructor, replaces it for all instances.
			irfidWithUHFA4 = RFIDWithUHFA4Impl.getInstance();
		} else if (CWDeviceInfo.getDeviceInfo().getTeam() == 1) {
		}
		// Passes the delegate to the base class. Creation fails when no delegate is available.
		if (irfidWithUHFA4 == null) {
			throw new ConfigurationException("RFIDWithUHFA4 is not supported on this device");
		}
		setIRFIDWithUHFAxBase(irfidWithUHFA4);
	}

	/**
	 * 取得单实例
	 * 
	 * @return RFIDWithUHFA4 实例
	 * @throws ConfigurationException 配置异常类，获取实例失败时抛出这个异常
	 */
	public static synchronized RFIDWithUHFA4 getInstance() throws ConfigurationException {
		// A ConfigurationException from the constructor leaves single null, so the next call tries
		// construction again.
		if (single == null) {
			synchronized (RFIDWithUHFA4.class) {
				if (single == null) {
					single = new RFIDWithUHFA4();
				}
			}
		}
		return single;
	}


	/**
	 * The delegate's list is returned exactly as received, with no copying or filtering in this
	 * method.
	 */
	@Override
	public List<GPIStateEntity> inputStatus() {
		return irfidWithUHFA4.inputStatus();
	}

 	@Override
	public boolean output1Off() {
		return irfidWithUHFA4.output1Off();
	}

	@Override
	public boolean output1On() {
		return irfidWithUHFA4.output1On();
	}

	@Override
	public boolean output2Off() {
		return irfidWithUHFA4.output2Off();
	}

	@Override
	public boolean output2On() {
		return irfidWithUHFA4.output2On();
	}

	@Override
	public boolean output3Off() {
		return irfidWithUHFA4.output3Off();
	}

	@Override
	public boolean output3On() {
		return irfidWithUHFA4.output3On();
	}

	@Override
	public boolean output4Off() {
		return irfidWithUHFA4.output4Off();
	}

	@Override
	public boolean output4On() {
		return irfidWithUHFA4.output4On();
	}

	@Override
	public boolean outputWgData0Off() {
		return irfidWithUHFA4.outputWgData0Off();
	}

	@Override
	public boolean outputWgData0On() {
		return irfidWithUHFA4.outputWgData0On();
	}

	@Override
	public boolean outputWgData1Off() {
		return irfidWithUHFA4.outputWgData1Off();
	}

	@Override
	public boolean outputWgData1On() {
		return irfidWithUHFA4.outputWgData1On();
	}

}
