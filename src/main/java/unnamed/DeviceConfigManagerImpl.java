/*
 * Implements the XCDeviceConfigManager API by forwarding each call to a remote
 * device-configuration service reached over Binder. The constructor binds at once through
 * bindToService. That method wraps a ServiceConnection in AutoRebindConnection, so the service
 * field is filled on connect, set to null on disconnect, and rebinding is retried. Each override
 * calls the matching service method inside a try block. Any exception, including the
 * NullPointerException raised while service is null, is logged through LogUtil2 and turned into a
 * default: null for objects, 0 or 0.0F for numbers, false for booleans, nothing for void calls.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obnovia.pandora.deviceconfigservice.deviceinfo.DeviceInfo;
import com.obnovia.pandora.pdaosservice.XCDeviceConfigManager;

import java.util.List;
import java.util.Map;

public class DeviceConfigManagerImpl extends XCDeviceConfigManager {
   private static final String TAG = "DeviceConfigManagerImpl";
   /**
    * Stays null until the asynchronous connect callback runs, and becomes null again after a
    * disconnect. Calls made in those windows return their defaults.
    */
   public DeviceConfigService service;
   /**
    * Created by bindToService and handed to AutoRebindConnection as the delegate that receives
    * connect and disconnect events.
    */
   public ServiceConnection serviceConnection;

   /**
    * Binding only starts here; onServiceConnected arrives later. Calls made right after
    * construction therefore usually hit a null service and get defaults.
    */
   public DeviceConfigManagerImpl(Context context) {
      super(context);
      this.bindToService();
   }

   /**
    * Void commands give the caller no sign of failure; an exception only reaches the log.
    */
   @Override
   public void shutdown() {
      try {
         this.service.shutdown();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void restart() {
      try {
         this.service.restart();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   /**
    * A null result can mean the call failed or that the service itself returned null; callers
    * cannot tell which from this method.
    */
   @Override
   public String getFreeMemory() {
      try {
         return this.service.getFreeMemory();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getFreeRam() {
      try {
         return this.service.getFreeRam();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getTotalMemory() {
      try {
         return this.service.getTotalMemory();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getTotalRam() {
      try {
         return this.service.getTotalRam();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public DeviceInfo getDeviceInfo() {
      try {
         return this.service.getDeviceInfo();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getModel() {
      try {
         return this.service.getModel();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getAndroidVersion() {
      try {
         return this.service.getAndroidVersion();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getAndroidInDetailVersion() {
      try {
         return this.service.getAndroidInDetailVersion();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getBrand() {
      try {
         return this.service.getBrand();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getManufacturer() {
      try {
         return this.service.getManufacturer();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getSN() {
      try {
         return this.service.getSN();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getIMEI1() {
      try {
         return this.service.getIMEI1();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getIMEI2() {
      try {
         return this.service.getIMEI2();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getWifiAddress() {
      try {
         return this.service.getWifiAddress();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getBtAddress() {
      try {
         return this.service.getBtAddress();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getCpuName() {
      try {
         return this.service.getCpuName();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   /**
    * Numeric getters return 0 on any failure. A 0 here may mean the service was unreachable rather
    * than that no cores were reported.
    */
   @Override
   public int getCpuCores() {
      try {
         return this.service.getCpuCores();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   @Override
   public String getCurCpuFreq() {
      try {
         return this.service.getCurCpuFreq();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getMaxCpuFreq() {
      try {
         return this.service.getMaxCpuFreq();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getMinCpuFreq() {
      try {
         return this.service.getMinCpuFreq();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   /**
    * Width, height and pixel count are fetched in separate remote calls, so a disconnect between
    * them can leave some as real values and others as 0.
    */
   @Override
   public int getScreenWidth() {
      try {
         return this.service.getScreenWidth();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   @Override
   public int getScreenHeight() {
      try {
         return this.service.getScreenHeight();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   @Override
   public int getScreenPixels() {
      try {
         return this.service.getScreenPixels();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   @Override
   public String getFrontCameraPixel() {
      try {
         return this.service.getFrontCameraPixel();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getBackCameraPixel() {
      try {
         return this.service.getBackCameraPixel();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getScanCameraPixel() {
      try {
         return this.service.getScanCameraPixel();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   /**
    * Boolean getters return false on failure, which looks the same as a genuine disabled state.
    */
   @Override
   public boolean getMediaVolumeState() {
      try {
         return this.service.getMediaVolumeState();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return false;
      }
   }

   @Override
   public boolean getNotificationState() {
      try {
         return this.service.getNotificationState();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return false;
      }
   }

   @Override
   public int getDisplaySize() {
      try {
         return this.service.getDisplaySize();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   @Override
   public int getDefDisplaySize() {
      try {
         return this.service.getDefDisplaySize();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   @Override
   public boolean getAutoRotate() {
      try {
         return this.service.getAutoRotate();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return false;
      }
   }

   @Override
   public int getBrightness() {
      try {
         return this.service.getBrightness();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   /**
    * On failure this returns 0.0F. The matching setFontSize takes an int while this getter returns
    * a float, and both pass values through unchanged.
    */
   @Override
   public float getFontSize() {
      try {
         return this.service.getFontSize();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0.0F;
      }
   }

   @Override
   public int getAutoTimeMode() {
      try {
         return this.service.getAutoTimeMode();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   /**
    * Like the other boolean getters, false here may mean 12-hour mode or an unreachable service.
    */
   @Override
   public boolean get24HourModeStatus() {
      try {
         return this.service.get24HourModeStatus();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return false;
      }
   }

   @Override
   public boolean getAutoTimeZone() {
      try {
         return this.service.getAutoTimeZone();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return false;
      }
   }

   @Override
   public int getScreenTimeOut() {
      try {
         return this.service.getScreenTimeOut();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   @Override
   public String getFormatSystemTime() {
      try {
         return this.service.getFormatSystemTime();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   /**
    * The volume is forwarded as given; no range check happens on this side.
    */
   @Override
   public void setMediaVolume(int volume) {
      try {
         this.service.setMediaVolume(volume);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setNotificationState(boolean enable) {
      try {
         this.service.setNotificationState(enable);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setMediaVolumeState(boolean enable) {
      try {
         this.service.setMediaVolumeState(enable);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setGloveMode(int enable) {
      try {
         this.service.setGloveMode(enable);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setAutoLuminance(boolean enable) {
      try {
         this.service.setAutoLuminance(enable);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   /**
    * The display size is forwarded unchanged; valid values are decided by the service.
    */
   @Override
   public void setDisplaySize(int displaySize) {
      try {
         this.service.setDisplaySize(displaySize);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setAutoRotate(boolean autoRotate) {
      try {
         this.service.setAutoRotate(autoRotate);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setBrightness(int brightness) {
      try {
         this.service.setBrightness(brightness);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setFontSize(int size) {
      try {
         this.service.setFontSize(size);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setAutoTimeMode(int enable) {
      try {
         this.service.setAutoTimeMode(enable);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void set24HourMode(boolean enable) {
      try {
         this.service.set24HourMode(enable);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setAutoTimeZone(boolean enable) {
      try {
         this.service.setAutoTimeZone(enable);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   @Override
   public void setScreenTimeOut(int timeout) {
      try {
         this.service.setScreenTimeOut(timeout);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   /**
    * Year, month and day pass straight through with no validation here, so range checks and month
    * numbering are left to the service.
    */
   @Override
   public void setDate(int year, int month, int day) {
      try {
         this.service.setDate(year, month, day);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }
   }

   /**
    * Hour and minutes are forwarded unchanged, and a failure is only logged.
    */
   @Override
   public void setTime(int hour, int minutes) {
      try {
         this.service.setTime(hour, minutes);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }
   }

   @Override
   public void setTimeZone(String zone) {
      try {
         this.service.setTimeZone(zone);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }
   }

   @Override
   public boolean isEnableDozeMode() {
      try {
         return this.service.isEnableDozeMode();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return false;
      }
   }

   @Override
   public void setDozeMode(boolean enable) {
      try {
         this.service.setDozeMode(enable);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   /**
    * Like the other void commands, a failed reset produces only a log line, so the caller cannot
    * confirm that the request was sent.
    */
   @Override
   public void factoryReset() {
      try {
         this.service.factoryReset();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   /**
    * The raw List is handed on as is; its element type is not checked on this side.
    */
   @Override
   public void setXcDozeWhiteList(List whiteList) {
      try {
         this.service.setXcDozeWhiteList(whiteList);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   /**
    * Returns a raw List from the service, or null on failure, so callers must null-check before
    * iterating.
    */
   @Override
   public List getXcDozeWhiteList() {
      try {
         return this.service.getXcDozeWhiteList();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   /**
    * Returns 0 when the call throws, which callers cannot tell apart from a 0 returned by the
    * service.
    */
   @Override
   public int removeXcDozeWhiteListPkg(String pkg) {
      try {
         return this.service.removeXcDozeWhiteListPkg(pkg);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return 0;
      }
   }

   /**
    * The server name, port and retry count are forwarded without checks; invalid values only
    * surface if the service throws.
    */
   @Override
   public void setNTPParam(String ntpServer, int ntpPort, int ntpRetry) {
      try {
         this.service.setNTPParam(ntpServer, ntpPort, ntpRetry);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }
   }

   @Override
   public String getNTPParam() {
      try {
         return this.service.getNTPParam();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public String getOTAFilePath() {
      try {
         return this.service.getOTAFilePath();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   @Override
   public void startOTAService() {
      try {
         this.service.startOTAService();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
      }

   }

   /**
    * A raw Map is returned, or null when the service is unbound or the call fails.
    */
   @Override
   public Map getAllCounty() {
      try {
         return this.service.getAllCounty();
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   /**
    * The whole country map is logged before the lookup. If getAllCounty throws or returns null,
    * toString fails and the time zone query never runs, so null is returned.
    */
   @Override
   public List getTimeZoneInCounty(String code) {
      try {
         LogUtil2.info(TAG + ".getTimeZoneInCounty", this.service.getAllCounty().toString());
         return this.service.getTimeZoneInCounty(code);
      } catch (Exception e) {
         LogUtil2.error(e.toString());
         return null;
      }
   }

   /**
    * Each call builds a new ServiceConnection and a new AutoRebindConnection, so calling it again
    * adds another binding rather than replacing the first.
    */
   public final void bindToService() {
      this.serviceConnection = new ServiceConnection() {
         public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw IBinder into the typed interface used by every forwarding
            // method.
            DeviceConfigManagerImpl.this.service = DeviceConfigService.Stub.asInterface(service);
         }

         public void onServiceDisconnected(ComponentName name) {
            // After this, every forwarding call falls back to its default until
            // AutoRebindConnection rebinds and onServiceConnected runs again.
            DeviceConfigManagerImpl.this.service = null;
         }
      };
      // setPackage makes the intent explicit by limiting resolution to one package; Android
      // rejects implicit intents in bindService.
      Intent intent = (new Intent("com.obnovia.pandora" +
         ".deviceconfigservice.action.DeviceConfigService"))
         .setPackage("com" +
         ".obnovia.pandora.deviceconfigservice");
      // mContext comes from the superclass. The rebinding helper is held only in this local
      // variable and keeps working through its own Handler messages and connection callbacks.
      AutoRebindConnection autoRebindConnection = new AutoRebindConnection(this.mContext,
         intent, this.serviceConnection);
      autoRebindConnection.bind();
   }
}
