/*
 * Subclass that binds the card screen to activity_detail and moves its work off the calling
 * thread. onCreate copies the JSON extra into json before the base onCreate parses it. injectViews
 * assigns the views and calls setupToolbar, and the resulting loadContent runs as a
 * BackgroundTask. showHtml passes the finished page to UiDelayer for the view update.
 */
package ru.galnovan.med.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.galnovan.med.R;

import unnamed.BackgroundTask;
import unnamed.UiDelayer;
import unnamed.IntentBuilder;
import unnamed.ViewFinder;
import unnamed.InjectionTarget;
import unnamed.FragmentHelper;

public final class CardDetailActivity_
    extends CardDetailActivity
    implements ViewFinder, InjectionTarget {
    /**
     * Extra key for the card's JSON, read by readExtras into json.
     */
    public final static String JSON_EXTRA = "CONTENT_EXTRA";
    private final FragmentHelper injector = new FragmentHelper();

    public CardDetailActivity_() {
    }

    private void initInjector(Bundle savedInstanceState) {
        FragmentHelper.bind(this);
        readExtras();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // Missing extras, or a missing key, leave json unchanged.
        if (extras!= null) {
            if (extras.containsKey(JSON_EXTRA)) {
                this.json = extras.getString(JSON_EXTRA);
            }
        }
    }

    public static CardDetailIntentBuilder createIntentBuilder(Context context) {
        return new CardDetailIntentBuilder(context);
    }

    // Runs the base implementation on the UI thread
    @Override
    void showHtml(final String html) {
        // The base showHtml is deferred through UiDelayer with zero delay. Since it is reached
        // from the background load, the WebView and progress bar are only touched inside this
        // Runnable.
        UiDelayer.postDelayed("", new Runnable() {

            @Override
            public void run() {
                CardDetailActivity_.super.showHtml(html);
            }

        }, 0);
    }

    // Runs the base implementation in the background
    @Override
    void loadContent() {
        BackgroundTask.execute(new BackgroundTask.BackgroundTaskItem("", 0, "") {

            @Override
            public void run() {
                try {
                    CardDetailActivity_.super.loadContent();
                } catch (Throwable e) {
                    // Any Throwable from the load goes to the default uncaught exception handler,
                    // tagged with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void injectViews(ViewFinder finder) {
        // The three views are assigned before setupToolbar, which uses every one of them along
        // with the data parsed in onCreate.
        this.toolbar = finder.findView(R.id.toolbar);
        this.webView = finder.findView(R.id.webView);
        this.progressBar = finder.findView(R.id.progress);
        setupToolbar();
    }

    @Override
    public<T extends View> T findView(int id) {
        // ViewFinder is satisfied by the activity's own findViewById.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // json is read before super.onCreate so the base can parse it. The previous FragmentHelper
        // comes back once the base onCreate returns, and the layout is set last.
        FragmentHelper previous = FragmentHelper.swap(injector);
        initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        FragmentHelper.swap(previous);
        setContentView(R.layout.activity_detail);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The injector is attached after each form of setContentView has installed its content.
        super.setContentView(layoutResId);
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
        // A new intent refreshes json only; the already parsed data is left as it was.
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Intent builder aimed at this generated subclass. The Fragment form takes the fragment's
     * activity as its context.
     */
    public static class CardDetailIntentBuilder
        extends IntentBuilder<CardDetailIntentBuilder>
    {

        public CardDetailIntentBuilder(Context appContext) {
            super(appContext, CardDetailActivity_.class);
        }

        public CardDetailIntentBuilder(Fragment supportFragment) {
            super(supportFragment.getActivity(), CardDetailActivity_.class);
        }

    }

}
