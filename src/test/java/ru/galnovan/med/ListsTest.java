/*
 * Checks the extra algorithms, instructions and preparations lists from end to end. Each test
 * opens a list from the drawer, compares the visible rows, opens one row's detail screen, goes
 * back and runs searches. Expected rows and texts are fixed strings, so they must follow any
 * change to the data the app loads.
 */
package ru.galnovan.med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;

import ru.galnovan.med.ui.MainActivity_;

/**
 * The flat lists: extra algorithms, instructions and preparations.
 */
public class ListsTest extends AppTest {
    private static String page(Activity activity) {
        // Returns the HTML most recently passed to the detail screen's WebView, as recorded by
        // Robolectric's shadow.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadData().data;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void extraAlgorithmsListOpenWithTheirTemplateAndSearchByName() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.menu(main, R.id.algorithmsExtra);
        assertEquals(Arrays.asList("Угарный газ / ТОКСИКОЛОГИЯ", "Алкоголь / ТОКСИКОЛОГИЯ", "Ожоги / ТРАВМАТОЛОГИЯ"),
                Screens.rows(main));
        // Row indexes start at 0, so this opens the third row.
        Screens.tap(main, 2);
        Activity detail = Screens.next(main);
        assertEquals("ОЖОГИ", Screens.title(detail));
        // The page must hold the part's content inside the template's body, which shows that the
        // template was filled.
        assertTrue(page(detail).contains("<body><p>Охладить водой.</p></body>"));
        // Returns to main, where the search is then typed.
        Screens.back();
        Screens.search(main, "отравление");
        // Search result rows keep the same "name / section" form as the full list.
        assertEquals(Arrays.asList("Угарный газ / ТОКСИКОЛОГИЯ", "Алкоголь / ТОКСИКОЛОГИЯ"), Screens.rows(main));
        Screens.tap(main, 1);
        assertEquals("АЛКОГОЛЬ", Screens.title(Screens.next(main)));
    }

    @Test
    public void instructionsListOpenAndSearchByTitle() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.menu(main, R.id.instructions);
        assertEquals(Arrays.asList("ПРИКАЗ О СКОРОЙ ПОМОЩИ", "ИНСТРУКЦИЯ ПО ДЕЗИНФЕКЦИИ"), Screens.rows(main));
        Screens.tap(main, 0);
        Activity detail = Screens.next(main);
        assertEquals("ПРИКАЗ О СКОРОЙ ПОМОЩИ", Screens.title(detail));
        assertTrue(page(detail).contains("Порядок оказания скорой помощи."));
        Screens.back();
        Screens.search(main, "дезинф");
        assertEquals(Arrays.asList("ИНСТРУКЦИЯ ПО ДЕЗИНФЕКЦИИ"), Screens.rows(main));
        // A query that matches nothing must leave the empty label shown.
        Screens.search(main, "яяя");
        assertTrue(Screens.emptyLabelShown(main));
    }

    @Test
    public void preparationsListOpenAndSearchByTitleNameOrDescription() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.menu(main, R.id.preparations);
        assertEquals(Arrays.asList("Анальгин", "Аспирин"), Screens.rows(main));
        Screens.tap(main, 1);
        Activity detail = Screens.next(main);
        assertEquals("АСПИРИН", Screens.title(detail));
        // The detail screen shows name, fullName and latName in separate fields.
        assertEquals("Аспирин", text(detail, R.id.name));
        assertEquals("Ацетилсалициловая кислота", text(detail, R.id.fullName));
        assertEquals("Acidum acetylsalicylicum", text(detail, R.id.latName));
        Screens.back();
        // Each new search replaces the previous results. The first expected row's name does not
        // contain this query, so matching must reach texts other than the shown name.
        Screens.search(main, "анальгетики");
        assertEquals(Arrays.asList("Анальгин"), Screens.rows(main));
        Screens.search(main, "аспирин");
        assertEquals(Arrays.asList("Аспирин"), Screens.rows(main));
        Screens.search(main, "кровь");
        assertEquals(Arrays.asList("Аспирин"), Screens.rows(main));
        Screens.search(main, "яяя");
        assertTrue(Screens.emptyLabelShown(main));
    }
}
