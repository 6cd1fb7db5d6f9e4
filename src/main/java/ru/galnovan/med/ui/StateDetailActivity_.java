/*
 * Concrete subclass of StateDetailActivity that reads the content JSON from the intent and looks
 * up the toolbar, WebView and progress bar. It also splits page rendering across two runnables:
 * renderContent runs inside a BackgroundTask, and showHtml is posted through UiDelayer. onCreate
 * keeps the same order as its siblings: extras first, then the parent's parse, then the layout.
 */
package ru.galnovan.med.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import ru.galnovan.med.R;

import unnamed.BackgroundTask;
import unnamed.FragmentHelper;
import unnamed.InjectionTarget;
import unnamed.UiDelayer;
import unnamed.ViewFinder;

public final class StateDetailActivity_ extends StateDetailActivity implements ViewFinder, InjectionTarget {
    private final FragmentHelper injector = new FragmentHelper();

    private final HashMap<String, Object> injectedObjects = new HashMap<>();
    /**
     * Key for the JSON extra, whose value is copied into contentJson.
     */
    public static final String JSON_EXTRA = "CONTENT_EXTRA";


    private void injectDependencies(Bundle savedInstanceState) {
        FragmentHelper.bind(this);
        readIntentExtras();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentHelper previous = FragmentHelper.swap(injector);

        // Must come before super.onCreate, which parses contentJson into item.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        FragmentHelper.swap(previous);
        // injectViews calls setupToolbar and through it renderContent, which reads item, so the
        // parse has to happen first.
        setContentView(R.layout.activity_detail);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.attach(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.attach(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.attach(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();

        if (extras_ != null) {
            if (extras_.containsKey(JSON_EXTRA)) {
                contentJson = extras_.getString(JSON_EXTRA);
            }
        }

    }


    public static IntentBuilder builder(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    void showHtml(final String html) {
        // Posted with zero delay, so the WebView load and the progress bar change run in the
        // posted runnable, not in the caller.
        UiDelayer.postDelayed("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent's showHtml. A plain call would loop
                // back into this override.
                StateDetailActivity_.super.showHtml(html);
            }
        }, 0L);
    }

    @Override
    void renderContent() {
        BackgroundTask.execute(new BackgroundTask.BackgroundTaskItem("", 0L, "") {
            @Override
            public void run() {
                try {
                    // The parent's renderContent calls showHtml, which dispatches to the override
                    // above, so the built HTML goes back through UiDelayer.
                    StateDetailActivity_.super.renderContent();
                } catch (Throwable exception) {
                    // Any failure is handed to the default uncaught-exception handler with the
                    // current thread, as if it had escaped the runnable.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }


    @Override
    public void injectViews(ViewFinder finder) {
        this.toolbar = ((Toolbar) finder.findView(R.id.toolbar));
        this.webView = ((WebView) finder.findView(R.id.webView));
        this.progressBar = ((ProgressBar) finder.findView(R.id.progress));
        // Runs after all three views are assigned, since setupToolbar configures webView and
        // starts rendering.
        setupToolbar();
    }

    @Override
    public <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    /**
     * Fluent API for creating {@link StateDetailActivity_} intents.
     */
    public static class IntentBuilder
            extends unnamed.IntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, StateDetailActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), StateDetailActivity_.class);
        }

    }
}
