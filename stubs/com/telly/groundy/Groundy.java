/*
 * Stand-in for Groundy (com.telly:groundy), which no registry serves: only the members the app
 * calls. A queued task runs off the main thread, one task after another; its result goes back on
 * the main thread to the callback objects' methods annotated @TaskCallback with the task's class,
 * each parameter filled from the result under the key of its @Param. A result goes only to a
 * callback that is still attached: a fragment removed from its activity (replaced, or left while
 * its task ran) gets none.
 */
package com.telly.groundy;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Param;
import unnamed.TaskCallback;

public class Groundy {
    private final Class<? extends GroundyTask> taskClass;
    private final Map<String, String> args = new HashMap<>();
    private final List<Object> callbacks = new ArrayList<>();

    private Groundy(Class<? extends GroundyTask> taskClass) {
        this.taskClass = taskClass;
    }

    public static Groundy create(Class<? extends GroundyTask> taskClass) {
        return new Groundy(taskClass);
    }

    public Groundy arg(String key, String value) {
        args.put(key, value);
        return this;
    }

    public Groundy callback(Object... handlers) {
        callbacks.addAll(Arrays.asList(handlers));
        return this;
    }

    public void queueUsing(Context context) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        Context appContext = context.getApplicationContext();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            TaskResult result;
            try {
                GroundyTask task = taskClass.getDeclaredConstructor().newInstance();
                task.start(appContext, args);
                result = task.doInBackground();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (result.isSuccess()) {
                mainThread.post(() -> deliver(result));
            }
        });
    }

    private void deliver(TaskResult result) {
        for (Object handler : callbacks) {
            if (handler instanceof Fragment && !((Fragment) handler).isAdded()) {
                continue;
            }
            for (Method method : handler.getClass().getMethods()) {
                TaskCallback callback = method.getAnnotation(TaskCallback.class);
                if (callback == null || !Arrays.asList(callback.value()).contains(taskClass)) {
                    continue;
                }
                Annotation[][] annotations = method.getParameterAnnotations();
                Object[] values = new Object[annotations.length];
                for (int i = 0; i < annotations.length; i++) {
                    for (Annotation annotation : annotations[i]) {
                        if (annotation instanceof Param) {
                            values[i] = result.get(((Param) annotation).value());
                        }
                    }
                }
                try {
                    method.invoke(handler, values);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
