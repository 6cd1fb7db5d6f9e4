/*
 * Stand-in for Groundy's GroundyTask (see Groundy): a task reads its context and string arguments
 * and returns a TaskResult from doInBackground.
 */
package com.telly.groundy;

import android.content.Context;

import java.util.Map;

public abstract class GroundyTask {
    private Context context;
    private Map<String, String> args;

    void start(Context context, Map<String, String> args) {
        this.context = context;
        this.args = args;
    }

    protected abstract TaskResult doInBackground();

    public Context getContext() {
        return context;
    }

    protected String getStringArg(String key) {
        return args.get(key);
    }

    protected TaskResult succeeded() {
        return new TaskResult(true);
    }

    protected TaskResult cancelled() {
        return new TaskResult(false);
    }

    // Nothing cancels a queued task in this stand-in.
    protected boolean isQuitting() {
        return false;
    }
}
