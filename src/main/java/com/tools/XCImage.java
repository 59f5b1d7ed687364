/*
 * Carries one image frame: raw bytes, size and row stride, an id, a serial string, a decode label
 * and a creation time. getFormatName joins these into a file name. Parcelable support lets frames
 * pass through Android Parcels, and writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order.
 */
package com.tools;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XCImage implements Parcelable {

    public byte[] data;  /*!< 图像数据 */

    public int type; /*!< YUV图像格式 */
    public int pixelStride; /*!< yuv 每个像素所占字节数 */

    public int width; /*!< 图像的宽度(GRAY_8:1字节表示1像素，RGB_565:2字节表示1像素) */
    public int stride; /*!< 按照字节对齐时，每行所占的字节数(GRAY_8:1字节表示1像素，RGB_565:2字节表示1像素) */
    public int height; /*!< 图像的高度 */

    public String sn; /*!< 图像识别码，用于保存图像文件名 */

    public String label; /*!< 解码结果标签 */

    public int id; /*!< ID号 */
    public Date timeStamp; /*!< 图像生成时的时间戳 */
    public byte[] extraData; /*!< 额外的数据 */

    /**
     * type, pixelStride, label and extraData are not set here and keep their defaults of 0 or
     * null.
     */
    public XCImage(byte[] data, int width, int height, int stride, int id,  String sn) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.sn = sn;
        this.id = id;
        // Set once here; getFormatName formats it, and writeToParcel sends it as epoch
        // milliseconds.
        this.timeStamp = new Date();
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    /**
     * 输出图像文件名称的完整格式，有6段信息:
     * 1.传感器ID号;
     * 2.生成图像的时间戳
     * 3.图像的ID号
     * 4.图像的宽
     * 5.图像的高
     * 6.图像每行所占的字节数
     *
     * @return 文件名称
     */
    public String getFormatName() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        String date = dateFormat.format(timeStamp);
        // For example, sn "S1", id 3 and a 640x480 frame with stride 640 give "S1_<17-digit
        // timestamp>_3_640_480_640".
        return sn + "_" + date + "_" + id + "_" + width + "_" + height + "_" + stride ;
    }

    public int getHeight() {
        return this.height;
    }

    public int getId() {
        return this.id;
    }

    public String getSn() {
        return this.sn;
    }

    public int getStride() {
        return this.stride;
    }

    public Date getTimeStamp() {
        return this.timeStamp;
    }

    public int getWidth() {
        return this.width;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format, so any change must be made in the Parcel
        // constructor too.
        dest.writeString(this.sn);
        dest.writeString(this.label);
        dest.writeInt(this.id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.stride);
        // Needs timeStamp to be non-null, or getTime throws.
        dest.writeLong(this.timeStamp.getTime());
        dest.writeInt(this.type);
        dest.writeInt(this.pixelStride);
        dest.writeByteArray(this.data);
        dest.writeByteArray(this.extraData);
    }

    public XCImage(Parcel source) {
        try {
            this.sn = source.readString();
            this.label = source.readString();
            this.id = source.readInt();
            this.width = source.readInt();
            this.height = source.readInt();
            this.stride = source.readInt();
            this.timeStamp = new Date(source.readLong());
            this.type = source.readInt();
            this.pixelStride = source.readInt();

            // createByteArray sizes data to the written length, which need not be stride * height
            // (e.g. YUV frames), and returns null when null was written.
            this.data = source.createByteArray();
            this.extraData = source.createByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the failure means a bad parcel aborts createFromParcel instead of producing
            // a half-filled frame.
            throw new RuntimeException(e);
        }
    }


    /**
     * Android looks up this static field by name to rebuild frames through the Parcel constructor.
     */
    public static final Creator<XCImage> CREATOR
            = new Creator<XCImage>() {
        public XCImage createFromParcel(Parcel in) {
            return new XCImage(in);
        }

        public XCImage[] newArray(int size) {
            return new XCImage[size];
        }


    };
}
