package app.reflect;

import kotlin.jvm.internal.Intrinsics;

import fl.d_2;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassNamesKt {
    public static final ConcurrentHashMap classNameCache = new ConcurrentHashMap();

    /**
     * Names are cached per class key, so each class's name is computed only when no name has been
     * stored for it yet.
     */
    public static final String getClassName(d_2 kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        String className = (String) classNameCache.get(kClass);
        if (className == null) {
            className = h9.a_2.I(kClass).getName();
            classNameCache.put(kClass, className);
        }
        return className;
    }
}
