/*
 * Shared list screen: onViewCreated finds the three views of fragment_list, routes row clicks to
 * onItemClick and calls load, while subclasses override load, search and onItemClick and pass each
 * finished adapter to show. The searching flag chooses between the normal list and search results
 * and survives recreation under the isSearch key, so a fragment recreated during a search does not
 * load its normal list over the results.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.galnovan.med.BaseFragment;
import ru.galnovan.med.R;

/**
 * A section shown in the fragment_list layout: its list, empty label and progress bar. The list
 * is loaded once the views exist, unless search results are to show instead.
 */
public class BaseListFragment extends BaseFragment {
    protected ListView listView;
    protected TextView emptyView;
    protected ProgressBar progressBar;
    protected boolean searching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored fragment reads the flag; a new one starts with searching false.
        if (savedInstanceState != null) {
            searching = savedInstanceState.getBoolean("isSearch");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSearch", searching);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.emptyLabel);
        progressBar = view.findViewById(R.id.progress);
        listView.setOnItemClickListener((parent, itemView, position, id) -> onItemClick(position));
        if (!searching) {
            load();
        }
    }

    protected void load() {
    }

    protected void search(String query) {
    }

    protected void onItemClick(int position) {
    }

    @Override
    public void onQueryTextChanged(String query) {
        // Set before the search runs, so a recreation in between keeps the fragment in search
        // mode.
        searching = true;
        showProgress();
        search(query);
    }

    @Override
    public void onSearchCollapsed() {
        super.onSearchCollapsed();
        searching = false;
        // Leaving search reloads the normal list in place of the results.
        load();
    }

    /**
     * Puts the adapter on screen, with the empty label when it has no rows.
     */
    protected void show(ListAdapter adapter) {
        listView.setAdapter(adapter);
        // The empty label shows only for an adapter with no rows, and the progress bar hides
        // whenever a result is shown.
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the progress bar while a task runs.
     */
    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
}
