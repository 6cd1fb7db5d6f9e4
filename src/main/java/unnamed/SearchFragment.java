/*
 * Shows every extra algorithm part in one list loaded by a background task. Typing a query queues
 * a search task instead, and collapsing search reloads the full list. Both tasks report to
 * onPartsLoaded, which replaces parts and the adapter rows together, so a tapped row's position
 * picks the Part that is sent as JSON to the detail screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telly.groundy.Groundy;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.BaseFragment;
import ru.galnovan.med.groundy.GetAlgorithmExtraParts;
import ru.galnovan.med.groundy.SearchAlgorithmExtraPartsByName;
import ru.galnovan.med.ui.AlgorithmDetailActivity_;

/**
 * One flat list of all extra algorithm parts, replaced by the search results while a search is
 * shown.
 */
public class SearchFragment extends BaseFragment {

    protected TextView emptyLabel;
    protected ListView listView;
    protected ProgressBar progressBar;
    /**
     * True from the first query until search collapses; while it is true, onViewsBound skips the
     * full load.
     */
    protected boolean isSearch;

    private SubtitleListAdapter2 adapter;
    private List<Part> parts = new ArrayList<>();

    /**
     * listView must be bound before this runs, since the adapter and the click listener are set on
     * it.
     */
    protected void onViewsBound() {
        adapter = new SubtitleListAdapter2(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        // While searching, the list comes from the query, so nothing is loaded here.
        if (!isSearch) {
            loadParts();
        }
    }

    private void loadParts() {
        progressBar.setVisibility(View.VISIBLE);
        Groundy.create(GetAlgorithmExtraParts.class)
                .callback(this)
                .queueUsing(getActivity());
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = AlgorithmDetailActivity_.createIntentBuilder(getActivity()).get();
        intent.putExtra("CONTENT_EXTRA", gson.toJson(parts.get(position)));
        startActivity(intent);
    }

    @TaskCallback({GetAlgorithmExtraParts.class, SearchAlgorithmExtraPartsByName.class})
    public void onPartsLoaded(@Param("PARTS_RESULT") String json) {
        // The full list and search results both arrive here, so the list shows whichever task
        // finished last.
        parts = gson.fromJson(json, new TypeToken<List<Part>>() {
        }.getType());
        adapter.clear();
        adapter.addAll(parts);
        adapter.notifyDataSetChanged();
        // An empty result, such as a query with no match, shows emptyLabel; any other result hides
        // it.
        emptyLabel.setVisibility(parts.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onQueryTextChanged(String query) {
        isSearch = true;
        progressBar.setVisibility(View.VISIBLE);
        // The empty label stays hidden while the search runs, and onPartsLoaded shows it again
        // only if nothing matched.
        emptyLabel.setVisibility(View.GONE);
        Groundy.create(SearchAlgorithmExtraPartsByName.class)
                .arg("SEARCH_NAME_PARAM", query)
                .callback(this)
                .queueUsing(getActivity());
    }

    @Override
    public void onSearchCollapsed() {
        super.onSearchCollapsed();
        isSearch = false;
        emptyLabel.setVisibility(View.GONE);
        loadParts();
    }
}
