/*
 * One shared instance holds event params under its own lock. put replaces a key's value, and
 * getAll returns a copy, which EventReporter uses as the base of every event's params.
 */
package com.ss.union.game.sdk.core.base.event;

import java.util.HashMap;
import java.util.Map;

/**
 * The fixed params of every event.
 */
public class EventParams {

    private static final EventParams instance = new EventParams();

    private final Map<String, String> params = new HashMap<>();

    public static EventParams getInstance() {
        return instance;
    }

    public synchronized void put(String key, String value) {
        params.put(key, value);
    }

    public synchronized Map<String, String> getAll() {
        return new HashMap<>(params);
    }
}
