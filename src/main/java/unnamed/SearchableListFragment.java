/*
 * A list fragment that allows searching, adding state saving and view injection on top of
 * AlgorithmSectionsFragment. onCreate makes its own FragmentHelper current, binds itself and
 * restores search fields before the base class is created, then puts back the previous helper.
 * onCreateView keeps the root view so findView can look up children; onViewCreated attaches the
 * helper, and injectViews then fills the empty label, list and progress bar and starts loading.
 * onDestroyView drops all these view references.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.galnovan.med.R;

/**
 * Фрагмент, для списка объектов, по которому нужно позволить делать поиск
 *
 * @see SearchClosedEvent
 * @see AlgorithmSectionsFragment
 */
public final class SearchableListFragment extends AlgorithmSectionsFragment implements ViewFinder, InjectionTarget {

    /**
     * Root view kept so findView can search it; null before onCreateView and after onDestroyView.
     */
    private View view;

    private final FragmentHelper lifecycleHelper = new FragmentHelper();

    public SearchableListFragment() {
    }

    private void restoreState(Bundle savedInstanceState) {
        // Runs while lifecycleHelper is the current helper, because onCreate swaps it in first.
        FragmentHelper.bind(this);
        restoreSearchState(savedInstanceState);
    }

    private void restoreSearchState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Keys must match those written in onSaveInstanceState.
        showingSearchResults = savedInstanceState.getBoolean("isSearch");
        sectionName = savedInstanceState.getString("selectedSection");
        selectedSectionPosition = (Integer) savedInstanceState.getSerializable("selectedSectionPosition");
    }

    /**
     * Сохранение сосояния страницы
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSearch", showingSearchResults);
        outState.putString("selectedSection", sectionName);
        outState.putSerializable("selectedSectionPosition", selectedSectionPosition);
    }

    /**
     * оповещение о готовности представления
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Targets are notified only now because findView returns null until onCreateView has
        // stored the view.
        lifecycleHelper.attach(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // swap returns the helper that was current, which is put back after super.onCreate, so
        // this fragment's helper is current only during its own creation.
        final FragmentHelper previousHelper = FragmentHelper.swap(lifecycleHelper);
        // Restored before super.onCreate so the base class already sees the saved search flag,
        // section name and position.
        restoreState(savedInstanceState);

        super.onCreate(savedInstanceState);

        FragmentHelper.swap(previousHelper);
    }

    @Override
    public void injectViews(ViewFinder viewFinder) {
        emptyView = viewFinder.findView(R.id.emptyLabel);
        listView = viewFinder.findView(R.id.listView);
        progressBar = viewFinder.findView(R.id.progress);
        // Called only after all three views are assigned, so loading can use them.
        loadInitialData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_list when the base class supplies no view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_list, container, false);
        }
        return view;
    }

    @Override
    public <T extends View> T findView(int id) {
        return view == null
                ? null
                : view.findViewById(id);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears references to the old view hierarchy so they are not used or held after it is
        // destroyed; findView returns null from here on.
        view = null;
        emptyView = null;
        listView = null;
        progressBar = null;
    }

    /**
     * Событие по изменению поискового запроса
     *
     * @param message объект события
     */
    @EventHandler
    @Override
    public void onSearchQueryTextChange(SearchQueryEvent message) {
        // Adds only the @EventHandler annotation on this class; the handling is the base class's.
        super.onSearchQueryTextChange(message);
    }

    @EventHandler
    @Override
    public void onSearchClosed(SearchClosedEvent message) {
        // Like the query handler, this only carries @EventHandler and calls the base class.
        super.onSearchClosed(message);
    }


}
