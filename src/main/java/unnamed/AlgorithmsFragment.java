/*
 * Algorithm screen on the SectionsFragment flow: loadSections, loadParts and search each queue a
 * Groundy task with this fragment as its callback. The @TaskCallback method named for that task
 * class receives the task's JSON result, rebuilds the objects with gson and passes them to
 * showSections, showParts or showSearchResults. detail supplies the detail activity's builder and
 * label the title string resource.
 */
package unnamed;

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
 * The СМП algorithms.
 */
public class AlgorithmsFragment extends SectionsFragment {

    @Override
    protected void loadSections() {
        Groundy.create(GetAlgorithmSections.class).callback(this).queueUsing(getActivity());
    }

    @Override
    protected void loadParts(String sectionName) {
        // The section name goes to the task under SECTION_NAME_PARAM; the query in search goes
        // under SEARCH_NAME_PARAM.
        Groundy.create(GetAlgorithmParts.class).arg("SECTION_NAME_PARAM", sectionName)
                .callback(this).queueUsing(getActivity());
    }

    @Override
    protected void search(String query) {
        Groundy.create(SearchAlgorithmPartsByName.class).arg("SEARCH_NAME_PARAM", query)
                .callback(this).queueUsing(getActivity());
    }

    @Override
    protected IntentBuilder<?> detail() {
        return AlgorithmDetailActivity_.createIntentBuilder(getActivity());
    }

    @Override
    protected int label() {
        return R.string.algorithms_label;
    }

    @TaskCallback(GetAlgorithmSections.class)
    public void onSectionsLoaded(@Param("SECTIONS_RESULT") String json) {
        // The anonymous TypeToken subclass keeps List<Section> as the target type, which a class
        // literal would lose to erasure.
        List<Section> sections = gson.fromJson(json, new TypeToken<List<Section>>() {
        }.getType());
        List<String> names = new ArrayList<>();
        for (Section section : sections) {
            names.add(section.getName());
        }
        showSections(names);
    }

    @TaskCallback(GetAlgorithmParts.class)
    public void onPartsLoaded(@Param("PARTS_RESULT") String json) {
        List<Part> parts = gson.fromJson(json, new TypeToken<List<Part>>() {
        }.getType());
        // An empty list passes null as the section name; otherwise the first part's section name
        // is used, e.g. parts of section A give A.
        showParts(parts, parts.isEmpty() ? null : parts.get(0).getSectionName());
    }

    @TaskCallback(SearchAlgorithmPartsByName.class)
    public void onSearchLoaded(@Param("PARTS_RESULT") String json) {
        showSearchResults(gson.<List<Part>>fromJson(json, new TypeToken<List<Part>>() {
        }.getType()));
    }
}
