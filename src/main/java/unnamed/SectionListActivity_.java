/*
 * Adds view lookup and saved state to SectionListActivity. On save it writes the search flag, the
 * chosen section name and its position, and restoreState reads them back before the superclass
 * onCreate, so the superclass starts from the restored values.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.galnovan.med.R;

/**
 * Binds the views of SectionListActivity and keeps its state across recreation.
 */
public final class SectionListActivity_ extends SectionListActivity implements ViewFinder, InjectionTarget {

    private View view;

    private final FragmentHelper lifecycleHelper = new FragmentHelper();

    /**
     * Binding happens on every creation; the early return only skips reading fields when there is
     * no saved Bundle.
     */
    private void restoreState(Bundle savedInstanceState) {
        FragmentHelper.bind(this);
        if (savedInstanceState == null) {
            return;
        }
        searching = savedInstanceState.getBoolean("isSearch");
        sectionName = savedInstanceState.getString("selectedSection");
        selectedPosition = (Integer) savedInstanceState.getSerializable("selectedSectionPosition");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSearch", searching);
        outState.putString("selectedSection", sectionName);
        // Uses the same keys as restoreState; changing the key on one side alone loses that value
        // on recreation.
        outState.putSerializable("selectedSectionPosition", selectedPosition);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.attach(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper returned by swap is restored once creation ends, so lifecycleHelper is
        // current only around restoreState and super.onCreate.
        FragmentHelper previousHelper = FragmentHelper.swap(lifecycleHelper);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        FragmentHelper.swap(previousHelper);
    }

    @Override
    public void injectViews(ViewFinder viewFinder) {
        emptyView = viewFinder.findView(R.id.emptyLabel);
        listView = viewFinder.findView(R.id.listView);
        progressBar = viewFinder.findView(R.id.progress);
        setupListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass supplies no view, the fragment_list layout is inflated without
        // attaching it to the container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_list, container, false);
        }
        return view;
    }

    @Override
    public <T extends View> T findView(int id) {
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
        emptyView = null;
        listView = null;
        progressBar = null;
    }
}
