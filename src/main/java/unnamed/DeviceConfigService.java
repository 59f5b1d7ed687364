/*
 * Declares the calls a client makes on the device configuration service. They read hardware,
 * memory, display and time values, set volume, display, time, doze and NTP options, and trigger
 * shutdown, restart, reset and OTA actions. Stub attaches itself under DESCRIPTOR in its
 * constructor, and asInterface looks that same string up on a binder. Both must therefore use the
 * identical descriptor.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.obnovia.pandora.deviceconfigservice.deviceinfo.DeviceInfo;

import java.util.List;
import java.util.Map;

/**
 * Binder interface of the vendor's device config service, as its client calls it. asInterface
 * answers only a binder that holds the interface itself (a service in this process): no proxy
 * to another process is made, since the service's transaction layout is not known here.
 */
public interface DeviceConfigService extends IInterface {
    /**
     * Every method declares RemoteException, the checked exception of binder calls, so each call
     * site must catch it or pass it on.
     */
    void shutdown() throws RemoteException;

    void restart() throws RemoteException;

    /**
     * Memory and RAM sizes come back as strings, so a caller that needs numbers must parse them.
     */
    String getFreeMemory() throws RemoteException;

    String getFreeRam() throws RemoteException;

    String getTotalMemory() throws RemoteException;

    String getTotalRam() throws RemoteException;

    DeviceInfo getDeviceInfo() throws RemoteException;

    String getModel() throws RemoteException;

    String getAndroidVersion() throws RemoteException;

    String getAndroidInDetailVersion() throws RemoteException;

    String getBrand() throws RemoteException;

    String getManufacturer() throws RemoteException;

    String getSN() throws RemoteException;

    String getIMEI1() throws RemoteException;

    String getIMEI2() throws RemoteException;

    String getWifiAddress() throws RemoteException;

    String getBtAddress() throws RemoteException;

    String getCpuName() throws RemoteException;

    /**
     * The core count is an int, while the frequency getters that follow return strings.
     */
    int getCpuCores() throws RemoteException;

    String getCurCpuFreq() throws RemoteException;

    String getMaxCpuFreq() throws RemoteException;

    String getMinCpuFreq() throws RemoteException;

    int getScreenWidth() throws RemoteException;

    int getScreenHeight() throws RemoteException;

    int getScreenPixels() throws RemoteException;

    String getFrontCameraPixel() throws RemoteException;

    String getBackCameraPixel() throws RemoteException;

    String getScanCameraPixel() throws RemoteException;

    boolean getMediaVolumeState() throws RemoteException;

    boolean getNotificationState() throws RemoteException;

    int getDisplaySize() throws RemoteException;

    int getDefDisplaySize() throws RemoteException;

    boolean getAutoRotate() throws RemoteException;

    int getBrightness() throws RemoteException;

    /**
     * getFontSize returns a float but setFontSize takes an int, so a value read here must be
     * converted before it is written back.
     */
    float getFontSize() throws RemoteException;

    /**
     * The auto time mode is an int for both read and write, and glove mode is also set through an
     * int, unlike the boolean switches around them.
     */
    int getAutoTimeMode() throws RemoteException;

    boolean get24HourModeStatus() throws RemoteException;

    boolean getAutoTimeZone() throws RemoteException;

    int getScreenTimeOut() throws RemoteException;

    String getFormatSystemTime() throws RemoteException;

    void setMediaVolume(int volume) throws RemoteException;

    void setNotificationState(boolean enable) throws RemoteException;

    void setMediaVolumeState(boolean enable) throws RemoteException;

    void setGloveMode(int enable) throws RemoteException;

    void setAutoLuminance(boolean enable) throws RemoteException;

    void setDisplaySize(int displaySize) throws RemoteException;

    void setAutoRotate(boolean autoRotate) throws RemoteException;

    void setBrightness(int brightness) throws RemoteException;

    void setFontSize(int size) throws RemoteException;

    void setAutoTimeMode(int enable) throws RemoteException;

    void set24HourMode(boolean enable) throws RemoteException;

    void setAutoTimeZone(boolean enable) throws RemoteException;

    void setScreenTimeOut(int timeout) throws RemoteException;

    /**
     * Date and time are set in two separate calls, each taking its fields as separate ints.
     */
    void setDate(int year, int month, int day) throws RemoteException;

    void setTime(int hour, int minutes) throws RemoteException;

    void setTimeZone(String zone) throws RemoteException;

    boolean isEnableDozeMode() throws RemoteException;

    void setDozeMode(boolean enable) throws RemoteException;

    void factoryReset() throws RemoteException;

    /**
     * The doze allow-list travels as a raw List, so its element type is not checked at compile
     * time. Removing one package reports its outcome as an int.
     */
    void setXcDozeWhiteList(List whiteList) throws RemoteException;

    List getXcDozeWhiteList() throws RemoteException;

    int removeXcDozeWhiteListPkg(String pkg) throws RemoteException;

    /**
     * The three NTP values go in as separate arguments, but getNTPParam returns them as one
     * string.
     */
    void setNTPParam(String ntpServer, int ntpPort, int ntpRetry) throws RemoteException;

    String getNTPParam() throws RemoteException;

    String getOTAFilePath() throws RemoteException;

    void startOTAService() throws RemoteException;

    /**
     * Country data comes back as a raw Map. The zones of one country, looked up by its code, come
     * back as a raw List.
     */
    Map getAllCounty() throws RemoteException;

    List getTimeZoneInCounty(String code) throws RemoteException;

    abstract class Stub extends Binder implements DeviceConfigService {
        static final String DESCRIPTOR = "com.obnovia.pandora.deviceconfigservice.DeviceConfigService";

        public Stub() {
            // Attaching here makes queryLocalInterface on this binder return this object. Without
            // it, asInterface would give null even for a local stub.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static DeviceConfigService asInterface(IBinder binder) {
            // A null binder gives null at once. Otherwise the result is whatever object is
            // attached under DESCRIPTOR, which is null when nothing is attached under it.
            return binder == null ? null : (DeviceConfigService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
