package com.ss.union.game.sdk.common.utils.reflect;

import java.lang.reflect.Method;

/**
 * Calls a static no-argument method of a class found by name. Any failure throws; callers catch it.
 */
public class Reflector {

    private final Class<?> type;
    private Object result;

    private Reflector(Class<?> type) {
        this.type = type;
    }

    public static Reflector on(String className) throws ClassNotFoundException {
        return new Reflector(Class.forName(className));
    }

    public Reflector call(String method) throws Exception {
        // Only methods declared on the class itself, not inherited ones; setAccessible lets
        // package-private ones be called.
        Method target = type.getDeclaredMethod(method);
        target.setAccessible(true);
        // The null receiver suits static methods only; what the method throws arrives wrapped in
        // InvocationTargetException.
        result = target.invoke(null);
        return this;
    }

    public Object get() {
        return result;
    }
}
