/*
 * One shared slot for handing an object from one screen to the next without an Intent extra:
 * the sender calls setObject, the opened screen reads getObject.
 */
package com.brirolor.maswear.utils;

public class SingletonHolder {
    private static final SingletonHolder INSTANCE = new SingletonHolder();
    private Object object;

    private SingletonHolder() {
    }

    public static SingletonHolder getInstance() {
        return INSTANCE;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
