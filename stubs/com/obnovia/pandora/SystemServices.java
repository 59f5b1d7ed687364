package com.obnovia.pandora;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.obnovia.scanner.IScanner;
import com.obnovia.scanner.IScannerCallBack;
import com.obnovia.scanner.IScannerSymResultCallBack;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.DeviceConfigService;
import unnamed.IAppManagerService;
import unnamed.IConnectCallback;
import unnamed.IDeviceOwnerService;
import unnamed.INetWorkService;
import unnamed.ISecurityService;
import unnamed.IUiService;
import unnamed.InstallCallback;
import unnamed.IntentCallback;
import unnamed.LocationListener2;
import unnamed.SecurityInstallCallback;

/**
 * Stand-in for the device vendor's system services (app manager, network, device config,
 * security, UI management and the scan service): not the real services; see README. onBind picks
 * the interface by the package that the client's intent names, and every call is answered from
 * this object's own state: a setter ("set", "enable", "open", "turnOn", "start" and their
 * opposites) stores under the name that follows the verb, a getter ("get", "is") reads it back,
 * "add", "remove" and "clear" keep a list, and a callback passed last gets success with what is
 * stored. The calls that need more are written out below as methods of their own. No device is
 * driven: a scan or a location comes only from scan() and locate().
 */
public class SystemServices extends Service {
    public final Map<String, Object> state = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        Class<?> api = pkg.endsWith("appmanagerservice") ? IAppManagerService.class
                : pkg.endsWith("networkservice") ? INetWorkService.class
                : pkg.endsWith("deviceconfigservice") ? DeviceConfigService.class
                : pkg.endsWith("securityservice") ? ISecurityService.class
                : pkg.endsWith("uimanagementservice") ? IUiService.class : IScanner.class;
        IInterface[] local = new IInterface[1];
        Binder binder = new Binder() {
            // Returns the proxy for any descriptor, unlike Android's Binder, which gives back the
            // interface set by attachInterface only when the descriptor matches, and null
            // otherwise.
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return local[0];
            }
        };
        local[0] = (IInterface) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] {api},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : method.getDeclaringClass() == Object.class ? method.invoke(binder, args)
                        : answer(method, args == null ? new Object[0] : args));
        return binder;
    }

    private Object answer(Method method, Object[] args) throws Throwable {
        try {
            return getClass().getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(this, args);
        } catch (NoSuchMethodException e) {
            // answered from the state below
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        String name = method.getName();
        List<Object> in = new ArrayList<>(Arrays.asList(args));
        IInterface callback = !in.isEmpty() && in.get(in.size() - 1) instanceof IInterface
                ? (IInterface) in.remove(in.size() - 1) : null;
        String verb = name.replaceFirst("^(set|enable|open|turnOn|start|disable|close|turnOff|stop|add|remove|clear|clean|get|is)?.*", "$1");
        String key = name.substring(verb.length()).replaceFirst("^(Current|Enable)", "")
                .replaceFirst("(Enabled?|Status|Running|List|Apps)+$", "").toLowerCase(Locale.ROOT);
        Object value;
        switch (verb) {
            case "set":
            case "enable":
                value = in.size() != 1 ? in : in.get(0) instanceof List ? new ArrayList<>((List<?>) in.get(0)) : in.get(0);
                state.put(key, value);
                break;
            case "open":
            case "turnOn":
            case "start":
                state.put(verb.equals("turnOn") ? key + "state" : key, value = true);
                break;
            case "disable":
            case "close":
            case "turnOff":
            case "stop":
                state.put(verb.equals("turnOff") ? key + "state" : key, value = false);
                break;
            case "add":
                list(key).addAll(in);
                value = list(key);
                break;
            case "remove":
                list(key).removeAll(in);
                value = list(key);
                break;
            case "clear":
            case "clean":
                list(key).clear();
                value = list(key);
                break;
            default:
                value = state.get(key);
        }
        if (callback != null) {
            reply(callback, value);
        }
        return as(method.getReturnType(), value);
    }

    @SuppressWarnings("unchecked")
    private List<Object> list(String key) {
        if (!(state.get(key) instanceof List)) {
            state.put(key, new ArrayList<>());
        }
        return (List<Object>) state.get(key);
    }

    /** Calls the callback's one method with success, the stored value as its number or text. */
    private static void reply(IInterface callback, Object value) throws Exception {
        for (Class<?> type = callback.getClass(); type != null; type = type.getSuperclass()) {
            for (Class<?> api : type.getInterfaces()) {
                for (Method method : api.getDeclaredMethods()) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] args = new Object[types.length];
                    boolean message = true;
                    for (int i = 0; i < types.length; i++) {
                        if (types[i] == String.class) {
                            args[i] = message ? "" : text(value);
                            message = false;
                        } else {
                            args[i] = as(types[i], types[i] == boolean.class ? true : value);
                        }
                    }
                    method.invoke(callback, args);
                    return;
                }
            }
        }
    }

    private static String text(Object value) {
        return value instanceof List ? ((List<?>) value).stream().map(String::valueOf).collect(Collectors.joining(","))
                : value == null ? null : String.valueOf(value);
    }

    private static Object as(Class<?> type, Object value) {
        if (value instanceof Boolean && type != boolean.class && type.isPrimitive()) {
            value = (Boolean) value ? 1 : 0;
        }
        if (type == boolean.class) {
            return value instanceof Boolean && (Boolean) value;
        } else if (type == int.class) {
            return value instanceof Number ? ((Number) value).intValue() : 0;
        } else if (type == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        } else if (type == float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : 0F;
        } else if (type == String.class) {
            return text(value);
        }
        return type.isInstance(value) ? value : null;
    }

    /** Hands a scan to every registered scan callback, as the scan engine would. */
    public void scan(String symbology, String data) throws RemoteException {
        for (Object callback : list("callback")) {
            if (callback instanceof IScannerSymResultCallBack) {
                ((IScannerSymResultCallBack) callback).onResult(symbology, data);
            } else {
                ((IScannerCallBack) callback).onResult(data);
            }
        }
    }

    /** Takes a fix, as the location provider would, and hands it to the listeners. */
    public void locate(Location location) throws RemoteException {
        state.put("lastknownlocation", location);
        for (Object listener : list("finelocationlistener")) {
            ((LocationListener2) listener).onLocationChanged(location);
        }
    }

    public void registerCallback(IScannerCallBack callback) {
        list("callback").add(callback);
    }

    public void registerInnerCallback(IScannerCallBack callback) {
        list("callback").add(callback);
    }

    public void registerSymbologyResultCallback(IScannerSymResultCallBack callback) {
        list("callback").add(callback);
    }

    public void enableBarcodeType(String symbology) {
        list("barcodetype").add(symbology);
    }

    public void disableBarcodeType(String symbology) {
        list("barcodetype").remove(symbology);
    }

    public boolean isBarcodeTypeEnabled(String symbology) {
        return list("barcodetype").contains(symbology);
    }

    public void setDecoderTag(int decoderTag, int decoderTagValue) {
        state.put("decodertag" + decoderTag, decoderTagValue);
    }

    public int getDecoderTagValue(int decoderTag) {
        return (int) as(int.class, state.get("decodertag" + decoderTag));
    }

    /** Installs from the file at appPath: a path that holds no file fails. */
    public void installApp(String appPath, InstallCallback callback) {
        callback.installStart();
        boolean installed = new File(appPath).isFile();
        if (installed) {
            list("installedapps").add(appPath);
            callback.installProgress(100);
        }
        callback.installResult(appPath, installed);
        callback.installEnd();
    }

    /** Sends the action as a broadcast on this host. */
    public void sendBroadCast(String action, List urls, IntentCallback callback) {
        sendBroadcast(new Intent(action));
        callback.onIntentResult(true, "");
    }

    /** Starts the service that pkgName and className name; one that this host doesn't hold fails. */
    public void startService(String action, String pkgName, String className, List extras, IntentCallback callback) {
        boolean started;
        try {
            getPackageManager().getServiceInfo(new ComponentName(pkgName, className), 0);
            started = startService(new Intent(action).setClassName(pkgName, className)) != null;
        } catch (PackageManager.NameNotFoundException e) {
            started = false;
        }
        callback.onIntentResult(started, started ? "" : "no service " + className);
    }

    /** Answers 0 when the component's package declares owner as a receiver on this host, else 1. */
    public void setDeviceOwner(String component, String owner, IDeviceOwnerService callback) {
        int code = 0;
        try {
            getPackageManager().getReceiverInfo(ComponentName.createRelative(component, owner), 0);
        } catch (PackageManager.NameNotFoundException e) {
            code = 1;
        }
        callback.onServiceCallback(code);
    }

    /** Takes pkg off the list that setXcDozeWhiteList stored: 1 when it was on it, else 0. */
    public int removeXcDozeWhiteListPkg(String pkg) {
        return list("xcdozewhite").remove(pkg) ? 1 : 0;
    }

    public void wifiConnect(String ssid, String password, IConnectCallback callback) throws RemoteException {
        if (Boolean.TRUE.equals(state.get("wifi"))) {
            state.put("ssid", ssid);
            callback.onSuccess();
        } else {
            callback.onFailure(1, "Wi-Fi is off");
        }
    }

    public void wifiConnect2(String ssid, String password, int i, boolean b, IConnectCallback callback) throws RemoteException {
        wifiConnect(ssid, password, callback);
    }

    public void wifiCountryCodeManualEnable(boolean enable) {
        state.put("wificountrycodemanual", enable);
    }

    public void requestFineLocationUpdates(long minTime, float minDistance, LocationListener2 listener) {
        list("finelocationlistener").add(listener);
    }

    public void removeFineLocationListener(LocationListener2 listener) {
        list("finelocationlistener").remove(listener);
    }

    public void installCACertificate(String certPassword, String certPath, String certFileName, String certType,
            SecurityInstallCallback callback) {
        list("cacertificate").add(certFileName);
        callback.onInstallResult(certFileName, true);
    }

    public boolean uninstallCACertificate(String certFileName, SecurityInstallCallback callback) {
        boolean removed = list("cacertificate").remove(certFileName);
        callback.onInstallResult(certFileName, removed);
        return removed;
    }
}
