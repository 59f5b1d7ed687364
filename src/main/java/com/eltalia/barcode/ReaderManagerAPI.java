package com.eltalia.barcode;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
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
import com.eltalia.barcodebase.IBarcodeReaderServiceInterface;
import com.eltalia.barcodebase.ReaderCallback;
import com.eltalia.barcodebase.ReaderDataStruct;

import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.List;

/**
 * <h1>ReaderManagerAPI</h1>
 * <p>This class is a class that can provide barcode services for other APPs</p>
 */
public class ReaderManagerAPI extends Application implements Serializable
{
    /**API current version.*/
    public final static String APIVersion = "1.1.40";

    private static Context context;
    private static Handler handler;
    private static HandlerThread handlerThread;
    private static Looper looper;
    private static ReaderManagerAPI _instance;
    static ReaderCallback mReaderCallback = null;
    private static final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(mReaderCallback != null && action.equals("sw.reader.barcodebaseapi.CALLBACK"))
            {
                String temp_string = intent.getStringExtra("Decoder_Data");
                try {
                    mReaderCallback.onDecodeComplete(temp_string);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    protected ReaderDataStruct[] m_rds;

    public boolean bindServiceFlag = false;
    private boolean bindRequested = false; // bindService was called and not yet undone
    IBarcodeReaderServiceInterface mService = null;
    private Thread mMyThread = null;
    Object mReaderReadySemaphore = new Object();
    private boolean mReaderConnectedPending = false; // guarded by mReaderReadySemaphore
    private ReaderManagerAPI.ReaderReadyRunnable mMyReaderReadyRunnable = null;

    /**
     * Connection to the barcode service.
     */
    public ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            mService = IBarcodeReaderServiceInterface.Stub.asInterface(service);
            bindServiceFlag=true;
            Intent_ReaderService_Connected();
            Log.i("ReaderManager", "onServiceConnected()");
        }
    };

    /**
     * Constructor, create Reader Manager.
     */
    public ReaderManagerAPI()
    {
        if(mMyReaderReadyRunnable == null) {
            Log.i("ReaderManager", "Start ReaderReadyRunnable");
            mMyReaderReadyRunnable = new ReaderReadyRunnable();
            mMyThread = new Thread(mMyReaderReadyRunnable);
            mMyThread.start();
        }
    }

    /**
	 * Get an instance of ReaderManagerAPI.</br>
	 *
	 * This method is used to get an existing ReaderManagerAPI instance.</br>
	 * If no existing ReaderManagerAPI instance, then create a new one.
	 *
	 * @param theContext context
	 * @return An instance of ReaderManagerAPI. It is used to invoke all other APIs
     * in this class.
	 */
	public static ReaderManagerAPI GetInstance(Context theContext)
	{
        context = theContext;

        if (_instance == null)
            _instance = new ReaderManagerAPI();
        Log.i("ReaderManager", "Version " + APIVersion);

        Log.i("ReaderManager", "_instance(ReaderManagerAPI) hashcode is " + _instance.hashCode() + " handler is " + handler);
        if (handler == null)
        {
            Log.i("ReaderManager", "_instance(ReaderManagerAPI) create handler");
            handlerThread = new HandlerThread("MyNewThread");
            handlerThread.start();
            looper = handlerThread.getLooper();
            handler = new Handler(looper);
            IntentFilter filter = new IntentFilter();
            filter.addAction("sw.reader.barcodebaseapi.CALLBACK");

            // The decode data comes from the barcode service, another app, so the receiver is
            // exported; from API 34 a receiver of broadcasts other than the system's must say so.
            if (Build.VERSION.SDK_INT >= 33) {
                context.getApplicationContext().registerReceiver(myReceiver, filter, null, handler, Context.RECEIVER_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(myReceiver, filter, null, handler);
            }
        }
		return _instance;
	}

	/**
	 * Get an already existing instance of ReaderManagerAPI.</br>
	 *
	 * This method is used to get an already existing instance of ReaderManagerAPI.</br>
	 * Before using this method, {@link #GetInstance(Context) GetInstance} shall have 
	 * been called at least once for previous ReaderManagerAPI instance creation.
	 * If there is no already existing instance, null is returned.
	 *
	 * @return An instance of ReaderManagerAPI. It is used to invoke all other APIs
    * in this class.
	 */
	public static ReaderManagerAPI GetExistInstance()
	{
		return _instance;
	}

	/**
	 * This API is called to release platform resources, Once all barcode operations finish.
	 * @throws SecurityException 
	 * @throws InvalidParameterException 
	 * @throws IOException 
	 */
	public void deinit() throws SecurityException, IOException, InvalidParameterException
	{
        Log.i("ReaderManager", "deinit()");
        if (null != myReceiver && null != context && null != handler)
        {
            Log.i("ReaderManager", "unregisterReceiver()");
            context.getApplicationContext().unregisterReceiver(myReceiver);
            looper.quitSafely();
            handlerThread.quitSafely();

            looper = null;
            handlerThread = null;
            handler = null;

            if(null != mMyReaderReadyRunnable){
                mMyReaderReadyRunnable.stopThread();
            }
            if(null != mMyThread) {
                mMyThread.interrupt();
                mMyThread = null;
            }
        }
		_instance=null;
	}

	/**
	 * This API is called to write Code 39 settings.
     * 
	 * @param my_c39
	 * It contains Code 39 settings.</br>
     * 
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCode39(Code39 my_c39) {
		try {
			int result = mService.WriteCode39(my_c39);
			return ClResult.values()[result];
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Code 39 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCode39(Code39 my_c39) {
		try {
			int result = mService.ReadCode39(my_c39);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Korean 3 of 5 settings.<br>
	 * @param my_k3of5
	 * It contains Korean 3 of 5 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetKorean3Of5(Korean3Of5 my_k3of5)
	{
		try {
			int result = mService.WriteKorean3Of5(my_k3of5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Korean 3 of 5 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetKorean3Of5(Korean3Of5 my_k3of5)
	{
		try {
			int result = mService.ReadKorean3Of5(my_k3of5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Trioptic Code 39 settings.<br>
	 * @param my_triopticC39
	 * It contains Trioptic Code 39 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetTriopticCode39(TriopticCode39 my_triopticC39)
	{
		try {
			int result = mService.WriteTriopticCode39(my_triopticC39);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Trioptic Code 39 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetTriopticCode39(TriopticCode39 my_triopticC39)
	{
		try {
			int result = mService.ReadTriopticCode39(my_triopticC39);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Code 93 settings.<br>
	 * @param my_c93
	 * It contains Code 93 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCode93(Code93 my_c93) 
	{
		try {
			int result = mService.WriteCode93(my_c93);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Code 93 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCode93(Code93 my_c93) 
	{
		try {
			int result = mService.ReadCode93(my_c93);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Code 11 settings.<br>
	 * @param my_c11
	 * It contains Code 11 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCode11(Code11 my_c11) 
	{
		try {
			int result = mService.WriteCode11(my_c11);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Code 11 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCode11(Code11 my_c11) 
	{
		try {
			int result = mService.ReadCode11(my_c11);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Codabar settings.<br>
	 * @param my_cb
	 * It contains Codabar settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCodabar(Codabar my_cb) 
	{
		try {
			int result = mService.WriteCodabar(my_cb);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Codabar settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCodabar(Codabar my_cb) 
	{
		try {
			int result = mService.ReadCodabar(my_cb);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Code 128 settings.<br>
	 * @param my_c128
	 * It contains Code 128 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCode128(Code128 my_c128) 
	{
		try {
			int result = mService.WriteCode128_Profile_V3(APIVersion, null, my_c128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Code 128 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCode128(Code128 my_c128) 
	{
		try {
			int result = mService.ReadCode128_Profile_V3(APIVersion, null, my_c128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Chinese 2 of 5 settings.<br>
	 * @param my_c2o5
	 * It contains Chinese 2 of 5 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetChinese2Of5(Chinese2Of5 my_c2o5)
	{
		try {
			int result = mService.WriteChinese2Of5(my_c2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Chinese 2 of 5 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetChinese2Of5(Chinese2Of5 my_c2o5)
	{
		try {
			int result = mService.ReadChinese2Of5(my_c2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Matrix 2 of 5 settings.<br>
	 * @param my_m2o5
	 * It contains Matrix 2 of 5 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMatrix2Of5(Matrix2Of5 my_m2o5)
	{
		try {
			int result = mService.WriteMatrix2Of5(my_m2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read Matrix 2 of 5 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMatrix2Of5(Matrix2Of5 my_m2o5)
	{
		try {
			int result = mService.ReadMatrix2Of5(my_m2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Industrial 2 of 5 settings.<br>
	 * @param my_ind_2o5
	 * It contains Industrial 2 of 5 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetIndustrial2Of5(Industrial2Of5 my_ind_2o5)
	{
		try {
			int result = mService.WriteIndustrial2Of5(my_ind_2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read Industrial 2 of 5 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetIndustrial2Of5(Industrial2Of5 my_ind_2o5)
	{
		try {
			int result = mService.ReadIndustrial2Of5(my_ind_2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Interleaved 2 of 5 settings.<br>
	 * @param my_i2o5
	 * It contains Interleaved 2 of 5 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetInterleaved2Of5(Interleaved2Of5 my_i2o5)
	{
		try {
			int result = mService.WriteInterleaved2Of5(my_i2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read Interleaved 2 of 5 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetInterleaved2Of5(Interleaved2Of5 my_i2o5)
	{
		try {
			int result = mService.ReadInterleaved2Of5(my_i2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write GS1 DataBar 14 settings.<br>
	 * @param my_gs1db14
	 * It contains GS1 DataBar 14 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetGS1DataBar14(GS1DataBar14 my_gs1db14)
	{
		try {
			int result = mService.WriteGS1DataBar14(my_gs1db14);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read GS1 DataBar 14 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetGS1DataBar14(GS1DataBar14 my_gs1db14)
	{
		try {
			int result = mService.ReadGS1DataBar14(my_gs1db14);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write GS1 DataBar Expanded settings.<br>
	 * @param my_gs1dbe
	 * It contains GS1 DataBar Expanded settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetGS1DataBarExpanded(GS1DataBarExpanded my_gs1dbe)
	{
		try {
			int result = mService.WriteGS1DataBarExpanded(my_gs1dbe);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read GS1 DataBar Expanded settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetGS1DataBarExpanded(GS1DataBarExpanded my_gs1dbe)
	{
		try {
			int result = mService.ReadGS1DataBarExpanded(my_gs1dbe);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write GS1 DataBar Limited settings.<br>
	 * @param my_gs1dbl
	 * It contains GS1 DataBar Limited settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetGS1DataBarLimited(GS1DataBarLimited my_gs1dbl)
	{
		try {
			int result = mService.WriteGS1DataBarLimited(my_gs1dbl);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read GS1 DataBar Limited settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetGS1DataBarLimited(GS1DataBarLimited my_gs1dbl)
	{
		try {
			int result = mService.ReadGS1DataBarLimited(my_gs1dbl);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write GS1 128 settings.<br>
	 * @param my_gs1128
	 * It contains GS1 128 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetGS1128(GS1128 my_gs1128)
	{
		try {
			int result = mService.WriteGS1128(my_gs1128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read GS1 128 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetGS1128(GS1128 my_gs1128)
	{
		try {
			int result = mService.ReadGS1128(my_gs1128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write ISBT 128 settings.<br>
	 * @param my_isbt128
	 * It contains ISBT 128 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetISBT128(ISBT128 my_isbt128)
	{
		try {
			int result = mService.WriteISBT128(my_isbt128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read ISBT 128 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetISBT128(ISBT128 my_isbt128)
	{
		try {
			int result = mService.ReadISBT128(my_isbt128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MSI settings.<br>
	 * @param my_msi
	 * It contains MSI settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMsi(Msi my_msi)
	{
		try {
			int result = mService.WriteMsi(my_msi);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

    /**
     * This API is called to read MSI settings.
     *
     * @return
     * S_OK: the settings are read successfully.</br>
     * S_ERR: failed to read the settings.</br>
     */
    public ClResult GetMsi(Msi my_msi)
    {
        try {
            int result = mService.ReadMsi(my_msi);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

	/**
	 * This API is called to write EAN 8 settings.<br>
	 * @param my_ean
	 * It contains EAN 8 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetEan8(Ean8 my_ean)
	{
		try {
			int result = mService.WriteEan8(my_ean);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read EAN 8 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetEan8(Ean8 my_ean)
	{
		try {
			int result = mService.ReadEan8(my_ean);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write EAN 13 settings.<br>
	 * @param my_ean
	 * It contains EAN 13 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetEan13(Ean13 my_ean)
	{
		try {
			int result = mService.WriteEan13(my_ean);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read EAN 13 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetEan13(Ean13 my_ean)
	{
		try {
			int result = mService.ReadEan13(my_ean);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write UPC-A settings.<br>
	 * @param my_upca
	 * It contains UPC-A settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUpcA(UpcA my_upca)
	{
		try {
			int result = mService.WriteUpcA(my_upca);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read UPC-A settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUpcA(UpcA my_upca)
	{
		try {
			int result = mService.ReadUpcA(my_upca);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write UPC-E settings.<br>
	 * @param my_upce
	 * It contains UPC-E settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUpcE(UpcE my_upce)
	{
		try {
			int result = mService.WriteUpcE(my_upce);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read UPC-E settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUpcE(UpcE my_upce)
	{
		try {
			int result = mService.ReadUpcE(my_upce);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write UPC-E1 settings.<br>
	 * @param my_upce1
	 * It contains UPC-E1 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUpcE1(UpcE1 my_upce1)
	{
		try {
			int result = mService.WriteUpcE1(my_upce1);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read UPC-E1 settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUpcE1(UpcE1 my_upce1)
	{
		try {
			int result = mService.ReadUpcE1(my_upce1);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Symbology Switch settings.<br>
	 *
	 * Symbology Switch contains symbology switch settings.</br>
	 * You can enable or disable corresponding symbologies by call this API.</br>
	 * 
	 * @param dec
	 * It contains the symbology switches settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetSymbologySwitch(Decoders dec)
	{
		try {
			int result = mService.WriteDecodersSettings(dec);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read Symbology Switch settings.<br>
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetSymbologySwitch(Decoders dec)
	{
		try {
			int result = mService.ReadDecodersSettings(dec);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write User Preference.<br>
	 * 
	 * User Preference contains events options and settings options.</br>
	 * Users can enable or disable following setting options:</br>
	 * Timeout between Same Symbol</br>
	 * Timeout between Diff. Symbol</br>
	 * Illumination Always On</br>
	 * Auto Detect Presentation Mode</br>
	 * Read Redundancy</br>
	 * Laser Beam Always Off</br>
	 * Centering Mode</br>
	 * Running Mode</br>
	 * Light Mode</br>
	 * </br>
	 * Users can enable or disable them by calling this API.
	 * 
	 * @param my_up
	 * It contains User Preference.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUserPreferences(UserPreference my_up)
	{
		try {
			int result = mService.WriteUserPreferenceSettings(my_up);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read User Preference.<br>
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUserPreferences(UserPreference my_up)
	{
		try {
			int result = mService.ReadUserPreferenceSettings(my_up);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read UCC Coupon Settings.<br>
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUccCoupon(UccCoupon ucc) {
		try {
			int result = mService.ReadUccCoupon(ucc);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write UCC Coupon Settings.<br>
	 * @param my_ucc
	 * It contains UCC Coupon settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUccCoupon(UccCoupon my_ucc) 
	{
		try {
			int result = mService.WriteUccCoupon(my_ucc);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read Composite Settings.<br>
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetComposite(Composite comp) {
		try {
			int result = mService.ReadComposite(comp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Composite Settings.<br>
	 * @param my_comp
	 * It contains Composite settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetComposite(Composite my_comp) 
	{
		try {
			int result = mService.WriteComposite(my_comp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read US Postal Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUSPostal(USPostal pst) {
		try {
			int result = mService.ReadUSPostal(pst);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write US Postal Settings.<br>
	 * @param my_uspst
	 * It contains US Postal settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUSPostal(USPostal my_uspst) 
	{
		try {
			int result = mService.WriteUSPostal(my_uspst);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read UK Postal Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUKPostal(UKPostal ukp) {
		try {
			int result = mService.ReadUKPostal(ukp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write UK Postal Settings.<br>
	 * @param my_ukp
	 * It contains UK Postal settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUKPostal(UKPostal my_ukp) 
	{
		try {
			int result = mService.WriteUKPostal(my_ukp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Japan Postal Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetJapanPostal(JapanPostal jpp) {
		try {
			int result = mService.ReadJapanPostal(jpp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Japan Postal Settings.<br>
	 * @param my_jpp
	 * It contains Japan Postal settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetJapanPostal(JapanPostal my_jpp) 
	{
		try {
			int result = mService.WriteJapanPostal(my_jpp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Australian Postal Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetAustralianPostal(AustralianPostal ap) {
		try {
			int result = mService.ReadAustralianPostal(ap);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Australian Postal Settings.<br>
	 * @param my_ap
	 * It contains Australian Postal settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetAustralianPostal(AustralianPostal my_ap) 
	{
		try {
			int result = mService.WriteAustralianPostal(my_ap);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Dutch Postal Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetDutchPostal(DutchPostal dp) {
		try {
			int result = mService.ReadDutchPostal(dp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Dutch Postal Settings.<br>
	 * @param my_dp
	 * It contains Dutch Postal settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetDutchPostal(DutchPostal my_dp) 
	{
		try {
			int result = mService.WriteDutchPostal(my_dp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read USPS Postal Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUSPSPostal(USPSPostal uspsp) {
		try {
			int result = mService.ReadUSPSPostal(uspsp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write USPS Postal Settings.<br>
	 * @param my_uspsp
	 * It contains USPS Postal settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUSPSPostal(USPSPostal my_uspsp) 
	{
		try {
			int result = mService.WriteUSPSPostal(my_uspsp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read UPU FICS Postal Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUPUFICSPostal(UPUFICSPostal upufp) {
		try {
			int result = mService.ReadUPUFICSPostal(upufp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write UPU FICS Postal Settings.<br>
	 * @param my_upufp
	 * It contains UPU FICS Postal settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUPUFICSPostal(UPUFICSPostal my_upufp) 
	{
		try {
			int result = mService.WriteUPUFICSPostal(my_upufp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read PDF417 Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetPDF417(PDF417 pdf417) {
		try {
			int result = mService.ReadPDF417(pdf417);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write PDF417 Settings.<br>
	 * @param my_pdf417
	 * It contains PDF417 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetPDF417(PDF417 my_pdf417) 
	{
		try {
			int result = mService.WritePDF417(my_pdf417);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read MicroPDF417 Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMicroPDF417(MicroPDF417 microPdf417) {
		try {
			int result = mService.ReadMicroPDF417(microPdf417);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MicroPDF417 Settings.<br>
	 * @param my_microPdf417
	 * It contains MicroPDF417 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMicroPDF417(MicroPDF417 my_microPdf417) 
	{
		try {
			int result = mService.WriteMicroPDF417(my_microPdf417);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Data Matrix Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetDataMatrix(DataMatrix dataMc) {
		try {
			int result = mService.ReadDataMatrix(dataMc);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Data Matrix Settings.<br>
	 * @param my_dataMc
	 * It contains Data Matrix settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetDataMatrix(DataMatrix my_dataMc) 
	{
		try {
			int result = mService.WriteDataMatrix(my_dataMc);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read MaxiCode Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMaxiCode(MaxiCode maxiCode) {
		try {
			int result = mService.ReadMaxiCode(maxiCode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MaxiCode Settings.<br>
	 * @param my_maxiCode
	 * It contains MaxiCode settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMaxiCode(MaxiCode my_maxiCode) 
	{
		try {
			int result = mService.WriteMaxiCode(my_maxiCode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read QRCode Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetQRCode(QRCode qrCode) {
		try {
			int result = mService.ReadQRCode(qrCode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write QRCode Settings.<br>
	 * @param my_qrCode
	 * It contains QRCode settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetQRCode(QRCode my_qrCode) 
	{
		try {
			int result = mService.WriteQRCode(my_qrCode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read MicroQR Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMicroQR(MicroQR microQR) {
		try {
			int result = mService.ReadMicroQR(microQR);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MicroQR Settings.<br>
	 * @param my_microQR
	 * It contains MicroQR settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMicroQR(MicroQR my_microQR) 
	{
		try {
			int result = mService.WriteMicroQR(my_microQR);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Aztec Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetAztec(Aztec aztec) {
		try {
			int result = mService.ReadAztec(aztec);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Aztec Settings.<br>
	 * @param my_azt
	 * It contains Aztec settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetAztec(Aztec my_azt) 
	{
		try {
			int result = mService.WriteAztec(my_azt);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Plessey Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetPlessey(Plessey pl) {
		try {
			int result = mService.ReadPlessey(pl);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Plessey Settings.<br>
	 * @param my_plessey
	 * It contains Plessey settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetPlessey(Plessey my_plessey) 
	{
		try {
			int result = mService.WritePlessey(my_plessey);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Telepen Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetTelepen(Telepen tp) {
		try {
			int result = mService.ReadTelepen(tp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Telepen Settings.<br>
	 * @param my_rtp
	 * It contains Telepen settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetTelepen(Telepen my_rtp) 
	{
		try {
			int result = mService.WriteTelepen(my_rtp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read FrenchPharmacode Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetFrenchPharmacode(FrenchPharmacode frp) {
		try {
			int result = mService.ReadFrenchPharmacode(frp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write FrenchPharmacode Settings.<br>
	 * @param my_rfp
	 * It contains FrenchPharmacode settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetFrenchPharmacode(FrenchPharmacode my_rfp) 
	{
		try {
			int result = mService.WriteFrenchPharmacode(my_rfp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Cip39 Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCip39(Cip39 cip) {
		try {
			int result = mService.ReadCip39(cip);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Cip39 Settings.<br>
	 * @param my_rcip
	 * It contains Cip39 settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCip39(Cip39 my_rcip) 
	{
		try {
			int result = mService.WriteCip39(my_rcip);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Laetus Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetLaetus(Laetus lae) {
		try {
			int result = mService.ReadLaetus(lae);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Laetus Settings.<br>
	 * @param my_laetus
	 * It contains Laetus settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetLaetus(Laetus my_laetus) 
	{
		try {
			int result = mService.WriteLaetus(my_laetus);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Hanxin Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetHanxin(Hanxin hx) {
		try {
			int result = mService.ReadHanxin(hx);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Hanxin Settings.<br>
	 * @param my_hanxin
	 * It contains Hanxin settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetHanxin(Hanxin my_hanxin) 
	{
		try {
			int result = mService.WriteHanxin(my_hanxin);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read MRZ Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMRZ(MRZ mrz) {
		try {
			int result = mService.ReadMRZ(mrz);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MRZ Settings.<br>
	 * @param my_mrz
	 * It contains MRZ settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMRZ(MRZ my_mrz) 
	{
		try {
			int result = mService.WriteMRZ(my_mrz);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read DotCode Settings.<br>
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetDotCode(DotCode dotcode) {
		try {
			int result = mService.ReadDotCode(dotcode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write DotCode Settings.<br>
	 * @param my_dotcode
	 * It contains DotCode settings.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetDotCode(DotCode my_dotcode) 
	{
		try {
			int result = mService.WriteDotCode(my_dotcode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to set a callback to tell ReaderService when
	 * one barcode-scan operation is completed and barcode data is ready.</br>
	 * 
	 * @param mReader
	 * When input an ReaderCallback instance, system will register the callback.</br>
	 * When input null (no input parameter), system will unregister the callback.</br>
	 */
	public ClResult SetReaderCallback(ReaderCallback mReader)
	{
		ClResult result = ClResult.S_ERR;
		try {
			if (mReader != null)
			{
                mReaderCallback = mReader;
				mService.SetReaderCallback(true);
				result = ClResult.S_OK;
			}
			else
			{
                mReaderCallback = null;
				mService.SetReaderCallback(false);
				result = ClResult.S_OK;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			result = ClResult.S_ERR;
		} 
		return result;
	}
	
	/**
	 * This API is called to get if there is an user-defined callback set previously.</br>
	 * APPs can ignore this method if there is only one APP to access scan service.</br>
	 * However if there are more than one APP, then APP can call this method to get if
	 * there is another APP already called {@link #SetReaderCallback(ReaderCallback)
	 * SetReaderCallback} API successfully.
	 * 
	 * @return
	 * True if there is an user-defined callback register successfully.</br>
	 * False else.</br>
	 */
	public boolean GetReaderCallbackState() {
		try {
			return mService.GetReaderCallbackState();			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return false;
		} 
	}
	
	/**
	 * This API is called to reset reader profiles to factory preset.
	 * @return
	 * S_OK: the settings are reset successfully.</br>
	 * S_ERR: failed to reset the settings.</br>
	 */
	public ClResult Reset_Reader_To_Default() {
		try {
			int result = mService.ResetToDefault();
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to set read beep and read led notification
	 * after a good decode
	 * 
	 * @param mReadNotification
	 * it contain notification settings.
	 * 
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetNotificationParams(NotificationParams mReadNotification)
	{
		try {
			int result = mService.WriteNotificationSettings(mReadNotification);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to get the decoder notification params currently setup.
	 * 
	 * @param mReadNotification
	 * It contain current notification settings.
	 * 
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetNotificationParams(NotificationParams mReadNotification)
	{
		try {
			int result = mService.ReadNotificationSettings(mReadNotification);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to set the reader on/off
	 * @param enable
	 * set to true to turn on the reader.</br>	 
	 * set to false to turn off the reader.</br>
	 * @return
	 * S_OK: always returned.</br>
	 */
	public ClResult SetActive(boolean enable)
	{
		Log.d("ReaderManager", "SetActive()");
		try {
            mService.SetReaderActive(enable);		
		} catch (RemoteException e) {
			e.printStackTrace();
		} 		
		return ClResult.S_OK;		
	}	
    
	/**
	 * This API is called to get if reader is turned on.
	 * @return
	 * True if reader is on.</br>
	 * False if reader is off or the service call failed.</br>
	 */
	public boolean GetActive()
	{
		try {
			return mService.GetReaderActive();			
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		} 
	}
	

	/**
	 * This API is called to set reader output configurations such as 
	 * KBW, KED, Code Page,...... etc..<br>
	 * @param config
	 * It contains output configurations.<br>
	 *
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetDataOutputSettings(ReaderOutputConfiguration config) {		
		try {
			int result = mService.WriteOutputSettings(config);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 		
	}	
	
	/**
	 * This API is called to read reader output configurations such as 
	 * KBW, KED, Code Page,...... etc..<br>
	 * @param config
	 * It will contain output configurations.<br>
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetDataOutputSettings(ReaderOutputConfiguration config) {	
		try {
			int result = mService.ReadOutputSettings(config);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

    /**
	 * This API is called to start decoding.
	 * 
	 * @param active
	 * set to true to start decoding.</br>
     * set to false to stop decoding.</br>
	 */
	public void SetSoftwareTriggerBool(boolean active)
	{
		try {
            mService.SetSoftwareTriggerBool(active);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This API is called to get last error which can be used to for debugging.
	 */
	public String GetLastError()
	{
		try {
			return mService.GetLastError();
		} catch (RemoteException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * This API is called to get scanner seg/firmware version.
	 */
	public String GetScannerVersion()
	{
		try {
			return mService.GetScannerVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
			return "";
		}
	}
	
    /**
     * Be used to get reader type.
     *
     */
    public BcReaderType GetReaderTypeFromService() {
    	int value = 0;
        try {
            value = mService.GetScannerType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }		
        return BcReaderType.valueOf(value);
    }
    
    /**
	 * This API is called to get Barcode Service version.
	 */
	public String GetBarcodeServiceVer()
	{
		try {
			return mService.GetServiceVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * This API is called to bind Barcode Service.
	 */
    public void bindBReaderService() {
        if (!bindServiceFlag) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.eltalia.clbarcodeservice",
                    "com.eltalia.clbarcodeservice.MainService"));
            bindRequested = context.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }
    
    /**
	 * This API is called to unbind Barcode Service.
	 */
    public void unbindBReaderService() {
        if (bindServiceFlag || bindRequested) {
            context.getApplicationContext().unbindService(conn);
            bindServiceFlag = false;
            bindRequested = false;
            Log.i("ReaderManager", "unbindBReaderService()");
        }
    }

    private class ReaderReadyRunnable implements Runnable {
        private volatile boolean isRunning = true;
        public void run() {
            while(isRunning) {
                synchronized(mReaderReadySemaphore) {
                    try {
                        while (!mReaderConnectedPending) mReaderReadySemaphore.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mReaderConnectedPending = false;
                }
                    // Services older than 1.2.86 skip DetectReaderReady() and are treated as ready.
                    // An empty version is a failed call, so it is read again.
                    if(mService != null) {
                        boolean result = false;
                        String sServiceVer = GetBarcodeServiceVer();
                        while(!result && isRunning) {
                            Log.i("ReaderManager", "[ReaderReadyRunnable] sServiceVer.compareTo = " + compareVersion(sServiceVer, "1.2.86"));
                            if (sServiceVer.isEmpty()) {
                                sServiceVer = GetBarcodeServiceVer();
                            } else if(compareVersion(sServiceVer, "1.2.86") < 0) {
                                result = true;
                            } else {
                                try {
                                    result = mService.DetectReaderReady();
                                } catch (RemoteException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if (result) {
                                Log.i("ReaderManager", "[ReaderReadyRunnable] Broadcast Intent_READERSERVICE_CONNECTED");
                                Log.i("ReaderManager", "[ReaderReadyRunnable] Package Name = " + context.getPackageName());
                                Intent intent = new Intent("com.eltalia.barcodebaseapi.SERVICE_CONNECTED");
                                intent.setFlags(0x00000004); // Intent.FLAG_FROM_BACKGROUND
                                intent.putExtra("PackageName", context.getPackageName());
                                context.sendBroadcast(intent);
                                isRunning = false;
                            } else {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
            }
        }
        public void stopThread() {
            Log.d("ReaderManager", "[ReaderReadyRunnable] Somebody stop Continuous thread!!");
            isRunning = false;
        }
    }

    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? parseVersionPart(pa[i]) : 0;
            int y = i < pb.length ? parseVersionPart(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D.*", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }


	/**
	 * Wakes the ReaderReadyRunnable once the barcode service is connected.
	 */
	public void Intent_ReaderService_Connected() {
	    synchronized(mReaderReadySemaphore) {
	        mReaderConnectedPending = true;
	        mReaderReadySemaphore.notify();
	    }
	}
    
    /**
	 * This API is called to write Code 39 settings.
	 * 
	 * @param my_c39
	 * It contains Code 39 settings.</br>
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCode39(Code39 my_c39, ReaderProfile my_profile) {
		try {
			int result = mService.WriteCode39_Profile_V2(my_profile, my_c39);
			return ClResult.values()[result];
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Code 39 settings.
	 * 
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCode39(Code39 my_c39, ReaderProfile my_profile) {
		try {
			int result = mService.ReadCode39_Profile_V2(my_profile, my_c39);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Korean 3 of 5 settings.<br>
	 * @param my_k3of5
	 * It contains Korean 3 of 5 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetKorean3Of5(Korean3Of5 my_k3of5, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteKorean3Of5_Profile_V2(my_profile, my_k3of5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Korean 3 of 5 settings.
	 * 
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetKorean3Of5(Korean3Of5 my_k3of5, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadKorean3Of5_Profile_V2(my_profile, my_k3of5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Trioptic Code 39 settings.<br>
	 * @param my_triopticC39
	 * It contains Trioptic Code 39 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetTriopticCode39(TriopticCode39 my_triopticC39, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteTriopticCode39_Profile_V2(my_profile, my_triopticC39);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Trioptic Code 39 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetTriopticCode39(TriopticCode39 my_triopticC39, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadTriopticCode39_Profile_V2(my_profile, my_triopticC39);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Code 93 settings.<br>
	 * @param my_c93
	 * It contains Code 93 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCode93(Code93 my_c93, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteCode93_Profile_V2(my_profile, my_c93);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Code 93 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 *
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCode93(Code93 my_c93, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadCode93_Profile_V2(my_profile, my_c93);
			return ClResult.values()[result];
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Code 11 settings.<br>
	 * @param my_c11
	 * It contains Code 11 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCode11(Code11 my_c11, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteCode11_Profile_V2(my_profile, my_c11);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Code 11 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCode11(Code11 my_c11, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadCode11_Profile_V2(my_profile, my_c11);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to write Codabar settings.<br>
	 * @param my_cb
	 * It contains Codabar settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCodabar(Codabar my_cb, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteCodabar_Profile_V2(my_profile, my_cb);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
		
	/**
	 * This API is called to read Codabar settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCodabar(Codabar my_cb, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadCodabar_Profile_V2(my_profile, my_cb);
			return ClResult.values()[result];
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Code 128 settings.<br>
	 * @param my_c128
	 * It contains Code 128 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCode128(Code128 my_c128, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteCode128_Profile_V3(APIVersion, my_profile, my_c128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Code 128 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCode128(Code128 my_c128, ReaderProfile my_profile) 
	{
		try {
			int result = mService.ReadCode128_Profile_V3(APIVersion, my_profile, my_c128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Chinese 2 of 5 settings.<br>
	 * @param my_c2o5
	 * It contains Chinese 2 of 5 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetChinese2Of5(Chinese2Of5 my_c2o5, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteChinese2Of5_Profile_V2(my_profile, my_c2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Chinese 2 of 5 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetChinese2Of5(Chinese2Of5 my_c2o5, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadChinese2Of5_Profile_V2(my_profile, my_c2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Matrix 2 of 5 settings.<br>
	 * @param my_m2o5
	 * It contains Matrix 2 of 5 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMatrix2Of5(Matrix2Of5 my_m2o5, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteMatrix2Of5_Profile_V2(my_profile, my_m2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}


	/**
	 * This API is called to read Matrix 2 of 5 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMatrix2Of5(Matrix2Of5 my_m2o5, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadMatrix2Of5_Profile_V2(my_profile, my_m2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Industrial 2 of 5 settings.<br>
	 * @param my_ind_2o5
	 * It contains Industrial 2 of 5 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetIndustrial2Of5(Industrial2Of5 my_ind_2o5, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteIndustrial2Of5_Profile_V2(my_profile, my_ind_2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}


	/**
	 * This API is called to read Industrial 2 of 5 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetIndustrial2Of5(Industrial2Of5 my_ind_2o5, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadIndustrial2Of5_Profile_V2(my_profile, my_ind_2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Interleaved 2 of 5 settings.<br>
	 * @param my_i2o5
	 * It contains Interleaved 2 of 5 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetInterleaved2Of5(Interleaved2Of5 my_i2o5, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteInterleaved2Of5_Profile_V2(my_profile, my_i2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Interleaved 2 of 5 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetInterleaved2Of5(Interleaved2Of5 my_i2o5, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadInterleaved2Of5_Profile_V2(my_profile, my_i2o5);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write GS1 DataBar 14 settings.<br>
	 * @param my_gs1db14
	 * It contains GS1 DataBar 14 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetGS1DataBar14(GS1DataBar14 my_gs1db14, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteGS1DataBar14_Profile_V2(my_profile, my_gs1db14);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read GS1 DataBar 14 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetGS1DataBar14(GS1DataBar14 my_gs1db14, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadGS1DataBar14_Profile_V2(my_profile, my_gs1db14);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write GS1 DataBar Expanded settings.<br>
	 * @param my_gs1dbe
	 * It contains GS1 DataBar Expanded settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetGS1DataBarExpanded(GS1DataBarExpanded my_gs1dbe, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteGS1DataBarExpanded_Profile_V2(my_profile, my_gs1dbe);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read GS1 DataBar Expanded settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetGS1DataBarExpanded(GS1DataBarExpanded my_gs1dbe, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadGS1DataBarExpanded_Profile_V2(my_profile, my_gs1dbe);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write GS1 DataBar Limited settings.<br>
	 * @param my_gs1dbl
	 * It contains GS1 DataBar Limited settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetGS1DataBarLimited(GS1DataBarLimited my_gs1dbl, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteGS1DataBarLimited_Profile_V2(my_profile, my_gs1dbl);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read GS1 DataBar Limited settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetGS1DataBarLimited(GS1DataBarLimited my_gs1dbl, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadGS1DataBarLimited_Profile_V2(my_profile, my_gs1dbl);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write GS1 128 settings.<br>
	 * @param my_gs1128
	 * It contains GS1 128 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetGS1128(GS1128 my_gs1128, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteGS1128_Profile_V2(my_profile, my_gs1128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read GS1 128 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetGS1128(GS1128 my_gs1128, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadGS1128_Profile_V2(my_profile, my_gs1128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write ISBT 128 settings.<br>
	 * @param my_isbt128
	 * It contains ISBT 128 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetISBT128(ISBT128 my_isbt128, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteISBT128_Profile_V2(my_profile, my_isbt128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read ISBT 128 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetISBT128(ISBT128 my_isbt128, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadISBT128_Profile_V2(my_profile, my_isbt128);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write MSI settings.<br>
	 * @param my_msi
	 * It contains MSI settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMsi(Msi my_msi, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteMsi_Profile_V2(my_profile, my_msi);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read MSI settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMsi(Msi my_msi, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadMsi_Profile_V2(my_profile, my_msi);
			return ClResult.values()[result];
		} catch (RemoteException e) {
			e.printStackTrace();
			return ClResult.S_ERR;
		}
	}

	/**
	 * This API is called to write EAN 8 settings.<br>
	 * @param my_ean
	 * It contains EAN 8 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetEan8(Ean8 my_ean, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteEan8_Profile_V2(my_profile, my_ean);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read EAN 8 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetEan8(Ean8 my_ean, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadEan8_Profile_V2(my_profile, my_ean);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write EAN 13 settings.<br>
	 * @param my_ean
	 * It contains EAN 13 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetEan13(Ean13 my_ean, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteEan13_Profile_V2(my_profile, my_ean);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read EAN 13 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetEan13(Ean13 my_ean, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadEan13_Profile_V2(my_profile, my_ean);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write UPC-A settings.<br>
	 * @param my_upca
	 * It contains UPC-A settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUpcA(UpcA my_upca, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteUpcA_Profile_V2(my_profile, my_upca);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read UPC-A settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUpcA(UpcA my_upca, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadUpcA_Profile_V2(my_profile, my_upca);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write UPC-E settings.<br>
	 * @param my_upce
	 * It contains UPC-E settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUpcE(UpcE my_upce, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteUpcE_Profile_V2(my_profile, my_upce);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read UPC-E settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUpcE(UpcE my_upce, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadUpcE_Profile_V2(my_profile, my_upce);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write UPC-E1 settings.<br>
	 * @param my_upce1
	 * It contains UPC-E1 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUpcE1(UpcE1 my_upce1, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteUpcE1_Profile_V2(my_profile, my_upce1);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read UPC-E1 settings.
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUpcE1(UpcE1 my_upce1, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadUpcE1_Profile_V2(my_profile, my_upce1);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write Symbology Switch settings.<br>
	 *
	 * Symbology Switch contains symbology switch settings.</br>
	 * You can enable or disable corresponding symbologies by call this API.</br>
	 * 
	 * @param dec
	 * It contains the symbology switches settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetSymbologySwitch(Decoders dec, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteDecodersSettings_Profile_V2(my_profile, dec);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Symbology Switch settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetSymbologySwitch(Decoders dec, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadDecodersSettings_Profile_V2(my_profile, dec);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read UCC Coupon Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUccCoupon(UccCoupon ucc, ReaderProfile my_profile) {
		try {
			int result = mService.ReadUccCoupon_Profile_V2(my_profile, ucc);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write UCC Coupon Settings.<br>
	 * @param my_ucc
	 * It contains UCC Coupon settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUccCoupon(UccCoupon my_ucc, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteUccCoupon_Profile_V2(my_profile, my_ucc);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to read Composite Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetComposite(Composite comp, ReaderProfile my_profile) {
		try {
			int result = mService.ReadComposite_Profile_V2(my_profile, comp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Composite Settings.<br>
	 * @param my_comp
	 * It contains Composite settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetComposite(Composite my_comp, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteComposite_Profile_V2(my_profile, my_comp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read US Postal Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUSPostal(USPostal pst, ReaderProfile my_profile) {
		try {
			int result = mService.ReadUSPostal_Profile_V2(my_profile, pst);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write US Postal Settings.<br>
	 * @param my_uspst
	 * It contains US Postal settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUSPostal(USPostal my_uspst, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteUSPostal_Profile_V2(my_profile, my_uspst);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read UK Postal Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUKPostal(UKPostal ukp, ReaderProfile my_profile) {
		try {
			int result = mService.ReadUKPostal_Profile_V2(my_profile, ukp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write UK Postal Settings.<br>
	 * @param my_ukp
	 * It contains UK Postal settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUKPostal(UKPostal my_ukp, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteUKPostal_Profile_V2(my_profile, my_ukp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Japan Postal Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetJapanPostal(JapanPostal jpp, ReaderProfile my_profile) {
		try {
			int result = mService.ReadJapanPostal_Profile_V2(my_profile, jpp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Japan Postal Settings.<br>
	 * @param my_jpp
	 * It contains Japan Postal settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetJapanPostal(JapanPostal my_jpp, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteJapanPostal_Profile_V2(my_profile, my_jpp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Australian Postal Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetAustralianPostal(AustralianPostal ap, ReaderProfile my_profile) {
		try {
			int result = mService.ReadAustralianPostal_Profile_V2(my_profile, ap);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Australian Postal Settings.<br>
	 * @param my_ap
	 * It contains Australian Postal settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetAustralianPostal(AustralianPostal my_ap, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteAustralianPostal_Profile_V2(my_profile, my_ap);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Dutch Postal Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetDutchPostal(DutchPostal dp, ReaderProfile my_profile) {
		try {
			int result = mService.ReadDutchPostal_Profile_V2(my_profile, dp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Dutch Postal Settings.<br>
	 * @param my_dp
	 * It contains Dutch Postal settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetDutchPostal(DutchPostal my_dp, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteDutchPostal_Profile_V2(my_profile, my_dp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read USPS Postal Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUSPSPostal(USPSPostal uspsp, ReaderProfile my_profile) {
		try {
			int result = mService.ReadUSPSPostal_Profile_V2(my_profile, uspsp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write USPS Postal Settings.<br>
	 * @param my_uspsp
	 * It contains USPS Postal settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUSPSPostal(USPSPostal my_uspsp, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteUSPSPostal_Profile_V2(my_profile, my_uspsp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read UPU FICS Postal Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUPUFICSPostal(UPUFICSPostal upufp, ReaderProfile my_profile) {
		try {
			int result = mService.ReadUPUFICSPostal_Profile_V2(my_profile, upufp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write UPU FICS Postal Settings.<br>
	 * @param my_upufp
	 * It contains UPU FICS Postal settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUPUFICSPostal(UPUFICSPostal my_upufp, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteUPUFICSPostal_Profile_V2(my_profile, my_upufp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read PDF417 Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetPDF417(PDF417 pdf417, ReaderProfile my_profile) {
		try {
			int result = mService.ReadPDF417_Profile_V2(my_profile, pdf417);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write PDF417 Settings.<br>
	 * @param my_pdf417
	 * It contains PDF417 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetPDF417(PDF417 my_pdf417, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WritePDF417_Profile_V2(my_profile, my_pdf417);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read MicroPDF417 Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMicroPDF417(MicroPDF417 microPdf417, ReaderProfile my_profile) {
		try {
			int result = mService.ReadMicroPDF417_Profile_V2(my_profile, microPdf417);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MicroPDF417 Settings.<br>
	 * @param my_microPdf417
	 * It contains MicroPDF417 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMicroPDF417(MicroPDF417 my_microPdf417, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteMicroPDF417_Profile_V2(my_profile, my_microPdf417);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Data Matrix Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetDataMatrix(DataMatrix dataMc, ReaderProfile my_profile) {
		try {
			int result = mService.ReadDataMatrix_Profile_V2(my_profile, dataMc);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Data Matrix Settings.<br>
	 * @param my_dataMc
	 * It contains Data Matrix settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetDataMatrix(DataMatrix my_dataMc, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteDataMatrix_Profile_V2(my_profile, my_dataMc);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read MaxiCode Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMaxiCode(MaxiCode maxiCode, ReaderProfile my_profile) {
		try {
			int result = mService.ReadMaxiCode_Profile_V2(my_profile, maxiCode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MaxiCode Settings.<br>
	 * @param my_maxiCode
	 * It contains MaxiCode settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMaxiCode(MaxiCode my_maxiCode, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteMaxiCode_Profile_V2(my_profile, my_maxiCode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read QRCode Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetQRCode(QRCode qrCode, ReaderProfile my_profile) {
		try {
			int result = mService.ReadQRCode_Profile_V2(my_profile, qrCode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write QRCode Settings.<br>
	 * @param my_qrCode
	 * It contains QRCode settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetQRCode(QRCode my_qrCode, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteQRCode_Profile_V2(my_profile, my_qrCode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read MicroQR Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMicroQR(MicroQR microQR, ReaderProfile my_profile) {
		try {
			int result = mService.ReadMicroQR_Profile_V2(my_profile, microQR);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MicroQR Settings.<br>
	 * @param my_microQR
	 * It contains MicroQR settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMicroQR(MicroQR my_microQR, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteMicroQR_Profile_V2(my_profile, my_microQR);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Aztec Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetAztec(Aztec aztec, ReaderProfile my_profile) {
		try {
			int result = mService.ReadAztec_Profile_V2(my_profile, aztec);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Aztec Settings.<br>
	 * @param my_azt
	 * It contains Aztec settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetAztec(Aztec my_azt, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteAztec_Profile_V2(my_profile, my_azt);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read Plessey Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetPlessey(Plessey pl, ReaderProfile my_profile) {
		try {
			int result = mService.ReadPlessey_Profile_V2(my_profile, pl);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Plessey Settings.<br>
	 * @param my_plessey
	 * It contains Plessey settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetPlessey(Plessey my_plessey, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WritePlessey_Profile_V2(my_profile, my_plessey);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Telepen Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetTelepen(Telepen tp, ReaderProfile my_profile) {
		try {
			int result = mService.ReadTelepen_Profile_V2(my_profile, tp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Telepen Settings.<br>
	 * @param my_rtp
	 * It contains Telepen settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetTelepen(Telepen my_rtp, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteTelepen_Profile_V2(my_profile, my_rtp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read FrenchPharmacode Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetFrenchPharmacode(FrenchPharmacode frp, ReaderProfile my_profile) {
		try {
			int result = mService.ReadFrenchPharmacode_Profile_V2(my_profile, frp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write FrenchPharmacode Settings.<br>
	 * @param my_rfp
	 * It contains FrenchPharmacode settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetFrenchPharmacode(FrenchPharmacode my_rfp, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteFrenchPharmacode_Profile_V2(my_profile, my_rfp);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Cip39 Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetCip39(Cip39 cip, ReaderProfile my_profile) {
		try {
			int result = mService.ReadCip39_Profile_V2(my_profile, cip);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Cip39 Settings.<br>
	 * @param my_rcip
	 * It contains Cip39 settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetCip39(Cip39 my_rcip, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteCip39_Profile_V2(my_profile, my_rcip);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Laetus Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetLaetus(Laetus lae, ReaderProfile my_profile) {
		try {
			int result = mService.ReadLaetus_Profile_V2(my_profile, lae);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Laetus Settings.<br>
	 * @param my_laetus
	 * It contains Laetus settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetLaetus(Laetus my_laetus, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteLaetus_Profile_V2(my_profile, my_laetus);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read Hanxin Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetHanxin(Hanxin hx, ReaderProfile my_profile) {
		try {
			int result = mService.ReadHanxin_Profile_V2(my_profile, hx);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write Hanxin Settings.<br>
	 * @param my_hanxin
	 * It contains Hanxin settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetHanxin(Hanxin my_hanxin, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteHanxin_Profile_V2(my_profile, my_hanxin);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read MRZ Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetMRZ(MRZ mrz, ReaderProfile my_profile) {
		try {
			int result = mService.ReadMRZ_Profile_V2(my_profile, mrz);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write MRZ Settings.<br>
	 * @param my_mrz
	 * It contains MRZ settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetMRZ(MRZ my_mrz, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteMRZ_Profile_V2(my_profile, my_mrz);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to read DotCode Settings.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetDotCode(DotCode dotcode, ReaderProfile my_profile) {
		try {
			int result = mService.ReadDotCode_Profile_V2(my_profile, dotcode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	
	/**
	 * This API is called to write DotCode Settings.<br>
	 * @param my_dotcode
	 * It contains DotCode settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetDotCode(DotCode my_dotcode, ReaderProfile my_profile) 
	{
		try {
			int result = mService.WriteDotCode_Profile_V2(my_profile, my_dotcode);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to write User Preference.<br>
	 * 
	 * User Preference contains events options and settings options.</br>
	 * Users can enable or disable following setting options:</br>
	 * Timeout between Same Symbol</br>
	 * Timeout between Diff. Symbol</br>
	 * Illumination Always On</br>
	 * Auto Detect Presentation Mode</br>
	 * Read Redundancy</br>
	 * Laser Beam Always Off</br>
	 * Centering Mode</br>
	 * Running Mode</br>
	 * Light Mode</br>
	 * </br>
	 * Users can enable or disable them by calling this API.
	 * 
	 * @param my_up
	 * It contains User Preference.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetUserPreferences(UserPreference my_up, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteUserPreferenceSettings_Profile_V2(my_profile, my_up);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to read User Preference.<br>
	 *
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetUserPreferences(UserPreference my_up, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadUserPreferenceSettings_Profile_V2(my_profile, my_up);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

    /**
	 * This API is called to set read beep and read led notification
	 * after a good decode
	 * 
	 * @param mReadNotification
	 * it contain notification settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetNotificationParams(NotificationParams mReadNotification, ReaderProfile my_profile)
	{
		try {
			int result = mService.WriteNotificationSettings_Profile_V2(my_profile, mReadNotification);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}
	
	/**
	 * This API is called to get the decoder notification params currently setup.
	 * 
	 * @param mReadNotification
	 * It contain current notification settings.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetNotificationParams(NotificationParams mReadNotification, ReaderProfile my_profile)
	{
		try {
			int result = mService.ReadNotificationSettings_Profile_V2(my_profile, mReadNotification);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	
	/**
	 * This API is called to set reader output configurations such as 
	 * KBW, KED, Code Page,...... etc..<br>
	 * @param config
	 * It contains output configurations.<br>
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are written successfully.</br>
	 * S_ERR: failed to write the settings.</br>
	 */
	public ClResult SetDataOutputSettings(ReaderOutputConfiguration config, ReaderProfile my_profile) {		
		try {
			int result = mService.WriteOutputSettings_Profile_V2(my_profile, config);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 		
	}	
	
	/**
	 * This API is called to read reader output configurations such as 
	 * KBW, KED, Code Page,...... etc..<br>
	 * @param config
	 * It will contain output configurations.<br>
	 * @return
	 * S_OK: the settings are read successfully.</br>
	 * S_ERR: failed to read the settings.</br>
	 */
	public ClResult GetDataOutputSettings(ReaderOutputConfiguration config, ReaderProfile my_profile) {	
		try {
			int result = mService.ReadOutputSettings_Profile_V2(my_profile, config);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

	/**
	 * This API is called to set the reader on/off
	 * @param active
	 * set to true to turn on the reader.</br>	 
	 * set to false to turn off the reader.</br>
     * @param my_profile
     * It is a Profile instance.
	 * @return
	 * S_OK: always returned.</br>
	 */
	public ClResult SetActive(boolean active, ReaderProfile my_profile)
	{
		Log.d("ReaderManager", "SetActive()");
		try {
            mService.SetReaderActive_Profile(active, my_profile);
		} catch (RemoteException e) {
			e.printStackTrace();
		} 		
		return ClResult.S_OK;		
	}
	
	/**
	 * This API is called to get if reader turns on/off from the previous call
	 * of {@link #SetActive(boolean,ReaderProfile) SetActive}.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * True if reader was already on.</br>
	 * False if reader was off.</br>
	 */
	public boolean GetActive(ReaderProfile my_profile)
	{
		try {
			return mService.GetReaderActive_Profile(my_profile);			
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		} 
	}
	
	/**
	 * This API is called to reset reader profiles to factory preset.
	 * @param my_profile
	 * It is a Profile instance.
	 * @return
	 * S_OK: the settings are reset successfully.</br>
	 * S_ERR: failed to reset the settings.</br>
	 */
	public ClResult Reset_Reader_To_Default(ReaderProfile my_profile) {
		try {
			int result = mService.ResetToDefault_Profile(my_profile);
			return ClResult.values()[result];			
		} catch (RemoteException e) {
			e.printStackTrace();
 			return ClResult.S_ERR;
		} 
	}

    // ----------------------  Profile ------------------------
    /**
     * This API is called to create a profile.
     * @param profile
     * ReaderProfile. The info of profile
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult CreateProfile(ReaderProfile profile){
        try {
            int result = mService.CreateProfileEx(profile);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to update a profile.
     * @param profile
     * ReaderProfile. The info of profile
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult UpdateProfile(ReaderProfile profile){
    	
        try {
            int result = mService.UpdateProfile(profile);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to get a profile's list.
     * @return
     * List<ReaderProfile> list : all the profiles, or null if the service call failed
     */
    public List<ReaderProfile> GetProfileList(){
        try {
            return mService.GetProfileList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This API is called to remove a profile.
     * @param profile
     * ReaderProfile. The info of profile
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult RemoveProfile(ReaderProfile profile){
        try {
            int result = mService.RemoveProfile(profile);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to Copy a profile.
     * @param source
     * ReaderProfile. The source of profile
     * @param target
     * ReaderProfile. The target of profile
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult CopyProfile(ReaderProfile source, ReaderProfile target){
        try {
            int result = mService.CopyProfile(source, target);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to add a DataFormattingRule.
     * @param rule
     * DataFormattingRule. The info of DataFormattingRule
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult AddDataFormattingRule(ReaderProfile profile, DataFormattingRule rule){
        try {
            int result = mService.AddDataFormattingRule_Profile(profile, rule);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to remove a DataFormattingRule.
     * @param ruleName
     * String. The info of DataFormattingRule
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult RemoveDataFormattingRule(ReaderProfile profile, String ruleName){
        try {
            int result = mService.RemoveDataFormattingRule_Profile(profile, ruleName);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to update a DataFormattingRule.
     * @param rule
     * DataFormattingRule. The info of DataFormattingRule
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult UpdateDataFormattingRule(ReaderProfile profile, DataFormattingRule rule){
        try {
            int result = mService.UpdateDataFormattingRule_Profile(profile, rule);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to get a DataFormattingRule's list.
     * @return
     * List<DataFormattingRule> list : all the DataFormattingRule, or null if the service call failed
     */
    public List<DataFormattingRule> GetDataFormattingRuleList(ReaderProfile profile){
        try {
            return mService.GetDataFormattingRuleList_Profile(profile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * This API is called to add a DataFormattingRuleV2.
     * @param rule
     * DataFormattingRuleV2. The info of DataFormattingRuleV2
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult AddDataFormattingRuleV2(ReaderProfile profile, DataFormattingRuleV2 rule){
        try {
            int result = mService.AddDataFormattingRule_Profile_V2(profile, rule);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to remove a DataFormattingRuleV2.
     * @param ruleName
     * String. The info of DataFormattingRule
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult RemoveDataFormattingRuleV2(ReaderProfile profile, String ruleName){
        try {
            int result = mService.RemoveDataFormattingRule_Profile_V2(profile, ruleName);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to update a DataFormattingRuleV2.
     * @param rule
     * DataFormattingRuleV2. The info of DataFormattingRuleV2
     * @return
     * S_OK  : success</br>
     * S_ERR  : fail</br>
     */
    public ClResult UpdateDataFormattingRuleV2(ReaderProfile profile, DataFormattingRuleV2 rule){
        try {
            int result = mService.UpdateDataFormattingRule_Profile_V2(profile, rule);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
            return ClResult.S_ERR;
        }
    }

    /**
     * This API is called to get a DataFormattingRuleV2's list.
     * @return
     * List<DataFormattingRuleV2> list : all the DataFormattingRuleV2, or null if the service call failed
     */
    public List<DataFormattingRuleV2> GetDataFormattingRuleListV2(ReaderProfile profile){
        try {
            return mService.GetDataFormattingRuleList_Profile_V2(profile);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This API is called to take a picture of barcode.
     * @param filePath
     * The full path where the file should be saved.
     * @param fullSize
     * true: Take full size picture.
     * false: Take resized picture.
     * @param saveIfCorrupted
     * true: Save picture even it is corrupted.
     * false: Don't save picture if it is corrupted.
     * @return
     * The result reported by the service, or null if the service call failed.
     */
    public ClResult TakePicture(String filePath, boolean fullSize, boolean saveIfCorrupted){
        try {
            int result = mService.TakePicture(filePath, fullSize, saveIfCorrupted);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * This API is called to update firmware.
     * @param filePath
     * The path of the firmware file.
     * @return
     * The result reported by the service, or null if the service call failed.
     */
    public ClResult FirmwareUpdate(String filePath, boolean isFirst, boolean isLast){
        try {
            int result = mService.FirmwareUpdate(filePath, isFirst, isLast);
            return ClResult.values()[result];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * This API is called to set Picture/Presentation mode activated or not in settings activity or not.
     * @param enable
     * @param presentationOrSettings
     */
    public void SetPresentationModeUerInterface(boolean enable, String presentationOrSettings){
        try {
            mService.SetPresentationModeUerInterface(enable,presentationOrSettings);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This API is called to get Picture/Presentation mode activated or not in settings activity or not.
     * @return
     * The state reported by the service, or false if the service call failed.
     */
    public boolean GetPresentationModeUerInterface() {
        try {
            return mService.GetPresentationModeUerInterface();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }    

    /**
     * This API is called to get system information.
     *
     * @return
     * information, or an empty string if the service call failed
     */
    public String GetSystemInformation(int type, String extra) {
        try {
            return mService.GetSystemInformation(type, extra);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }    
}
