package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

class FirebaseTokenReader {

    private static final String logTag = Logger.tagFor(FirebaseTokenReader.class);

    @Nullable
    private static final Method getInstanceMethod;

    @Nullable
    private static final Method getTokenMethod;

    static {
        Class instanceIdClass = ReflectUtils.findClass(ReflectUtils.ReflectTarget.FIREBASE_INSTANCE_ID);
        getInstanceMethod = ReflectUtils.findMethod(instanceIdClass, "getInstance", new Class[0]);
        getTokenMethod = ReflectUtils.findMethod(instanceIdClass, "getToken", new Class[0]);
    }


    static boolean isAvailable() {
        return getInstanceMethod != null && getTokenMethod != null;
    }

    static String fetchToken() {
        if (getInstanceMethod == null || getTokenMethod == null) {
            return null;
        }

        Object instanceId = ReflectUtils.invoke(null, getInstanceMethod);
        if (instanceId == null) {
            return null;
        }

        return (String) ReflectUtils.invoke(instanceId, getTokenMethod);
    }
}
