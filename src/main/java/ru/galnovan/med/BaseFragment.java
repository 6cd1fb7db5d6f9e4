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
    public void e0(Bundle savedInstanceState) {
        super.e0(savedInstanceState);
        l1(true);
        s1(true);
        dataHelper = ComponentFactory.getInstance(r());
    }

    @Override
    public void z0() {
        super.z0();
        EventBus.getInstance().register(this);
    }

    @Override
    public void u0() {
        super.u0();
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

    public boolean isSearchEnabled() {
        return false;
    }
}
