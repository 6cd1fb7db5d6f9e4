/*
 * Subclass that restores selectedIndex and query from the saved state before MainActivity's
 * onCreate runs and saves them again in onSaveInstanceState. injectViews assigns toolbar,
 * navigationView and drawerLayout, then calls setupToolbar. onCreate swaps in its own
 * FragmentHelper around the base onCreate, restores the previous one, and sets activity_main as
 * content.
 */
package ru.galnovan.med.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ru.galnovan.med.R;

import unnamed.ViewFinder;
import unnamed.InjectionTarget;
import unnamed.FragmentHelper;

public final class MainActivity_
    extends MainActivity
    implements ViewFinder, InjectionTarget {
    private final FragmentHelper injector = new FragmentHelper();

    public MainActivity_() {
    }

    private void initInjector(Bundle savedInstanceState) {
        FragmentHelper.bind(this);
        restoreState(savedInstanceState);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A first launch has no bundle, so selectedIndex stays -1 and setupToolbar picks the first
        // enabled section.
        if (savedInstanceState == null) {
            return;
        }
        // These keys must match the ones written in onSaveInstanceState; getInt gives 0 for a
        // missing key.
        selectedIndex = savedInstanceState.getInt("selectedMenu");
        query = savedInstanceState.getString("searchQuery");
    }

    @Override
    public void injectViews(ViewFinder finder) {
        this.toolbar = finder.findView(R.id.toolbar);
        this.navigationView = finder.findView(R.id.navigation_view);
        this.drawerLayout = finder.findView(R.id.drawer);
        // All three views are assigned first, because setupToolbar uses each of them.
        setupToolbar();
    }

    @Override
    public<T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentHelper previous = FragmentHelper.swap(injector);
        // State is restored before super.onCreate so it is already in place when setupToolbar
        // reads it.
        initInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        FragmentHelper.swap(previous);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void setContentView(int layoutResId) {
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null query is saved as null and comes back null, leaving the search box collapsed.
        outState.putInt("selectedMenu", selectedIndex);
        outState.putString("searchQuery", query);
    }

}
