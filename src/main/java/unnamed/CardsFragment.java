/*
 * Call-card screen on the same SectionsFragment flow: each hook queues a Groundy task that calls
 * back into this fragment, and the matching @TaskCallback turns the JSON result into CardSection
 * or CardData objects for showSections, showParts or showSearchResults. Sections are keyed by
 * title, so the section passed to loadParts goes out as SECTION_TITLE_PARAM.
 */
package unnamed;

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
 * The call cards.
 */
public class CardsFragment extends SectionsFragment {

    @Override
    protected void loadSections() {
        Groundy.create(GetCardsSections.class).callback(this).queueUsing(getActivity());
    }

    @Override
    protected void loadParts(String sectionName) {
        Groundy.create(GetCardParts.class).arg("SECTION_TITLE_PARAM", sectionName)
                .callback(this).queueUsing(getActivity());
    }

    @Override
    protected void search(String query) {
        Groundy.create(SearchCardPartsByName.class).arg("SEARCH_NAME_PARAM", query)
                .callback(this).queueUsing(getActivity());
    }

    @Override
    protected IntentBuilder<?> detail() {
        return CardDetailActivity_.createIntentBuilder(getActivity());
    }

    @Override
    protected int label() {
        return R.string.cards_label;
    }

    @TaskCallback(GetCardsSections.class)
    public void onSectionsLoaded(@Param("SECTIONS_RESULT") String json) {
        List<CardSection> sections = gson.fromJson(json, new TypeToken<List<CardSection>>() {
        }.getType());
        List<String> names = new ArrayList<>();
        // Only the titles reach the list, in the order the JSON gives them.
        for (CardSection section : sections) {
            names.add(section.getTitle());
        }
        showSections(names);
    }

    @TaskCallback(GetCardParts.class)
    public void onPartsLoaded(@Param("PARTS_RESULT") String json) {
        List<CardData> parts = gson.fromJson(json, new TypeToken<List<CardData>>() {
        }.getType());
        // With no parts there is no title to read, so null is passed; otherwise the first part's
        // section title stands for the whole list.
        showParts(parts, parts.isEmpty() ? null : parts.get(0).getSectionTitle());
    }

    @TaskCallback(SearchCardPartsByName.class)
    public void onSearchLoaded(@Param("PARTS_RESULT") String json) {
        // The explicit type argument on fromJson fixes the List<CardData> result handed to
        // showSearchResults.
        showSearchResults(gson.<List<CardData>>fromJson(json, new TypeToken<List<CardData>>() {
        }.getType()));
    }
}
