/*
 * One shared factory maps each drawer entry to a fragment class; every method builds a new
 * instance per call, so no fragment object is shared between two selections.
 */
package unnamed;

import android.content.Context;

import ru.galnovan.med.BaseFragment;

/**
 * A new fragment for each section of the drawer.
 */
public class FragmentFactory {
    private static final FragmentFactory instance = new FragmentFactory();

    /**
     * The context is not used; every caller gets the same factory.
     */
    public static FragmentFactory from(Context context) {
        return instance;
    }

    public BaseFragment algorithms() {
        return new AlgorithmsFragment();
    }

    public BaseFragment algorithmsOnmp() {
        return new SearchListFragment2();
    }

    public BaseFragment algorithmsExtra() {
        return new SearchListFragment();
    }

    public BaseFragment mkb() {
        return new MkbListFragment_();
    }

    public BaseFragment favorite() {
        return new FavoritesFragment();
    }

    public BaseFragment instructions() {
        return new InstructionsFragment();
    }

    public BaseFragment cards() {
        return new CardsFragment();
    }

    public BaseFragment preparations() {
        return new PreparationListFragment();
    }

    public BaseFragment states() {
        return new StatesListFragment_();
    }

    public BaseFragment vetkin() {
        return new SearchableListFragment();
    }

    public BaseFragment equipments() {
        return new PreparationsFragment_();
    }

    public BaseFragment covid() {
        return new SectionListActivity_();
    }
}
