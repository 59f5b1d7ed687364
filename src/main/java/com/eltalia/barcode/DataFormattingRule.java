package com.eltalia.barcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A data formatting rule of a reader profile: the service knows it by its name and applies its
 * rule text to decoded data.
 */
public class DataFormattingRule implements Parcelable {
	public String name;
	public String rule;

	public DataFormattingRule(String name, String rule) {
		this.name = name;
		this.rule = rule;
	}

	public DataFormattingRule(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(rule);
	}

	public void readFromParcel(Parcel in) {
		name = in.readString();
		rule = in.readString();
	}

	public static final Creator<DataFormattingRule> CREATOR = new Creator<DataFormattingRule>() {
		@Override
		public DataFormattingRule createFromParcel(Parcel source) {
			return new DataFormattingRule(source);
		}

		@Override
		public DataFormattingRule[] newArray(int size) {
			return new DataFormattingRule[size];
		}
	};
}
