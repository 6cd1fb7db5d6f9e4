/*
 * Stand-in for Groundy's TaskResult (see Groundy): whether the task succeeded, and its string
 * values by key.
 */
package com.telly.groundy;

import java.util.HashMap;
import java.util.Map;

public class TaskResult {
    private final boolean success;
    private final Map<String, String> values = new HashMap<>();

    TaskResult(boolean success) {
        this.success = success;
    }

    public TaskResult add(String key, String value) {
        values.put(key, value);
        return this;
    }

    boolean isSuccess() {
        return success;
    }

    String get(String key) {
        return values.get(key);
    }
}
