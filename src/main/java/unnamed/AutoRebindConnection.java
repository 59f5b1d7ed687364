/*
 * Keeps a service binding alive. bind() calls Context.bindService with the wrapper connection held
 * in the connection field. If the bind is refused or the service later disconnects, scheduleRebind
 * posts a message to a main-looper Handler, and that message runs bind() again after
 * REBIND_INTERVAL ms. Connect and disconnect events are forwarded to the caller's delegate, and
 * the disconnect is forwarded before the stale binding is unbound.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class AutoRebindConnection {
    /**
     * This is a Message.what code, not a duration; the wait comes from REBIND_INTERVAL.
     */
    private static final int MSG_REBIND_DELAY = 200;
    private static final long REBIND_INTERVAL = 2000L;
    public final Context context;
    public Intent intent;
    public ServiceConnection delegate;
    public Handler handler;
    /**
     * Only feeds the log line. It is never reset, so it keeps counting across every failed bind
     * and disconnect.
     */
    public int retryCount;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (delegate != null) {
                delegate.onServiceConnected(name, binder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (delegate != null) {
                delegate.onServiceDisconnected(componentName);
            }
            // The old binding is released before a new one is requested, so the next bindService
            // call starts a fresh binding.
            context.unbindService(connection);
            scheduleRebind();
        }
    };

    public AutoRebindConnection(Context context, Intent intent, ServiceConnection delegate) {
        this.context = context;
        this.intent = intent;
        this.delegate = delegate;
        // The handler must exist before bind() runs, because scheduleRebind dereferences it
        // without a null check.
        initHandler();
    }

    public void bind() {
        // With a null intent the method returns without binding or scheduling a retry, so no
        // reconnection ever happens.
        if (intent == null || context == null) {
            return;
        }

        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            scheduleRebind();
        }
    }

    public final void initHandler() {
        if (handler == null) {
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_REBIND_DELAY:
                            bind();
                            break;
                    }
                }
            };
        }
    }

    // Retries the binding after a fixed delay, without a retry limit.
    public final void scheduleRebind() {
        ++retryCount;
        LogUtil2.info("requestAutoReBind retryCount:" + retryCount + " retryLimit: noLimit");
        // Clearing any pending message keeps at most one rebind queued. A failed bind and a
        // disconnect close together therefore produce a single retry 2000 ms after the later one.
        if (handler.hasMessages(MSG_REBIND_DELAY)) {
            handler.removeMessages(MSG_REBIND_DELAY);
        }

        handler.sendEmptyMessageDelayed(MSG_REBIND_DELAY, REBIND_INTERVAL);
    }
}
