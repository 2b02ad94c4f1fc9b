/*
 * Resolves an application context, installs a downloaded APK through the system installer, and
 * wraps an interface instance in a proxy whose calls run on the main thread. install chooses
 * between starting the installer directly through install19 and going through
 * InstallPackageActivity, depending on the platform level and whether the app may request package
 * installs. The direct path reports the INSTALL status before it launches the view intent.
 */
package me.ele.upgrademanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import me.ele.foundation.Application;
import me.ele.upgrademanager.report.Reporter;
import me.ele.upgrademanager.report.Status;

class Util {

    /**
     * A null context falls back to the foundation Application's global context. Otherwise the
     * given context's application context is used, so passing an Activity still yields the
     * application-wide context.
     */
    public static Context findAppContext(Context ctx) {
        return ctx == null ? Application.getApplicationContext() : ctx.getApplicationContext();
    }

    /**
     * Returns a proxy of type that forwards every call to instance. Off the main thread the call
     * is posted to the main looper, and the proxy returns null at once without waiting, so only
     * the main-thread path hands back a real return value. In a posted call, a RuntimeException
     * from the target is rethrown on the main thread, while checked exceptions and reflection
     * failures are dropped.
     */
    public static <T> T wrapToMain(Class<T> type, final T instance) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            // One handler bound to the main looper, created once per proxy and reused by every
            // posted call.
            Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                Object value = null;
                // Already on the main thread: the call runs inline and its return value, or what
                // it throws, is passed back.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    try {
                        value = method.invoke(instance, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                method.invoke(instance, args);
                            } catch (InvocationTargetException e) {
                                if (e.getTargetException() instanceof RuntimeException) {
                                    throw (RuntimeException) e.getTargetException();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    });
                }
                return value;
            }
        });
    }

    /**
     * From Android O the user must allow this app to install unknown apps. While
     * canRequestPackageInstalls is false, the request goes through InstallPackageActivity instead
     * of launching the installer directly. If no context can be resolved, nothing happens.
     */
    public static void install(Context ctx, DownloadedApk apk) {
        Context context = findAppContext(ctx);
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (context.getPackageManager().canRequestPackageInstalls()) {
                    install19(context, apk);
                } else {
                    InstallPackageActivity.install(context, apk);
                }
            } else {
                install19(context, apk);
            }
        }
    }


    /**
     * The URI comes from apk.findPlatformUri, which also receives the intent before its data and
     * type are set. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity
     * context, such as the application context that install passes in.
     */
    public static void install19(Context ctx, DownloadedApk apk) {
        Reporter.report(Status.INSTALL, apk.getVersion(), apk.getAppBuildNo());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = apk.findPlatformUri(ctx, intent);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

}
