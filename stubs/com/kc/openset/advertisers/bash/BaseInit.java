// Stand-in for the OSET ad host's network init base: one instance per class, and each network's
// init/start state (the name of the last state call, e.g. "startSuccess").
package com.kc.openset.advertisers.bash;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseInit {

    private static final Map<Class<?>, BaseInit> INSTANCES = new HashMap<>();
    private static final Map<String, String> STATES = new HashMap<>();

    public static synchronized <T extends BaseInit> T getInstance(Class<T> type) {
        BaseInit instance = INSTANCES.get(type);
        if (instance == null) {
            try {
                instance = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(type, instance);
        }
        return type.cast(instance);
    }

    public static synchronized String getState(String advertisers) {
        return STATES.get(advertisers);
    }

    private static synchronized void setState(String advertisers, String state) {
        STATES.put(advertisers, state);
    }

    public abstract void init(String appId, String appKey);

    public abstract void start(String appId, String appKey);

    public abstract String getCurrentVersion();

    public void startTestTool(Activity activity) {
    }

    public void startInit(String advertisers) {
        setState(advertisers, "startInit");
    }

    public void initSuccess(String advertisers) {
        setState(advertisers, "initSuccess");
    }

    public void starting(String advertisers) {
        setState(advertisers, "starting");
    }

    public void startSuccess(String advertisers) {
        setState(advertisers, "startSuccess");
    }

    public void startFail(String advertisers) {
        setState(advertisers, "startFail");
    }
}
