/*
 * Checks that the main screen restores its section, search text and filtered rows after
 * recreation. It also checks that a section fragment rebuilds its level from saved state alone.
 * The first test holds its own ActivityController, because recreate replaces the activity and
 * controller.get() must be read again after each one.
 */
package ru.galnovan.med;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.galnovan.med.ui.MainActivity_;
import unnamed.SectionListActivity_;

public class RecreationTest extends AppTest {
    @Test
    public void sectionAndSearchTextSurviveRecreation() throws Exception {
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        Screens.settle();
        Screens.menu(controller.get(), R.id.vetkin);
        // After recreate, controller.get() returns the new activity; the old reference would hold
        // stale views.
        controller.recreate();
        Screens.settle();
        assertEquals(Arrays.asList("БОЛЬ В ГРУДИ", "ОДЫШКА"), Screens.rows(controller.get()));
        Screens.search(controller.get(), "Стен");
        controller.recreate();
        Screens.settle();
        MainActivity_ activity = controller.get();
        assertEquals("АЛГОРИТМЫ ВЕРТКИНА", Screens.title(activity));
        assertEquals("Стен", Screens.searchView(activity).getQuery().toString());
        assertEquals(Arrays.asList("Стенокардия / БОЛЬ В ГРУДИ"), Screens.rows(activity));
    }

    @Test
    public void aSectionFragmentKeepsItsLevelInItsSavedState() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.menu(main, R.id.covid);
        Screens.tap(main, 1);
        FragmentManager fragments = main.getSupportFragmentManager();
        // Saves the fragment showing the ЛЕЧЕНИЕ part (row 1) and gives that state to a fresh
        // SectionListActivity_. The rows after commitNow can only have come from that state.
        Fragment.SavedState state = fragments.saveFragmentInstanceState(fragments.findFragmentById(R.id.content_frame));
        Fragment restored = new SectionListActivity_();
        restored.setInitialSavedState(state);
        fragments.beginTransaction().replace(R.id.content_frame, restored).commitNow();
        Screens.settle();
        assertEquals(Arrays.asList("Кислородная поддержка"), Screens.rows(main));
    }
}
