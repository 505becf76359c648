/*
 * Static entry point that forwards host activity lifecycle events and app requests to AlnorenFrame
 * and to the plugin registered for the session's platform type. Lifecycle calls run on the
 * caller's thread. They go through ReflectInvoker until the hasInit flag is set, and straight to
 * AlnorenFrame afterwards. Init and the view, function-call and role-info requests are posted as
 * Runnables to one background thread, so anything posted after init runs only after init's task
 * has finished. Plugin results reach the app through listeners stored in SdkSession, and login
 * results from the basic_service plugin are re-posted to the main thread.
 */
package com.alnoren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.alravio.sdk.lib.config.SdkConfig;
import com.alravio.sdk.lib.log.SdkLog;
import com.alravio.sdk.lib.internal.ReflectInvoker;
import com.alravio.sdk.lib.internal.SdkSession;
import com.alravio.sdk.plugin.AbstractCooperate;
import com.alravio.sdk.plugin.DataEyeProxy;
import com.alravio.sdk.plugin.PayCallback;
import com.alravio.sdk.plugin.PluginManager;
import com.alravio.sdk.plugin.interfaces.modelinterface.LoginPlugin;
import com.alravio.sdk.reslut.PayResultCode;
import com.alravio.sdk.reslut.PluginListener;
import com.alravio.sdk.reslut.Result;
import com.alravio.sdk.reslut.UserInfo;
import com.alravio.sdk.reslut.UserListener;
import com.alravio.sdk.reslut.UserResultCode;
import com.alravio.sdk.reslut.UserRoleInfoBean;

import java.util.Map;

public class Alnoren {
    private static final String tag = "AlnorenApi";

    /**
     * Handler bound to the api_call_thread looper; every request posted through it shares one
     * queue with init's task.
     */
    static Handler sApiHandler;
    /**
     * Written on the API thread by init's task and read by lifecycle methods on the caller's
     * thread; volatile makes that write visible without locking.
     */
    static volatile boolean hasInit;
    /**
     * Checked by init's task right after hasInit is set; when true, the frame and login plugin
     * setup in that task is skipped.
     */
    static boolean hasDestroy;

    static {
        // Runs once when the class is first used, before any of its static methods, so the native
        // library is loaded ahead of the first API call.
        SdkConfig.loadNativeLibrary();
        // mainHandler is declared further down but assigned here; its declaration has no
        // initializer, so this value is kept.
        mainHandler = new Handler(Looper.getMainLooper());
        // A single background thread runs queued API tasks one at a time, in posting order.
        HandlerThread apiThread = new HandlerThread("api_call_thread", Process.THREAD_PRIORITY_BACKGROUND);
        apiThread.start();
        sApiHandler = new Handler(apiThread.getLooper());
        hasInit = false;
        hasDestroy = false;
    }

    /**
     * Until init's queued task sets hasInit, lifecycle calls go through ReflectInvoker instead of
     * calling AlnorenFrame directly.
     */
    public static void onCreate(Activity activity) {
        Log.i(tag, "onCreate:" + activity);
        SdkSession.getInstance(activity).setActivity(activity);
        if (!hasInit) {
            // Not initialized yet: hand the lifecycle call to the reflective invoker
            ReflectInvoker.getInstance().invoke(AlnorenFrame.class,
                    null, "onCreate", new Class[]{Activity.class},
                    new Object[]{activity});
            // init only posts its work, so the reflective onCreate above runs first. hasInit is
            // still false when this returns, and later lifecycle calls keep using ReflectInvoker
            // until the API thread has loaded the plugins.
            init(activity);
        } else {
            AlnorenFrame.onCreate(activity);
        }
    }

    public static void onRestart(Activity activity) {
        Log.i(tag, "onRestart:" + activity);
        if (!hasInit) {
            ReflectInvoker.getInstance().invoke(AlnorenFrame.class,
                    null, "onRestart", new Class[]{Activity.class},
                    new Object[]{activity});
        } else {
            AlnorenFrame.onRestart(activity);
        }
    }

    public static void onResume(Activity activity) {
        Log.i(tag, "onResume:" + activity);
        SdkSession.getInstance().setActivity(activity);
        if (!hasInit) {
            ReflectInvoker.getInstance().invoke(AlnorenFrame.class,
                    null, "onResume", new Class[]{Activity.class},
                    new Object[]{activity});
        } else {
            // The page timing starts before AlnorenFrame sees the resume.
            DataEyeProxy.onPageStart();
            AlnorenFrame.onResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        Log.i(tag, "onPause:" + activity);
        if (!hasInit) {
            ReflectInvoker.getInstance().invoke(AlnorenFrame.class,
                    null, "onPause", new Class[]{Activity.class},
                    new Object[]{activity});
        } else {
            // Page timing ends before AlnorenFrame sees the pause, matching the order used in
            // onResume.
            DataEyeProxy.onPageEnd();
            AlnorenFrame.onPause(activity);
        }
    }

    public static void onStop(Activity activity) {
        Log.i(tag, "onStop:" + activity);
        if (!hasInit) {
            ReflectInvoker.getInstance().invoke(AlnorenFrame.class,
                    null, "onStop", new Class[]{Activity.class},
                    new Object[]{activity});
        } else {
            AlnorenFrame.onStop(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        Log.i(tag, "onDestroy:" + activity);

        if (!hasInit) {
            ReflectInvoker.getInstance().invoke(AlnorenFrame.class,
                    null, "onDestroy", new Class[]{Activity.class},
                    new Object[]{activity});
        } else {
            // Only set on the initialized path; a destroy that arrives while init is still pending
            // goes through ReflectInvoker and leaves hasDestroy false.
            hasDestroy = true;
            AlnorenFrame.onDestroy(activity);
        }
    }

    public static void onActivityResult(Activity activity,
                                        int requestCode,
                                        int resultCode,
                                        Intent data) {
        Log.i(tag, "onActivityResult:" + activity);

        if (!hasInit) {
            ReflectInvoker.getInstance().invoke(AlnorenFrame.class,
                    null, "onActivityResult",
                    new Class[]{Activity.class, int.class, int.class, Intent.class},
                    new Object[]{activity, requestCode, resultCode, data});
        } else {
            AlnorenFrame.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(tag, "onNewIntent:" + activity);
        if (!hasInit) {
            ReflectInvoker.getInstance().invoke(AlnorenFrame.class,
                    null, "onNewIntent",
                    new Class[]{Activity.class, Intent.class},
                    new Object[]{activity, intent});
        } else {
            AlnorenFrame.onNewIntent(activity, intent);
        }
    }

    static AbstractCooperate getAbstractCooperateManager() {
        // Looks up the plugin registered under the session's platform type and casts it; each call
        // looks it up again rather than keeping a reference.
        return (AbstractCooperate) PluginManager.getInstance(null).getPlugin(getPlatformType());
    }

    public static String getPlatformType() {
        return SdkSession.getInstance().getPlatformType();
    }

    /**
     * The internal listener copies code, err_msg and data into a AlnorenResult for the app. With a
     * null listener, the internal handling still runs.
     */
    public static void setUserListener(Context context, final AlnorenUserListener listener) {
        SdkSession session = SdkSession.getInstance(context);
        session.setUserListener(new UserListener() {
            @Override
            public final void onFinished(Result result) {
                SdkLog.i(Alnoren.tag, "User result:" + result);
                switch (result.code) {

                    // A successful login notifies AlnorenFrame and then DataEyeProxy.onResume,
                    // both before the app's listener sees the result; other codes are only
                    // forwarded.
                    case UserResultCode.CODE_LOGIN_SUCCESS:
                        AlnorenFrame.onLoginListener();
                        SdkSession session = SdkSession.getInstance();
                        UserInfo userInfo = session.getUserInfo();
                        String channelId = userInfo.openid;
                        DataEyeProxy.onResume();
                        break;
                    default:
                        break;
                }
                if (listener != null) {
                    AlnorenResult msg = new AlnorenResult();
                    msg.code = result.code;
                    msg.err_msg = result.err_msg;
                    msg.data = result.data;
                    listener.onFinished(msg);
                }
            }
        });
    }

    public static void setAlnorenListener(Context context, final AlnorenListener alnorenListener) {
        SdkSession session = SdkSession.getInstance(context);
        // Copies the result the same way setUserListener does, with no code-specific handling
        // before the app's listener gets it.
        session.setPluginListener(new PluginListener() {
            @Override
            public final void onFinished(Result result) {
                SdkLog.i(Alnoren.tag, "Alnoren result:" + result);
                if (alnorenListener != null) {
                    AlnorenResult msg = new AlnorenResult();
                    msg.code = result.code;
                    msg.err_msg = result.err_msg;
                    msg.data = result.data;
                    alnorenListener.onFinished(msg);
                }
            }
        });
    }

    static UserListener getUserListener() {
        return SdkSession.getInstance().getUserListener();
    }

    static Handler mainHandler;

    /**
     * The lock covers only storing the activity and posting; the real work happens later on the
     * API thread, so init returns before plugins are loaded. Calling init again posts another
     * task, which finds hasInit true and does nothing.
     */
    public static synchronized void init(final Activity context) {
        SdkSession session = SdkSession.getInstance(context);
        session.setActivity(context);
        Runnable t = new Runnable() {
            public final void run() {
                if (!hasInit) {
                    SdkConfig.loadConfig(context);
                    PluginManager pluginManager = PluginManager.getInstance(context);
                    // A failed plugin init throws on the API thread, not to init's caller, and
                    // hasInit stays false, so lifecycle calls keep using ReflectInvoker.
                    if (!pluginManager.init()) {
                        throw new RuntimeException("See logs above");
                    }
                    // Set before AlnorenFrame.onAppInit runs, so a lifecycle call from another
                    // thread from this point on already goes straight to AlnorenFrame.
                    hasInit = true;
                    if (!hasDestroy) {
                        ReflectInvoker.getInstance().init();
                        DataEyeProxy.initialize();
                        AlnorenFrame.onAppInit(context);
                        // The basic_service plugin is cast to LoginPlugin; its results are routed
                        // through onCallBackUser to the user listener.
                        final LoginPlugin loginPlugin = (LoginPlugin) pluginManager.getPlugin("basic_service");
                        loginPlugin.initialize(context, new PayCallback() {
                            @Override
                            public void onHandleResult(final Result result) {
                                onCallBackUser(result);
                            }
                        });
                    }
                }

            }
        };
        sApiHandler.post(t);
    }


    private static void onCallBackUser(final Result result) {
        // The listener is read when a result arrives, not when init ran, so setUserListener may be
        // called after init; with no listener set, the result is dropped.
        final UserListener userListener = getUserListener();
        if (userListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (userListener != null) {
                        userListener.onFinished(result);
                    }
                }
            });
        }
    }

    /**
     * Throws until init's queued task has set hasInit, so getChannelId called right after init can
     * still fail.
     */
    protected static void checkInit() {
        if (!hasInit) {
            throw new IllegalStateException("please invoke Alnoren.init(Activity context) first");
        }
    }

    public static void showLoginView(final Activity activity, final Map<String, Object> extra) {
        Runnable t = new Runnable() {
            public final void run() {
                SdkLog.d(Alnoren.tag, "callFunction:showLoginView");
                AbstractCooperate cooperate = getAbstractCooperateManager();
                cooperate.showLoginView(activity, extra);

            }
        };
        // Posted rather than run directly, so a call made right after init waits behind init's
        // task in the same queue.
        sApiHandler.post(t);
    }

    public static void showChargeView(final Activity activity, final PayParams params) {
        Runnable t = new Runnable() {
            public final void run() {
                SdkLog.d(Alnoren.tag, "callFunction:showChargeView");
                // A null params is ignored: there is no plugin call and no callback.
                if (params != null) {
                    AbstractCooperate cooperate = getAbstractCooperateManager();
                    cooperate.showChargeView(activity, params.getParams(), params.getExtra());
                }


            }
        };
        sApiHandler.post(t);
    }

    public static void showExitView(final Activity activity, final Map<String, Object> extra,
                                    final AlnorenUserListener listener) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                SdkLog.d(tag, "showExitView:" + activity);
                AbstractCooperate cooperate = getAbstractCooperateManager();
                cooperate.showExitView(activity, extra, new PayCallback() {
                    @Override
                    public void onHandleResult(Result result) {
                        // On exit confirmation, DataEyeProxy.onPause runs before the app is told;
                        // the app's result carries only the code, with no message or data.
                        if (result.code == UserResultCode.CODE_GAME_EXIT_CONFIRM) {
                            DataEyeProxy.onPause();
                        }
                        if (listener != null) {
                            listener.onFinished(new AlnorenResult(result.code));
                        }
                    }
                });
            }
        };
        sApiHandler.post(r);
    }


    /**
     * Not queued: it runs on the caller's thread and looks up the plugin at once, so it does not
     * wait for init's pending task.
     */
    public static boolean isFunctionSupported(String functionName) {
        AbstractCooperate cooperate = getAbstractCooperateManager();
        return cooperate.isFunctionSupported(functionName);
    }

    /**
     * Both overloads post a FunctionCallTask; this one passes null params.
     */
    public static void callFunction(String functionName) {
        FunctionCallTask task = new FunctionCallTask(functionName, null);
        sApiHandler.post(task);
    }

    public static void callFunction(String functionName, Map<String, Object> params) {
        FunctionCallTask task = new FunctionCallTask(functionName, params);
        sApiHandler.post(task);
    }


    /**
     * Show and hide each post to the API thread, so their effects follow the order of the calls.
     */
    public static void showFloatButton(final Activity activity) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                SdkLog.d(tag, "showFloatButton:" + activity);
                AbstractCooperate cooperate = getAbstractCooperateManager();
                cooperate.showFloatButton(activity);
            }
        };
        sApiHandler.post(r);
    }

    public static void hideFloatButton(final Activity activity) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                SdkLog.d(tag, "hideFloatButton:" + activity);
                AbstractCooperate cooperate = getAbstractCooperateManager();
                cooperate.hideFloatButton(activity);
            }
        };
        sApiHandler.post(r);
    }

    /**
     * Runs synchronously on the calling thread and loads config and plugins directly. It leaves
     * hasInit unset, so init repeats the same loading later on the API thread.
     */
    public static void onApplicationCreate(Context app) {
        SdkLog.d(tag, "onApplicationCreate," + app);
        SdkSession.getInstance(app);
        SdkConfig.loadConfig(app);
        PluginManager pm = PluginManager.getInstance(app);
        if (!pm.init()) {
            throw new RuntimeException("See logs above");
        }

        AlnorenFrame.onApplicationCreate(app);
    }

    /**
     * Public subtype of UserRoleInfoBean that adds nothing, so apps can pass role data through
     * Alnoren.
     */
    public static class UserRoleInfo extends UserRoleInfoBean {
    }

    public static void submitUserRoleInfo(final UserRoleInfo userRoleInfo) {
        // Logging happens on the caller's thread, while the copy and store happen later on the API
        // thread.
        SdkLog.d(tag, "submitUserRoleInfo:" + userRoleInfo);
        Runnable t = new Runnable() {
            @Override
            public void run() {
                // The copy is a plain UserRoleInfoBean stored under user_role_info; tasks posted
                // after this one see it.
                UserRoleInfoBean userRoleInfoBean = userRoleInfo.copy(UserRoleInfoBean.class);
                SdkSession.getInstance().putData("user_role_info", userRoleInfoBean);
            }
        };

        sApiHandler.post(t);
    }

    public static String getChannelId() {
        checkInit();
        return SdkSession.getInstance().getChannelId();
    }

    /**
     * Result subtype given to app listeners: the no-argument form is filled in field by field, and
     * the int form carries only a code.
     */
    public static class AlnorenResult extends Result {
        public AlnorenResult() {
        }

        public AlnorenResult(int code) {
            super(code);
        }
    }


    /**
     * Implementing the code interface lets subclasses use its constants unqualified when checking
     * result.code.
     */
    public static abstract class AlnorenUserListener implements UserResultCode {
        public abstract void onFinished(AlnorenResult result);
    }

    /**
     * Same pattern, with the PayResultCode constants.
     */
    public static abstract class AlnorenListener implements PayResultCode {
        public abstract void onFinished(AlnorenResult result);
    }
}
