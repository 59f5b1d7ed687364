/*
 * Holds the GS1128 decoder settings as public fields and gives them defaults in the no-argument
 * constructor. SetIneffective switches every field to a not-supported marker instead. The five
 * fields cross process boundaries in an Android Parcel: writeToParcel writes them in a fixed
 * order, and readFromParcel, reached through the Parcel constructor and CREATOR, reads them back
 * in that same order. Compare checks two instances field by field.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class GS1128 implements SymbologyInterface, Parcelable {

	public GS1128()
	{
		// The symbology is on and application-identifier handling is off. The separator and both
		// marks start as empty strings rather than null, because Compare calls equals on them.
		this.enable = Enable_State.TRUE;
		this.fieldSeparator = "";
		this.enableApplicationIdentifier = Enable_State.FALSE;
		this.applicationIdentifierMark1 = "";
		this.applicationIdentifierMark2 = "";
	}

	public Enable_State enable;
	
	public String fieldSeparator;
	
	public Enable_State enableApplicationIdentifier;
	
	public String applicationIdentifierMark1;
	
	public String applicationIdentifierMark2;

	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.GS1128;
	}

	@Override
	public void SetIneffective() {
		// Enum fields become NotSupport and strings become empty rather than null, so an
		// ineffective instance can still go through Compare's equals calls.
		this.enable = Enable_State.NotSupport;
		this.fieldSeparator = "";
		this.enableApplicationIdentifier = Enable_State.NotSupport;
		this.applicationIdentifierMark1 = "";
		this.applicationIdentifierMark2 = "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This order is the parcel layout: serializable, string, serializable, string, string.
		// readFromParcel must use the same types in the same order, or later fields shift and the
		// enum casts fail.
		parcel.writeSerializable(enable);
		parcel.writeString(fieldSeparator);
		parcel.writeSerializable(enableApplicationIdentifier);
		parcel.writeString(applicationIdentifierMark1);
		parcel.writeString(applicationIdentifierMark2);
	}
	
	public GS1128(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		// Mirrors writeToParcel step for step, so a field added there must be read here at the
		// same position.
		this.enable = (Enable_State) in.readSerializable();
		this.fieldSeparator = in.readString();
		this.enableApplicationIdentifier = (Enable_State) in.readSerializable();
		this.applicationIdentifierMark1 = in.readString();
		this.applicationIdentifierMark2 = in.readString();
	}

	public static final Parcelable.Creator<GS1128> CREATOR = new Parcelable.Creator<GS1128>() {

		@Override
		public GS1128 createFromParcel(Parcel source) {
			return new GS1128(source);
		}

		@Override
		public GS1128[] newArray(int size) {
			return new GS1128[size];
		}
	};
	
	public boolean Compare(GS1128 other)
	{
		// Enums are compared by identity, which is exact for enum constants. Strings use equals on
		// other's fields, so other and its three strings must be non-null or a
		// NullPointerException is thrown. Example: two default instances give true; if
		// SetIneffective has run on one, enable is TRUE against NotSupport and the result is
		// false.
		if ((other.enable != this.enable) 
				|| (!other.fieldSeparator.equals(this.fieldSeparator)) 
				|| (other.enableApplicationIdentifier != this.enableApplicationIdentifier) 
				|| (!other.applicationIdentifierMark1.equals(this.applicationIdentifierMark1))
				|| (!other.applicationIdentifierMark2.equals(this.applicationIdentifierMark2)))
		{
			return false;
		}
		
		return true;
	}
}
