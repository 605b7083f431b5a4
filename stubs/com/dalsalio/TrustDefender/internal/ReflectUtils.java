// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Method;

final class ReflectUtils {
    enum ReflectTarget {
        FIREBASE_INSTANCE_ID("com.google.firebase.iid.FirebaseInstanceId");

        final String className;

        ReflectTarget(String className) {
            this.className = className;
        }
    }

    static Class<?> findClass(ReflectTarget target) {
        try {
            return Class.forName(target.className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    static Method findMethod(Class<?> type, String name, Class<?>[] parameterTypes) {
        if (type == null) {
            return null;
        }
        try {
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            return null;
        }
    }

    static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            Logger.error(Logger.tagFor(ReflectUtils.class), "invoke " + method.getName(), e);
            return null;
        }
    }
}
