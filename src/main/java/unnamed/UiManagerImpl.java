/*
 * Forwards system UI policy requests through a binder connection to a separate UI management
 * service, covering home, back and recent buttons, status bar, quick settings, the shutdown dialog
 * and navigation. The constructor starts the bind, and the connection callbacks set and clear the
 * shared service field. Each setter and getter forwards one call, catches any exception, logs it
 * and, for getters, returns false.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obnovia.pandora.pdaosservice.XCUIManager;

public class UiManagerImpl extends XCUIManager {
    public ServiceConnection serviceConnection;
    /**
     * Null until onServiceConnected runs and null again after a disconnect. It is written from the
     * connection callbacks and read by every forwarding method.
     */
    public IUiService service;

    /**
     * Constructs a new UiManagerImpl with the specified context.
     *
     * @param context the application context
     */
    public UiManagerImpl(Context context) {
        super(context);
        // The connection arrives after the constructor returns, so calls made right away can find
        // service still null.
        bindService();
    }

    @Override
    public void setHomeButtonState(boolean enable) {
        try {
            // With service still null, this throws NullPointerException, which is caught and
            // logged, and the setting is not applied.
            service.setHomeButtonState(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean getHomeButtonState() {
        try {
            return service.getHomeButtonState();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        // Reached after any exception, so false can also mean the call never reached the service.
        return false;
    }

    @Override
    public void setBackButtonState(boolean enable) {
        try {
            service.setBackButtonState(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean getBackButtonState() {
        try {
            return service.getBackButtonState();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setRecentButtonState(boolean enable) {
        try {
            service.setRecentButtonState(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean getRecentButtonState() {
        try {
            return service.getRecentButtonState();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setHideStatusBar(boolean hide) {
        try {
            service.setHideStatusBar(hide);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean getHideStatusBar() {
        try {
            return service.getHideStatusBar();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setDisableSlideStatusBar(boolean disable) {
        try {
            service.setDisableSlideStatusBar(disable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean getDisableSlideStatusBar() {
        try {
            return service.getDisableSlideStatusBar();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setDisableQs(boolean disable) {
        try {
            service.setDisableQs(disable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean getDisableQs() {
        try {
            return service.getDisableQs();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setShutDownDialogState(boolean enable) {
        try {
            service.setShutDownDialogState(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean getShutDownDialogState() {
        try {
            return service.getShutDownDialogState();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    @Override
    public void setNavigationState(boolean enable) {
        try {
            service.setNavigationState(enable);
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
    }

    @Override
    public boolean getNavigationState() {
        try {
            return service.getNavigationState();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return false;
    }

    // 服务
    public final void bindService() {
        // A new connection is created on each call and replaces the field.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface turns the raw IBinder into the IUiService that all forwarding
                // methods use.
                UiManagerImpl.this.service = ((IUiService.Stub.asInterface(service)));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // After a disconnect, every method falls back to logging and false until the next
                // connection.
                UiManagerImpl.this.service = (null);
            }
        };
        // setPackage pins the intent to one package, so the action is resolved only within that
        // package.
        Intent intent = new Intent("com.obnovia.pandora.uimanagementservice.action.UIManagerService").setPackage("com.obnovia.pandora.uimanagementservice");
        AutoRebindConnection rebindConnection = new AutoRebindConnection(mContext, intent, serviceConnection);
        // mContext comes from the base class. The intent and connection are handed to
        // AutoRebindConnection, and bind() starts the binding.
        rebindConnection.bind();
    }
}
