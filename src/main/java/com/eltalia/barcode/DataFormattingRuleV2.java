package com.eltalia.barcode;

import android.os.Parcel;

/**
 * A rule of the second rule set, which the service keeps apart from the first.
 */
public class DataFormattingRuleV2 extends DataFormattingRule {
	public DataFormattingRuleV2(String name, String rule) {
		super(name, rule);
	}

	public DataFormattingRuleV2(Parcel in) {
		super(in);
	}

	public static final Creator<DataFormattingRuleV2> CREATOR = new Creator<DataFormattingRuleV2>() {
		@Override
		public DataFormattingRuleV2 createFromParcel(Parcel source) {
			return new DataFormattingRuleV2(source);
		}

		@Override
		public DataFormattingRuleV2[] newArray(int size) {
			return new DataFormattingRuleV2[size];
		}
	};
}
