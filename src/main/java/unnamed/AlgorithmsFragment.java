package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.telly.groundy.Groundy;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.R;
import ru.galnovan.med.groundy.GetAlgorithmParts;
import ru.galnovan.med.groundy.GetAlgorithmSections;
import ru.galnovan.med.groundy.SearchAlgorithmPartsByName;
import ru.galnovan.med.ui.AlgorithmDetailActivity_;

/**
 * СМП algorithms: the sections, then the parts of the chosen section; search results replace
 * either list while a search is shown.
 */
public class AlgorithmsFragment extends BaseListFragment {
    private ClassAdapter sectionsAdapter;
    private ClassAdapter partsAdapter;
    private SubtitleListAdapter2 searchAdapter;
    private List<Section> sections = new ArrayList<>();
    private List<Part> parts = new ArrayList<>();
    protected String sectionName;
    protected boolean searching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionsAdapter = new ClassAdapter(getActivity());
        partsAdapter = new ClassAdapter(getActivity());
        searchAdapter = new SubtitleListAdapter2(getActivity());
        if (savedInstanceState != null) {
            sectionName = savedInstanceState.getString("selectedSection");
            searching = savedInstanceState.getBoolean("isSearch");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedSection", sectionName);
        outState.putBoolean("isSearch", searching);
    }

    @Override
    protected void onViewsBound() {
        if (!searching) {
            load();
        }
    }

    // Loads the parts of the chosen section, or the sections when none is chosen.
    private void load() {
        showProgress();
        if (TextUtils.isEmpty(sectionName)) {
            Groundy.create(GetAlgorithmSections.class).callback(this).queueUsing(getActivity());
        } else {
            Groundy.create(GetAlgorithmParts.class).arg("SECTION_NAME_PARAM", sectionName)
                    .callback(this).queueUsing(getActivity());
        }
    }

    @Override
    protected void onItemClick(int position) {
        if (listView.getAdapter() == sectionsAdapter) {
            sectionName = sections.get(position).getName();
            load();
        } else {
            Intent intent = AlgorithmDetailActivity_.createIntentBuilder(getActivity()).get();
            intent.putExtra("CONTENT_EXTRA", gson.toJson(parts.get(position)));
            startActivity(intent);
        }
    }

    @TaskCallback(GetAlgorithmSections.class)
    public void onSectionsLoaded(@Param("SECTIONS_RESULT") String json) {
        sections = gson.fromJson(json, new TypeToken<List<Section>>() {
        }.getType());
        sectionsAdapter.clear();
        for (Section section : sections) {
            sectionsAdapter.add(section.getName());
        }
        show(sectionsAdapter);
    }

    @TaskCallback(GetAlgorithmParts.class)
    public void onPartsLoaded(@Param("PARTS_RESULT") String json) {
        parts = gson.fromJson(json, new TypeToken<List<Part>>() {
        }.getType());
        partsAdapter.clear();
        for (Part part : parts) {
            partsAdapter.add(part.getName());
        }
        show(partsAdapter);
        if (parts.size() > 0) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(parts.get(0).getSectionName());
        }
    }

    @TaskCallback(SearchAlgorithmPartsByName.class)
    public void onSearchLoaded(@Param("PARTS_RESULT") String json) {
        parts = gson.fromJson(json, new TypeToken<List<Part>>() {
        }.getType());
        searchAdapter.clear();
        searchAdapter.addAll(parts);
        show(searchAdapter);
    }

    @Override
    public void onQueryTextChanged(String query) {
        searching = true;
        showProgress();
        Groundy.create(SearchAlgorithmPartsByName.class).arg("SEARCH_NAME_PARAM", query)
                .callback(this).queueUsing(getActivity());
    }

    @Override
    public void onSearchCollapsed() {
        super.onSearchCollapsed();
        searching = false;
        load();
    }

    // From the parts, Back returns to the sections.
    @Override
    public boolean isSearchEnabled() {
        if (!TextUtils.isEmpty(sectionName)) {
            sectionName = null;
            load();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.algorithms_label).toUpperCase());
            return true;
        }
        return super.isSearchEnabled();
    }
}
