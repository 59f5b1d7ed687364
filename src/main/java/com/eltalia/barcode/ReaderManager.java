package com.eltalia.barcode;

import android.content.Context;
import android.util.Log;

import com.eltalia.barcode.decoder.BcReaderType;
import com.eltalia.barcode.decoder.ClResult;
import com.eltalia.barcode.decoder.Decoders;
import com.eltalia.barcode.decoderparams.AustralianPostal;
import com.eltalia.barcode.decoderparams.Aztec;
import com.eltalia.barcode.decoderparams.Chinese2Of5;
import com.eltalia.barcode.decoderparams.Cip39;
import com.eltalia.barcode.decoderparams.Codabar;
import com.eltalia.barcode.decoderparams.Code11;
import com.eltalia.barcode.decoderparams.Code128;
import com.eltalia.barcode.decoderparams.Code39;
import com.eltalia.barcode.decoderparams.Code93;
import com.eltalia.barcode.decoderparams.Composite;
import com.eltalia.barcode.decoderparams.DataMatrix;
import com.eltalia.barcode.decoderparams.DotCode;
import com.eltalia.barcode.decoderparams.DutchPostal;
import com.eltalia.barcode.decoderparams.Ean13;
import com.eltalia.barcode.decoderparams.Ean8;
import com.eltalia.barcode.decoderparams.FrenchPharmacode;
import com.eltalia.barcode.decoderparams.GS1128;
import com.eltalia.barcode.decoderparams.GS1DataBar14;
import com.eltalia.barcode.decoderparams.GS1DataBarExpanded;
import com.eltalia.barcode.decoderparams.GS1DataBarLimited;
import com.eltalia.barcode.decoderparams.Hanxin;
import com.eltalia.barcode.decoderparams.ISBT128;
import com.eltalia.barcode.decoderparams.Industrial2Of5;
import com.eltalia.barcode.decoderparams.Interleaved2Of5;
import com.eltalia.barcode.decoderparams.JapanPostal;
import com.eltalia.barcode.decoderparams.Korean3Of5;
import com.eltalia.barcode.decoderparams.Laetus;
import com.eltalia.barcode.decoderparams.MRZ;
import com.eltalia.barcode.decoderparams.Matrix2Of5;
import com.eltalia.barcode.decoderparams.MaxiCode;
import com.eltalia.barcode.decoderparams.MicroPDF417;
import com.eltalia.barcode.decoderparams.MicroQR;
import com.eltalia.barcode.decoderparams.Msi;
import com.eltalia.barcode.decoderparams.NotificationParams;
import com.eltalia.barcode.decoderparams.PDF417;
import com.eltalia.barcode.decoderparams.Plessey;
import com.eltalia.barcode.decoderparams.QRCode;
import com.eltalia.barcode.decoderparams.ReaderOutputConfiguration;
import com.eltalia.barcode.decoderparams.ReaderProfile;
import com.eltalia.barcode.decoderparams.SymbologyInterface;
import com.eltalia.barcode.decoderparams.Telepen;
import com.eltalia.barcode.decoderparams.TriopticCode39;
import com.eltalia.barcode.decoderparams.UKPostal;
import com.eltalia.barcode.decoderparams.UPUFICSPostal;
import com.eltalia.barcode.decoderparams.USPSPostal;
import com.eltalia.barcode.decoderparams.USPostal;
import com.eltalia.barcode.decoderparams.UccCoupon;
import com.eltalia.barcode.decoderparams.UpcA;
import com.eltalia.barcode.decoderparams.UpcE;
import com.eltalia.barcode.decoderparams.UpcE1;
import com.eltalia.barcode.decoderparams.UserPreference;
import com.eltalia.barcodebase.ReaderCallback;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.List;

public class ReaderManager {
    /**
     * Shared by every instance and assigned only in the constructor. Before the first InitInstance
     * it is null, so any public method other than InitInstance throws NullPointerException if
     * called that early.
     */
    private static ReaderManagerAPI mReaderManagerAPI;
    /**
     * Null until the first InitInstance, and null again after Release.
     */
    private static ReaderManager _instance = null;
    /**
     * Replaced on every InitInstance call. The constructor reads it, so it must hold the new
     * context before _instance is built.
     */
    private static Context mContext;
    /**
     * A per-instance lock that guards only the trigger and callback calls; the configuration,
     * profile and firmware calls never take it. After Release and a new InitInstance the new
     * instance has its own lock. A thread still working through the old instance is therefore not
     * excluded by one using the new instance.
     */
    Object mMyReaderManagerSemaphore = null;

    /**
     * Reads the static mContext, so InitInstance must store the context before this runs.
     * Constructing directly passes whatever context is currently stored, which is null before the
     * first InitInstance. The lock object is created first, before anything that synchronizes on
     * it can be reached through this instance.
     */
    protected ReaderManager(){
        mMyReaderManagerSemaphore = new Object();
        // The API reference is static, so each new instance, including one built after Release,
        // replaces the reference shared by all callers.
        mReaderManagerAPI = ReaderManagerAPI.GetInstance(mContext);
        // isReaderServiceRunning always returns true, so binding depends only on GetInstance
        // having returned a non-null API.
        if(isReaderServiceRunning() && mReaderManagerAPI !=null){
            Log.d("ReaderManager","bindBReaderService....");
            mReaderManagerAPI.bindBReaderService();
        }
    }
    
    /**
     * Every call overwrites the static context, but the API object is fetched only when the
     * instance is first built. A later call with a different context therefore does not change the
     * context the API was created with. On a repeat call the existing instance is returned. If
     * bindServiceFlag is set, Intent_ReaderService_Connected is also called again, and the log
     * line records that as a broadcast.
     */
    public static ReaderManager InitInstance(Context context) {
    	mContext = context;
    	if(_instance == null) {
    		_instance = new ReaderManager();
    	}
    	else if(mReaderManagerAPI.bindServiceFlag) {
    		mReaderManagerAPI.Intent_ReaderService_Connected();
    		Log.i("ReaderManager", "[InitInstance] Broadcast Intent_READERSERVICE_CONNECTED");
    	}
    	// Logging the hash code shows whether repeated calls returned the same instance or a new
    	// one built after Release.
    	Log.i("ReaderManager", "_instance(ReaderManager) hashcode is " + _instance.hashCode());
        Log.i("ReaderManager", "_instance(ReaderManager) is " + _instance);
    	return _instance; 
    }
    
    /**
     * Retrieve the reader which is installed in this device.
     * 
     * @return Return the reader type reported by the reader service.
     */
    public BcReaderType GetReaderType() {
        // The None default is overwritten by the service's answer, so the result is exactly what
        // the service reports.
        BcReaderType retVal = BcReaderType.None;
        retVal = mReaderManagerAPI.GetReaderTypeFromService();
        return retVal;
    }
    
    public void SoftScanTrigger(){
        // Holds the instance lock so a trigger cannot interleave with SetReaderCallback or
        // GetReaderCallbackStatus on the same instance. The flag is true here and false in
        // SoftwareTriggerAndGetDataFromKeyboardEmulation; that flag is the only difference between
        // the two methods.
        synchronized(mMyReaderManagerSemaphore){
            mReaderManagerAPI.SetSoftwareTriggerBool(true);
        }
    }
    
    /**
     * The order is unbind, then deinit, then drop the singleton. InvalidParameterException,
     * SecurityException and IOException from deinit are only printed, so Release goes on to clear
     * _instance after them. mReaderManagerAPI is not cleared here. Methods called on an old
     * ReaderManager reference still reach the API, and a second Release unbinds and deinits again.
     */
    public void Release(){
    	if(isReaderServiceRunning() && mReaderManagerAPI != null){
	    	mReaderManagerAPI.unbindBReaderService();
	    	try {
				mReaderManagerAPI.deinit();
			} catch (InvalidParameterException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
        if(_instance != null){
        	try {
				// finalize is declared to throw Throwable, hence the broad catch. Whatever it
				// throws, _instance is still cleared below.
				_instance.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
        	// Clearing the slot makes the next InitInstance run the constructor again, which
        	// fetches the API and binds anew.
        	_instance = null;
        }
    }
    
    /**
     * @return barcode service version
     */
    public String Get_BarcodeServiceVer(){
    	// The version comes from the service, unlike GetBarcodeAPIVersion, which is fixed in this
    	// class.
    	return mReaderManagerAPI.GetBarcodeServiceVer();
    }
    
    /**
     * Set Symbology Value to Scanner Engine
     * 
     * @param si Symbology Value
     * @return ClResult
     */
    public ClResult Set_Symbology(SymbologyInterface si){
		// Every branch of the switch below, default included, assigns retVal, so this initial
		// value is never returned.
		ClResult retVal = ClResult.Err_Fail;
    	// si is dereferenced here for logging, so a null argument throws NullPointerException
    	// before any dispatch.
    	Log.i("ReaderManager", "Set_Symbology type is " + si.GetSymbologyType());
    	
    	// Dispatch goes by the reported symbology type, and each case casts si to the class of
    	// that type. An object whose GetSymbologyType disagrees with its class throws
    	// ClassCastException here. A type with no case gets Err_NotSupport instead of an
    	// exception.
    	switch (si.GetSymbologyType()){
			case Code39: 			retVal = Set_Code39((Code39) si); 						break;		
			case TriopticCode39: 	retVal = Set_TriopticCode39((TriopticCode39) si);		break;
			case Korean3Of5:			retVal = Set_Korean3Of5((Korean3Of5) si); 			break;
			case Code93: 			retVal = Set_Code93((Code93) si); 						break;
			case Code11: 			retVal = Set_Code11((Code11) si); 						break;
			case Codabar: 			retVal = Set_Codabar((Codabar) si); 					break;
			case Code128: 			retVal = Set_Code128((Code128) si); 					break;
			case GS1128: 			retVal = Set_GS1128((GS1128) si); 						break;
			case ISBT128: 			retVal = Set_ISBT128((ISBT128) si); 					break;
			case Chinese2Of5: 		retVal = Set_Chinese2Of5((Chinese2Of5) si); 			break;
			case Industrial2Of5: 	retVal = Set_Industrial2Of5((Industrial2Of5) si); 		break;
			case Interleaved2Of5: 	retVal = Set_Interleaved2Of5((Interleaved2Of5) si); 	break;
			case Matrix2Of5: 		retVal = Set_Matrix2Of5((Matrix2Of5) si); 				break;
			case GS1DataBar14: 		retVal = Set_GS1DataBar14((GS1DataBar14) si); 			break;
			case GS1DataBarExpanded:retVal = Set_GS1DataBarExpanded((GS1DataBarExpanded) si);break;
			case GS1DataBarLimited: retVal = Set_GS1DataBarLimited((GS1DataBarLimited) si); 		break;
			case Msi: 				retVal = Set_Msi((Msi) si); 							break;
			case Ean8: 				retVal = Set_Ean8((Ean8) si); 							break;
			case Ean13: 			retVal = Set_Ean13((Ean13) si); 						break;
			case UccCoupon: 		retVal = Set_UccCoupon((UccCoupon) si); 				break;
			case UpcA: 				retVal = Set_UpcA((UpcA) si); 							break;
			case UpcE: 				retVal = Set_UpcE((UpcE) si); 							break;
			case UpcE1: 			retVal = Set_UpcE1((UpcE1) si); 						break;
			case Composite: 		retVal = Set_Composite((Composite) si); 				break;
			case USPostal: 			retVal = Set_USPostal((USPostal) si); 					break;
			case UKPostal: 			retVal = Set_UKPostal((UKPostal) si); 					break;
			case JapanPostal: 		retVal = Set_JapanPostal((JapanPostal) si); 			break;
			case AustralianPostal: 	retVal = Set_AustralianPostal((AustralianPostal) si); 	break;
			case DutchPostal: 		retVal = Set_DutchPostal((DutchPostal) si); 			break;
			case USPSPostal: 		retVal = Set_USPSPostal((USPSPostal) si); 				break;
			case UPUFICSPostal: 	retVal = Set_UPUFICSPostal((UPUFICSPostal) si); 		break;
			case PDF417: 			retVal = Set_PDF417((PDF417) si); 						break;
			case MicroPDF417: 		retVal = Set_MicroPDF417((MicroPDF417) si); 			break;
			case DataMatrix: 		retVal = Set_DataMatrix((DataMatrix) si); 				break;
			case MaxiCode: 			retVal = Set_MaxiCode((MaxiCode) si); 					break;
			case QRCode: 			retVal = Set_QRCode((QRCode) si); 						break;
			case MicroQR: 			retVal = Set_MicroQR((MicroQR) si); 					break;
			case Aztec: 			retVal = Set_Aztec((Aztec) si); 						break;
			case Plessey: 			retVal = Set_Plessey((Plessey) si);						break;
			case Telepen: 			retVal = Set_Telepen((Telepen) si);						break;
			case Cip39: 			retVal = Set_Cip39((Cip39) si);							break;
			case FrenchPharmacode: 	retVal = Set_FrenchPharmacode((FrenchPharmacode) si);	break;
			case Laetus: 			retVal = Set_Laetus((Laetus) si);						break;
			case Hanxin: 			retVal = Set_Hanxin((Hanxin) si);						break;
			case MRZ: 			    retVal = Set_MRZ((MRZ) si);						    break;
			case DotCode: 			retVal = Set_DotCode((DotCode) si);						break;
			default: 				retVal = ClResult.Err_NotSupport;						break;
    	}
    	
    	return retVal;
    }
    
    /**
     * Get Symbology Value from Scanner Engine
     * 
     * @param si Symbology Value
     * @return ClResult
     */
    public ClResult Get_Symbology(SymbologyInterface si){
		// As in Set_Symbology, every branch assigns retVal, and a null si fails on the log line
		// below.
		ClResult retVal = ClResult.Err_Fail;
    	Log.i("ReaderManager", "Get_Symbology type is " + si.GetSymbologyType());
    	
    	// Uses the same case list as Set_Symbology. Per the method's doc, the values come back
    	// through the object passed in; the return value is only a status.
    	switch (si.GetSymbologyType()){
			case Code39:			retVal = Get_Code39((Code39) si); 						break;
			case TriopticCode39:	retVal = Get_TriopticCode39((TriopticCode39) si);		break;
			case Korean3Of5:			retVal = Get_Korean3Of5((Korean3Of5) si); 			break;
			case Code93: 			retVal = Get_Code93((Code93) si); 						break;
			case Code11: 			retVal = Get_Code11((Code11) si); 						break;
			case Codabar: 			retVal = Get_Codabar((Codabar) si); 					break;
			case Code128: 			retVal = Get_Code128((Code128) si); 					break;
			case GS1128: 			retVal = Get_GS1128((GS1128) si); 						break;
			case ISBT128: 			retVal = Get_ISBT128((ISBT128) si); 					break;
			case Chinese2Of5: 		retVal = Get_Chinese2Of5((Chinese2Of5) si); 			break;
			case Industrial2Of5: 	retVal = Get_Industrial2Of5((Industrial2Of5) si); 		break;
			case Interleaved2Of5: 	retVal = Get_Interleaved2Of5((Interleaved2Of5) si); 	break;
			case Matrix2Of5: 		retVal = Get_Matrix2Of5((Matrix2Of5) si); 				break;
			case GS1DataBar14: 		retVal = Get_GS1DataBar14((GS1DataBar14) si); 			break;
			case GS1DataBarExpanded:retVal = Get_GS1DataBarExpanded((GS1DataBarExpanded) si);break;
			case GS1DataBarLimited: retVal = Get_GS1DataBarLimited((GS1DataBarLimited) si); 		break;
			case Msi: 				retVal = Get_Msi((Msi) si); 							break;
			case Ean8: 				retVal = Get_Ean8((Ean8) si); 							break;
			case Ean13: 			retVal = Get_Ean13((Ean13) si); 						break;
			case UccCoupon: 		retVal = Get_UccCoupon((UccCoupon) si);					break;
			case UpcA: 				retVal = Get_UpcA((UpcA) si); 							break;
			case UpcE: 				retVal = Get_UpcE((UpcE) si); 							break;
			case UpcE1: 			retVal = Get_UpcE1((UpcE1) si); 						break;
			case Composite: 		retVal = Get_Composite((Composite) si); 				break;
			case USPostal: 			retVal = Get_USPostal((USPostal) si); 					break;
			case UKPostal: 			retVal = Get_UKPostal((UKPostal) si); 					break;
			case JapanPostal: 		retVal = Get_JapanPostal((JapanPostal) si); 			break;
			case AustralianPostal: 	retVal = Get_AustralianPostal((AustralianPostal) si); 	break;
			case DutchPostal: 		retVal = Get_DutchPostal((DutchPostal) si); 			break;
			case USPSPostal: 		retVal = Get_USPSPostal((USPSPostal) si); 				break;
			case UPUFICSPostal: 	retVal = Get_UPUFICSPostal((UPUFICSPostal) si); 		break;
			case PDF417: 			retVal = Get_PDF417((PDF417) si); 						break;
			case MicroPDF417: 		retVal = Get_MicroPDF417((MicroPDF417) si); 			break;
			case DataMatrix: 		retVal = Get_DataMatrix((DataMatrix) si); 				break;
			case MaxiCode: 			retVal = Get_MaxiCode((MaxiCode) si); 					break;
			case QRCode: 			retVal = Get_QRCode((QRCode) si); 						break;
			case MicroQR: 			retVal = Get_MicroQR((MicroQR) si); 					break;
			case Aztec: 			retVal = Get_Aztec((Aztec) si); 						break;
			case Plessey: 			retVal = Get_Plessey((Plessey) si);						break;
			case Telepen: 			retVal = Get_Telepen((Telepen) si);						break;
			case Cip39: 			retVal = Get_Cip39((Cip39) si);							break;
			case FrenchPharmacode: 	retVal = Get_FrenchPharmacode((FrenchPharmacode) si);	break;
			case Laetus: 			retVal = Get_Laetus((Laetus) si);						break;
			case Hanxin: 			retVal = Get_Hanxin((Hanxin) si);						break;
			case MRZ: 			    retVal = Get_MRZ((MRZ) si);					    	break;
			case DotCode: 			retVal = Get_DotCode((DotCode) si);						break;
			default: 				retVal = ClResult.Err_NotSupport;						break;
    	}
    	
    	return retVal;
    }
    
    /**
     * Set Code39 Value to Scanner Engine
     * 
     * @param code39 Code39 Value
     * @return ClResult
     */
    private ClResult Set_Code39(Code39 code39){
        // The private helpers from here on are reached only through Set_Symbology and
        // Get_Symbology, after the cast there. Each one forwards the caller's object unchanged and
        // returns the API's status.
        return mReaderManagerAPI.SetCode39(code39);
    }
    
    /**
     * Get Code39 Value from Scanner Engine
     * 
     * @param code39 Code39 Value
     * @return ClResult
     */
    private ClResult Get_Code39(Code39 code39){
		return mReaderManagerAPI.GetCode39(code39);
    }
    
    /**
     * Set TriopticCode39 Value to Scanner Engine
     * 
     * @param triCode39 TriopticCode39 Value
     * @return ClResult
     */
    private ClResult Set_TriopticCode39(TriopticCode39 triCode39){
        return mReaderManagerAPI.SetTriopticCode39(triCode39);
    }
    
    /**
     * Get TriopticCode39 Value from Scanner Engine
     * 
     * @param triCode39 TriopticCode39 Value
     * @return ClResult
     */
    private ClResult Get_TriopticCode39(TriopticCode39 triCode39){
		return mReaderManagerAPI.GetTriopticCode39(triCode39);
    }
    
    /**
     * Set Korean3Of5 Value to Scanner Engine
     * 
     * @param korean Korean3Of5 Value
     * @return ClResult
     */
    private ClResult Set_Korean3Of5(Korean3Of5 korean){
        return mReaderManagerAPI.SetKorean3Of5(korean);
    }
    
    /**
     * Get Korean3Of5 Value from Scanner Engine
     * 
     * @param korean Korean3Of5 Value
     * @return ClResult
     */
    private ClResult Get_Korean3Of5(Korean3Of5 korean){
		return mReaderManagerAPI.GetKorean3Of5(korean);
    }
    
    /**
     * Set Code93 Value to Scanner Engine
     * 
     * @param code93 Code93 Value
     * @return ClResult
     */
    private ClResult Set_Code93(Code93 code93){
        return mReaderManagerAPI.SetCode93(code93);
    }
    
    /**
     * Get Code93 Value from Scanner Engine
     * 
     * @param code93 Code93 Value
     * @return ClResult
     */
    private ClResult Get_Code93(Code93 code93){
		return mReaderManagerAPI.GetCode93(code93);
    }
    
    /**
     * Set Code11 Value to Scanner Engine
     * 
     * @param code11 Code11 Value
     * @return ClResult
     */
    private ClResult Set_Code11(Code11 code11){
        return mReaderManagerAPI.SetCode11(code11);
    }
    
    /**
     * Get Code11 Value from Scanner Engine
     * 
     * @param code11 Code11 Value
     * @return ClResult
     */
    private ClResult Get_Code11(Code11 code11){
		return mReaderManagerAPI.GetCode11(code11);
    }
    
    /**
     * Set Codabar Value to Scanner Engine
     * 
     * @param codabar Codabar Value
     * @return ClResult
     */
    private ClResult Set_Codabar(Codabar codabar){
        return mReaderManagerAPI.SetCodabar(codabar);
    }
    
    /**
     * Get Codabar Value from Scanner Engine
     * 
     * @param codabar Codabar Value
     * @return ClResult
     */
    private ClResult Get_Codabar(Codabar codabar){
		return mReaderManagerAPI.GetCodabar(codabar);
    }
    
    /**
     * Set Code128 Value to Scanner Engine
     * 
     * @param code128 Code128 Value
     * @return ClResult
     */
    private ClResult Set_Code128(Code128 code128){
        return mReaderManagerAPI.SetCode128(code128);
    }
    
    /**
     * Get Code128 Value from Scanner Engine
     * 
     * @param code128 Code128 Value
     * @return ClResult
     */
    private ClResult Get_Code128(Code128 code128){
		return mReaderManagerAPI.GetCode128(code128);
    }
    
    /**
     * Set GS1128 Value to Scanner Engine
     * 
     * @param gs1 GS1128 Value
     * @return ClResult
     */
    private ClResult Set_GS1128(GS1128 gs1){
        return mReaderManagerAPI.SetGS1128(gs1);
    }
    
    /**
     * Get GS1128 Value from Scanner Engine
     * 
     * @param gs1 GS1128 Value
     * @return ClResult
     */
    private ClResult Get_GS1128(GS1128 gs1){
		return mReaderManagerAPI.GetGS1128(gs1);
    }
    
    /**
     * Set Isbt128 Value to Scanner Engine
     * 
     * @param isbt Isbt128 Value
     * @return ClResult
     */
    private ClResult Set_ISBT128(ISBT128 isbt){
        return mReaderManagerAPI.SetISBT128(isbt);
    }
    
    /**
     * Get ISBT128 Value from Scanner Engine
     * 
     * @param isbt ISBT128 Value
     * @return ClResult
     */
    private ClResult Get_ISBT128(ISBT128 isbt){
		return mReaderManagerAPI.GetISBT128(isbt);
    }
    
    /**
     * Set Chinese2Of5 Value to Scanner Engine
     * 
     * @param ch2Of5 Chinese2Of5 Value 
     * @return ClResult
     */
    private ClResult Set_Chinese2Of5(Chinese2Of5 ch2Of5){
        return mReaderManagerAPI.SetChinese2Of5(ch2Of5);
    }
    
    /**
     * Get Chinese2Of5 Value from Scanner Engine
     * 
     * @param ch2Of5 Chinese2Of5 Value 
     * @return ClResult
     */
    private ClResult Get_Chinese2Of5(Chinese2Of5 ch2Of5){
		return mReaderManagerAPI.GetChinese2Of5(ch2Of5);
    }
    
    /**
     * Set Industrial2Of5 Value to Scanner Engine
     * 
     * @param ind2Of5 Industrial2Of5 Value
     * @return ClResult
     */
    private ClResult Set_Industrial2Of5(Industrial2Of5 ind2Of5){
        return mReaderManagerAPI.SetIndustrial2Of5(ind2Of5);
    }
    
    /**
     * Get Industrial2Of5 Value from Scanner Engine
     * 
     * @param ind2Of5 Industrial2Of5 Value
     * @return ClResult
     */
    private ClResult Get_Industrial2Of5(Industrial2Of5 ind2Of5){
		return mReaderManagerAPI.GetIndustrial2Of5(ind2Of5);
    }
    
    /**
     * Set Interleaved2Of5 Value to Scanner Engine
     * 
     * @param inte2Of5 Interleaved2Of5 Value
     * @return ClResult
     */
    private ClResult Set_Interleaved2Of5(Interleaved2Of5 inte2Of5){
        return mReaderManagerAPI.SetInterleaved2Of5(inte2Of5);
    }
    
    /**
     * Get Interleaved2Of5 Value from Scanner Engine
     * 
     * @param inte2Of5 Interleaved2Of5 Value
     * @return ClResult
     */
    private ClResult Get_Interleaved2Of5(Interleaved2Of5 inte2Of5){
		return mReaderManagerAPI.GetInterleaved2Of5(inte2Of5);
    }
    
    /**
     * Set GS1DataBar14 Value to Scanner Engine
     * 
     * @param gs1DataBar GS1DataBar14 Value
     * @return ClResult
     */
    private ClResult Set_GS1DataBar14(GS1DataBar14 gs1DataBar){
        return mReaderManagerAPI.SetGS1DataBar14(gs1DataBar);
    }
    
    /**
     * Get GS1DataBar14 Value from Scanner Engine
     * 
     * @param gs1DataBar GS1DataBar14 Value
     * @return ClResult
     */
    private ClResult Get_GS1DataBar14(GS1DataBar14 gs1DataBar){
		return mReaderManagerAPI.GetGS1DataBar14(gs1DataBar);
    }
    
    /**
     * Set GS1DataBarExpanded Value to Scanner Engine
     * 
     * @param gs1DataBarExp GS1DataBarExpanded Value
     * @return ClResult
     */
    private ClResult Set_GS1DataBarExpanded(GS1DataBarExpanded gs1DataBarExp){
        return mReaderManagerAPI.SetGS1DataBarExpanded(gs1DataBarExp);
    }
    
    /**
     * Get GS1DataBarExpanded Value from Scanner Engine
     * 
     * @param gs1DataBarExp GS1DataBarExpanded Value
     * @return ClResult
     */
    private ClResult Get_GS1DataBarExpanded(GS1DataBarExpanded gs1DataBarExp){
		return mReaderManagerAPI.GetGS1DataBarExpanded(gs1DataBarExp);
    }
    
    /**
     * Set GS1DataBarLimited Value to Scanner Engine
     * 
     * @param gsDataBarLim GS1DataBarLimited Value
     * @return ClResult
     */
    private ClResult Set_GS1DataBarLimited(GS1DataBarLimited gsDataBarLim){
        return mReaderManagerAPI.SetGS1DataBarLimited(gsDataBarLim);
    }
    
    /**
     * Get GS1DataBarLimited Value from Scanner Engine
     * 
     * @param gsDataBarLim GS1DataBarLimited Value
     * @return ClResult
     */
    private ClResult Get_GS1DataBarLimited(GS1DataBarLimited gsDataBarLim){
		return mReaderManagerAPI.GetGS1DataBarLimited(gsDataBarLim);
    }
    
    /**
     * Set MSI Value to Scanner Engine
     * 
     * @param msi Msi Value
     * @return ClResult
     */
    private ClResult Set_Msi(Msi msi){
        return mReaderManagerAPI.SetMsi(msi);
    }
    
    /**
     * Get MSI Value from Scanner Engine
     * 
     * @param msi Msi Value
     * @return ClResult
     */
    private ClResult Get_Msi(Msi msi){
		return mReaderManagerAPI.GetMsi(msi);
    }  
    
    /**
     * Set Ean8 Value to Scanner Engine
     * 
     * @param ean8 Ean8 Value
     * @return ClResult
     */
    private ClResult Set_Ean8(Ean8 ean8){
        return mReaderManagerAPI.SetEan8(ean8);
    }
    
    /**
     * Get Ean8 Value from Scanner Engine
     * 
     * @param ean8 Ean8 Value
     * @return ClResult
     */
    private ClResult Get_Ean8(Ean8 ean8){
		return mReaderManagerAPI.GetEan8(ean8);
    }
    
    /**
     * Set Ean13 Value to Scanner Engine
     * 
     * @param ean13 Ean13 Value
     * @return ClResult
     */
    private ClResult Set_Ean13(Ean13 ean13){
        return mReaderManagerAPI.SetEan13(ean13);
    }
    
    /**
     * Get Ean13 Value from Scanner Engine
     * 
     * @param ean13 Ean13 Value
     * @return ClResult
     */
    private ClResult Get_Ean13(Ean13 ean13){
		return mReaderManagerAPI.GetEan13(ean13);
    }
    
    /**
     * Set UpcA Value to Scanner Engine
     * 
     * @param upca Upca Value
     * @return ClResult
     */
    private ClResult Set_UpcA(UpcA upca){
        return mReaderManagerAPI.SetUpcA(upca);
    }
    
    /**
     * Get UpcA Value from Scanner Engine
     * 
     * @param upca Upca Value
     * @return ClResult
     */
    private ClResult Get_UpcA(UpcA upca){
		return mReaderManagerAPI.GetUpcA(upca);
    }
    
    /**
     * Set UpcE Value to Scanner Engine
     * 
     * @param upce Upce Value
     * @return ClResult
     */
    private ClResult Set_UpcE(UpcE upce){
        return mReaderManagerAPI.SetUpcE(upce);
    }
    
    /**
     * Get UpcE Value from Scanner Engine
     * 
     * @param upce Upce Value
     * @return ClResult
     */
    private ClResult Get_UpcE(UpcE upce){
		return mReaderManagerAPI.GetUpcE(upce);
    }
    
    /**
     * Set UpcE1 Value to Scanner Engine
     * 
     * @param upce1 UpcE1 Value
     * @return ClResult
     */
    private ClResult Set_UpcE1(UpcE1 upce1){
        return mReaderManagerAPI.SetUpcE1(upce1);
    }
    
    /**
     * Get UpcE1 Value from Scanner Engine
     * 
     * @param upce1 UpcE1 Value
     * @return ClResult
     */
    private ClResult Get_UpcE1(UpcE1 upce1){
		return mReaderManagerAPI.GetUpcE1(upce1);
    }
    
    /**
     * Set Matrix2Of5 Value to Scanner Engine
     * 
     * @param matrix2Of5 Matrix2Of5 Value
     * @return ClResult
     */
    private ClResult Set_Matrix2Of5(Matrix2Of5 matrix2Of5){
        return mReaderManagerAPI.SetMatrix2Of5(matrix2Of5);
    }
    
    /**
     * Get Matrix2Of5 Value from Scanner Engine
     * 
     * @param matrix2Of5 Matrix2Of5 Value
     * @return ClResult
     */
    private ClResult Get_Matrix2Of5(Matrix2Of5 matrix2Of5){
		return mReaderManagerAPI.GetMatrix2Of5(matrix2Of5);
    }
    
    /**
     * Get Composite Value from Scanner Engine
     * 
     * @param composite Composite Value
     * @return ClResult
     */
    private ClResult Get_Composite(Composite composite){
    	return mReaderManagerAPI.GetComposite(composite);
    }
    
    /**
     * Set Composite Value to Scanner Engine
     * 
     * @param composite Composite Value
     * @return ClResult
     */
    private ClResult Set_Composite(Composite composite){
    	return mReaderManagerAPI.SetComposite(composite);
    }
    
    /**
     * Get USPostal Value from Scanner Engine
     * 
     * @param usP USPostal Value
     * @return ClResult
     */
    private ClResult Get_USPostal(USPostal usP){
    	return mReaderManagerAPI.GetUSPostal(usP);
    }
    
    /**
     * Set USPostal Value to Scanner Engine
     * 
     * @param usP USPostal Value
     * @return ClResult
     */
    private ClResult Set_USPostal(USPostal usP){
    	return mReaderManagerAPI.SetUSPostal(usP);
    }
    
    /**
     * Get UKPostal Value from Scanner Engine
     * 
     * @param ukP UKPostal Value
     * @return ClResult
     */
    private ClResult Get_UKPostal(UKPostal ukP){
    	return mReaderManagerAPI.GetUKPostal(ukP);
    }
    
    /**
     * Set UKPostal Value to Scanner Engine
     * 
     * @param ukP UKPostal Value
     * @return ClResult
     */
    private ClResult Set_UKPostal(UKPostal ukP){
    	return mReaderManagerAPI.SetUKPostal(ukP);
    }
    
    /**
     * Get JapanPostal Value from Scanner Engine
     * 
     * @param jaP JapanPostal Value
     * @return ClResult
     */
    private ClResult Get_JapanPostal(JapanPostal jaP){
    	return mReaderManagerAPI.GetJapanPostal(jaP);
    }
    
    /**
     * Set JapanPostal Value to Scanner Engine
     * 
     * @param jaP JapanPostal Value
     * @return ClResult
     */
    private ClResult Set_JapanPostal(JapanPostal jaP){
    	return mReaderManagerAPI.SetJapanPostal(jaP);
    }
    
    /**
     * Get AustralianPostal Value from Scanner Engine
     * 
     * @param ausP AustralianPostal Value
     * @return ClResult
     */
    private ClResult Get_AustralianPostal(AustralianPostal ausP){
    	return mReaderManagerAPI.GetAustralianPostal(ausP);
    }
    
    /**
     * Set AustralianPostal Value to Scanner Engine
     * 
     * @param ausP AustralianPostal Value
     * @return ClResult
     */
    private ClResult Set_AustralianPostal(AustralianPostal ausP){
    	return mReaderManagerAPI.SetAustralianPostal(ausP);
    }
    
    /**
     * Get DutchPostal Value from Scanner Engine
     * 
     * @param dutP DutchPostal Value
     * @return ClResult
     */
    private ClResult Get_DutchPostal(DutchPostal dutP){
    	return mReaderManagerAPI.GetDutchPostal(dutP);
    }
    
    /**
     * Set DutchPostal Value to Scanner Engine
     * 
     * @param dutP DutchPostal Value
     * @return ClResult
     */
    private ClResult Set_DutchPostal(DutchPostal dutP){
    	return mReaderManagerAPI.SetDutchPostal(dutP);
    }
    
    /**
     * Get USPSPostal Value from Scanner Engine
     * 
     * @param uspsP USPSPostal Value
     * @return ClResult
     */
    private ClResult Get_USPSPostal(USPSPostal uspsP){
    	return mReaderManagerAPI.GetUSPSPostal(uspsP);
    }
    
    /**
     * Set USPSPostal Value to Scanner Engine
     * 
     * @param uspsP USPSPostal Value
     * @return ClResult
     */
    private ClResult Set_USPSPostal(USPSPostal uspsP){
    	return mReaderManagerAPI.SetUSPSPostal(uspsP);
    }
    
    /**
     * Get UPUFICSPostal Value from Scanner Engine
     * 
     * @param upufP UPUFICSPostal Value
     * @return ClResult
     */
    private ClResult Get_UPUFICSPostal(UPUFICSPostal upufP){
    	return mReaderManagerAPI.GetUPUFICSPostal(upufP);
    }
    
    /**
     * Set UPUFICSPostal Value to Scanner Engine
     * 
     * @param upufP UPUFICSPostal Value
     * @return ClResult
     */
    private ClResult Set_UPUFICSPostal(UPUFICSPostal upufP){
    	return mReaderManagerAPI.SetUPUFICSPostal(upufP);
    }
    
    /**
     * Get PDF417 Value from Scanner Engine
     * 
     * @param pdf417 PDF417 Value
     * @return ClResult
     */
    private ClResult Get_PDF417(PDF417 pdf417){
    	return mReaderManagerAPI.GetPDF417(pdf417);
    }
    
    /**
     * Set PDF417 Value to Scanner Engine
     * 
     * @param pdf417 PDF417 Value
     * @return ClResult
     */
    private ClResult Set_PDF417(PDF417 pdf417){
    	return mReaderManagerAPI.SetPDF417(pdf417);
    }
    
    /**
     * Get MicroPDF417 Value from Scanner Engine
     * 
     * @param micPdf MicroPDF417 Value
     * @return ClResult
     */
    private ClResult Get_MicroPDF417(MicroPDF417 micPdf){
    	return mReaderManagerAPI.GetMicroPDF417(micPdf);
    }
    
    /**
     * Set MicroPDF417 Value to Scanner Engine
     * 
     * @param micPdf MicroPDF417 Value
     * @return ClResult
     */
    private ClResult Set_MicroPDF417(MicroPDF417 micPdf){
    	return mReaderManagerAPI.SetMicroPDF417(micPdf);
    }
    
    /**
     * Get DataMatrix Value from Scanner Engine
     * 
     * @param dataMa DataMatrix Value
     * @return ClResult
     */
    private ClResult Get_DataMatrix(DataMatrix dataMa){
    	return mReaderManagerAPI.GetDataMatrix(dataMa);
    }
    
    /**
     * Set DataMatrix Value to Scanner Engine
     * 
     * @param dataMa DataMatrix Value
     * @return ClResult
     */
    private ClResult Set_DataMatrix(DataMatrix dataMa){
    	return mReaderManagerAPI.SetDataMatrix(dataMa);
    }
    
    /**
     * Get MaxiCode Value from Scanner Engine
     * 
     * @param maxiCode MaxiCode Value
     * @return ClResult
     */
    private ClResult Get_MaxiCode(MaxiCode maxiCode){
    	return mReaderManagerAPI.GetMaxiCode(maxiCode);
    }
    
    /**
     * Set MaxiCode Value to Scanner Engine
     * 
     * @param maxiCode MaxiCode Value
     * @return ClResult
     */
    private ClResult Set_MaxiCode(MaxiCode maxiCode){
    	return mReaderManagerAPI.SetMaxiCode(maxiCode);
    }
    
    /**
     * Get QRCode Value from Scanner Engine
     * 
     * @param qrCode QRCode Value
     * @return ClResult
     */
    private ClResult Get_QRCode(QRCode qrCode){
    	return mReaderManagerAPI.GetQRCode(qrCode);
    }
    
    /**
     * Set QRCode Value to Scanner Engine
     * 
     * @param qrCode QRCode Value
     * @return ClResult
     */
    private ClResult Set_QRCode(QRCode qrCode){
    	return mReaderManagerAPI.SetQRCode(qrCode);
    }
    
    /**
     * Get MicroQR Value from Scanner Engine
     * 
     * @param microQR MicroQR Value
     * @return ClResult
     */
    private ClResult Get_MicroQR(MicroQR microQR){
    	return mReaderManagerAPI.GetMicroQR(microQR);
    }
    
    /**
     * Set MicroQR Value to Scanner Engine
     * 
     * @param microQR MicroQR Value
     * @return ClResult
     */
    private ClResult Set_MicroQR(MicroQR microQR){
    	return mReaderManagerAPI.SetMicroQR(microQR);
    }
    
    /**
     * Get Aztec Value from Scanner Engine
     * 
     * @param aztec Aztec Value
     * @return ClResult
     */
    private ClResult Get_Aztec(Aztec aztec){
    	return mReaderManagerAPI.GetAztec(aztec);
    }
    
    /**
     * Set Aztec Value to Scanner Engine
     * 
     * @param aztec Aztec Value
     * @return ClResult
     */
    private ClResult Set_Aztec(Aztec aztec){
    	return mReaderManagerAPI.SetAztec(aztec);
    }
    
    /**
     * Get UccCoupon Value from Scanner Engine
     * 
     * @param uccCoupon UccCoupon Value
     * @return ClResult
     */
    private ClResult Get_UccCoupon(UccCoupon uccCoupon){
    	return mReaderManagerAPI.GetUccCoupon(uccCoupon);
    }
    
    /**
     * Set UccCoupon Value to Scanner Engine
     * 
     * @param uccCoupon UccCoupon Value
     * @return ClResult
     */
    private ClResult Set_UccCoupon(UccCoupon uccCoupon){
    	return mReaderManagerAPI.SetUccCoupon(uccCoupon);
    }
    
    /**
     * Get Plessey Value from Scanner Engine
     * 
     * @param plessey Plessey Value
     * @return ClResult
     */
    private ClResult Get_Plessey(Plessey plessey){
    	return mReaderManagerAPI.GetPlessey(plessey);
    }
    
    /**
     * Set Plessey Value to Scanner Engine
     * 
     * @param plessey Plessey Value
     * @return ClResult
     */
    private ClResult Set_Plessey(Plessey plessey){
    	return mReaderManagerAPI.SetPlessey(plessey);
    }
    
    /**
     * Get Telepen Value from Scanner Engine
     * 
     * @param telepen Telepen Value
     * @return ClResult
     */
    private ClResult Get_Telepen(Telepen telepen){
    	return mReaderManagerAPI.GetTelepen(telepen);
    }
    
    /**
     * Set Telepen Value to Scanner Engine
     * 
     * @param telepen Telepen Value
     * @return ClResult
     */
    private ClResult Set_Telepen(Telepen telepen){
    	return mReaderManagerAPI.SetTelepen(telepen);
    }
    
    /**
     * Get FrenchPharmacode Value from Scanner Engine
     * 
     * @param frenchPharm FrenchPharmacode Value
     * @return ClResult
     */
    private ClResult Get_FrenchPharmacode(FrenchPharmacode frenchPharm){
    	return mReaderManagerAPI.GetFrenchPharmacode(frenchPharm);
    }
    
    /**
     * Set FrenchPharmacode Value to Scanner Engine
     * 
     * @param frenchPharm FrenchPharmacode Value
     * @return ClResult
     */
    private ClResult Set_FrenchPharmacode(FrenchPharmacode frenchPharm){
    	return mReaderManagerAPI.SetFrenchPharmacode(frenchPharm);
    }
    
    /**
     * Get Cip39 Value from Scanner Engine
     * 
     * @param cip39 Cip39 Value
     * @return ClResult
     */
    private ClResult Get_Cip39(Cip39 cip39){
    	return mReaderManagerAPI.GetCip39(cip39);
    }
    
    /**
     * Set Cip39 Value to Scanner Engine
     * 
     * @param cip39 Cip39 Value
     * @return ClResult
     */
    private ClResult Set_Cip39(Cip39 cip39){
    	return mReaderManagerAPI.SetCip39(cip39);
    }
    
    /**
     * Get Laetus Value from Scanner Engine
     * 
     * @param laetus Laetus Value
     * @return ClResult
     */
    private ClResult Get_Laetus(Laetus laetus){
    	return mReaderManagerAPI.GetLaetus(laetus);
    }
    
    /**
     * Set Laetus Value to Scanner Engine
     * 
     * @param laetus Laetus Value
     * @return ClResult
     */
    private ClResult Set_Laetus(Laetus laetus){
    	return mReaderManagerAPI.SetLaetus(laetus);
    } 
    
    /**
     * Get Hanxin Value from Scanner Engine
     * 
     * @param hanxin Hanxin Value
     * @return ClResult
     */
    private ClResult Get_Hanxin(Hanxin hanxin){
    	return mReaderManagerAPI.GetHanxin(hanxin);
    }
    
    /**
     * Set Hanxin Value to Scanner Engine
     * 
     * @param hanxin Hanxin Value
     * @return ClResult
     */
    private ClResult Set_Hanxin(Hanxin hanxin){
    	return mReaderManagerAPI.SetHanxin(hanxin);
    } 
    
    /**
     * Get MRZ Value from Scanner Engine
     * 
     * @param mrz MRZ Value
     * @return ClResult
     */
    private ClResult Get_MRZ(MRZ mrz){
    	return mReaderManagerAPI.GetMRZ(mrz);
    }
    
    /**
     * Set MRZ Value to Scanner Engine
     * 
     * @param mrz MRZ Value
     * @return ClResult
     */
    private ClResult Set_MRZ(MRZ mrz){
    	return mReaderManagerAPI.SetMRZ(mrz);
    } 
    
    /**
     * Get DotCode Value from Scanner Engine
     * 
     * @param dotcode DotCode Value
     * @return ClResult
     */
    private ClResult Get_DotCode(DotCode dotcode){
    	return mReaderManagerAPI.GetDotCode(dotcode);
    }
    
    /**
     * Set DotCode Value to Scanner Engine
     * 
     * @param dotcode DotCode Value
     * @return ClResult
     */
    private ClResult Set_DotCode(DotCode dotcode){
    	return mReaderManagerAPI.SetDotCode(dotcode);
    } 
    
    /**
     * Set Decoders Value
     * 
     * @param decoders Decoders Value
     * @return ClResult
     */
    public ClResult Set_Decoders_Status(Decoders decoders){
    	// Goes to the API's symbology switch call, which is separate from the per-symbology
    	// parameters sent through Set_Symbology.
    	return mReaderManagerAPI.SetSymbologySwitch(decoders);
    }
    
    /**
     * Get Decoders Value
     * 
     * @param decoders Decoders Value
     * @return ClResult
     */
    public ClResult Get_Decoders_Status(Decoders decoders){
    	// Reads through the symbology switch call, filling the Decoders object passed in, per the
    	// method's doc; only a status is returned.
    	return mReaderManagerAPI.GetSymbologySwitch(decoders);
    }
    
    /**
     * Set UserPreference Value
     * 
     * @param userPreference UserPreference Value
     * @return ClResult
     */
    public ClResult Set_UserPreferences(UserPreference userPreference){
    	return mReaderManagerAPI.SetUserPreferences(userPreference);
    }
    
    /**
     * Get UserPreference Value
     * 
     * @param userPreference UserPreference Value
     * @return ClResult
     */
    public ClResult Get_UserPreferences(UserPreference userPreference){
    	return mReaderManagerAPI.GetUserPreferences(userPreference);
    }
    
    /**
     * Set Beep, Led, Vibrate Value
     * 
     * @param notificationParams NotificationParams Value
     * @return ClResult
     */
    public ClResult Set_NotificationParams(NotificationParams notificationParams){
    	return mReaderManagerAPI.SetNotificationParams(notificationParams);
    }
    
    /**
     * Get Beep, Led, Vibrate Value
     * 
     * @param notificationParams NotificationParams Value
     * @return ClResult
     */
    public ClResult Get_NotificationParams(NotificationParams notificationParams){
    	return mReaderManagerAPI.GetNotificationParams(notificationParams);
    }
    
    /**
     * Set Data processing settings Value
     * 
     * @param config ReaderOutputConfiguration Value
     * @return ClResult
     */
    public ClResult Set_ReaderOutputConfiguration(ReaderOutputConfiguration config){
    	// The public name ReaderOutputConfiguration maps to the API's data output settings call.
    	return mReaderManagerAPI.SetDataOutputSettings(config);
    }
    
    /**
     * Get Data processing settings Value
     * 
     * @param config ReaderOutputConfiguration Value
     * @return ClResult
     */
    public ClResult Get_ReaderOutputConfiguration(ReaderOutputConfiguration config){
    	return mReaderManagerAPI.GetDataOutputSettings(config);
    }
    
    /**
     * Reset Reader Values to Default
     * 
     * @return ClResult
     */
    public ClResult ResetReaderToDefault(){
    	// Profile-less reset. The overload taking a ReaderProfile also forwards the profile.
    	return mReaderManagerAPI.Reset_Reader_To_Default();
    }
    
    /**
     * Enable or disable the reader
     * 
     * @param bEnable To enable or disable the reader
     * @return ClResult
     */
    public ClResult SetActive(boolean bEnable){
    	// Profile-less form; the overload taking a ReaderProfile forwards the profile as well.
    	return mReaderManagerAPI.SetActive(bEnable);
    }
    
    /**
     * Check if the reader is enabled or not
     * 
     * @return true if the reader is enabled
     */
    public boolean GetActive(){
    	return mReaderManagerAPI.GetActive();
    }
    
    /**
     * Get the firmware version of reader
     * 
     * @return String main firmware version
     */
    public String GetScannerVersion(){
    	return mReaderManagerAPI.GetScannerVersion();
    }  
    
    /**
     * Trigger a soft trigger from Barcode Base level, then grab the data from keyboard emulation.
     */
    public void SoftwareTriggerAndGetDataFromKeyboardEmulation(){
		synchronized(mMyReaderManagerSemaphore){
		    // Same API call as SoftScanTrigger, but with the flag false, under the same lock.
		    mReaderManagerAPI.SetSoftwareTriggerBool(false);
		}
    }
    
    /**
     * Set ReaderCallback Value
     * 
     * @param readerCallback ReaderCallback Value
     */
    public void SetReaderCallback(ReaderCallback readerCallback){
    	synchronized(mMyReaderManagerSemaphore){
    		// The callback is replaced while the lock is held. The log line prints the callback
    		// object, and a null callback is logged as "null".
    		mReaderManagerAPI.SetReaderCallback(readerCallback);
    		Log.i("ReaderManager", "SetReaderCallback() readerCallback = " + readerCallback);
    	}
	}
    /**
     * Get ReaderCallback Status
     * 
     * @return Boolean
     */
	public boolean GetReaderCallbackStatus(){
        synchronized(mMyReaderManagerSemaphore){
        	// The state is read and logged inside the lock, so the read cannot interleave with a
        	// SetReaderCallback made through this instance.
        	boolean bRetVal = mReaderManagerAPI.GetReaderCallbackState();
        	Log.i("ReaderManager", "GetReaderCallbackStatus() + bRetVal = " + bRetVal);
        	return bRetVal;
        }
	}
	
	/**
     * Get lastError message
     * 
     * @return String
     */
	public String GetLastError(){
    	return mReaderManagerAPI.GetLastError();
    }
	
	/**
     * @return barcode API version
     */
    public String GetBarcodeAPIVersion(){
    	// This is a constant of this class, separate from Get_BarcodeServiceVer, which asks the
    	// service. It changes only when this literal is edited.
    	return "1.1.40";
    }

	   /**
     * Set Symbology Value to Scanner Engine
     * 
     * @param si Symbology Value
     * @return ClResult
     */
    public ClResult Set_Symbology(SymbologyInterface si, ReaderProfile profile){
		// Every branch assigns retVal, and a null si throws on the log line below, as in the
		// profile-less version.
		ClResult retVal = ClResult.Err_Fail;
    	Log.i("ReaderManager", "Set_Symbology type is " + si.GetSymbologyType());
    	
    	// This profile overload must keep the same case list as the profile-less switch, both
    	// Get_Symbology switches and the private helpers. Otherwise a newly added symbology works
    	// through one entry point and reports Err_NotSupport through another.
    	switch (si.GetSymbologyType()){
			case Code39: 			retVal = Set_Code39((Code39) si, profile); 						break;
			case TriopticCode39: 	retVal = Set_TriopticCode39((TriopticCode39) si, profile);		break;
			case Korean3Of5:			retVal = Set_Korean3Of5((Korean3Of5) si, profile); 			break;
			case Code93: 			retVal = Set_Code93((Code93) si, profile); 						break;
			case Code11: 			retVal = Set_Code11((Code11) si, profile); 						break;
			case Codabar: 			retVal = Set_Codabar((Codabar) si, profile); 					break;
			case Code128: 			retVal = Set_Code128((Code128) si, profile); 					break;
			case GS1128: 			retVal = Set_GS1128((GS1128) si, profile); 						break;
			case ISBT128: 			retVal = Set_ISBT128((ISBT128) si, profile); 					break;
			case Chinese2Of5: 		retVal = Set_Chinese2Of5((Chinese2Of5) si, profile); 			break;
			case Industrial2Of5: 	retVal = Set_Industrial2Of5((Industrial2Of5) si, profile); 		break;
			case Interleaved2Of5: 	retVal = Set_Interleaved2Of5((Interleaved2Of5) si, profile); 	break;
			case Matrix2Of5: 		retVal = Set_Matrix2Of5((Matrix2Of5) si, profile); 				break;
			case GS1DataBar14: 		retVal = Set_GS1DataBar14((GS1DataBar14) si, profile); 			break;
			case GS1DataBarExpanded:retVal = Set_GS1DataBarExpanded((GS1DataBarExpanded) si, profile);break;
			case GS1DataBarLimited: retVal = Set_GS1DataBarLimited((GS1DataBarLimited) si, profile); 		break;
			case Msi: 				retVal = Set_Msi((Msi) si, profile); 							break;
			case Ean8: 				retVal = Set_Ean8((Ean8) si, profile); 							break;
			case Ean13: 			retVal = Set_Ean13((Ean13) si, profile); 						break;
			case UccCoupon: 		retVal = Set_UccCoupon((UccCoupon) si, profile); 				break;
			case UpcA: 				retVal = Set_UpcA((UpcA) si, profile); 							break;
			case UpcE: 				retVal = Set_UpcE((UpcE) si, profile); 							break;
			case UpcE1: 			retVal = Set_UpcE1((UpcE1) si, profile); 						break;
			case Composite: 		retVal = Set_Composite((Composite) si, profile); 				break;
			case USPostal: 			retVal = Set_USPostal((USPostal) si, profile); 					break;
			case UKPostal: 			retVal = Set_UKPostal((UKPostal) si, profile); 					break;
			case JapanPostal: 		retVal = Set_JapanPostal((JapanPostal) si, profile); 			break;
			case AustralianPostal: 	retVal = Set_AustralianPostal((AustralianPostal) si, profile); 	break;
			case DutchPostal: 		retVal = Set_DutchPostal((DutchPostal) si, profile); 			break;
			case USPSPostal: 		retVal = Set_USPSPostal((USPSPostal) si, profile); 				break;
			case UPUFICSPostal: 	retVal = Set_UPUFICSPostal((UPUFICSPostal) si, profile); 		break;
			case PDF417: 			retVal = Set_PDF417((PDF417) si, profile); 						break;
			case MicroPDF417: 		retVal = Set_MicroPDF417((MicroPDF417) si, profile); 			break;
			case DataMatrix: 		retVal = Set_DataMatrix((DataMatrix) si, profile); 				break;
			case MaxiCode: 			retVal = Set_MaxiCode((MaxiCode) si, profile); 					break;
			case QRCode: 			retVal = Set_QRCode((QRCode) si, profile); 						break;
			case MicroQR: 			retVal = Set_MicroQR((MicroQR) si, profile); 					break;
			case Aztec: 			retVal = Set_Aztec((Aztec) si, profile); 						break;
			case Plessey: 			retVal = Set_Plessey((Plessey) si, profile);					break;
			case Telepen: 			retVal = Set_Telepen((Telepen) si, profile);					break;
			case Cip39: 			retVal = Set_Cip39((Cip39) si, profile);						break;
			case FrenchPharmacode: 	retVal = Set_FrenchPharmacode((FrenchPharmacode) si, profile);	break;
			case Laetus: 			retVal = Set_Laetus((Laetus) si, profile);						break;
			case Hanxin: 			retVal = Set_Hanxin((Hanxin) si, profile);						break;
			case MRZ:				retVal = Set_MRZ((MRZ) si, profile);							break;
			case DotCode: 			retVal = Set_DotCode((DotCode) si, profile);					break;
			default: 				retVal = ClResult.Err_NotSupport;							break;
    	}
    	
    	return retVal;
    }
    
    /**
     * Get Symbology Value from Scanner Engine
     * 
     * @param si Symbology Value
     * @return ClResult
     */
    public ClResult Get_Symbology(SymbologyInterface si, ReaderProfile profile){
		// Every branch assigns retVal, so the Err_Fail default is never returned.
		ClResult retVal = ClResult.Err_Fail;
    	Log.i("ReaderManager", "Get_Symbology type is " + si.GetSymbologyType());
    	
    	// Keep this case list in step with the three other dispatch switches in this class.
    	switch (si.GetSymbologyType()){
			case Code39:			retVal = Get_Code39((Code39) si, profile); 						break;
			case TriopticCode39:	retVal = Get_TriopticCode39((TriopticCode39) si, profile);		break;
			case Korean3Of5:			retVal = Get_Korean3Of5((Korean3Of5) si, profile); 			break;
			case Code93: 			retVal = Get_Code93((Code93) si, profile); 						break;
			case Code11: 			retVal = Get_Code11((Code11) si, profile); 						break;
			case Codabar: 			retVal = Get_Codabar((Codabar) si, profile); 					break;
			case Code128: 			retVal = Get_Code128((Code128) si, profile); 					break;
			case GS1128: 			retVal = Get_GS1128((GS1128) si, profile); 						break;
			case ISBT128: 			retVal = Get_ISBT128((ISBT128) si, profile); 					break;
			case Chinese2Of5: 		retVal = Get_Chinese2Of5((Chinese2Of5) si, profile); 			break;
			case Industrial2Of5: 	retVal = Get_Industrial2Of5((Industrial2Of5) si, profile); 		break;
			case Interleaved2Of5: 	retVal = Get_Interleaved2Of5((Interleaved2Of5) si, profile); 	break;
			case Matrix2Of5: 		retVal = Get_Matrix2Of5((Matrix2Of5) si, profile); 				break;
			case GS1DataBar14: 		retVal = Get_GS1DataBar14((GS1DataBar14) si, profile); 			break;
			case GS1DataBarExpanded:retVal = Get_GS1DataBarExpanded((GS1DataBarExpanded) si, profile);break;
			case GS1DataBarLimited: retVal = Get_GS1DataBarLimited((GS1DataBarLimited) si, profile); 		break;
			case Msi: 				retVal = Get_Msi((Msi) si, profile); 							break;
			case Ean8: 				retVal = Get_Ean8((Ean8) si, profile); 							break;
			case Ean13: 			retVal = Get_Ean13((Ean13) si, profile); 						break;
			case UccCoupon: 		retVal = Get_UccCoupon((UccCoupon) si, profile);					break;
			case UpcA: 				retVal = Get_UpcA((UpcA) si, profile); 							break;
			case UpcE: 				retVal = Get_UpcE((UpcE) si, profile); 							break;
			case UpcE1: 			retVal = Get_UpcE1((UpcE1) si, profile); 						break;
			case Composite: 		retVal = Get_Composite((Composite) si, profile); 				break;
			case USPostal: 			retVal = Get_USPostal((USPostal) si, profile); 					break;
			case UKPostal: 			retVal = Get_UKPostal((UKPostal) si, profile); 					break;
			case JapanPostal: 		retVal = Get_JapanPostal((JapanPostal) si, profile); 			break;
			case AustralianPostal: 	retVal = Get_AustralianPostal((AustralianPostal) si, profile); 	break;
			case DutchPostal: 		retVal = Get_DutchPostal((DutchPostal) si, profile); 			break;
			case USPSPostal: 		retVal = Get_USPSPostal((USPSPostal) si, profile); 				break;
			case UPUFICSPostal: 	retVal = Get_UPUFICSPostal((UPUFICSPostal) si, profile); 		break;
			case PDF417: 			retVal = Get_PDF417((PDF417) si, profile); 						break;
			case MicroPDF417: 		retVal = Get_MicroPDF417((MicroPDF417) si, profile); 			break;
			case DataMatrix: 		retVal = Get_DataMatrix((DataMatrix) si, profile); 				break;
			case MaxiCode: 			retVal = Get_MaxiCode((MaxiCode) si, profile); 					break;
			case QRCode: 			retVal = Get_QRCode((QRCode) si, profile); 						break;
			case MicroQR: 			retVal = Get_MicroQR((MicroQR) si, profile); 					break;
			case Aztec: 			retVal = Get_Aztec((Aztec) si, profile); 						break;
			case Plessey: 			retVal = Get_Plessey((Plessey) si, profile);					break;
			case Telepen: 			retVal = Get_Telepen((Telepen) si, profile);					break;
			case Cip39: 			retVal = Get_Cip39((Cip39) si, profile);						break;
			case FrenchPharmacode: 	retVal = Get_FrenchPharmacode((FrenchPharmacode) si, profile);	break;
			case Laetus: 			retVal = Get_Laetus((Laetus) si, profile);						break;
			case Hanxin: 			retVal = Get_Hanxin((Hanxin) si, profile);						break;
			case MRZ:            	retVal = Get_MRZ((MRZ) si, profile);					    	break;
			case DotCode: 			retVal = Get_DotCode((DotCode) si, profile);					break;
			default: 				retVal = ClResult.Err_NotSupport;							break;
    	}
    	
    	return retVal;
    }
    
    /**
     * Set Code39 Value to Scanner Engine
     * 
     * @param code39 Code39 Value
     * @return ClResult
     */
    private ClResult Set_Code39(Code39 code39, ReaderProfile profile){
        // The profile helpers mirror the profile-less ones and forward the profile unchanged. This
        // class makes no check on the profile, so a null profile is forwarded as is.
        return mReaderManagerAPI.SetCode39(code39, profile);
    }
    
    /**
     * Get Code39 Value from Scanner Engine
     * 
     * @param code39 Code39 Value
     * @return ClResult
     */
    private ClResult Get_Code39(Code39 code39, ReaderProfile profile){
		return mReaderManagerAPI.GetCode39(code39, profile);
    }
    
    /**
     * Set TriopticCode39 Value to Scanner Engine
     * 
     * @param triCode39 TriopticCode39 Value
     * @return ClResult
     */
    private ClResult Set_TriopticCode39(TriopticCode39 triCode39, ReaderProfile profile){
        return mReaderManagerAPI.SetTriopticCode39(triCode39, profile);
    }
    
    /**
     * Get TriopticCode39 Value from Scanner Engine
     * 
     * @param triCode39 TriopticCode39 Value
     * @return ClResult
     */
    private ClResult Get_TriopticCode39(TriopticCode39 triCode39, ReaderProfile profile){
		return mReaderManagerAPI.GetTriopticCode39(triCode39, profile);
    }
    
    /**
     * Set Korean3Of5 Value to Scanner Engine
     * 
     * @param korean Korean3Of5 Value
     * @return ClResult
     */
    private ClResult Set_Korean3Of5(Korean3Of5 korean, ReaderProfile profile){
        return mReaderManagerAPI.SetKorean3Of5(korean, profile);
    }
    
    /**
     * Get Korean3Of5 Value from Scanner Engine
     * 
     * @param korean Korean3Of5 Value
     * @return ClResult
     */
    private ClResult Get_Korean3Of5(Korean3Of5 korean, ReaderProfile profile){
		return mReaderManagerAPI.GetKorean3Of5(korean, profile);
    }
    
    /**
     * Set Code93 Value to Scanner Engine
     * 
     * @param code93 Code93 Value
     * @return ClResult
     */
    private ClResult Set_Code93(Code93 code93, ReaderProfile profile){
        return mReaderManagerAPI.SetCode93(code93, profile);
    }
    
    /**
     * Get Code93 Value from Scanner Engine
     * 
     * @param code93 Code93 Value
     * @return ClResult
     */
    private ClResult Get_Code93(Code93 code93, ReaderProfile profile){
		return mReaderManagerAPI.GetCode93(code93, profile);
    }
    
    /**
     * Set Code11 Value to Scanner Engine
     * 
     * @param code11 Code11 Value
     * @return ClResult
     */
    private ClResult Set_Code11(Code11 code11, ReaderProfile profile){
        return mReaderManagerAPI.SetCode11(code11, profile);
    }
    
    /**
     * Get Code11 Value from Scanner Engine
     * 
     * @param code11 Code11 Value
     * @return ClResult
     */
    private ClResult Get_Code11(Code11 code11, ReaderProfile profile){
		return mReaderManagerAPI.GetCode11(code11, profile);
    }
    
    /**
     * Set Codabar Value to Scanner Engine
     * 
     * @param codabar Codabar Value
     * @return ClResult
     */
    private ClResult Set_Codabar(Codabar codabar, ReaderProfile profile){
        return mReaderManagerAPI.SetCodabar(codabar, profile);
    }
    
    /**
     * Get Codabar Value from Scanner Engine
     * 
     * @param codabar Codabar Value
     * @return ClResult
     */
    private ClResult Get_Codabar(Codabar codabar, ReaderProfile profile){
		return mReaderManagerAPI.GetCodabar(codabar, profile);
    }
    
    /**
     * Set Code128 Value to Scanner Engine
     * 
     * @param code128 Code128 Value
     * @return ClResult
     */
    private ClResult Set_Code128(Code128 code128, ReaderProfile profile){
        return mReaderManagerAPI.SetCode128(code128, profile);
    }
    
    /**
     * Get Code128 Value from Scanner Engine
     * 
     * @param code128 Code128 Value
     * @return ClResult
     */
    private ClResult Get_Code128(Code128 code128, ReaderProfile profile){
		return mReaderManagerAPI.GetCode128(code128, profile);
    }
    
    /**
     * Set GS1128 Value to Scanner Engine
     * 
     * @param gs1 GS1128 Value
     * @return ClResult
     */
    private ClResult Set_GS1128(GS1128 gs1, ReaderProfile profile){
        return mReaderManagerAPI.SetGS1128(gs1, profile);
    }
    
    /**
     * Get GS1128 Value from Scanner Engine
     * 
     * @param gs1 GS1128 Value
     * @return ClResult
     */
    private ClResult Get_GS1128(GS1128 gs1, ReaderProfile profile){
		return mReaderManagerAPI.GetGS1128(gs1, profile);
    }
    
    /**
     * Set Isbt128 Value to Scanner Engine
     * 
     * @param isbt Isbt128 Value
     * @return ClResult
     */
    private ClResult Set_ISBT128(ISBT128 isbt, ReaderProfile profile){
        return mReaderManagerAPI.SetISBT128(isbt, profile);
    }
    
    /**
     * Get ISBT128 Value from Scanner Engine
     * 
     * @param isbt ISBT128 Value
     * @return ClResult
     */
    private ClResult Get_ISBT128(ISBT128 isbt, ReaderProfile profile){
		return mReaderManagerAPI.GetISBT128(isbt, profile);
    }
    
    /**
     * Set Chinese2Of5 Value to Scanner Engine
     * 
     * @param ch2Of5 Chinese2Of5 Value 
     * @return ClResult
     */
    private ClResult Set_Chinese2Of5(Chinese2Of5 ch2Of5, ReaderProfile profile){
        return mReaderManagerAPI.SetChinese2Of5(ch2Of5, profile);
    }
    
    /**
     * Get Chinese2Of5 Value from Scanner Engine
     * 
     * @param ch2Of5 Chinese2Of5 Value 
     * @return ClResult
     */
    private ClResult Get_Chinese2Of5(Chinese2Of5 ch2Of5, ReaderProfile profile){
		return mReaderManagerAPI.GetChinese2Of5(ch2Of5, profile);
    }
    
    /**
     * Set Industrial2Of5 Value to Scanner Engine
     * 
     * @param ind2Of5 Industrial2Of5 Value
     * @return ClResult
     */
    private ClResult Set_Industrial2Of5(Industrial2Of5 ind2Of5, ReaderProfile profile){
        return mReaderManagerAPI.SetIndustrial2Of5(ind2Of5, profile);
    }
    
    /**
     * Get Industrial2Of5 Value from Scanner Engine
     * 
     * @param ind2Of5 Industrial2Of5 Value
     * @return ClResult
     */
    private ClResult Get_Industrial2Of5(Industrial2Of5 ind2Of5, ReaderProfile profile){
		return mReaderManagerAPI.GetIndustrial2Of5(ind2Of5, profile);
    }
    
    /**
     * Set Interleaved2Of5 Value to Scanner Engine
     * 
     * @param inte2Of5 Interleaved2Of5 Value
     * @return ClResult
     */
    private ClResult Set_Interleaved2Of5(Interleaved2Of5 inte2Of5, ReaderProfile profile){
        return mReaderManagerAPI.SetInterleaved2Of5(inte2Of5, profile);
    }
    
    /**
     * Get Interleaved2Of5 Value from Scanner Engine
     * 
     * @param inte2Of5 Interleaved2Of5 Value
     * @return ClResult
     */
    private ClResult Get_Interleaved2Of5(Interleaved2Of5 inte2Of5, ReaderProfile profile){
		return mReaderManagerAPI.GetInterleaved2Of5(inte2Of5, profile);
    }
    
    /**
     * Set GS1DataBar14 Value to Scanner Engine
     * 
     * @param gs1DataBar GS1DataBar14 Value
     * @return ClResult
     */
    private ClResult Set_GS1DataBar14(GS1DataBar14 gs1DataBar, ReaderProfile profile){
        return mReaderManagerAPI.SetGS1DataBar14(gs1DataBar, profile);
    }
    
    /**
     * Get GS1DataBar14 Value from Scanner Engine
     * 
     * @param gs1DataBar GS1DataBar14 Value
     * @return ClResult
     */
    private ClResult Get_GS1DataBar14(GS1DataBar14 gs1DataBar, ReaderProfile profile){
		return mReaderManagerAPI.GetGS1DataBar14(gs1DataBar, profile);
    }
    
    /**
     * Set GS1DataBarExpanded Value to Scanner Engine
     * 
     * @param gs1DataBarExp GS1DataBarExpanded Value
     * @return ClResult
     */
    private ClResult Set_GS1DataBarExpanded(GS1DataBarExpanded gs1DataBarExp, ReaderProfile profile){
        return mReaderManagerAPI.SetGS1DataBarExpanded(gs1DataBarExp, profile);
    }
    
    /**
     * Get GS1DataBarExpanded Value from Scanner Engine
     * 
     * @param gs1DataBarExp GS1DataBarExpanded Value
     * @return ClResult
     */
    private ClResult Get_GS1DataBarExpanded(GS1DataBarExpanded gs1DataBarExp, ReaderProfile profile){
		return mReaderManagerAPI.GetGS1DataBarExpanded(gs1DataBarExp, profile);
    }
    
    /**
     * Set GS1DataBarLimited Value to Scanner Engine
     * 
     * @param gsDataBarLim GS1DataBarLimited Value
     * @return ClResult
     */
    private ClResult Set_GS1DataBarLimited(GS1DataBarLimited gsDataBarLim, ReaderProfile profile){
        return mReaderManagerAPI.SetGS1DataBarLimited(gsDataBarLim, profile);
    }
    
    /**
     * Get GS1DataBarLimited Value from Scanner Engine
     * 
     * @param gsDataBarLim GS1DataBarLimited Value
     * @return ClResult
     */
    private ClResult Get_GS1DataBarLimited(GS1DataBarLimited gsDataBarLim, ReaderProfile profile){
		return mReaderManagerAPI.GetGS1DataBarLimited(gsDataBarLim, profile);
    }
    
    /**
     * Set MSI Value to Scanner Engine
     * 
     * @param msi Msi Value
     * @return ClResult
     */
    private ClResult Set_Msi(Msi msi, ReaderProfile profile){
        return mReaderManagerAPI.SetMsi(msi, profile);
    }
    
    /**
     * Get MSI Value from Scanner Engine
     * 
     * @param msi Msi Value
     * @return ClResult
     */
    private ClResult Get_Msi(Msi msi, ReaderProfile profile){
		return mReaderManagerAPI.GetMsi(msi, profile);
    }  
    
    /**
     * Set Ean8 Value to Scanner Engine
     * 
     * @param ean8 Ean8 Value
     * @return ClResult
     */
    private ClResult Set_Ean8(Ean8 ean8, ReaderProfile profile){
        return mReaderManagerAPI.SetEan8(ean8, profile);
    }
    
    /**
     * Get Ean8 Value from Scanner Engine
     * 
     * @param ean8 Ean8 Value
     * @return ClResult
     */
    private ClResult Get_Ean8(Ean8 ean8, ReaderProfile profile){
		return mReaderManagerAPI.GetEan8(ean8, profile);
    }
    
    /**
     * Set Ean13 Value to Scanner Engine
     * 
     * @param ean13 Ean13 Value
     * @return ClResult
     */
    private ClResult Set_Ean13(Ean13 ean13, ReaderProfile profile){
        return mReaderManagerAPI.SetEan13(ean13, profile);
    }
    
    /**
     * Get Ean13 Value from Scanner Engine
     * 
     * @param ean13 Ean13 Value
     * @return ClResult
     */
    private ClResult Get_Ean13(Ean13 ean13, ReaderProfile profile){
		return mReaderManagerAPI.GetEan13(ean13, profile);
    }
    
    /**
     * Set UpcA Value to Scanner Engine
     * 
     * @param upca Upca Value
     * @return ClResult
     */
    private ClResult Set_UpcA(UpcA upca, ReaderProfile profile){
        return mReaderManagerAPI.SetUpcA(upca, profile);
    }
    
    /**
     * Get UpcA Value from Scanner Engine
     * 
     * @param upca Upca Value
     * @return ClResult
     */
    private ClResult Get_UpcA(UpcA upca, ReaderProfile profile){
		return mReaderManagerAPI.GetUpcA(upca, profile);
    }
    
    /**
     * Set UpcE Value to Scanner Engine
     * 
     * @param upce Upce Value
     * @return ClResult
     */
    private ClResult Set_UpcE(UpcE upce, ReaderProfile profile){
        return mReaderManagerAPI.SetUpcE(upce, profile);
    }
    
    /**
     * Get UpcE Value from Scanner Engine
     * 
     * @param upce Upce Value
     * @return ClResult
     */
    private ClResult Get_UpcE(UpcE upce, ReaderProfile profile){
		return mReaderManagerAPI.GetUpcE(upce, profile);
    }
    
    /**
     * Set UpcE1 Value to Scanner Engine
     * 
     * @param upce1 UpcE1 Value
     * @return ClResult
     */
    private ClResult Set_UpcE1(UpcE1 upce1, ReaderProfile profile){
        return mReaderManagerAPI.SetUpcE1(upce1, profile);
    }
    
    /**
     * Get UpcE1 Value from Scanner Engine
     * 
     * @param upce1 UpcE1 Value
     * @return ClResult
     */
    private ClResult Get_UpcE1(UpcE1 upce1, ReaderProfile profile){
		return mReaderManagerAPI.GetUpcE1(upce1, profile);
    }
    
    /**
     * Set Matrix2Of5 Value to Scanner Engine
     * 
     * @param matrix2Of5 Matrix2Of5 Value
     * @return ClResult
     */
    private ClResult Set_Matrix2Of5(Matrix2Of5 matrix2Of5, ReaderProfile profile){
        return mReaderManagerAPI.SetMatrix2Of5(matrix2Of5, profile);
    }
    
    /**
     * Get Matrix2Of5 Value from Scanner Engine
     * 
     * @param matrix2Of5 Matrix2Of5 Value
     * @return ClResult
     */
    private ClResult Get_Matrix2Of5(Matrix2Of5 matrix2Of5, ReaderProfile profile){
		return mReaderManagerAPI.GetMatrix2Of5(matrix2Of5, profile);
    }
    
    /**
     * Get Composite Value from Scanner Engine
     * 
     * @param composite Composite Value
     * @return ClResult
     */
    private ClResult Get_Composite(Composite composite, ReaderProfile profile){
    	return mReaderManagerAPI.GetComposite(composite, profile);
    }
    
    /**
     * Set Composite Value to Scanner Engine
     * 
     * @param composite Composite Value
     * @return ClResult
     */
    private ClResult Set_Composite(Composite composite, ReaderProfile profile){
    	return mReaderManagerAPI.SetComposite(composite, profile);
    }
    
    /**
     * Get USPostal Value from Scanner Engine
     * 
     * @param usP USPostal Value
     * @return ClResult
     */
    private ClResult Get_USPostal(USPostal usP, ReaderProfile profile){
    	return mReaderManagerAPI.GetUSPostal(usP, profile);
    }
    
    /**
     * Set USPostal Value to Scanner Engine
     * 
     * @param usP USPostal Value
     * @return ClResult
     */
    private ClResult Set_USPostal(USPostal usP, ReaderProfile profile){
    	return mReaderManagerAPI.SetUSPostal(usP, profile);
    }
    
    /**
     * Get UKPostal Value from Scanner Engine
     * 
     * @param ukP UKPostal Value
     * @return ClResult
     */
    private ClResult Get_UKPostal(UKPostal ukP, ReaderProfile profile){
    	return mReaderManagerAPI.GetUKPostal(ukP, profile);
    }
    
    /**
     * Set UKPostal Value to Scanner Engine
     * 
     * @param ukP UKPostal Value
     * @return ClResult
     */
    private ClResult Set_UKPostal(UKPostal ukP, ReaderProfile profile){
    	return mReaderManagerAPI.SetUKPostal(ukP, profile);
    }
    
    /**
     * Get JapanPostal Value from Scanner Engine
     * 
     * @param jaP JapanPostal Value
     * @return ClResult
     */
    private ClResult Get_JapanPostal(JapanPostal jaP, ReaderProfile profile){
    	return mReaderManagerAPI.GetJapanPostal(jaP, profile);
    }
    
    /**
     * Set JapanPostal Value to Scanner Engine
     * 
     * @param jaP JapanPostal Value
     * @return ClResult
     */
    private ClResult Set_JapanPostal(JapanPostal jaP, ReaderProfile profile){
    	return mReaderManagerAPI.SetJapanPostal(jaP, profile);
    }
    
    /**
     * Get AustralianPostal Value from Scanner Engine
     * 
     * @param ausP AustralianPostal Value
     * @return ClResult
     */
    private ClResult Get_AustralianPostal(AustralianPostal ausP, ReaderProfile profile){
    	return mReaderManagerAPI.GetAustralianPostal(ausP, profile);
    }
    
    /**
     * Set AustralianPostal Value to Scanner Engine
     * 
     * @param ausP AustralianPostal Value
     * @return ClResult
     */
    private ClResult Set_AustralianPostal(AustralianPostal ausP, ReaderProfile profile){
    	return mReaderManagerAPI.SetAustralianPostal(ausP, profile);
    }
    
    /**
     * Get DutchPostal Value from Scanner Engine
     * 
     * @param dutP DutchPostal Value
     * @return ClResult
     */
    private ClResult Get_DutchPostal(DutchPostal dutP, ReaderProfile profile){
    	return mReaderManagerAPI.GetDutchPostal(dutP, profile);
    }
    
    /**
     * Set DutchPostal Value to Scanner Engine
     * 
     * @param dutP DutchPostal Value
     * @return ClResult
     */
    private ClResult Set_DutchPostal(DutchPostal dutP, ReaderProfile profile){
    	return mReaderManagerAPI.SetDutchPostal(dutP, profile);
    }
    
    /**
     * Get USPSPostal Value from Scanner Engine
     * 
     * @param uspsP USPSPostal Value
     * @return ClResult
     */
    private ClResult Get_USPSPostal(USPSPostal uspsP, ReaderProfile profile){
    	return mReaderManagerAPI.GetUSPSPostal(uspsP, profile);
    }
    
    /**
     * Set USPSPostal Value to Scanner Engine
     * 
     * @param uspsP USPSPostal Value
     * @return ClResult
     */
    private ClResult Set_USPSPostal(USPSPostal uspsP, ReaderProfile profile){
    	return mReaderManagerAPI.SetUSPSPostal(uspsP, profile);
    }
    
    /**
     * Get UPUFICSPostal Value from Scanner Engine
     * 
     * @param upufP UPUFICSPostal Value
     * @return ClResult
     */
    private ClResult Get_UPUFICSPostal(UPUFICSPostal upufP, ReaderProfile profile){
    	return mReaderManagerAPI.GetUPUFICSPostal(upufP, profile);
    }
    
    /**
     * Set UPUFICSPostal Value to Scanner Engine
     * 
     * @param upufP UPUFICSPostal Value
     * @return ClResult
     */
    private ClResult Set_UPUFICSPostal(UPUFICSPostal upufP, ReaderProfile profile){
    	return mReaderManagerAPI.SetUPUFICSPostal(upufP, profile);
    }
    
    /**
     * Get PDF417 Value from Scanner Engine
     * 
     * @param pdf417 PDF417 Value
     * @return ClResult
     */
    private ClResult Get_PDF417(PDF417 pdf417, ReaderProfile profile){
    	return mReaderManagerAPI.GetPDF417(pdf417, profile);
    }
    
    /**
     * Set PDF417 Value to Scanner Engine
     * 
     * @param pdf417 PDF417 Value
     * @return ClResult
     */
    private ClResult Set_PDF417(PDF417 pdf417, ReaderProfile profile){
    	return mReaderManagerAPI.SetPDF417(pdf417, profile);
    }
    
    /**
     * Get MicroPDF417 Value from Scanner Engine
     * 
     * @param micPdf MicroPDF417 Value
     * @return ClResult
     */
    private ClResult Get_MicroPDF417(MicroPDF417 micPdf, ReaderProfile profile){
    	return mReaderManagerAPI.GetMicroPDF417(micPdf, profile);
    }
    
    /**
     * Set MicroPDF417 Value to Scanner Engine
     * 
     * @param micPdf MicroPDF417 Value
     * @return ClResult
     */
    private ClResult Set_MicroPDF417(MicroPDF417 micPdf, ReaderProfile profile){
    	return mReaderManagerAPI.SetMicroPDF417(micPdf, profile);
    }
    
    /**
     * Get DataMatrix Value from Scanner Engine
     * 
     * @param dataMa DataMatrix Value
     * @return ClResult
     */
    private ClResult Get_DataMatrix(DataMatrix dataMa, ReaderProfile profile){
    	return mReaderManagerAPI.GetDataMatrix(dataMa, profile);
    }
    
    /**
     * Set DataMatrix Value to Scanner Engine
     * 
     * @param dataMa DataMatrix Value
     * @return ClResult
     */
    private ClResult Set_DataMatrix(DataMatrix dataMa, ReaderProfile profile){
    	return mReaderManagerAPI.SetDataMatrix(dataMa, profile);
    }
    
    /**
     * Get MaxiCode Value from Scanner Engine
     * 
     * @param maxiCode MaxiCode Value
     * @return ClResult
     */
    private ClResult Get_MaxiCode(MaxiCode maxiCode, ReaderProfile profile){
    	return mReaderManagerAPI.GetMaxiCode(maxiCode, profile);
    }
    
    /**
     * Set MaxiCode Value to Scanner Engine
     * 
     * @param maxiCode MaxiCode Value
     * @return ClResult
     */
    private ClResult Set_MaxiCode(MaxiCode maxiCode, ReaderProfile profile){
    	return mReaderManagerAPI.SetMaxiCode(maxiCode, profile);
    }
    
    /**
     * Get QRCode Value from Scanner Engine
     * 
     * @param qrCode QRCode Value
     * @return ClResult
     */
    private ClResult Get_QRCode(QRCode qrCode, ReaderProfile profile){
    	return mReaderManagerAPI.GetQRCode(qrCode, profile);
    }
    
    /**
     * Set QRCode Value to Scanner Engine
     * 
     * @param qrCode QRCode Value
     * @return ClResult
     */
    private ClResult Set_QRCode(QRCode qrCode, ReaderProfile profile){
    	return mReaderManagerAPI.SetQRCode(qrCode, profile);
    }
    
    /**
     * Get MicroQR Value from Scanner Engine
     * 
     * @param microQR MicroQR Value
     * @return ClResult
     */
    private ClResult Get_MicroQR(MicroQR microQR, ReaderProfile profile){
    	return mReaderManagerAPI.GetMicroQR(microQR, profile);
    }
    
    /**
     * Set MicroQR Value to Scanner Engine
     * 
     * @param microQR MicroQR Value
     * @return ClResult
     */
    private ClResult Set_MicroQR(MicroQR microQR, ReaderProfile profile){
    	return mReaderManagerAPI.SetMicroQR(microQR, profile);
    }
    
    /**
     * Get Aztec Value from Scanner Engine
     * 
     * @param aztec Aztec Value
     * @return ClResult
     */
    private ClResult Get_Aztec(Aztec aztec, ReaderProfile profile){
    	return mReaderManagerAPI.GetAztec(aztec, profile);
    }
    
    /**
     * Set Aztec Value to Scanner Engine
     * 
     * @param aztec Aztec Value
     * @return ClResult
     */
    private ClResult Set_Aztec(Aztec aztec, ReaderProfile profile){
    	return mReaderManagerAPI.SetAztec(aztec, profile);
    }
    
    /**
     * Get UccCoupon Value from Scanner Engine
     * 
     * @param uccCoupon UccCoupon Value
     * @return ClResult
     */
    private ClResult Get_UccCoupon(UccCoupon uccCoupon, ReaderProfile profile){
    	return mReaderManagerAPI.GetUccCoupon(uccCoupon, profile);
    }
    
    /**
     * Set UccCoupon Value to Scanner Engine
     * 
     * @param uccCoupon UccCoupon Value
     * @return ClResult
     */
    private ClResult Set_UccCoupon(UccCoupon uccCoupon, ReaderProfile profile){
    	return mReaderManagerAPI.SetUccCoupon(uccCoupon, profile);
    }
    
    /**
     * Get Plessey Value from Scanner Engine
     * 
     * @param plessey Plessey Value
     * @return ClResult
     */
    private ClResult Get_Plessey(Plessey plessey, ReaderProfile profile){
    	return mReaderManagerAPI.GetPlessey(plessey, profile);
    }
    
    /**
     * Set Plessey Value to Scanner Engine
     * 
     * @param plessey Plessey Value
     * @return ClResult
     */
    private ClResult Set_Plessey(Plessey plessey, ReaderProfile profile){
    	return mReaderManagerAPI.SetPlessey(plessey, profile);
    }
    
    /**
     * Get Telepen Value from Scanner Engine
     * 
     * @param telepen Telepen Value
     * @return ClResult
     */
    private ClResult Get_Telepen(Telepen telepen, ReaderProfile profile){
    	return mReaderManagerAPI.GetTelepen(telepen, profile);
    }
    
    /**
     * Set Telepen Value to Scanner Engine
     * 
     * @param telepen Telepen Value
     * @return ClResult
     */
    private ClResult Set_Telepen(Telepen telepen, ReaderProfile profile){
    	return mReaderManagerAPI.SetTelepen(telepen, profile);
    }
    
    /**
     * Get FrenchPharmacode Value from Scanner Engine
     * 
     * @param frenchPharm FrenchPharmacode Value
     * @return ClResult
     */
    private ClResult Get_FrenchPharmacode(FrenchPharmacode frenchPharm, ReaderProfile profile){
    	return mReaderManagerAPI.GetFrenchPharmacode(frenchPharm, profile);
    }
    
    /**
     * Set FrenchPharmacode Value to Scanner Engine
     * 
     * @param frenchPharm FrenchPharmacode Value
     * @return ClResult
     */
    private ClResult Set_FrenchPharmacode(FrenchPharmacode frenchPharm, ReaderProfile profile){
    	return mReaderManagerAPI.SetFrenchPharmacode(frenchPharm, profile);
    }
    
    /**
     * Get Cip39 Value from Scanner Engine
     * 
     * @param cip39 Cip39 Value
     * @return ClResult
     */
    private ClResult Get_Cip39(Cip39 cip39, ReaderProfile profile){
    	return mReaderManagerAPI.GetCip39(cip39, profile);
    }
    
    /**
     * Set Cip39 Value to Scanner Engine
     * 
     * @param cip39 Cip39 Value
     * @return ClResult
     */
    private ClResult Set_Cip39(Cip39 cip39, ReaderProfile profile){
    	return mReaderManagerAPI.SetCip39(cip39, profile);
    }
    
    /**
     * Get Laetus Value from Scanner Engine
     * 
     * @param laetus Laetus Value
     * @return ClResult
     */
    private ClResult Get_Laetus(Laetus laetus, ReaderProfile profile){
    	return mReaderManagerAPI.GetLaetus(laetus, profile);
    }
    
    /**
     * Set Laetus Value to Scanner Engine
     * 
     * @param laetus Laetus Value
     * @return ClResult
     */
    private ClResult Set_Laetus(Laetus laetus, ReaderProfile profile){
    	return mReaderManagerAPI.SetLaetus(laetus, profile);
    } 
    
    /**
     * Get Hanxin Value from Scanner Engine
     * 
     * @param hanxin Hanxin Value
     * @return ClResult
     */
    private ClResult Get_Hanxin(Hanxin hanxin, ReaderProfile profile){
    	return mReaderManagerAPI.GetHanxin(hanxin, profile);
    }
    
    /**
     * Set Hanxin Value to Scanner Engine
     * 
     * @param hanxin Hanxin Value
     * @return ClResult
     */
    private ClResult Set_Hanxin(Hanxin hanxin, ReaderProfile profile){
    	return mReaderManagerAPI.SetHanxin(hanxin, profile);
    } 
    
    /**
     * Get MRZ Value from Scanner Engine
     * 
     * @param mrz MRZ Value
     * @return ClResult
     */
    private ClResult Get_MRZ(MRZ mrz, ReaderProfile profile){
    	return mReaderManagerAPI.GetMRZ(mrz, profile);
    }
    
    /**
     * Set MRZ Value to Scanner Engine
     * 
     * @param mrz MRZ Value
     * @return ClResult
     */
    private ClResult Set_MRZ(MRZ mrz, ReaderProfile profile){
    	return mReaderManagerAPI.SetMRZ(mrz, profile);
    } 
    
    /**
     * Get DotCode Value from Scanner Engine
     * 
     * @param dotCode DotCode Value
     * @return ClResult
     */
    private ClResult Get_DotCode(DotCode dotCode, ReaderProfile profile){
    	return mReaderManagerAPI.GetDotCode(dotCode, profile);
    }
    
    /**
     * Set DotCode Value to Scanner Engine
     * 
     * @param dotCode DotCode Value
     * @return ClResult
     */
    private ClResult Set_DotCode(DotCode dotCode, ReaderProfile profile){
    	return mReaderManagerAPI.SetDotCode(dotCode, profile);
    } 
    
    /**
     * Set Decoders Value
     * 
     * @param decoders Decoders Value
     * @return ClResult
     */
    public ClResult Set_Decoders_Status(Decoders decoders, ReaderProfile profile){
    	// Same switch call as the profile-less overload, with the profile forwarded unchanged and
    	// unchecked.
    	return mReaderManagerAPI.SetSymbologySwitch(decoders, profile);
    }
    
    /**
     * Get Decoders Value
     * 
     * @param decoders Decoders Value
     * @return ClResult
     */
    public ClResult Get_Decoders_Status(Decoders decoders, ReaderProfile profile){
    	return mReaderManagerAPI.GetSymbologySwitch(decoders, profile);
    }
    
    /**
     * Set UserPreference Value
     * 
     * @param userPreference UserPreference Value
     * @return ClResult
     */
    public ClResult Set_UserPreferences(UserPreference userPreference, ReaderProfile profile){
    	// Profile variant of Set_UserPreferences. The profile goes through without any check in
    	// this class.
    	return mReaderManagerAPI.SetUserPreferences(userPreference, profile);
    }
    
    /**
     * Get UserPreference Value
     * 
     * @param userPreference UserPreference Value
     * @return ClResult
     */
    public ClResult Get_UserPreferences(UserPreference userPreference, ReaderProfile profile){
    	return mReaderManagerAPI.GetUserPreferences(userPreference, profile);
    }
    
    /**
     * Set Beep, Led, Vibrate Value
     * 
     * @param notificationParams NotificationParams Value
     * @return ClResult
     */
    public ClResult Set_NotificationParams(NotificationParams notificationParams, ReaderProfile profile){
    	// Profile variant of Set_NotificationParams. This class does not check the profile.
    	return mReaderManagerAPI.SetNotificationParams(notificationParams, profile);
    }
    
    /**
     * Get Beep, Led, Vibrate Value
     * 
     * @param notificationParams NotificationParams Value
     * @return ClResult
     */
    public ClResult Get_NotificationParams(NotificationParams notificationParams, ReaderProfile profile){
    	return mReaderManagerAPI.GetNotificationParams(notificationParams, profile);
    }
    
    /**
     * Set Data processing settings Value
     * 
     * @param config ReaderOutputConfiguration Value
     * @return ClResult
     */
    public ClResult Set_ReaderOutputConfiguration(ReaderOutputConfiguration config, ReaderProfile profile){
    	// Profile variant of Set_ReaderOutputConfiguration, mapped to the API's data output
    	// settings call.
    	return mReaderManagerAPI.SetDataOutputSettings(config, profile);
    }
    
    /**
     * Get Data processing settings Value
     * 
     * @param config ReaderOutputConfiguration Value
     * @return ClResult
     */
    public ClResult Get_ReaderOutputConfiguration(ReaderOutputConfiguration config, ReaderProfile profile){
    	return mReaderManagerAPI.GetDataOutputSettings(config, profile);
    }
    
    /**
     * Enable or disable the reader
     * 
     * @param bEnable To enable or disable the reader
     * @return ClResult
     */
    public ClResult SetActive(boolean bEnable, ReaderProfile profile){
    	// Profile variant of SetActive. The boolean and the profile are forwarded unchanged.
    	return mReaderManagerAPI.SetActive(bEnable, profile);
    }
    
    /**
     * Check if the reader is enabled or not
     * 
     * @return true if the reader is enabled
     */
    public boolean GetActive(ReaderProfile profile){
    	return mReaderManagerAPI.GetActive(profile);
    }
    
    /**
     * Reset Reader Values to Default
     * 
     * @return ClResult
     */
    public ClResult ResetReaderToDefault(ReaderProfile profile){
    	// Profile variant of ResetReaderToDefault. The profile goes through without any check in
    	// this class.
    	return mReaderManagerAPI.Reset_Reader_To_Default(profile);
    }

    /**
     * A direct pass-through: no lock is taken, and this class does not check the profile or look
     * for an existing one with the same identity.
     */
    public ClResult CreateProfile(ReaderProfile profile){
        return mReaderManagerAPI.CreateProfile(profile);
    }

    public ClResult UpdateProfile(ReaderProfile profile){
        return mReaderManagerAPI.UpdateProfile(profile);
    }

    /**
     * The list is returned exactly as the API gives it; this class neither copies nor checks it.
     */
    public List<ReaderProfile> GetProfileList(){
        return mReaderManagerAPI.GetProfileList();
    }

    public ClResult RemoveProfile(ReaderProfile profile){
        return mReaderManagerAPI.RemoveProfile(profile);
    }

    /**
     * The argument order is source first, destination second, the same as in the API call.
     */
    public ClResult CopyProfile(ReaderProfile srcProfile, ReaderProfile desProfile){
        return mReaderManagerAPI.CopyProfile(srcProfile, desProfile);
    }

    public ClResult AddDataFormattingRule(ReaderProfile profile, DataFormattingRule rule){
        return mReaderManagerAPI.AddDataFormattingRule(profile, rule);
    }

    /**
     * Removal identifies the rule by a String, while add and update take a DataFormattingRule
     * object.
     */
    public ClResult RemoveDataFormattingRule(ReaderProfile profile, String rule){
        return mReaderManagerAPI.RemoveDataFormattingRule(profile, rule);
    }

    public ClResult UpdateDataFormattingRule(ReaderProfile profile, DataFormattingRule rule){
        return mReaderManagerAPI.UpdateDataFormattingRule(profile, rule);
    }

    public List<DataFormattingRule> GetDataFormattingRuleList(ReaderProfile profile){
        return mReaderManagerAPI.GetDataFormattingRuleList(profile);
    }

	/**
	 * V2 counterparts of the rule calls above. They use DataFormattingRuleV2 and call separate API
	 * methods from the non-V2 set.
	 */
	public ClResult AddDataFormattingRuleV2(ReaderProfile profile, DataFormattingRuleV2 rule){
        return mReaderManagerAPI.AddDataFormattingRuleV2(profile, rule);
    }

    /**
     * As with the non-V2 removal, the rule is identified by a String here rather than by a rule
     * object.
     */
    public ClResult RemoveDataFormattingRuleV2(ReaderProfile profile, String rule){
        return mReaderManagerAPI.RemoveDataFormattingRuleV2(profile, rule);
    }

    public ClResult UpdateDataFormattingRuleV2(ReaderProfile profile, DataFormattingRuleV2 rule){
        return mReaderManagerAPI.UpdateDataFormattingRuleV2(profile, rule);
    }

    public List<DataFormattingRuleV2> GetDataFormattingRuleListV2(ReaderProfile profile){
        return mReaderManagerAPI.GetDataFormattingRuleListV2(profile);
    }

	/**
	 * A pass-through. This class does not check imageKey, and the two flags are forwarded
	 * unchanged.
	 */
	public ClResult TakePicture(String imageKey, boolean bSoftTriggerMode, boolean bWarningMode){
        return mReaderManagerAPI.TakePicture(imageKey, bSoftTriggerMode, bWarningMode);
    }

    /**
     * Update the scanner firmware.
     *
     * @param Firmware      the firmware to install
     * @param bEraseLogoMode whether to erase the logo
     * @param bWithoutReboot whether to update without reboot
     */
    public ClResult FirmwareUpdate(String Firmware, boolean bEraseLogoMode, boolean bWithoutReboot){
        // Forwards the firmware argument and both flags as given and returns the API's status.
        // Nothing here stops trigger or configuration calls from running at the same time.
        return mReaderManagerAPI.FirmwareUpdate(Firmware, bEraseLogoMode, bWithoutReboot);
    }

    /**
     * Set or clear the presentation mode user interface.
     *
     * @param active to set or clear presentation mode UI
     * @param UIName name of the user interface
     */
    public void SetPresentationModeUerInterface(final boolean active, String UIName){
        // Returns nothing, so the caller gets no result from this call.
        // GetPresentationModeUerInterface reads the state back.
        mReaderManagerAPI.SetPresentationModeUerInterface(active, UIName);
    }

    /**
     * Get whether presentation mode UI is turned on or off
     * 
     * @return true, presentation mode UI turned on. false,
     * presentation mode UI turned off.
     */
    public boolean GetPresentationModeUerInterface(){
        return mReaderManagerAPI.GetPresentationModeUerInterface();
    }
    
    /**
     * Get information of device
     *
     * @param type information type
     * @param externalType external battery type
     */
    public String GetSystemInformation(int type, String externalType){
        // Both arguments are forwarded unchanged, and the String comes back as the API returns it.
        return mReaderManagerAPI.GetSystemInformation(type, externalType);
    }

	private boolean isReaderServiceRunning(){
		// Always returns true, so the guards in the constructor and in Release come down to the
		// null check on mReaderManagerAPI.
		return true;
	}
}
