/*
 * Shows a two-level list, sections and then the parts of one section, plus a third view of search
 * results, in one list view by swapping adapters. Each load is queued as a Groundy task with this
 * fragment as callback, and the JSON result comes back in one of the task callbacks. Each callback
 * parses the result with gson, replaces its list, refills the matching adapter, hides the progress
 * bar and clears the loading flag. The fields viewMode, searching and sectionName decide what a
 * tap opens and what a collapsed search reloads. onCreate must run before setupListeners, since
 * that is where the adapters are made.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.telly.groundy.Groundy;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.BaseFragment;
import ru.galnovan.med.groundy.GetCovidParts;
import ru.galnovan.med.groundy.GetCovidSections;
import ru.galnovan.med.groundy.SearchCovidPartsByName;
import ru.galnovan.med.ui.AlgorithmDetailActivity_;

public class SectionListActivity extends BaseFragment {

    private enum ViewMode {
        SECTIONS, PARTS
    }

    protected ListView listView;
    protected TextView emptyView;
    protected ProgressBar progressBar;
    private ClassAdapter sectionsAdapter;
    private ClassAdapter partsAdapter;
    private SubtitleListAdapter2 searchAdapter;
    protected String sectionName;
    private List<Section> sections = new ArrayList<>();
    private List<Part> parts = new ArrayList<>();

    private List<Part> searchResults = new ArrayList<>();
    private ViewMode viewMode = ViewMode.SECTIONS;
    /**
     * Set while a section's parts are being fetched, so further taps are ignored until
     * onPartsResult clears it.
     */
    private boolean loading = false;
    protected boolean searching;
    protected Integer selectedPosition;

    private void showSearchResults() {
        searching = true;
        listView.setAdapter(searchAdapter);
        searchAdapter.clear();
        for (Part part : searchResults) {
            searchAdapter.add(part);
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Reads sectionName, so callers set it first; the result arrives in onPartsResult.
     */
    private void loadParts() {
        Groundy groundy = Groundy.create(GetCovidParts.class);
        groundy.arg("SECTION_NAME_PARAM", sectionName);
        groundy.callback(this);
        groundy.queueUsing(getActivity());
    }

    private void loadSections() {
        // Clearing the name makes setupListeners load sections rather than parts when it runs
        // again.
        sectionName = null;
        Groundy groundy = Groundy.create(GetCovidSections.class);
        groundy.callback(this);
        groundy.queueUsing(getActivity());
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        if (loading) {
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // A tap in section mode picks a section: tapping row 2 stores position 2 and loads the
        // parts of sections.get(2).
        if (viewMode == ViewMode.SECTIONS && !searching) {
            selectedPosition = position;
            sectionName = sections.get(position).getName();
            loadParts();
        } else if (viewMode == ViewMode.PARTS || searching) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            Intent intent = AlgorithmDetailActivity_.createIntentBuilder(getActivity()).get();
            // The position indexes searchResults while searching and parts otherwise, which holds
            // only because each adapter was filled from that list in the same order.
            intent.putExtra("CONTENT_EXTRA", gson.toJson(searching ? searchResults.get(position) : parts.get(position)));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onQueryTextChanged(String newText) {
        // Each text change queues a new search task; its result is handled by onSearchResult.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        Groundy groundy = Groundy.create(SearchCovidPartsByName.class);
        groundy.arg("SEARCH_NAME_PARAM", newText);
        groundy.callback(this);
        groundy.queueUsing(getActivity());
    }

    protected void setupListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));
        progressBar.setVisibility(View.VISIBLE);
        // During a search nothing is reloaded, so the shown results stay.
        if (!searching) {
            if (!TextUtils.isEmpty(sectionName)) {
                loadParts();
            } else {
                loadSections();
            }
        }
    }

    @TaskCallback(GetCovidParts.class)
    public void onPartsResult(@Param("PARTS_RESULT") String result) {
        // The parsed list replaces the old one whole, and the click handler indexes into it.
        parts = gson.fromJson(result, new TypeToken<List<Part>>() {}.getType());
        viewMode = ViewMode.PARTS;
        searching = false;
        listView.setAdapter(partsAdapter);
        partsAdapter.clear();
        for (Part part : parts) {
            partsAdapter.add(part.getName());
        }
        partsAdapter.notifyDataSetChanged();
        // The empty label shows only when the result is empty.
        emptyView.setVisibility(parts.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
        // The action bar title comes from the first part's subtitle, so it is left unchanged when
        // the list is empty.
        if (parts.size() > 0) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(parts.get(0).getSubtitle());
        }
    }

    @TaskCallback(GetCovidSections.class)
    public void onSectionsResult(@Param("SECTIONS_RESULT") String result) {
        sections = gson.fromJson(result, new TypeToken<List<Section>>() {}.getType());
        viewMode = ViewMode.SECTIONS;
        searching = false;
        listView.setAdapter(sectionsAdapter);
        sectionsAdapter.clear();
        for (Section section : sections) {
            sectionsAdapter.add(section.getName());
        }
        sectionsAdapter.notifyDataSetChanged();
        emptyView.setVisibility(sections.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
    }

    @TaskCallback(SearchCovidPartsByName.class)
    public void onSearchResult(@Param("PARTS_RESULT") String result) {
        // showSearchResults sets searching, which makes later taps open the tapped result's
        // details.
        searchResults = gson.fromJson(result, new TypeToken<List<Part>>() {}.getType());
        showSearchResults();
        emptyView.setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three adapters are built here because setupListeners and the callbacks use them.
        sectionsAdapter = new ClassAdapter(getActivity());
        partsAdapter = new ClassAdapter(getActivity());
        searchAdapter = new SubtitleListAdapter2(getActivity());
    }

    @Override
    public void onSearchExpanded() {
        super.onSearchExpanded();
        // The name stays while its parts are shown, so that collapsing a search reloads them.
        if (viewMode == ViewMode.SECTIONS) {
            sectionName = null;
        }
        selectedPosition = null;
        searching = false;
    }

    // Goes back from the parts of a section to the section list
    @Override
    public boolean isSearchEnabled() {
        // In parts mode the section reload is queued and true is returned; only in section mode
        // does the base class decide.
        if (viewMode != ViewMode.SECTIONS) {
            loadSections();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("COVID-19");
            loading = false;
            return true;
        } else {
            return super.isSearchEnabled();
        }
    }

    @Override
    public void onSearchCollapsed() {
        super.onSearchCollapsed();
        searching = false;
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // sectionName is still set in parts mode, so loadParts fetches the same section again.
        if (viewMode == ViewMode.SECTIONS) {
            loadSections();
        } else {
            loadParts();
        }
    }
}
