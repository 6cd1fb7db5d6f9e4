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
import ru.galnovan.med.groundy.GetCardParts;
import ru.galnovan.med.groundy.GetCardsSections;
import ru.galnovan.med.groundy.SearchCardPartsByName;
import ru.galnovan.med.ui.CardDetailActivity_;

/**
 * Cards: the sections, then the parts of the chosen section; search results replace
 * either list while a search is shown.
 */
public class CardsFragment extends BaseListFragment {
    private ClassAdapter sectionsAdapter;
    private ClassAdapter partsAdapter;
    private SubtitleListAdapter2 searchAdapter;
    private List<CardSection> sections = new ArrayList<>();
    private List<CardData> parts = new ArrayList<>();
    protected String sectionTitle;
    protected boolean searching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionsAdapter = new ClassAdapter(getActivity());
        partsAdapter = new ClassAdapter(getActivity());
        searchAdapter = new SubtitleListAdapter2(getActivity());
        if (savedInstanceState != null) {
            sectionTitle = savedInstanceState.getString("selectedSection");
            searching = savedInstanceState.getBoolean("isSearch");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedSection", sectionTitle);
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
        if (TextUtils.isEmpty(sectionTitle)) {
            Groundy.create(GetCardsSections.class).callback(this).queueUsing(getActivity());
        } else {
            Groundy.create(GetCardParts.class).arg("SECTION_TITLE_PARAM", sectionTitle)
                    .callback(this).queueUsing(getActivity());
        }
    }

    @Override
    protected void onItemClick(int position) {
        if (listView.getAdapter() == sectionsAdapter) {
            sectionTitle = sections.get(position).getTitle();
            load();
        } else {
            Intent intent = CardDetailActivity_.createIntentBuilder(getActivity()).get();
            intent.putExtra("CONTENT_EXTRA", gson.toJson(parts.get(position)));
            startActivity(intent);
        }
    }

    @TaskCallback(GetCardsSections.class)
    public void onSectionsLoaded(@Param("SECTIONS_RESULT") String json) {
        sections = gson.fromJson(json, new TypeToken<List<CardSection>>() {
        }.getType());
        sectionsAdapter.clear();
        for (CardSection section : sections) {
            sectionsAdapter.add(section.getTitle());
        }
        show(sectionsAdapter);
    }

    @TaskCallback(GetCardParts.class)
    public void onPartsLoaded(@Param("PARTS_RESULT") String json) {
        parts = gson.fromJson(json, new TypeToken<List<CardData>>() {
        }.getType());
        partsAdapter.clear();
        for (CardData part : parts) {
            partsAdapter.add(part.getName());
        }
        show(partsAdapter);
        if (parts.size() > 0) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(parts.get(0).getSectionTitle());
        }
    }

    @TaskCallback(SearchCardPartsByName.class)
    public void onSearchLoaded(@Param("PARTS_RESULT") String json) {
        parts = gson.fromJson(json, new TypeToken<List<CardData>>() {
        }.getType());
        searchAdapter.clear();
        searchAdapter.addAll(parts);
        show(searchAdapter);
    }

    @Override
    public void onQueryTextChanged(String query) {
        searching = true;
        showProgress();
        Groundy.create(SearchCardPartsByName.class).arg("SEARCH_NAME_PARAM", query)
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
        if (!TextUtils.isEmpty(sectionTitle)) {
            sectionTitle = null;
            load();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.cards_label).toUpperCase());
            return true;
        }
        return super.isSearchEnabled();
    }
}
