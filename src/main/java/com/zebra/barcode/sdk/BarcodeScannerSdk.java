package com.zebra.barcode.sdk;

import android.content.Context;

/**
 * Barcode scanner sdk provides access to communicate and to use barcode scanner functionality
 */
public final class BarcodeScannerSdk {

	/**
	 * Legacy api sdk proxy
	 */
	public static LegacySdkProxy legacySdkProxy;

	/**
	 * Builder factory to instantiate barcode scanner api
	 */
	private static BarcodeScannerFactory scannerFactory;

	/**
	 * Builder factory to instantiate barcode scanner management services api
	 */
	private static BarcodeScannerManagementServicesFactory managementServicesFactory;

	/**
	 * Builder factory to instantiate barcode scanner watcher services api
	 */
	private static BarcodeScannerWatcherServicesFactory watcherServicesFactory;


	/**
	 * Provides api helper to instantiate barcode scanner
	 */
	public static BarcodeScannerFactory getBarcodeScannerFactory() {
		// Created lazily on first use, then the same instance is returned on later calls.
		if (scannerFactory == null) {
			scannerFactory = new BarcodeScannerFactory();
		}
		return scannerFactory;
	}

	/**
	 * Provides api helper to instantiate barcode scanner management services
	 */
	public static BarcodeScannerManagementServicesFactory getBarcodeScannerManagementServicesFactory() {
		if (managementServicesFactory == null) {
			managementServicesFactory = new BarcodeScannerManagementServicesFactory();
		}
		return managementServicesFactory;
	}

	/**
	 * Provides api helper to instantiate barcode scanner watcher services
	 */
	public static BarcodeScannerWatcherServicesFactory getBarcodeScannerWatcherServicesFactory() {
		if (watcherServicesFactory == null) {
			watcherServicesFactory = new BarcodeScannerWatcherServicesFactory();
		}
		return watcherServicesFactory;
	}


	/**
	 * Pass the application context to initialize the legacy SDK
	 */
	public static void setContext(Context context) {
		// Each call replaces the proxy. The first call creates the SDK handler; later calls find it
		// there and keep it.
		legacySdkProxy = new LegacySdkProxy(context);
		LegacySdkProxy.init(context);
	}


	/**
	 * Get the sdk version of legacy SDK
	 */
	public String getSdkVersion() {
		// setContext must run first. Until then legacySdkProxy is null and this throws
		// NullPointerException.
		return legacySdkProxy.getSdkVersion();
	}
}
