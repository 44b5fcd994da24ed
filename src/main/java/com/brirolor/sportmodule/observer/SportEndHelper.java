/*
 * Tells the screens that show the last sport (the home tab) that a sport recording has ended.
 * SportActivity calls notifySportEnd; listeners register and unregister themselves.
 */
package com.brirolor.sportmodule.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SportEndHelper {
    private static final SportEndHelper instance = new SportEndHelper();
    private final List<SportEndListener> listeners = new CopyOnWriteArrayList<>();

    private SportEndHelper() {
    }

    public static SportEndHelper getInstance() {
        return instance;
    }

    public void registerListener(SportEndListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(SportEndListener listener) {
        listeners.remove(listener);
    }

    public void notifySportEnd() {
        for (SportEndListener listener : listeners) {
            listener.onSportEnd();
        }
    }

    public interface SportEndListener {
        void onSportEnd();
    }
}
