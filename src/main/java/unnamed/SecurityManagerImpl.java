/*
 * Forwards device-policy requests through a binder connection to a separate security service:
 * hardware and radio switches, USB and ADB settings, CA certificates, device owner and permission
 * auto-grant. The constructor starts the bind, and the connection callbacks set and clear the
 * shared service field, so calls reach the service only while it is connected. Every forwarding
 * method catches any exception, logs it and falls back to false, zero or doing nothing.
 * Asynchronous results come back on binder callback stubs and are posted to a main-looper handler
 * before the caller's callback runs.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obnovia.pandora.pdaosservice.XCSecurityManager;
import com.obnovia.pandora.securityservice.callback.XCSecurityInstallCallback;
import com.obnovia.pandora.securityservice.callback.XCSecurityServiceCallback;

import java.util.List;

public class SecurityManagerImpl extends XCSecurityManager {
    /**
     * Kept in a field so the same connection object is the one handed to the binder helper.
     */
    public ServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected runs and null again after a disconnect. It is written from the
     * connection callbacks and read by every forwarding method.
     */
    public ISecurityService service;

    /**
     * Constructs a new SecurityManagerImpl with the specified context.
     *
     * @param context the application context
     */
    public SecurityManagerImpl(Context context) {
        super(context);
        // Binding happens in the constructor, but the connection arrives later. Calls made right
        // after construction can therefore find service still null.
        bindService();
    }

    @Override
    public void enableUSBPer(boolean enable) {
        try {
            // If service is null, this throws NullPointerException, which the catch below logs
            // like any remote failure.
            service.enableUSBPer(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean isUSBPer() {
        try {
            return service.isUSBPer();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        // Reached after any exception, so false means either the service said false or the call
        // did not get through.
        return false;
    }

    @Override
    public boolean getAdbStatus() {
        try {
            return service.getAdbStatus();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setAdbStatus(boolean status) {
        try {
            service.setAdbStatus(status);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public void installCACertificate(String certPassword, String certPath, String certFileName, String certType, XCSecurityInstallCallback callback) {
        try {
            // The anonymous stub is sent to the service as the reply channel. The service calls
            // onInstallResult on it through binder, on a binder thread of this process.
            service.installCACertificate(certPassword, certPath, certFileName, certType, new SecurityInstallCallback.Stub() {
                @Override
                public void onInstallResult(String pkg, boolean success) {
                    // A null caller callback is allowed, and the result is then dropped.
                    if (callback != null) {
                        // handler is a public field and can be replaced with null, so a
                        // main-looper handler is made again before posting.
                        if (getHandler() == null) {
                            setHandler(new Handler(Looper.getMainLooper()));
                        }
                        // Posting moves the caller's callback onto the handler's looper, which is
                        // the main thread unless the field has been replaced.
                        getHandler().post(() -> {
                            callback.onInstallResult(pkg, success);
                        });
                    }
                }
            });
        } catch (Exception e) {
            Logger2.error(e.toString());
            // If the request itself fails, the caller still gets exactly one answer: a null result
            // and false, posted the same way as a real result.
            if (callback != null) {
                if (getHandler() == null) {
                    setHandler(new Handler(Looper.getMainLooper()));
                }
                getHandler().post(() -> {
                    callback.onInstallResult(null, false);
                });
            }
        }
    }

    @Override
    public boolean uninstallCACertificate(String certFileName, XCSecurityInstallCallback callback) {
        try {
            // The boolean comes from the service's synchronous reply. The result delivered through
            // the stub follows separately.
            return service.uninstallCACertificate(certFileName, new SecurityInstallCallback.Stub() {
                @Override
                public void onInstallResult(String pkg, boolean success) {
                    if (callback != null) {
                        if (getHandler() == null) {
                            setHandler(new Handler(Looper.getMainLooper()));
                        }
                        getHandler().post(() -> {
                            callback.onInstallResult(pkg, success);
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Unlike installCACertificate, a failure here only logs and returns false. The
            // callback is not invoked.
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setDeviceOwner(String component, String owner, XCSecurityServiceCallback callback) {
        try {
            // Uses the device-owner callback stub type rather than SecurityInstallCallback. The
            // service reports back an int code, which is posted to the caller's callback.
            service.setDeviceOwner(component, owner, new IDeviceOwnerService.DeviceOwnerCallbackStub() {
                @Override
                public void onServiceCallback(int code) {
                    if (callback != null) {
                        if (getHandler() == null) {
                            setHandler(new Handler(Looper.getMainLooper()));
                        }
                        getHandler().post(() -> {
                            callback.onServiceCallback(code);
                        });
                    }
                }
            });
        } catch (Exception e) {
            Logger2.error(e.toString());
            if (callback != null) {
                if (getHandler() == null) {
                    setHandler(new Handler(Looper.getMainLooper()));
                }
                // -1 is no code of the service's: it tells the caller the call failed here.
                getHandler().post(() -> {
                    callback.onServiceCallback(-1);
                });
            }
        }
    }

    @Override
    public void enableSDCard(boolean enable) {
        try {
            service.enableSDCard(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean isSDCardEnable() {
        try {
            return service.isSDCardEnable();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public boolean enableSms(boolean enable) {
        try {
            return service.enableSms(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public boolean isSmsEnable() {
        try {
            return service.isSmsEnable();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public boolean enablePhone(boolean enable) {
        try {
            return service.enablePhone(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public boolean isPhoneEnable() {
        try {
            return service.isPhoneEnable();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void enableLocation(boolean enable) {
        try {
            service.enableLocation(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean isLocationEnable() {
        try {
            return service.isLocationEnable();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setBackCameraServiceDisabled(boolean disable) {
        try {
            service.setBackCameraServiceDisabled(disable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public void setFrontCameraServiceDisabled(boolean disable) {
        try {
            service.setFrontCameraServiceDisabled(disable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean isBackCameraServiceDisabled() {
        try {
            return service.isBackCameraServiceDisabled();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public boolean isFrontCameraServiceDisabled() {
        try {
            return service.isFrontCameraServiceDisabled();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setAllCameraServiceDisabled(boolean disable) {
        try {
            service.setAllCameraServiceDisabled(disable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean isAllCameraServiceDisabled() {
        try {
            return service.isAllCameraServiceDisabled();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public long getUsbMode() {
        try {
            return service.getUsbMode();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        // Zero is both the fallback after any exception and a possible real mode value, so the two
        // cases cannot be told apart here.
        return 0;
    }

    @Override
    public void setUsbMode(long mode) {
        try {
            service.setUsbMode(mode);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public void updateAutoGrantFullPermissionsBeforeInstall(List mList) {
        try {
            // The raw List is passed through unchanged. Its element type is whatever the service's
            // method accepts.
            service.updateAutoGrantFullPermissionsBeforeInstall(mList);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    // 服务
    public final void bindService() {
        // A new connection is created on each call and replaces the field.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface turns the raw IBinder into the ISecurityService used by all
                // forwarding methods.
                SecurityManagerImpl.this.service = ((ISecurityService.Stub.asInterface(service)));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the field makes later calls throw inside their try blocks and return
                // their fallbacks until the service connects again.
                SecurityManagerImpl.this.service = (null);
            }
        };
        // setPackage pins the intent to one package, so the action is resolved only within that
        // package.
        Intent intent = new Intent("com.obnovia.pandora.securityservice.action.Security_Service").setPackage("com.obnovia.pandora.securityservice");
        // mContext comes from the base class. The intent and connection are handed to
        // AutoRebindConnection, and bind() starts the binding.
        AutoRebindConnection rebindConnection = new AutoRebindConnection(mContext, intent, serviceConnection);
        rebindConnection.bind();
    }

    // 结果回调
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every result path reads the handler through this method, so the null check in each caller
     * sees the current field.
     */
    private Handler getHandler() {
        return handler;
    }

    /**
     * Replaces the shared handler for all later posts and returns the new one.
     */
    private Handler setHandler(Handler handler1) {
        handler = handler1;
        return handler;
    }
}
