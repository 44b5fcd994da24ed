/*
 * Tells the screens that show the step level (the mine tab) that UpdateLevelDataService has stored
 * a new step total and level. Listeners register and unregister themselves.
 */
package com.brirolor.maswear.observerModule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LevelUpdateHelper {
    private static final LevelUpdateHelper instance = new LevelUpdateHelper();
    private final List<LevelUpdateListener> listeners = new CopyOnWriteArrayList<>();

    private LevelUpdateHelper() {
    }

    public static LevelUpdateHelper getInstance() {
        return instance;
    }

    public void registerListener(LevelUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(LevelUpdateListener listener) {
        listeners.remove(listener);
    }

    public void notifyLevelUpdate() {
        for (LevelUpdateListener listener : listeners) {
            listener.onLevelUpdate();
        }
    }

    public interface LevelUpdateListener {
        void onLevelUpdate();
    }
}
