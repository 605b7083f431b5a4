// Stand-in for a class of the TrustDefender device-profiling SDK (not served).
package com.dalsalio.TrustDefender.internal;

final class ClassLoaderHelper {
    static Class<?> load(String name) throws ClassNotFoundException {
        return Class.forName(name, true, ClassLoaderHelper.class.getClassLoader());
    }
}
