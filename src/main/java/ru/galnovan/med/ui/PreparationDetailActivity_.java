/*
 * Concrete subclass that feeds PreparationDetailActivity its JSON from the launching intent and
 * binds its toolbar and three text views. onCreate reads the extras first, lets the parent parse
 * the JSON, and only then sets the layout. Each setContentView overload passes the activity to the
 * injector once the layout exists. The nested IntentBuilder creates intents that start this class.
 */
package ru.galnovan.med.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import ru.galnovan.med.R;

import unnamed.FragmentHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

public final class PreparationDetailActivity_ extends PreparationDetailActivity implements ViewFinder, InjectionTarget {
    private final FragmentHelper injector = new FragmentHelper();

    private final HashMap<String, Object> injectedObjects = new HashMap<>();
    /**
     * Extras key holding the preparation's JSON, which is copied into itemJson.
     */
    public static final String PREPARATION_ITEM_JSON_EXTRA = "PREPARATION_ITEM_EXTRA";

    private void injectDependencies(Bundle savedInstanceState) {
        FragmentHelper.bind(this);
        readIntentExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector is active only for dependency setup and the parent's onCreate, then the
        // previous one is put back.
        FragmentHelper previous = FragmentHelper.swap(injector);
        // Must come before super.onCreate, because the parent parses itemJson there.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        FragmentHelper.swap(previous);
        // Set after the parse, because injectViews ends in setupToolbar, which reads item.
        setContentView(R.layout.activity_preparaion_detail);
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
        // A new intent also updates itemJson from its extras.
        readIntentExtras();
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // If the extras or the key are missing, itemJson is left unchanged.
        if (extras_ != null) {
            if (extras_.containsKey(PREPARATION_ITEM_JSON_EXTRA)) {
                itemJson = extras_.getString(PREPARATION_ITEM_JSON_EXTRA);
            }
        }
    }

    public static PreparationDetailActivity_.IntentBuilder builder(Context context) {
        return new PreparationDetailActivity_.IntentBuilder(context);
    }

    @Override
    public void injectViews(ViewFinder finder) {
        toolbar = ((Toolbar) finder.findView(R.id.toolbar));
        nameView = ((TextView) finder.findView(R.id.name));
        fullNameView = ((TextView) finder.findView(R.id.fullName));
        latNameView = ((TextView) finder.findView(R.id.latName));
        // All three text views and the toolbar must be assigned before setupToolbar fills them.
        setupToolbar();
    }

    @Override
    public <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    /**
     * Fluent API for creating {@link PreparationDetailActivity_} intents.
     */
    public static class IntentBuilder extends unnamed.IntentBuilder<PreparationDetailActivity_.IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, PreparationDetailActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PreparationDetailActivity_.class);
        }

    }

}
