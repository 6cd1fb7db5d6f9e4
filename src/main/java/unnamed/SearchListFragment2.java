/*
 * Restores and saves a list fragment's search state and binds its views around the inherited
 * fragment behavior. In onCreate it makes its own FragmentHelper current, restores the search
 * flag, section name and section index, then runs the superclass creation. Views come from the
 * superclass or the fragment_list layout and are looked up through rootView before content loads.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.galnovan.med.R;

public final class SearchListFragment2 extends OnmpAlgorithmsFragment
      implements ViewFinder,InjectionTarget {

   private final FragmentHelper helper = new FragmentHelper();

   public SearchListFragment2() {
   }

   private void initFromBundle(Bundle bundle) {
      FragmentHelper.bind(this);
      restoreState(bundle);
   }

   /**
    * A null bundle means a fresh start, so the inherited values stay as they are; the keys must
    * match those written in onSaveInstanceState.
    */
   private void restoreState(final Bundle bundle) {
      if (bundle == null) {
         return;
      }
      searching = bundle.getBoolean("isSearch");
      sectionName = bundle.getString("selectedSection");
      selectedSectionIndex = (Integer)bundle.getSerializable("selectedSectionPosition");
   }

   @Override
   public void onSaveInstanceState(final Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putBoolean("isSearch",searching);
      outState.putString("selectedSection",sectionName);
      outState.putSerializable("selectedSectionPosition",selectedSectionIndex);
   }

   @Override
   public void onViewCreated(View view,Bundle savedInstanceState) {
      super.onViewCreated(view,savedInstanceState);
      // Bound only after the view exists, because findView reads rootView.
      helper.attach(this);
   }

   @Override
   public void onCreate(final Bundle savedInstanceState) {
      // Make this fragment's helper current during creation, then restore the previous one
      final FragmentHelper previousHelper = FragmentHelper.swap(this
            .helper);
      // Restoring before super.onCreate means the fields already hold the saved values while the
      // superclass creates itself.
      initFromBundle(savedInstanceState);
      super.onCreate(savedInstanceState);
      // Put back whichever helper was current before, so this fragment's helper stays current only
      // during creation.
      FragmentHelper.swap(previousHelper);
   }

   @Override
   public void injectViews(final ViewFinder viewFinder) {
      emptyView = viewFinder.findView(R.id.emptyLabel);
      listView = viewFinder.findView(R.id.listView);
      progressBar = viewFinder.findView(R.id.progress);
      // Loading starts only after all three views have been looked up.
      loadContent();
   }


   @Override
   public View onCreateView(final LayoutInflater inflater,
                            final ViewGroup container, final Bundle savedInstanceState) {
      rootView = super.onCreateView(inflater,container,savedInstanceState);
      if (rootView == null) {
         // attachToRoot is false because the fragment framework adds the returned view to
         // container itself.
         rootView = inflater.inflate(R.layout.fragment_list,container,false);
      } 
      return rootView;
   }

   private View rootView;

   @Override
   public <T extends View>T findView(int id) {
      // Returns null before onCreateView and after onDestroyView, when rootView is unset.
      return rootView == null ? null : rootView.findViewById(id);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      rootView = null;
      emptyView = null;
      listView = null;
      progressBar = null;
   }

   @EventHandler
   @Override
   public void onSearchClosed(SearchClosedEvent event) {
      // Only delegates; the override exists to carry @EventHandler on this class.
      super.onSearchClosed(event);
   }

   @EventHandler
   @Override
   public void onSearchQueryTextChange(SearchQueryEvent event) {
      super.onSearchQueryTextChange(event);
   }
}
