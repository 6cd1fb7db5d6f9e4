/*
 * Checks the search rules of the main screen and how Back unwinds it: first the search box, then
 * the part level, then the app. The expected rows come from АЛГОРИТМЫ СМП, which the start screen
 * opens on.
 */
package ru.galnovan.med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;

import java.util.Arrays;

import ru.galnovan.med.ui.MainActivity_;

/**
 * The search box of the main screen, and Back.
 */
public class SearchBackTest extends AppTest {
    /**
     * The two sections the start screen lists; each test expects to come back to them.
     */
    private static final java.util.List<String> SECTIONS = Arrays.asList("КАРДИОЛОГИЯ", "НЕВРОЛОГИЯ");

    @Test
    public void threeLettersSearchFewerOnlyRecordAndSubmitSearchesAnyLength() throws Exception {
        MainActivity_ main = Screens.start();
        // Only two letters are typed, so the list is not filtered and the sections stay.
        Screens.search(main, "ин");
        assertEquals(SECTIONS, Screens.rows(main));
        Screens.search(main, "инс");
        assertEquals(Arrays.asList("ОНМК / НЕВРОЛОГИЯ"), Screens.rows(main));
        // Passing true submits the query, so even a single letter is searched: "к" matches both
        // cardiology rows.
        Screens.searchView(main).setQuery("к", true);
        Screens.settle();
        assertEquals(Arrays.asList("ОКС / КАРДИОЛОГИЯ", "Криз / КАРДИОЛОГИЯ"), Screens.rows(main));
        Screens.search(main, "");
        assertEquals(SECTIONS, Screens.rows(main));
    }

    @Test
    public void closeButtonEndsTheSearch() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.search(main, "инс");
        SearchView searchView = Screens.searchView(main);
        // search_close_btn is the SearchView's own close button.
        searchView.findViewById(R.id.search_close_btn).performClick();
        Screens.settle();
        assertTrue(searchView.isIconified());
        assertEquals(SECTIONS, Screens.rows(main));
    }

    @Test
    public void backClosesTheSearchThenLeavesThePartsThenTheApp() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.tap(main, 0);
        Screens.search(main, "инс");
        // The first Back closes the search and brings back the cardiology parts it was opened on,
        // without leaving them.
        Screens.back();
        assertTrue(Screens.searchView(main).isIconified());
        assertEquals(Arrays.asList("Острый коронарный синдром", "Гипертонический криз"), Screens.rows(main));
        Screens.back();
        assertEquals(SECTIONS, Screens.rows(main));
        assertFalse(main.isFinishing());
        // With the sections on show, Back finishes main.
        Screens.back();
        assertTrue(main.isFinishing());
    }
}
