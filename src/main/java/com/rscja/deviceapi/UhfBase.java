/*
 * Abstract base for the UHF reader wrappers. It declares no methods and carries only the nested
 * ErrorCode table of int result codes.
 */
package com.rscja.deviceapi;

public abstract class UhfBase {
	/**
	 * An inner class whose members are compile-time constants, so they are read as
	 * UhfBase.ErrorCode.NAME without an instance. The values have gaps: 11 follows 7, and 252, 253
	 * and 255 are separate.
	 */
	public class ErrorCode {
		/** 0 - 成功 , -1 - 失败 */
		public static final int ERRCODE_SUCCESS = 0;
		public static final int ERRCODE_FAILURE = -1;

		/** 操作时没有发现标签 */
		public static final int ERROR_NO_TAG = 1;
		/** 访问密码不为零，要执行此操作必须输入正确的密码 */
		public static final int ERROR_INSUFFICIENT_PRIVILEGES = 2;
		/** 因为标签内存溢出，读或写操作失败 */
		public static final int ERROR_MEMORY_OVERRUN = 3;
		/** 内存被锁定，无法读写 */
		public static final int ERROR_MEMORY_LOCK = 4;
		/** 标签对当前命令无响应 */
		public static final int ERROR_TAG_NO_REPLY = 5;
		/** 访问密码错误 */
		public static final int ERROR_PASSWORD_IS_INCORRECT = 6;
		/** 接收数据超出接收缓冲区长度 */
		public static final int ERROR_RESPONSE_BUFFER_OVERFLOW = 7;
		/** 标签能量不足 */
		public static final int ERROR_NO_ENOUGH_POWER_ON_TAG = 11;
		/** 失败 */
		public static final int ERROR_OPERATION_FAILED = 255;

		/** 数据发送失败 */
		public static final int ERROR_SEND_FAIL = 252;
		/** 数据接收失败 */
		public static final int ERROR_RECV_FAIL = 253;
	}

}
