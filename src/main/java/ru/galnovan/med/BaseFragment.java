/*
 * Base fragment that retains its instance, asks for an options menu and gets the shared component
 * factory. Search events that arrive while it is registered are passed to overridable hooks, which
 * do nothing by default.
 */
package ru.galnovan.med;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import unnamed.ComponentFactory;
import unnamed.EventBus;
import unnamed.EventHandler;
import unnamed.SearchClosedEvent;
import unnamed.SearchQueryEvent;

public class BaseFragment extends Fragment {
    protected ComponentFactory dataHelper;

    protected Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // With a retained instance, the fragment object and its fields outlive configuration
        // changes of the host activity.
        setRetainInstance(true);
        // getContext() is available here because onCreate runs after the fragment is attached.
        dataHelper = ComponentFactory.getInstance(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so the search handlers below are
        // reachable through the bus only during that window.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getInstance().unregister(this);
    }

    @EventHandler
    public void onSearchClosed(SearchClosedEvent e) {
        onSearchCollapsed();
    }

    @EventHandler
    public void onSearchQueryTextChange(SearchQueryEvent e) {
        onQueryTextChanged(e.getQuery());
    }

    public void onSearchExpanded() {
    }

    public void onSearchCollapsed() {

    }

    public void onQueryTextChanged(String query) {

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isSearchEnabled() {
        return false;
    }
}
