package com.eltalia.barcodebase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.eltalia.barcode.DataFormattingRule;
import com.eltalia.barcode.DataFormattingRuleV2;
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

import java.util.List;

/**
 * The barcode reader service's interface. Each settings call takes the settings object, and a
 * Read fills it in place; the int answers are ClResult ordinals.
 */
public interface IBarcodeReaderServiceInterface extends IInterface {
	String DESCRIPTOR = "com.eltalia.barcodebase.IBarcodeReaderServiceInterface";

	int AddDataFormattingRule_Profile(ReaderProfile profile, DataFormattingRule rule) throws RemoteException;
	int AddDataFormattingRule_Profile_V2(ReaderProfile profile, DataFormattingRuleV2 rule) throws RemoteException;
	int CopyProfile(ReaderProfile source, ReaderProfile target) throws RemoteException;
	int CreateProfileEx(ReaderProfile profile) throws RemoteException;
	boolean DetectReaderReady() throws RemoteException;
	int FirmwareUpdate(String filePath, boolean isFirst, boolean isLast) throws RemoteException;
	List<DataFormattingRule> GetDataFormattingRuleList_Profile(ReaderProfile profile) throws RemoteException;
	List<DataFormattingRuleV2> GetDataFormattingRuleList_Profile_V2(ReaderProfile profile) throws RemoteException;
	String GetLastError() throws RemoteException;
	boolean GetPresentationModeUerInterface() throws RemoteException;
	List<ReaderProfile> GetProfileList() throws RemoteException;
	boolean GetReaderActive() throws RemoteException;
	boolean GetReaderActive_Profile(ReaderProfile profile) throws RemoteException;
	boolean GetReaderCallbackState() throws RemoteException;
	int GetScannerType() throws RemoteException;
	String GetScannerVersion() throws RemoteException;
	String GetServiceVersion() throws RemoteException;
	String GetSystemInformation(int type, String extra) throws RemoteException;
	int ReadAustralianPostal(AustralianPostal settings) throws RemoteException;
	int ReadAustralianPostal_Profile_V2(ReaderProfile profile, AustralianPostal settings) throws RemoteException;
	int ReadAztec(Aztec settings) throws RemoteException;
	int ReadAztec_Profile_V2(ReaderProfile profile, Aztec settings) throws RemoteException;
	int ReadChinese2Of5(Chinese2Of5 settings) throws RemoteException;
	int ReadChinese2Of5_Profile_V2(ReaderProfile profile, Chinese2Of5 settings) throws RemoteException;
	int ReadCip39(Cip39 settings) throws RemoteException;
	int ReadCip39_Profile_V2(ReaderProfile profile, Cip39 settings) throws RemoteException;
	int ReadCodabar(Codabar settings) throws RemoteException;
	int ReadCodabar_Profile_V2(ReaderProfile profile, Codabar settings) throws RemoteException;
	int ReadCode11(Code11 settings) throws RemoteException;
	int ReadCode11_Profile_V2(ReaderProfile profile, Code11 settings) throws RemoteException;
	int ReadCode128_Profile_V3(String apiVersion, ReaderProfile profile, Code128 settings) throws RemoteException;
	int ReadCode39(Code39 settings) throws RemoteException;
	int ReadCode39_Profile_V2(ReaderProfile profile, Code39 settings) throws RemoteException;
	int ReadCode93(Code93 settings) throws RemoteException;
	int ReadCode93_Profile_V2(ReaderProfile profile, Code93 settings) throws RemoteException;
	int ReadComposite(Composite settings) throws RemoteException;
	int ReadComposite_Profile_V2(ReaderProfile profile, Composite settings) throws RemoteException;
	int ReadDataMatrix(DataMatrix settings) throws RemoteException;
	int ReadDataMatrix_Profile_V2(ReaderProfile profile, DataMatrix settings) throws RemoteException;
	int ReadDecodersSettings(Decoders settings) throws RemoteException;
	int ReadDecodersSettings_Profile_V2(ReaderProfile profile, Decoders settings) throws RemoteException;
	int ReadDotCode(DotCode settings) throws RemoteException;
	int ReadDotCode_Profile_V2(ReaderProfile profile, DotCode settings) throws RemoteException;
	int ReadDutchPostal(DutchPostal settings) throws RemoteException;
	int ReadDutchPostal_Profile_V2(ReaderProfile profile, DutchPostal settings) throws RemoteException;
	int ReadEan13(Ean13 settings) throws RemoteException;
	int ReadEan13_Profile_V2(ReaderProfile profile, Ean13 settings) throws RemoteException;
	int ReadEan8(Ean8 settings) throws RemoteException;
	int ReadEan8_Profile_V2(ReaderProfile profile, Ean8 settings) throws RemoteException;
	int ReadFrenchPharmacode(FrenchPharmacode settings) throws RemoteException;
	int ReadFrenchPharmacode_Profile_V2(ReaderProfile profile, FrenchPharmacode settings) throws RemoteException;
	int ReadGS1128(GS1128 settings) throws RemoteException;
	int ReadGS1128_Profile_V2(ReaderProfile profile, GS1128 settings) throws RemoteException;
	int ReadGS1DataBar14(GS1DataBar14 settings) throws RemoteException;
	int ReadGS1DataBar14_Profile_V2(ReaderProfile profile, GS1DataBar14 settings) throws RemoteException;
	int ReadGS1DataBarExpanded(GS1DataBarExpanded settings) throws RemoteException;
	int ReadGS1DataBarExpanded_Profile_V2(ReaderProfile profile, GS1DataBarExpanded settings) throws RemoteException;
	int ReadGS1DataBarLimited(GS1DataBarLimited settings) throws RemoteException;
	int ReadGS1DataBarLimited_Profile_V2(ReaderProfile profile, GS1DataBarLimited settings) throws RemoteException;
	int ReadHanxin(Hanxin settings) throws RemoteException;
	int ReadHanxin_Profile_V2(ReaderProfile profile, Hanxin settings) throws RemoteException;
	int ReadISBT128(ISBT128 settings) throws RemoteException;
	int ReadISBT128_Profile_V2(ReaderProfile profile, ISBT128 settings) throws RemoteException;
	int ReadIndustrial2Of5(Industrial2Of5 settings) throws RemoteException;
	int ReadIndustrial2Of5_Profile_V2(ReaderProfile profile, Industrial2Of5 settings) throws RemoteException;
	int ReadInterleaved2Of5(Interleaved2Of5 settings) throws RemoteException;
	int ReadInterleaved2Of5_Profile_V2(ReaderProfile profile, Interleaved2Of5 settings) throws RemoteException;
	int ReadJapanPostal(JapanPostal settings) throws RemoteException;
	int ReadJapanPostal_Profile_V2(ReaderProfile profile, JapanPostal settings) throws RemoteException;
	int ReadKorean3Of5(Korean3Of5 settings) throws RemoteException;
	int ReadKorean3Of5_Profile_V2(ReaderProfile profile, Korean3Of5 settings) throws RemoteException;
	int ReadLaetus(Laetus settings) throws RemoteException;
	int ReadLaetus_Profile_V2(ReaderProfile profile, Laetus settings) throws RemoteException;
	int ReadMRZ(MRZ settings) throws RemoteException;
	int ReadMRZ_Profile_V2(ReaderProfile profile, MRZ settings) throws RemoteException;
	int ReadMatrix2Of5(Matrix2Of5 settings) throws RemoteException;
	int ReadMatrix2Of5_Profile_V2(ReaderProfile profile, Matrix2Of5 settings) throws RemoteException;
	int ReadMaxiCode(MaxiCode settings) throws RemoteException;
	int ReadMaxiCode_Profile_V2(ReaderProfile profile, MaxiCode settings) throws RemoteException;
	int ReadMicroPDF417(MicroPDF417 settings) throws RemoteException;
	int ReadMicroPDF417_Profile_V2(ReaderProfile profile, MicroPDF417 settings) throws RemoteException;
	int ReadMicroQR(MicroQR settings) throws RemoteException;
	int ReadMicroQR_Profile_V2(ReaderProfile profile, MicroQR settings) throws RemoteException;
	int ReadMsi(Msi settings) throws RemoteException;
	int ReadMsi_Profile_V2(ReaderProfile profile, Msi settings) throws RemoteException;
	int ReadNotificationSettings(NotificationParams settings) throws RemoteException;
	int ReadNotificationSettings_Profile_V2(ReaderProfile profile, NotificationParams settings) throws RemoteException;
	int ReadOutputSettings(ReaderOutputConfiguration settings) throws RemoteException;
	int ReadOutputSettings_Profile_V2(ReaderProfile profile, ReaderOutputConfiguration settings) throws RemoteException;
	int ReadPDF417(PDF417 settings) throws RemoteException;
	int ReadPDF417_Profile_V2(ReaderProfile profile, PDF417 settings) throws RemoteException;
	int ReadPlessey(Plessey settings) throws RemoteException;
	int ReadPlessey_Profile_V2(ReaderProfile profile, Plessey settings) throws RemoteException;
	int ReadQRCode(QRCode settings) throws RemoteException;
	int ReadQRCode_Profile_V2(ReaderProfile profile, QRCode settings) throws RemoteException;
	int ReadTelepen(Telepen settings) throws RemoteException;
	int ReadTelepen_Profile_V2(ReaderProfile profile, Telepen settings) throws RemoteException;
	int ReadTriopticCode39(TriopticCode39 settings) throws RemoteException;
	int ReadTriopticCode39_Profile_V2(ReaderProfile profile, TriopticCode39 settings) throws RemoteException;
	int ReadUKPostal(UKPostal settings) throws RemoteException;
	int ReadUKPostal_Profile_V2(ReaderProfile profile, UKPostal settings) throws RemoteException;
	int ReadUPUFICSPostal(UPUFICSPostal settings) throws RemoteException;
	int ReadUPUFICSPostal_Profile_V2(ReaderProfile profile, UPUFICSPostal settings) throws RemoteException;
	int ReadUSPSPostal(USPSPostal settings) throws RemoteException;
	int ReadUSPSPostal_Profile_V2(ReaderProfile profile, USPSPostal settings) throws RemoteException;
	int ReadUSPostal(USPostal settings) throws RemoteException;
	int ReadUSPostal_Profile_V2(ReaderProfile profile, USPostal settings) throws RemoteException;
	int ReadUccCoupon(UccCoupon settings) throws RemoteException;
	int ReadUccCoupon_Profile_V2(ReaderProfile profile, UccCoupon settings) throws RemoteException;
	int ReadUpcA(UpcA settings) throws RemoteException;
	int ReadUpcA_Profile_V2(ReaderProfile profile, UpcA settings) throws RemoteException;
	int ReadUpcE(UpcE settings) throws RemoteException;
	int ReadUpcE1(UpcE1 settings) throws RemoteException;
	int ReadUpcE1_Profile_V2(ReaderProfile profile, UpcE1 settings) throws RemoteException;
	int ReadUpcE_Profile_V2(ReaderProfile profile, UpcE settings) throws RemoteException;
	int ReadUserPreferenceSettings(UserPreference settings) throws RemoteException;
	int ReadUserPreferenceSettings_Profile_V2(ReaderProfile profile, UserPreference settings) throws RemoteException;
	int RemoveDataFormattingRule_Profile(ReaderProfile profile, String ruleName) throws RemoteException;
	int RemoveDataFormattingRule_Profile_V2(ReaderProfile profile, String ruleName) throws RemoteException;
	int RemoveProfile(ReaderProfile profile) throws RemoteException;
	int ResetToDefault() throws RemoteException;
	int ResetToDefault_Profile(ReaderProfile profile) throws RemoteException;
	void SetPresentationModeUerInterface(boolean enable, String presentationOrSettings) throws RemoteException;
	void SetReaderActive(boolean enable) throws RemoteException;
	void SetReaderActive_Profile(boolean active, ReaderProfile profile) throws RemoteException;
	void SetReaderCallback(boolean enable) throws RemoteException;
	void SetSoftwareTriggerBool(boolean active) throws RemoteException;
	int TakePicture(String filePath, boolean fullSize, boolean saveIfCorrupted) throws RemoteException;
	int UpdateDataFormattingRule_Profile(ReaderProfile profile, DataFormattingRule rule) throws RemoteException;
	int UpdateDataFormattingRule_Profile_V2(ReaderProfile profile, DataFormattingRuleV2 rule) throws RemoteException;
	int UpdateProfile(ReaderProfile profile) throws RemoteException;
	int WriteAustralianPostal(AustralianPostal settings) throws RemoteException;
	int WriteAustralianPostal_Profile_V2(ReaderProfile profile, AustralianPostal settings) throws RemoteException;
	int WriteAztec(Aztec settings) throws RemoteException;
	int WriteAztec_Profile_V2(ReaderProfile profile, Aztec settings) throws RemoteException;
	int WriteChinese2Of5(Chinese2Of5 settings) throws RemoteException;
	int WriteChinese2Of5_Profile_V2(ReaderProfile profile, Chinese2Of5 settings) throws RemoteException;
	int WriteCip39(Cip39 settings) throws RemoteException;
	int WriteCip39_Profile_V2(ReaderProfile profile, Cip39 settings) throws RemoteException;
	int WriteCodabar(Codabar settings) throws RemoteException;
	int WriteCodabar_Profile_V2(ReaderProfile profile, Codabar settings) throws RemoteException;
	int WriteCode11(Code11 settings) throws RemoteException;
	int WriteCode11_Profile_V2(ReaderProfile profile, Code11 settings) throws RemoteException;
	int WriteCode128_Profile_V3(String apiVersion, ReaderProfile profile, Code128 settings) throws RemoteException;
	int WriteCode39(Code39 settings) throws RemoteException;
	int WriteCode39_Profile_V2(ReaderProfile profile, Code39 settings) throws RemoteException;
	int WriteCode93(Code93 settings) throws RemoteException;
	int WriteCode93_Profile_V2(ReaderProfile profile, Code93 settings) throws RemoteException;
	int WriteComposite(Composite settings) throws RemoteException;
	int WriteComposite_Profile_V2(ReaderProfile profile, Composite settings) throws RemoteException;
	int WriteDataMatrix(DataMatrix settings) throws RemoteException;
	int WriteDataMatrix_Profile_V2(ReaderProfile profile, DataMatrix settings) throws RemoteException;
	int WriteDecodersSettings(Decoders settings) throws RemoteException;
	int WriteDecodersSettings_Profile_V2(ReaderProfile profile, Decoders settings) throws RemoteException;
	int WriteDotCode(DotCode settings) throws RemoteException;
	int WriteDotCode_Profile_V2(ReaderProfile profile, DotCode settings) throws RemoteException;
	int WriteDutchPostal(DutchPostal settings) throws RemoteException;
	int WriteDutchPostal_Profile_V2(ReaderProfile profile, DutchPostal settings) throws RemoteException;
	int WriteEan13(Ean13 settings) throws RemoteException;
	int WriteEan13_Profile_V2(ReaderProfile profile, Ean13 settings) throws RemoteException;
	int WriteEan8(Ean8 settings) throws RemoteException;
	int WriteEan8_Profile_V2(ReaderProfile profile, Ean8 settings) throws RemoteException;
	int WriteFrenchPharmacode(FrenchPharmacode settings) throws RemoteException;
	int WriteFrenchPharmacode_Profile_V2(ReaderProfile profile, FrenchPharmacode settings) throws RemoteException;
	int WriteGS1128(GS1128 settings) throws RemoteException;
	int WriteGS1128_Profile_V2(ReaderProfile profile, GS1128 settings) throws RemoteException;
	int WriteGS1DataBar14(GS1DataBar14 settings) throws RemoteException;
	int WriteGS1DataBar14_Profile_V2(ReaderProfile profile, GS1DataBar14 settings) throws RemoteException;
	int WriteGS1DataBarExpanded(GS1DataBarExpanded settings) throws RemoteException;
	int WriteGS1DataBarExpanded_Profile_V2(ReaderProfile profile, GS1DataBarExpanded settings) throws RemoteException;
	int WriteGS1DataBarLimited(GS1DataBarLimited settings) throws RemoteException;
	int WriteGS1DataBarLimited_Profile_V2(ReaderProfile profile, GS1DataBarLimited settings) throws RemoteException;
	int WriteHanxin(Hanxin settings) throws RemoteException;
	int WriteHanxin_Profile_V2(ReaderProfile profile, Hanxin settings) throws RemoteException;
	int WriteISBT128(ISBT128 settings) throws RemoteException;
	int WriteISBT128_Profile_V2(ReaderProfile profile, ISBT128 settings) throws RemoteException;
	int WriteIndustrial2Of5(Industrial2Of5 settings) throws RemoteException;
	int WriteIndustrial2Of5_Profile_V2(ReaderProfile profile, Industrial2Of5 settings) throws RemoteException;
	int WriteInterleaved2Of5(Interleaved2Of5 settings) throws RemoteException;
	int WriteInterleaved2Of5_Profile_V2(ReaderProfile profile, Interleaved2Of5 settings) throws RemoteException;
	int WriteJapanPostal(JapanPostal settings) throws RemoteException;
	int WriteJapanPostal_Profile_V2(ReaderProfile profile, JapanPostal settings) throws RemoteException;
	int WriteKorean3Of5(Korean3Of5 settings) throws RemoteException;
	int WriteKorean3Of5_Profile_V2(ReaderProfile profile, Korean3Of5 settings) throws RemoteException;
	int WriteLaetus(Laetus settings) throws RemoteException;
	int WriteLaetus_Profile_V2(ReaderProfile profile, Laetus settings) throws RemoteException;
	int WriteMRZ(MRZ settings) throws RemoteException;
	int WriteMRZ_Profile_V2(ReaderProfile profile, MRZ settings) throws RemoteException;
	int WriteMatrix2Of5(Matrix2Of5 settings) throws RemoteException;
	int WriteMatrix2Of5_Profile_V2(ReaderProfile profile, Matrix2Of5 settings) throws RemoteException;
	int WriteMaxiCode(MaxiCode settings) throws RemoteException;
	int WriteMaxiCode_Profile_V2(ReaderProfile profile, MaxiCode settings) throws RemoteException;
	int WriteMicroPDF417(MicroPDF417 settings) throws RemoteException;
	int WriteMicroPDF417_Profile_V2(ReaderProfile profile, MicroPDF417 settings) throws RemoteException;
	int WriteMicroQR(MicroQR settings) throws RemoteException;
	int WriteMicroQR_Profile_V2(ReaderProfile profile, MicroQR settings) throws RemoteException;
	int WriteMsi(Msi settings) throws RemoteException;
	int WriteMsi_Profile_V2(ReaderProfile profile, Msi settings) throws RemoteException;
	int WriteNotificationSettings(NotificationParams settings) throws RemoteException;
	int WriteNotificationSettings_Profile_V2(ReaderProfile profile, NotificationParams settings) throws RemoteException;
	int WriteOutputSettings(ReaderOutputConfiguration settings) throws RemoteException;
	int WriteOutputSettings_Profile_V2(ReaderProfile profile, ReaderOutputConfiguration settings) throws RemoteException;
	int WritePDF417(PDF417 settings) throws RemoteException;
	int WritePDF417_Profile_V2(ReaderProfile profile, PDF417 settings) throws RemoteException;
	int WritePlessey(Plessey settings) throws RemoteException;
	int WritePlessey_Profile_V2(ReaderProfile profile, Plessey settings) throws RemoteException;
	int WriteQRCode(QRCode settings) throws RemoteException;
	int WriteQRCode_Profile_V2(ReaderProfile profile, QRCode settings) throws RemoteException;
	int WriteTelepen(Telepen settings) throws RemoteException;
	int WriteTelepen_Profile_V2(ReaderProfile profile, Telepen settings) throws RemoteException;
	int WriteTriopticCode39(TriopticCode39 settings) throws RemoteException;
	int WriteTriopticCode39_Profile_V2(ReaderProfile profile, TriopticCode39 settings) throws RemoteException;
	int WriteUKPostal(UKPostal settings) throws RemoteException;
	int WriteUKPostal_Profile_V2(ReaderProfile profile, UKPostal settings) throws RemoteException;
	int WriteUPUFICSPostal(UPUFICSPostal settings) throws RemoteException;
	int WriteUPUFICSPostal_Profile_V2(ReaderProfile profile, UPUFICSPostal settings) throws RemoteException;
	int WriteUSPSPostal(USPSPostal settings) throws RemoteException;
	int WriteUSPSPostal_Profile_V2(ReaderProfile profile, USPSPostal settings) throws RemoteException;
	int WriteUSPostal(USPostal settings) throws RemoteException;
	int WriteUSPostal_Profile_V2(ReaderProfile profile, USPostal settings) throws RemoteException;
	int WriteUccCoupon(UccCoupon settings) throws RemoteException;
	int WriteUccCoupon_Profile_V2(ReaderProfile profile, UccCoupon settings) throws RemoteException;
	int WriteUpcA(UpcA settings) throws RemoteException;
	int WriteUpcA_Profile_V2(ReaderProfile profile, UpcA settings) throws RemoteException;
	int WriteUpcE(UpcE settings) throws RemoteException;
	int WriteUpcE1(UpcE1 settings) throws RemoteException;
	int WriteUpcE1_Profile_V2(ReaderProfile profile, UpcE1 settings) throws RemoteException;
	int WriteUpcE_Profile_V2(ReaderProfile profile, UpcE settings) throws RemoteException;
	int WriteUserPreferenceSettings(UserPreference settings) throws RemoteException;
	int WriteUserPreferenceSettings_Profile_V2(ReaderProfile profile, UserPreference settings) throws RemoteException;

	/**
	 * The service's side of the interface; asInterface gives the caller's side.
	 */
	abstract class Stub extends Binder implements IBarcodeReaderServiceInterface {
		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * The service itself when it runs in this process, else a proxy over its binder.
		 */
		public static IBarcodeReaderServiceInterface asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IBarcodeReaderServiceInterface) {
				return (IBarcodeReaderServiceInterface) local;
			}
			return BinderCall.proxy(IBarcodeReaderServiceInterface.class, DESCRIPTOR, binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			return BinderCall.dispatch(this, IBarcodeReaderServiceInterface.class, DESCRIPTOR, code, data, reply)
					|| super.onTransact(code, data, reply, flags);
		}
	}
}
