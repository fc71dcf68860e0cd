/*
 * Caches the JVM class name of each Kotlin class in a shared concurrent map, so repeated lookups
 * skip the reflection call after the first one.
 */
package app.reflect;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KClass;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassNamesKt {
    public static final ConcurrentHashMap classNameCache = new ConcurrentHashMap();

    public static final String getClassName(KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        String className = (String) classNameCache.get(kClass);
        // Two threads can both miss and compute the name at once; both store equal strings, so the
        // race only costs repeated work.
        if (className == null) {
            className = kotlin.jvm.JvmClassMappingKt.getJavaClass(kClass).getName();
            classNameCache.put(kClass, className);
        }
        return className;
    }
}
