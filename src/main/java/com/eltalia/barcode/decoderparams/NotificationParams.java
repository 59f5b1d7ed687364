/*
 * Bundles the reader's notification settings and carries them across an Android Parcel: beep type,
 * vibrator flag, vibration count and LED duration. The class implements only Parcelable, so it has
 * no symbology type and no Compare. CREATOR rebuilds it through the Parcel constructor and
 * readFromParcel.
 */
package com.eltalia.barcode.decoderparams;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalia.barcode.decoder.BeepType;
import com.eltalia.barcode.decoder.Enable_State;

public class NotificationParams implements Parcelable
{
	public BeepType ReaderBeep;
	public Enable_State enableVibrator;
	public int vibrationCounter;
	public int ledDuration;
	
	public NotificationParams()
	{
		ReaderBeep = BeepType.Default;
		enableVibrator = Enable_State.FALSE;
		vibrationCounter = 1;
		ledDuration = 0;
	}
	
    public NotificationParams(Parcel source)
    {
        readFromParcel(source);
    }
    
    public void SetIneffective()
    {
    	// The beep is set to Mute rather than a NotSupport value, while the vibrator flag becomes
    	// NotSupport and both ints become -1.
    	ReaderBeep = BeepType.Mute;
    	enableVibrator = Enable_State.NotSupport;
    	vibrationCounter = -1;
    	ledDuration = -1;
    }
    
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(ReaderBeep);
		dest.writeSerializable(enableVibrator);
		dest.writeInt(vibrationCounter);
		dest.writeInt(ledDuration);
	}
	
    public void readFromParcel(Parcel source)
    {
    	// Reads in the same order writeToParcel writes: beep, vibrator flag, counter, then LED
    	// duration.
    	ReaderBeep = (BeepType) source.readSerializable();
    	enableVibrator = (Enable_State) source.readSerializable();
    	vibrationCounter = source.readInt();
    	ledDuration = source.readInt();
    }
	
    public static final Creator<NotificationParams> CREATOR = new Creator<NotificationParams>() {
        @Override
        public NotificationParams createFromParcel(Parcel source) {
        	return new NotificationParams(source);
        }
        
        @Override
        public NotificationParams[] newArray(int size) {
            return new NotificationParams[size];
        }
    };
}
