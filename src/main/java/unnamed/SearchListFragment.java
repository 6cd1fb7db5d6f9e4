/*
 * Builds the list screen on top of SearchFragment, inflating fragment_list when the superclass
 * supplies no view, and fills the inherited emptyLabel, listView and progressBar through findView.
 * The isSearch flag travels through the saved-state Bundle under the key isSearch. This fragment's
 * FragmentHelper is made current around onCreate and attached after onViewCreated; onDestroyView
 * drops every view reference.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.galnovan.med.R;

public final class SearchListFragment extends SearchFragment implements ViewFinder, InjectionTarget {
    private final FragmentHelper lifecycleHelper = new FragmentHelper();
    private View contentView;

    public SearchListFragment() {
    }

    private void restoreState(Bundle bundle) {
        FragmentHelper.bind(this);
        restoreSearchState(bundle);
    }

    private void restoreSearchState(Bundle savedInstanceState) {
        // On first creation the bundle is null, so isSearch keeps its existing value instead of
        // being reset.
        if (savedInstanceState == null) {
            return;
        }
        // The key must match the one written in onSaveInstanceState; Bundle.getBoolean yields
        // false when the key is absent.
        this.isSearch = savedInstanceState.getBoolean("isSearch");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSearch", this.isSearch);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after super, once contentView exists, so findView lookups made in response
        // can resolve.
        lifecycleHelper.attach(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's helper current while creating, then restore the previous one.
        FragmentHelper previousHelper = FragmentHelper.swap(lifecycleHelper);
        // Restoring before super.onCreate means the superclass already sees the saved isSearch
        // value.
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        FragmentHelper.swap(previousHelper);
    }

    @Override
    public void injectViews(ViewFinder viewFinder) {
        this.emptyLabel = viewFinder.findView(R.id.emptyLabel);
        this.listView = viewFinder.findView(R.id.listView);
        this.progressBar = viewFinder.findView(R.id.progress);
        // Runs after all three fields are assigned; any of them may be null if its id is missing
        // from the layout or contentView is null.
        onViewsBound();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.contentView == null) {
            // attachToRoot is false, so the view is returned unattached and the fragment framework
            // adds it to the container.
            this.contentView = inflater.inflate(R.layout.fragment_list, container, false);
        }
        return this.contentView;
    }

    @Override
    public <T extends View> T findView(int id) {
        // Before onCreateView or after onDestroyView there is no view, so lookups return null
        // instead of throwing.
        if (this.contentView == null) {
            return null;
        }
        return this.contentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super, so the superclass still has these views during its own teardown;
        // afterwards the fragment holds no reference to the destroyed view tree.
        this.contentView = null;
        this.emptyLabel = null;
        this.listView = null;
        this.progressBar = null;
    }

    @Override
    @EventHandler
    public void onSearchClosed(SearchClosedEvent searchClosedEvent) {
        super.onSearchClosed(searchClosedEvent);
    }

    @Override
    @EventHandler
    public void onSearchQueryTextChange(SearchQueryEvent searchQueryEvent) {
        super.onSearchQueryTextChange(searchQueryEvent);
    }
}
