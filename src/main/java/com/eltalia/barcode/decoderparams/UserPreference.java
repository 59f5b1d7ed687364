/*
 * Holds scanner preferences that mix int values with object-typed options such as trigger,
 * illumination, aimer and security settings. The constructor supplies defaults, and SetIneffective
 * resets every field to NotSupport or -1. writeToParcel, the Parcel constructor and readFromParcel
 * move the twenty-two fields across an Android Parcel in one fixed order, and Compare tells
 * whether two instances match on every field. Unlike UpcE and UpcE1, it does not implement
 * SymbologyInterface and has no GetSymbologyType.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.AimerMode;
import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.IlluminationPowerLevel;
import com.eltalia.barcode.decoder.InterCharacterGapSize;
import com.eltalia.barcode.decoder.InverseType;
import com.eltalia.barcode.decoder.RedundancyLevel;
import com.eltalia.barcode.decoder.ScanAngleType;
import com.eltalia.barcode.decoder.SecurityLevel;
import com.eltalia.barcode.decoder.TransmitCodeIDType;
import com.eltalia.barcode.decoder.TriggerType;

public class UserPreference implements Parcelable {
    /**
     * SetIneffective gives every int field -1; the constructor's int defaults are all non-negative
     * except sensitivityLevel.
     */
    public int addonSecurityLevel;
    public Enable_State displayMode;
    public int laserOnTime;
    public InverseType negativeBarcodes;
    public Enable_State pickListMode;
    public RedundancyLevel redundancyLevel;
    public ScanAngleType scanAngle;
    public SecurityLevel securityLevel;
    public int timeoutBetweenSameSymbol;
    public TransmitCodeIDType transmitCodeIdChar;
    public TriggerType triggerMode;
    public Enable_State decodingIllumination;
    public Enable_State decodingAimingPattern;
    public InterCharacterGapSize interCharGapSize;
    public int timeoutPresentationMode;
    public IlluminationPowerLevel decodingIlluminationPowerLevel;
    public AimerMode aimerMode;
    public Enable_State centerDecoding;
    /**
     * Defaults to 0, which stays distinct from the ineffective -1.
     */
    public int centerDecodingTolerance;
    public Enable_State triggerPresentationMode;
    public int timeoutAimMode;
    /**
     * The constructor and SetIneffective both set -1, so Compare cannot tell a default object from
     * an ineffective one by this field.
     */
    public int sensitivityLevel;

    /**
     * Illumination and aiming pattern start on, while displayMode, pickListMode, centerDecoding
     * and triggerPresentationMode start off.
     */
    public UserPreference() {
        addonSecurityLevel              = 10;
        displayMode                     = Enable_State.FALSE;
        laserOnTime                     = 3000;
        negativeBarcodes                = InverseType.RegularOnly;
        pickListMode                    = Enable_State.FALSE;
        redundancyLevel                 = RedundancyLevel.One;
        scanAngle                       = ScanAngleType.Wide;
        securityLevel                   = SecurityLevel.Zero;
        timeoutBetweenSameSymbol        = 1000;
        transmitCodeIdChar              = TransmitCodeIDType.None;
        triggerMode                     = TriggerType.LevelMode;
        decodingIllumination            = Enable_State.TRUE;
        decodingAimingPattern           = Enable_State.TRUE;
        interCharGapSize                = InterCharacterGapSize.Normal;
        timeoutPresentationMode         = 900000;
        decodingIlluminationPowerLevel  = IlluminationPowerLevel.Ten;
        aimerMode                       = AimerMode.TypicalAimer;
        centerDecoding                  = Enable_State.FALSE;
        centerDecodingTolerance         = 0;
        triggerPresentationMode         = Enable_State.FALSE;
        timeoutAimMode                  = 3000;
        sensitivityLevel                = -1;
    }

    public void SetIneffective() {
        addonSecurityLevel              = -1;
        displayMode                     = Enable_State.NotSupport;
        laserOnTime                     = -1;
        negativeBarcodes                = InverseType.NotSupport;
        pickListMode                    = Enable_State.NotSupport;
        redundancyLevel                 = RedundancyLevel.NotSupport;
        scanAngle                       = ScanAngleType.NotSupport;
        securityLevel                   = SecurityLevel.NotSupport;
        timeoutBetweenSameSymbol        = -1;
        transmitCodeIdChar              = TransmitCodeIDType.NotSupport;
        triggerMode                     = TriggerType.NotSupport;
        decodingIllumination            = Enable_State.NotSupport;
        decodingAimingPattern           = Enable_State.NotSupport;
        interCharGapSize                = InterCharacterGapSize.NotSupport;
        timeoutPresentationMode         = -1;
        decodingIlluminationPowerLevel  = IlluminationPowerLevel.NotSupport;
        aimerMode                       = AimerMode.NotSupport;
        centerDecoding                  = Enable_State.NotSupport;
        centerDecodingTolerance         = -1;
        triggerPresentationMode         = Enable_State.NotSupport;
        timeoutAimMode                  = -1;
        sensitivityLevel                = -1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only ints and Serializable objects are written, so the flattened data
        // holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and Serializable objects alternate in this layout, so readFromParcel must mirror
        // both the order and the kind of each read; a readInt where writeSerializable was used
        // would read wrong data for that field and the ones after it.
        dest.writeInt(addonSecurityLevel);
        dest.writeSerializable(displayMode);
        dest.writeInt(laserOnTime);
        dest.writeSerializable(negativeBarcodes);
        dest.writeSerializable(pickListMode);
        dest.writeSerializable(redundancyLevel);
        dest.writeSerializable(scanAngle);
        dest.writeSerializable(securityLevel);
        dest.writeInt(timeoutBetweenSameSymbol);
        dest.writeSerializable(transmitCodeIdChar);
        dest.writeSerializable(triggerMode);
        dest.writeSerializable(decodingIllumination);
        dest.writeSerializable(decodingAimingPattern);
        dest.writeSerializable(interCharGapSize);
        dest.writeInt(timeoutPresentationMode);
        dest.writeSerializable(decodingIlluminationPowerLevel);
        dest.writeSerializable(aimerMode);
        dest.writeSerializable(centerDecoding);
        dest.writeInt(centerDecodingTolerance);
        dest.writeSerializable(triggerPresentationMode);
        dest.writeInt(timeoutAimMode);
        // A new field must be added at the same position here and in readFromParcel.
        dest.writeInt(sensitivityLevel);
    }

    /**
     * No defaults are applied first; every field starts at the Java default and is then
     * overwritten from the stream.
     */
    public UserPreference(Parcel src) {
        readFromParcel(src);
    }

    /**
     * Reads back the twenty-two values in the order writeToParcel wrote them. Each
     * readSerializable result is cast to the field's type, so a shifted layout shows up as a
     * ClassCastException or as wrong ints.
     */
    public void readFromParcel(Parcel src) {
        addonSecurityLevel              = src.readInt();
        displayMode                     = (Enable_State) src.readSerializable();
        laserOnTime                     = src.readInt();
        negativeBarcodes                = (InverseType) src.readSerializable();
        pickListMode                    = (Enable_State) src.readSerializable();
        redundancyLevel                 = (RedundancyLevel) src.readSerializable();
        scanAngle                       = (ScanAngleType) src.readSerializable();
        securityLevel                   = (SecurityLevel) src.readSerializable();
        timeoutBetweenSameSymbol        = src.readInt();
        transmitCodeIdChar              = (TransmitCodeIDType) src.readSerializable();
        triggerMode                     = (TriggerType) src.readSerializable();
        decodingIllumination            = (Enable_State) src.readSerializable();
        decodingAimingPattern           = (Enable_State) src.readSerializable();
        interCharGapSize                = (InterCharacterGapSize) src.readSerializable();
        timeoutPresentationMode         = src.readInt();
        decodingIlluminationPowerLevel  = (IlluminationPowerLevel) src.readSerializable();
        aimerMode                       = (AimerMode) src.readSerializable();
        centerDecoding                  = (Enable_State) src.readSerializable();
        centerDecodingTolerance         = src.readInt();
        triggerPresentationMode         = (Enable_State) src.readSerializable();
        timeoutAimMode                  = src.readInt();
        sensitivityLevel                = src.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when rebuilding UserPreference objects
     * and arrays of them.
     */
    public static final Parcelable.Creator<UserPreference> CREATOR = new Parcelable.Creator<UserPreference>() {
        @Override
        public UserPreference createFromParcel(Parcel parcel) {
            return new UserPreference(parcel);
        }

        @Override
        public UserPreference[] newArray(int i) {
            return new UserPreference[i];
        }
    };

    /**
     * Walks the fields in declaration order and returns false at the first mismatch; a default
     * object against one after SetIneffective fails at once on addonSecurityLevel, 10 against -1.
     * Object-typed fields are compared by reference with !=, and a null argument throws
     * NullPointerException.
     */
    public boolean Compare(UserPreference preference) {
        if(preference.addonSecurityLevel != this.addonSecurityLevel)                         return false;
        if(preference.displayMode != this.displayMode)                                       return false;
        if(preference.laserOnTime != this.laserOnTime)                                       return false;
        if(preference.negativeBarcodes != this.negativeBarcodes)                             return false;
        if(preference.pickListMode != this.pickListMode)                                     return false;
        if(preference.redundancyLevel != this.redundancyLevel)                               return false;
        if(preference.scanAngle != this.scanAngle)                                           return false;
        if(preference.securityLevel != this.securityLevel)                                   return false;
        if(preference.timeoutBetweenSameSymbol != this.timeoutBetweenSameSymbol)             return false;
        if(preference.transmitCodeIdChar != this.transmitCodeIdChar)                         return false;
        if(preference.triggerMode != this.triggerMode)                                       return false;
        if(preference.decodingIllumination != this.decodingIllumination)                     return false;
        if(preference.decodingAimingPattern != this.decodingAimingPattern)                   return false;
        if(preference.interCharGapSize != this.interCharGapSize)                             return false;
        if(preference.timeoutPresentationMode != this.timeoutPresentationMode)               return false;
        if(preference.decodingIlluminationPowerLevel != this.decodingIlluminationPowerLevel) return false;
        if(preference.aimerMode != this.aimerMode)                                           return false;
        if(preference.centerDecoding != this.centerDecoding)                                 return false;
        if(preference.centerDecodingTolerance != this.centerDecodingTolerance)               return false;
        if(preference.triggerPresentationMode != this.triggerPresentationMode)               return false;
        if(preference.timeoutAimMode != this.timeoutAimMode)                                 return false;
        if(preference.sensitivityLevel != this.sensitivityLevel)                             return false;
        // Reached only when all twenty-two fields match.
        return true;
    }
}
