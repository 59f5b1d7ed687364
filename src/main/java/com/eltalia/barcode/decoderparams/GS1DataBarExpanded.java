/*
 * Holds the GS1DataBarExpanded decoder settings: an enable flag, a field separator string and two
 * ints. Defaults come from the no-argument constructor, and SetIneffective gives the not-supported
 * values. writeToParcel and readFromParcel move the four fields through a Parcel in one matching
 * order, with CREATOR rebuilding instances from it. Compare checks all four.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.Enable_State;
import com.eltalia.barcode.decoder.SymbologyType;

public class GS1DataBarExpanded implements SymbologyInterface, Parcelable {

	public GS1DataBarExpanded()
	{
		// The separator starts empty rather than null, because Compare calls equals on it.
		// selectionCodeID already holds the -1 that SetIneffective also uses.
		this.enable = Enable_State.TRUE;
		this.fieldSeparator = "";
		this.securityLevel = 1;
		this.selectionCodeID = -1;
	}
	
	public Enable_State enable;
	public String fieldSeparator;
	public int securityLevel;
	public int selectionCodeID;
	
	@Override
	public SymbologyType GetSymbologyType() {
		return SymbologyType.GS1DataBarExpanded;
	}
	
	@Override
	public void SetIneffective()
	{
		// fieldSeparator stays an empty string, not null, so an ineffective instance is still
		// valid input to Compare.
		this.enable = Enable_State.NotSupport;
		this.fieldSeparator = "";
		this.securityLevel = -1;
		this.selectionCodeID = -1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The parcel layout is serializable, string, int, int, and readFromParcel reads this same
		// sequence.
		parcel.writeSerializable(enable);
		parcel.writeString(fieldSeparator);
		parcel.writeInt(securityLevel);
		parcel.writeInt(selectionCodeID);
	}
	
	public GS1DataBarExpanded(Parcel in)
	{
		readFromParcel(in);
	}
	
	public void readFromParcel(Parcel in)
	{
		this.enable = (Enable_State) in.readSerializable();
		this.fieldSeparator = in.readString();
		this.securityLevel = in.readInt();
		this.selectionCodeID = in.readInt();
	}
	
	public static final Parcelable.Creator<GS1DataBarExpanded> CREATOR = new Parcelable.Creator<GS1DataBarExpanded>() {

		@Override
		public GS1DataBarExpanded createFromParcel(Parcel source) {
			return new GS1DataBarExpanded(source);
		}

		@Override
		public GS1DataBarExpanded[] newArray(int size) {
			return new GS1DataBarExpanded[size];
		}
	};
	
	public boolean Compare(GS1DataBarExpanded other)
	{
		// fieldSeparator uses equals, so other and its separator must be non-null. Example:
		// separators "" and "" match, and then securityLevel 1 against -1 still returns false.
		if ((other.enable != this.enable) 
				|| (!other.fieldSeparator.equals(this.fieldSeparator)) 
				|| (other.securityLevel != this.securityLevel)
				|| (other.selectionCodeID != this.selectionCodeID))
		{
			return false;
		}
		
		return true;
	}
}
