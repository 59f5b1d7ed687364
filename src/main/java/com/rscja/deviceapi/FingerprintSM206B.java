/*
 * Exposes an SM206B fingerprint reader through one lazily created instance whose interface methods
 * each forward to a delegate picked in the constructor by the device's team number. Its only own
 * logic turns a raw 8-bit grayscale frame into an Android Bitmap: imgageRawToBimap sizes a buffer,
 * Raw2Bmp writes a BMP header, a gray palette and the pixel rows into it, and BitmapFactory
 * decodes the bytes.
 */
package com.rscja.deviceapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rscja.CWDeviceInfo;
import com.rscja.deviceapi.interfaces.IFingerprintSM206B;
import com.rscja.team.qcom.deviceapi.DeviceConfigService;

public class FingerprintSM206B implements IFingerprintSM206B{
	private static FingerprintSM206B single = null;

	/**
	 * Adds 256 to negatives so a signed byte value maps to 0..255, e.g. -1 becomes 255.
	 */
	private int JUnsigned(int i)
	{
		if(i >= 0)
		{
			return i;
		}
		else
		{
			return (i + 256);
		}
	}

	/**
	 * Width and height go little-endian into header offsets 18 and 22. Bmp_Buffer needs 1078 +
	 * width*height bytes and Raw_Buffer needs width*height, or System.arraycopy throws.
	 */
	private int Raw2Bmp(byte[] Bmp_Buffer, byte[] Raw_Buffer, int width, int height)
    {
        byte[] BitMap_HEAD = new byte[1078];

        byte[] BitMap_INFO = new byte[]{0x42, 0x4D, 0, 0, 0, 0, 0, 0, 0, 0, 0x36, 0x4, 0, 0, 0x28, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0x8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        System.arraycopy(BitMap_INFO, 0, BitMap_HEAD, 0, 54);

        //比特位深度为8bit，则颜色表项总共有256个,需要补全彩色位图数据头
        BitMap_HEAD[18] = (byte)(width & 0x000000FF);
        BitMap_HEAD[19] = (byte)((width >> 8) & 0x000000FF);
        BitMap_HEAD[20] = (byte)((width >> 16) & 0x000000FF);
        BitMap_HEAD[21] = (byte)((width >> 24) & 0x000000FF);

        BitMap_HEAD[22] = (byte)(height & 0x000000FF);
        BitMap_HEAD[23] = (byte)((height >> 8) & 0x000000FF);
        BitMap_HEAD[24] = (byte)((height >> 16) & 0x000000FF);
        BitMap_HEAD[25] = (byte)((height >> 24) & 0x000000FF);

        int i = 0;
        int k = 0;
        // 256 four-byte entries fill offsets 54 to 1077, since (1078-54)/4 = 256; entry k holds k,
        // k, k, 0, so pixel value k shows as gray level k.
        for(i = 54; i < 1078; i = i+4)
        {
            BitMap_HEAD[i] = (byte)k;
            BitMap_HEAD[i+1] = BitMap_HEAD[i];
            BitMap_HEAD[i+2] = BitMap_HEAD[i+1];
            BitMap_HEAD[i+3] = 0;	
            k = k + 1;
        }

        System.arraycopy(BitMap_HEAD, 0, Bmp_Buffer, 0, 1078);

		// BMP rows are stored bottom-up: with width 152 and height 200, raw row 0 lands at 1078 +
		// 199*152 = 31326 and row 199 at 1078.
		for(i = 0; i < height; i++)
		{
			System.arraycopy(Raw_Buffer, i*width, Bmp_Buffer, 1078+(height-1-i)*width, width);
		}

        return 0;
    }
	private FingerprintSM206B() {
		// Teams 1 and 2 both use DeviceConfigService. Any other team leaves the delegate null, so
		// every forwarding method throws NullPointerException.
		if(CWDeviceInfo.getDeviceInfo().getTeam() == 2)
			iFingerprintSM206B = DeviceConfigService.getInstance();
		else if(CWDeviceInfo.getDeviceInfo().getTeam() == 1)
			iFingerprintSM206B = DeviceConfigService.getInstance();
	}

	public synchronized static FingerprintSM206B getInstance() {
		if(single == null){
			synchronized (FingerprintSM206B.class) {
				if(single == null){
					single = new FingerprintSM206B();
				}
			}
		}
		return single;
	}
	private IFingerprintSM206B iFingerprintSM206B = null;

	@Override
	public boolean init(Context mContext) {
		return iFingerprintSM206B.init(mContext);
	}

	@Override
	public boolean free() {
		return iFingerprintSM206B.free();
	}

	@Override
	public byte[] enroll() {
		return iFingerprintSM206B.enroll();
	}

	@Override
	public byte[] getImage() {
		return iFingerprintSM206B.getImage();
	}

	@Override
	public String getDeviceVersion() {
		return iFingerprintSM206B.getDeviceVersion();
	}

	@Override
	public byte[] getFingerTemplate() {
		return iFingerprintSM206B.getFingerTemplate();
	}

	public Bitmap imgageRawToBimap(byte[] imgageRaw) {
		// Holds 30400 pixel bytes plus 1078 header and palette bytes, 31478 in all; imgageRaw
		// needs at least 30400 bytes, one per pixel, top row first.
		byte[] buf = new byte[152*200+1078];
		Raw2Bmp(buf, imgageRaw, 152, 200);
		return BitmapFactory.decodeByteArray(buf,0, buf.length);
	}

}
