/*
 * Keeps reader settings in a ParcelStore keyed by a prefix plus the settings class's simple name:
 * "/" for the current settings, and the profile name followed by "/" for each profile made through
 * CreateProfileEx or CopyProfile. Reads, writes, rule changes, resets and removals that name a
 * profile never created change nothing and return the S_ERR ordinal. The Binder from onBind sends
 * every Read and Write call through read and write. It keeps formatting rules in one list per
 * prefix, and add refuses a rule whose name is already there. Starting the software trigger runs
 * decode. It broadcasts the presented data under the Decoder_Data extra only when the current
 * reader is active, a barcode is in view, its symbology is TRUE in both the Decoders array and its
 * own settings object, and the callback is set. Otherwise it leaves the reason for GetLastError.
 */
package com.eltalia.clbarcodeservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import com.eltalia.barcode.DataFormattingRule;
import com.eltalia.barcode.DataFormattingRuleV2;
import com.eltalia.barcode.decoder.ClResult;
import com.eltalia.barcode.decoder.Decoders;
import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's barcode reader service: not the real service; see README. It keeps
 * the settings written to it, per profile, and answers reads from them. A barcode put in front of
 * the reader with presentBarcode is decoded on a software trigger when the reader is active and
 * its symbology is on, and the data goes out the way the API listens for it: the
 * sw.reader.barcodebaseapi.CALLBACK broadcast, once a callback is set.
 */
public class MainService extends Service {
	public static final String ACTION_CALLBACK = "sw.reader.barcodebaseapi.CALLBACK";

	/** What the installed reader reports of itself. */
	public int scannerType;
	public String scannerVersion = "";
	public String serviceVersion = "";
	public boolean readerReady = true;
	public final Map<Integer, String> systemInformation = new HashMap<>();

	private static final String CURRENT = "/";
	private final ParcelStore settings = new ParcelStore();
	private final Map<String, ReaderProfile> profiles = new LinkedHashMap<>();
	private final Map<String, List<DataFormattingRule>> rules = new HashMap<>();
	private final Map<String, List<DataFormattingRuleV2>> rulesV2 = new HashMap<>();
	private final Map<String, Boolean> active = new HashMap<>();
	private boolean callbackSet;
	private boolean presentationModeUserInterface;
	private String lastError = "";
	private SymbologyType inViewType;
	private String inViewData;
	private final Reader reader = new Reader();

	@Override
	public IBinder onBind(Intent intent) {
		return reader;
	}

	/**
	 * Puts a barcode in front of the reader; null takes it away.
	 */
	public void presentBarcode(SymbologyType type, String data) {
		inViewType = type;
		inViewData = data;
	}

	private static int result(boolean ok) {
		return (ok ? ClResult.S_OK : ClResult.S_ERR).ordinal();
	}

	/** The key prefix of a profile's values, null for a profile that was never created. */
	private String prefix(ReaderProfile profile) {
		if (profile == null) {
			return CURRENT;
		}
		return profiles.containsKey(profile.name) ? profile.name + CURRENT : null;
	}

	private int write(ReaderProfile profile, Parcelable value) {
		String prefix = prefix(profile);
		if (prefix != null) {
			settings.put(prefix + value.getClass().getSimpleName(), value);
		}
		return result(prefix != null);
	}

	private int read(ReaderProfile profile, Parcelable value) {
		String prefix = prefix(profile);
		if (prefix != null) {
			settings.get(prefix + value.getClass().getSimpleName(), value);
		}
		return result(prefix != null);
	}

	private boolean enabled(SymbologyType type) {
		Decoders decoders = new Decoders();
		settings.get(CURRENT + "Decoders", decoders);
		try {
			Parcelable symbology = (Parcelable) Class.forName(ReaderProfile.class.getPackage().getName() + "." + type.name())
					.getDeclaredConstructor().newInstance();
			settings.get(CURRENT + type.name(), symbology);
			return decoders.enable[type.ordinal()] == Enable_State.TRUE
					&& symbology.getClass().getField("enable").get(symbology) == Enable_State.TRUE;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void decode() {
		if (!active.getOrDefault(CURRENT, true)) {
			lastError = "Reader is not active";
		} else if (inViewData == null) {
			lastError = "No barcode in view";
		} else if (!enabled(inViewType)) {
			lastError = inViewType + " is disabled";
		} else if (callbackSet) {
			sendBroadcast(new Intent(ACTION_CALLBACK).putExtra("Decoder_Data", inViewData));
		} else {
			lastError = "No callback set";
		}
	}

	private static <R extends DataFormattingRule> R find(List<R> list, String name) {
		for (R rule : list) {
			if (rule.name.equals(name)) {
				return rule;
			}
		}
		return null;
	}

	private <R extends DataFormattingRule> int addRule(Map<String, List<R>> all, ReaderProfile profile, R rule) {
		String prefix = prefix(profile);
		if (prefix == null || find(all.computeIfAbsent(prefix, k -> new ArrayList<>()), rule.name) != null) {
			return result(false);
		}
		return result(all.get(prefix).add(rule));
	}

	private <R extends DataFormattingRule> int removeRule(Map<String, List<R>> all, ReaderProfile profile, String name) {
		List<R> list = all.get(prefix(profile));
		return result(list != null && list.remove(find(list, name)));
	}

	private <R extends DataFormattingRule> int updateRule(Map<String, List<R>> all, ReaderProfile profile, R rule) {
		List<R> list = all.get(prefix(profile));
		R old = list == null ? null : find(list, rule.name);
		if (old != null) {
			list.set(list.indexOf(old), rule);
		}
		return result(old != null);
	}

	private class Reader extends IBarcodeReaderServiceInterface.Stub {
		public int ReadAustralianPostal(AustralianPostal settings) { return read(null, settings); }
		public int ReadAustralianPostal_Profile_V2(ReaderProfile profile, AustralianPostal settings) { return read(profile, settings); }
		public int ReadAztec(Aztec settings) { return read(null, settings); }
		public int ReadAztec_Profile_V2(ReaderProfile profile, Aztec settings) { return read(profile, settings); }
		public int ReadChinese2Of5(Chinese2Of5 settings) { return read(null, settings); }
		public int ReadChinese2Of5_Profile_V2(ReaderProfile profile, Chinese2Of5 settings) { return read(profile, settings); }
		public int ReadCip39(Cip39 settings) { return read(null, settings); }
		public int ReadCip39_Profile_V2(ReaderProfile profile, Cip39 settings) { return read(profile, settings); }
		public int ReadCodabar(Codabar settings) { return read(null, settings); }
		public int ReadCodabar_Profile_V2(ReaderProfile profile, Codabar settings) { return read(profile, settings); }
		public int ReadCode11(Code11 settings) { return read(null, settings); }
		public int ReadCode11_Profile_V2(ReaderProfile profile, Code11 settings) { return read(profile, settings); }
		public int ReadCode128_Profile_V3(String apiVersion, ReaderProfile profile, Code128 settings) { return read(profile, settings); }
		public int ReadCode39(Code39 settings) { return read(null, settings); }
		public int ReadCode39_Profile_V2(ReaderProfile profile, Code39 settings) { return read(profile, settings); }
		public int ReadCode93(Code93 settings) { return read(null, settings); }
		public int ReadCode93_Profile_V2(ReaderProfile profile, Code93 settings) { return read(profile, settings); }
		public int ReadComposite(Composite settings) { return read(null, settings); }
		public int ReadComposite_Profile_V2(ReaderProfile profile, Composite settings) { return read(profile, settings); }
		public int ReadDataMatrix(DataMatrix settings) { return read(null, settings); }
		public int ReadDataMatrix_Profile_V2(ReaderProfile profile, DataMatrix settings) { return read(profile, settings); }
		public int ReadDecodersSettings(Decoders settings) { return read(null, settings); }
		public int ReadDecodersSettings_Profile_V2(ReaderProfile profile, Decoders settings) { return read(profile, settings); }
		public int ReadDotCode(DotCode settings) { return read(null, settings); }
		public int ReadDotCode_Profile_V2(ReaderProfile profile, DotCode settings) { return read(profile, settings); }
		public int ReadDutchPostal(DutchPostal settings) { return read(null, settings); }
		public int ReadDutchPostal_Profile_V2(ReaderProfile profile, DutchPostal settings) { return read(profile, settings); }
		public int ReadEan13(Ean13 settings) { return read(null, settings); }
		public int ReadEan13_Profile_V2(ReaderProfile profile, Ean13 settings) { return read(profile, settings); }
		public int ReadEan8(Ean8 settings) { return read(null, settings); }
		public int ReadEan8_Profile_V2(ReaderProfile profile, Ean8 settings) { return read(profile, settings); }
		public int ReadFrenchPharmacode(FrenchPharmacode settings) { return read(null, settings); }
		public int ReadFrenchPharmacode_Profile_V2(ReaderProfile profile, FrenchPharmacode settings) { return read(profile, settings); }
		public int ReadGS1128(GS1128 settings) { return read(null, settings); }
		public int ReadGS1128_Profile_V2(ReaderProfile profile, GS1128 settings) { return read(profile, settings); }
		public int ReadGS1DataBar14(GS1DataBar14 settings) { return read(null, settings); }
		public int ReadGS1DataBar14_Profile_V2(ReaderProfile profile, GS1DataBar14 settings) { return read(profile, settings); }
		public int ReadGS1DataBarExpanded(GS1DataBarExpanded settings) { return read(null, settings); }
		public int ReadGS1DataBarExpanded_Profile_V2(ReaderProfile profile, GS1DataBarExpanded settings) { return read(profile, settings); }
		public int ReadGS1DataBarLimited(GS1DataBarLimited settings) { return read(null, settings); }
		public int ReadGS1DataBarLimited_Profile_V2(ReaderProfile profile, GS1DataBarLimited settings) { return read(profile, settings); }
		public int ReadHanxin(Hanxin settings) { return read(null, settings); }
		public int ReadHanxin_Profile_V2(ReaderProfile profile, Hanxin settings) { return read(profile, settings); }
		public int ReadISBT128(ISBT128 settings) { return read(null, settings); }
		public int ReadISBT128_Profile_V2(ReaderProfile profile, ISBT128 settings) { return read(profile, settings); }
		public int ReadIndustrial2Of5(Industrial2Of5 settings) { return read(null, settings); }
		public int ReadIndustrial2Of5_Profile_V2(ReaderProfile profile, Industrial2Of5 settings) { return read(profile, settings); }
		public int ReadInterleaved2Of5(Interleaved2Of5 settings) { return read(null, settings); }
		public int ReadInterleaved2Of5_Profile_V2(ReaderProfile profile, Interleaved2Of5 settings) { return read(profile, settings); }
		public int ReadJapanPostal(JapanPostal settings) { return read(null, settings); }
		public int ReadJapanPostal_Profile_V2(ReaderProfile profile, JapanPostal settings) { return read(profile, settings); }
		public int ReadKorean3Of5(Korean3Of5 settings) { return read(null, settings); }
		public int ReadKorean3Of5_Profile_V2(ReaderProfile profile, Korean3Of5 settings) { return read(profile, settings); }
		public int ReadLaetus(Laetus settings) { return read(null, settings); }
		public int ReadLaetus_Profile_V2(ReaderProfile profile, Laetus settings) { return read(profile, settings); }
		public int ReadMRZ(MRZ settings) { return read(null, settings); }
		public int ReadMRZ_Profile_V2(ReaderProfile profile, MRZ settings) { return read(profile, settings); }
		public int ReadMatrix2Of5(Matrix2Of5 settings) { return read(null, settings); }
		public int ReadMatrix2Of5_Profile_V2(ReaderProfile profile, Matrix2Of5 settings) { return read(profile, settings); }
		public int ReadMaxiCode(MaxiCode settings) { return read(null, settings); }
		public int ReadMaxiCode_Profile_V2(ReaderProfile profile, MaxiCode settings) { return read(profile, settings); }
		public int ReadMicroPDF417(MicroPDF417 settings) { return read(null, settings); }
		public int ReadMicroPDF417_Profile_V2(ReaderProfile profile, MicroPDF417 settings) { return read(profile, settings); }
		public int ReadMicroQR(MicroQR settings) { return read(null, settings); }
		public int ReadMicroQR_Profile_V2(ReaderProfile profile, MicroQR settings) { return read(profile, settings); }
		public int ReadMsi(Msi settings) { return read(null, settings); }
		public int ReadMsi_Profile_V2(ReaderProfile profile, Msi settings) { return read(profile, settings); }
		public int ReadNotificationSettings(NotificationParams settings) { return read(null, settings); }
		public int ReadNotificationSettings_Profile_V2(ReaderProfile profile, NotificationParams settings) { return read(profile, settings); }
		public int ReadOutputSettings(ReaderOutputConfiguration settings) { return read(null, settings); }
		public int ReadOutputSettings_Profile_V2(ReaderProfile profile, ReaderOutputConfiguration settings) { return read(profile, settings); }
		public int ReadPDF417(PDF417 settings) { return read(null, settings); }
		public int ReadPDF417_Profile_V2(ReaderProfile profile, PDF417 settings) { return read(profile, settings); }
		public int ReadPlessey(Plessey settings) { return read(null, settings); }
		public int ReadPlessey_Profile_V2(ReaderProfile profile, Plessey settings) { return read(profile, settings); }
		public int ReadQRCode(QRCode settings) { return read(null, settings); }
		public int ReadQRCode_Profile_V2(ReaderProfile profile, QRCode settings) { return read(profile, settings); }
		public int ReadTelepen(Telepen settings) { return read(null, settings); }
		public int ReadTelepen_Profile_V2(ReaderProfile profile, Telepen settings) { return read(profile, settings); }
		public int ReadTriopticCode39(TriopticCode39 settings) { return read(null, settings); }
		public int ReadTriopticCode39_Profile_V2(ReaderProfile profile, TriopticCode39 settings) { return read(profile, settings); }
		public int ReadUKPostal(UKPostal settings) { return read(null, settings); }
		public int ReadUKPostal_Profile_V2(ReaderProfile profile, UKPostal settings) { return read(profile, settings); }
		public int ReadUPUFICSPostal(UPUFICSPostal settings) { return read(null, settings); }
		public int ReadUPUFICSPostal_Profile_V2(ReaderProfile profile, UPUFICSPostal settings) { return read(profile, settings); }
		public int ReadUSPSPostal(USPSPostal settings) { return read(null, settings); }
		public int ReadUSPSPostal_Profile_V2(ReaderProfile profile, USPSPostal settings) { return read(profile, settings); }
		public int ReadUSPostal(USPostal settings) { return read(null, settings); }
		public int ReadUSPostal_Profile_V2(ReaderProfile profile, USPostal settings) { return read(profile, settings); }
		public int ReadUccCoupon(UccCoupon settings) { return read(null, settings); }
		public int ReadUccCoupon_Profile_V2(ReaderProfile profile, UccCoupon settings) { return read(profile, settings); }
		public int ReadUpcA(UpcA settings) { return read(null, settings); }
		public int ReadUpcA_Profile_V2(ReaderProfile profile, UpcA settings) { return read(profile, settings); }
		public int ReadUpcE(UpcE settings) { return read(null, settings); }
		public int ReadUpcE1(UpcE1 settings) { return read(null, settings); }
		public int ReadUpcE1_Profile_V2(ReaderProfile profile, UpcE1 settings) { return read(profile, settings); }
		public int ReadUpcE_Profile_V2(ReaderProfile profile, UpcE settings) { return read(profile, settings); }
		public int ReadUserPreferenceSettings(UserPreference settings) { return read(null, settings); }
		public int ReadUserPreferenceSettings_Profile_V2(ReaderProfile profile, UserPreference settings) { return read(profile, settings); }
		public int WriteAustralianPostal(AustralianPostal settings) { return write(null, settings); }
		public int WriteAustralianPostal_Profile_V2(ReaderProfile profile, AustralianPostal settings) { return write(profile, settings); }
		public int WriteAztec(Aztec settings) { return write(null, settings); }
		public int WriteAztec_Profile_V2(ReaderProfile profile, Aztec settings) { return write(profile, settings); }
		public int WriteChinese2Of5(Chinese2Of5 settings) { return write(null, settings); }
		public int WriteChinese2Of5_Profile_V2(ReaderProfile profile, Chinese2Of5 settings) { return write(profile, settings); }
		public int WriteCip39(Cip39 settings) { return write(null, settings); }
		public int WriteCip39_Profile_V2(ReaderProfile profile, Cip39 settings) { return write(profile, settings); }
		public int WriteCodabar(Codabar settings) { return write(null, settings); }
		public int WriteCodabar_Profile_V2(ReaderProfile profile, Codabar settings) { return write(profile, settings); }
		public int WriteCode11(Code11 settings) { return write(null, settings); }
		public int WriteCode11_Profile_V2(ReaderProfile profile, Code11 settings) { return write(profile, settings); }
		public int WriteCode128_Profile_V3(String apiVersion, ReaderProfile profile, Code128 settings) { return write(profile, settings); }
		public int WriteCode39(Code39 settings) { return write(null, settings); }
		public int WriteCode39_Profile_V2(ReaderProfile profile, Code39 settings) { return write(profile, settings); }
		public int WriteCode93(Code93 settings) { return write(null, settings); }
		public int WriteCode93_Profile_V2(ReaderProfile profile, Code93 settings) { return write(profile, settings); }
		public int WriteComposite(Composite settings) { return write(null, settings); }
		public int WriteComposite_Profile_V2(ReaderProfile profile, Composite settings) { return write(profile, settings); }
		public int WriteDataMatrix(DataMatrix settings) { return write(null, settings); }
		public int WriteDataMatrix_Profile_V2(ReaderProfile profile, DataMatrix settings) { return write(profile, settings); }
		public int WriteDecodersSettings(Decoders settings) { return write(null, settings); }
		public int WriteDecodersSettings_Profile_V2(ReaderProfile profile, Decoders settings) { return write(profile, settings); }
		public int WriteDotCode(DotCode settings) { return write(null, settings); }
		public int WriteDotCode_Profile_V2(ReaderProfile profile, DotCode settings) { return write(profile, settings); }
		public int WriteDutchPostal(DutchPostal settings) { return write(null, settings); }
		public int WriteDutchPostal_Profile_V2(ReaderProfile profile, DutchPostal settings) { return write(profile, settings); }
		public int WriteEan13(Ean13 settings) { return write(null, settings); }
		public int WriteEan13_Profile_V2(ReaderProfile profile, Ean13 settings) { return write(profile, settings); }
		public int WriteEan8(Ean8 settings) { return write(null, settings); }
		public int WriteEan8_Profile_V2(ReaderProfile profile, Ean8 settings) { return write(profile, settings); }
		public int WriteFrenchPharmacode(FrenchPharmacode settings) { return write(null, settings); }
		public int WriteFrenchPharmacode_Profile_V2(ReaderProfile profile, FrenchPharmacode settings) { return write(profile, settings); }
		public int WriteGS1128(GS1128 settings) { return write(null, settings); }
		public int WriteGS1128_Profile_V2(ReaderProfile profile, GS1128 settings) { return write(profile, settings); }
		public int WriteGS1DataBar14(GS1DataBar14 settings) { return write(null, settings); }
		public int WriteGS1DataBar14_Profile_V2(ReaderProfile profile, GS1DataBar14 settings) { return write(profile, settings); }
		public int WriteGS1DataBarExpanded(GS1DataBarExpanded settings) { return write(null, settings); }
		public int WriteGS1DataBarExpanded_Profile_V2(ReaderProfile profile, GS1DataBarExpanded settings) { return write(profile, settings); }
		public int WriteGS1DataBarLimited(GS1DataBarLimited settings) { return write(null, settings); }
		public int WriteGS1DataBarLimited_Profile_V2(ReaderProfile profile, GS1DataBarLimited settings) { return write(profile, settings); }
		public int WriteHanxin(Hanxin settings) { return write(null, settings); }
		public int WriteHanxin_Profile_V2(ReaderProfile profile, Hanxin settings) { return write(profile, settings); }
		public int WriteISBT128(ISBT128 settings) { return write(null, settings); }
		public int WriteISBT128_Profile_V2(ReaderProfile profile, ISBT128 settings) { return write(profile, settings); }
		public int WriteIndustrial2Of5(Industrial2Of5 settings) { return write(null, settings); }
		public int WriteIndustrial2Of5_Profile_V2(ReaderProfile profile, Industrial2Of5 settings) { return write(profile, settings); }
		public int WriteInterleaved2Of5(Interleaved2Of5 settings) { return write(null, settings); }
		public int WriteInterleaved2Of5_Profile_V2(ReaderProfile profile, Interleaved2Of5 settings) { return write(profile, settings); }
		public int WriteJapanPostal(JapanPostal settings) { return write(null, settings); }
		public int WriteJapanPostal_Profile_V2(ReaderProfile profile, JapanPostal settings) { return write(profile, settings); }
		public int WriteKorean3Of5(Korean3Of5 settings) { return write(null, settings); }
		public int WriteKorean3Of5_Profile_V2(ReaderProfile profile, Korean3Of5 settings) { return write(profile, settings); }
		public int WriteLaetus(Laetus settings) { return write(null, settings); }
		public int WriteLaetus_Profile_V2(ReaderProfile profile, Laetus settings) { return write(profile, settings); }
		public int WriteMRZ(MRZ settings) { return write(null, settings); }
		public int WriteMRZ_Profile_V2(ReaderProfile profile, MRZ settings) { return write(profile, settings); }
		public int WriteMatrix2Of5(Matrix2Of5 settings) { return write(null, settings); }
		public int WriteMatrix2Of5_Profile_V2(ReaderProfile profile, Matrix2Of5 settings) { return write(profile, settings); }
		public int WriteMaxiCode(MaxiCode settings) { return write(null, settings); }
		public int WriteMaxiCode_Profile_V2(ReaderProfile profile, MaxiCode settings) { return write(profile, settings); }
		public int WriteMicroPDF417(MicroPDF417 settings) { return write(null, settings); }
		public int WriteMicroPDF417_Profile_V2(ReaderProfile profile, MicroPDF417 settings) { return write(profile, settings); }
		public int WriteMicroQR(MicroQR settings) { return write(null, settings); }
		public int WriteMicroQR_Profile_V2(ReaderProfile profile, MicroQR settings) { return write(profile, settings); }
		public int WriteMsi(Msi settings) { return write(null, settings); }
		public int WriteMsi_Profile_V2(ReaderProfile profile, Msi settings) { return write(profile, settings); }
		public int WriteNotificationSettings(NotificationParams settings) { return write(null, settings); }
		public int WriteNotificationSettings_Profile_V2(ReaderProfile profile, NotificationParams settings) { return write(profile, settings); }
		public int WriteOutputSettings(ReaderOutputConfiguration settings) { return write(null, settings); }
		public int WriteOutputSettings_Profile_V2(ReaderProfile profile, ReaderOutputConfiguration settings) { return write(profile, settings); }
		public int WritePDF417(PDF417 settings) { return write(null, settings); }
		public int WritePDF417_Profile_V2(ReaderProfile profile, PDF417 settings) { return write(profile, settings); }
		public int WritePlessey(Plessey settings) { return write(null, settings); }
		public int WritePlessey_Profile_V2(ReaderProfile profile, Plessey settings) { return write(profile, settings); }
		public int WriteQRCode(QRCode settings) { return write(null, settings); }
		public int WriteQRCode_Profile_V2(ReaderProfile profile, QRCode settings) { return write(profile, settings); }
		public int WriteTelepen(Telepen settings) { return write(null, settings); }
		public int WriteTelepen_Profile_V2(ReaderProfile profile, Telepen settings) { return write(profile, settings); }
		public int WriteTriopticCode39(TriopticCode39 settings) { return write(null, settings); }
		public int WriteTriopticCode39_Profile_V2(ReaderProfile profile, TriopticCode39 settings) { return write(profile, settings); }
		public int WriteUKPostal(UKPostal settings) { return write(null, settings); }
		public int WriteUKPostal_Profile_V2(ReaderProfile profile, UKPostal settings) { return write(profile, settings); }
		public int WriteUPUFICSPostal(UPUFICSPostal settings) { return write(null, settings); }
		public int WriteUPUFICSPostal_Profile_V2(ReaderProfile profile, UPUFICSPostal settings) { return write(profile, settings); }
		public int WriteUSPSPostal(USPSPostal settings) { return write(null, settings); }
		public int WriteUSPSPostal_Profile_V2(ReaderProfile profile, USPSPostal settings) { return write(profile, settings); }
		public int WriteUSPostal(USPostal settings) { return write(null, settings); }
		public int WriteUSPostal_Profile_V2(ReaderProfile profile, USPostal settings) { return write(profile, settings); }
		public int WriteUccCoupon(UccCoupon settings) { return write(null, settings); }
		public int WriteUccCoupon_Profile_V2(ReaderProfile profile, UccCoupon settings) { return write(profile, settings); }
		public int WriteUpcA(UpcA settings) { return write(null, settings); }
		public int WriteUpcA_Profile_V2(ReaderProfile profile, UpcA settings) { return write(profile, settings); }
		public int WriteUpcE(UpcE settings) { return write(null, settings); }
		public int WriteUpcE1(UpcE1 settings) { return write(null, settings); }
		public int WriteUpcE1_Profile_V2(ReaderProfile profile, UpcE1 settings) { return write(profile, settings); }
		public int WriteUpcE_Profile_V2(ReaderProfile profile, UpcE settings) { return write(profile, settings); }
		public int WriteUserPreferenceSettings(UserPreference settings) { return write(null, settings); }
		public int WriteUserPreferenceSettings_Profile_V2(ReaderProfile profile, UserPreference settings) { return write(profile, settings); }

		@Override
		public int CreateProfileEx(ReaderProfile profile) {
			return result(profiles.putIfAbsent(profile.name, new ReaderProfile(profile.name)) == null);
		}

		@Override
		public int UpdateProfile(ReaderProfile profile) {
			return result(profiles.replace(profile.name, new ReaderProfile(profile.name)) != null);
		}

		@Override
		public int RemoveProfile(ReaderProfile profile) {
			String prefix = prefix(profile);
			if (prefix != null) {
				settings.clear(prefix);
				rules.remove(prefix);
				rulesV2.remove(prefix);
				active.remove(prefix);
				profiles.remove(profile.name);
			}
			return result(prefix != null);
		}

		@Override
		public int CopyProfile(ReaderProfile source, ReaderProfile target) {
			String from = prefix(source);
			if (from == null) {
				return result(false);
			}
			profiles.putIfAbsent(target.name, new ReaderProfile(target.name));
			String to = prefix(target);
			settings.copyAll(from, to);
			rules.put(to, new ArrayList<>(rules.getOrDefault(from, new ArrayList<>())));
			rulesV2.put(to, new ArrayList<>(rulesV2.getOrDefault(from, new ArrayList<>())));
			return result(true);
		}

		@Override
		public List<ReaderProfile> GetProfileList() {
			return new ArrayList<>(profiles.values());
		}

		@Override
		public int AddDataFormattingRule_Profile(ReaderProfile profile, DataFormattingRule rule) {
			return addRule(rules, profile, rule);
		}

		@Override
		public int AddDataFormattingRule_Profile_V2(ReaderProfile profile, DataFormattingRuleV2 rule) {
			return addRule(rulesV2, profile, rule);
		}

		@Override
		public int RemoveDataFormattingRule_Profile(ReaderProfile profile, String ruleName) {
			return removeRule(rules, profile, ruleName);
		}

		@Override
		public int RemoveDataFormattingRule_Profile_V2(ReaderProfile profile, String ruleName) {
			return removeRule(rulesV2, profile, ruleName);
		}

		@Override
		public int UpdateDataFormattingRule_Profile(ReaderProfile profile, DataFormattingRule rule) {
			return updateRule(rules, profile, rule);
		}

		@Override
		public int UpdateDataFormattingRule_Profile_V2(ReaderProfile profile, DataFormattingRuleV2 rule) {
			return updateRule(rulesV2, profile, rule);
		}

		@Override
		public List<DataFormattingRule> GetDataFormattingRuleList_Profile(ReaderProfile profile) {
			return new ArrayList<>(rules.getOrDefault(prefix(profile), new ArrayList<>()));
		}

		@Override
		public List<DataFormattingRuleV2> GetDataFormattingRuleList_Profile_V2(ReaderProfile profile) {
			return new ArrayList<>(rulesV2.getOrDefault(prefix(profile), new ArrayList<>()));
		}

		@Override
		public int ResetToDefault() {
			settings.clear(CURRENT);
			active.remove(CURRENT);
			return result(true);
		}

		@Override
		public int ResetToDefault_Profile(ReaderProfile profile) {
			String prefix = prefix(profile);
			if (prefix != null) {
				settings.clear(prefix);
				active.remove(prefix);
			}
			return result(prefix != null);
		}

		@Override
		public void SetReaderActive(boolean enable) {
			active.put(CURRENT, enable);
		}

		@Override
		public boolean GetReaderActive() {
			return active.getOrDefault(CURRENT, true);
		}

		@Override
		public void SetReaderActive_Profile(boolean enable, ReaderProfile profile) {
			String prefix = prefix(profile);
			if (prefix != null) {
				active.put(prefix, enable);
			}
		}

		@Override
		public boolean GetReaderActive_Profile(ReaderProfile profile) {
			return active.getOrDefault(prefix(profile), true);
		}

		@Override
		public void SetReaderCallback(boolean enable) {
			callbackSet = enable;
		}

		@Override
		public boolean GetReaderCallbackState() {
			return callbackSet;
		}

		@Override
		public void SetSoftwareTriggerBool(boolean start) {
			if (start) {
				decode();
			}
		}

		@Override
		public boolean DetectReaderReady() {
			return readerReady;
		}

		@Override
		public String GetLastError() {
			return lastError;
		}

		@Override
		public int GetScannerType() {
			return scannerType;
		}

		@Override
		public String GetScannerVersion() {
			return scannerVersion;
		}

		@Override
		public String GetServiceVersion() {
			return serviceVersion;
		}

		@Override
		public String GetSystemInformation(int type, String extra) {
			return systemInformation.getOrDefault(type, "");
		}

		@Override
		public void SetPresentationModeUerInterface(boolean enable, String presentationOrSettings) {
			presentationModeUserInterface = enable;
		}

		@Override
		public boolean GetPresentationModeUerInterface() {
			return presentationModeUserInterface;
		}

		/** The stand-in has no camera to take a picture with. */
		@Override
		public int TakePicture(String filePath, boolean fullSize, boolean saveIfCorrupted) {
			lastError = "No picture without a camera";
			return ClResult.Err_NotSupport.ordinal();
		}

		/** Only checks that the firmware file is there; nothing is flashed. */
		@Override
		public int FirmwareUpdate(String filePath, boolean isFirst, boolean isLast) {
			boolean found = new File(filePath).isFile();
			if (!found) {
				lastError = "No firmware file " + filePath;
			}
			return result(found);
		}
	}
}
