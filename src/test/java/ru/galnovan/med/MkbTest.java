/*
 * Drives the МКБ-10 and Избранное sections through Screens the way a user would. Each test picks
 * the drawer item, taps rows, opens item screens with next and returns with back, then checks the
 * titles, rows and fields shown. Each test begins with Screens.start, so it works on a fresh stack
 * of screens. The favorites test calls Screens.reset between two starts, so a favorite must
 * outlive the cleared static state and still be listed.
 */
package ru.galnovan.med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import ru.galnovan.med.ui.MainActivity_;

/**
 * МКБ-10: classes, subclasses, items, the item screen, search, and favorites.
 */
public class MkbTest extends AppTest {
    /**
     * Reads a view's current text by id. It throws ClassCastException if that view is not a
     * TextView, and NullPointerException if the screen has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True only when the note panel is VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean notePanelShown(Activity activity) {
        return activity.findViewById(R.id.notePanel).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the visibility flag of an option in the screen's toolbar menu. This is how the
     * add/remove favorite pair is checked to swap after each choice.
     */
    private static boolean optionShown(Activity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
    }

    @Test
    public void classesItemsAndItemScreens() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.menu(main, R.id.mkb);
        assertEquals(Arrays.asList("БОЛЕЗНИ СИСТЕМЫ КРОВООБРАЩЕНИЯ", "ТРАВМЫ", "ОТРАВЛЕНИЯ"), Screens.rows(main));

        // A class with neither items nor subclasses leaves the list open to the next tap. A class
        // with items lists them; the header rows never show.
        Screens.tap(main, 2);
        // Position 0 still means the circulatory class only because the tap on ОТРАВЛЕНИЯ just
        // before it changed nothing.
        Screens.tap(main, 0);
        assertEquals("БОЛЕЗНИ СИСТЕМЫ КРОВООБРАЩЕНИЯ", Screens.title(main));
        assertEquals(Arrays.asList("Гипертоническая болезнь / I10", "Стенокардия / I20"), Screens.rows(main));
        Screens.tap(main, 0);
        // next must follow the tap, since it starts whatever activity the tap asked for last. The
        // item screen's title is the item's own name, which is not the row title shown in the
        // list.
        Activity item = Screens.next(main);
        assertEquals("Гипертензия", Screens.title(item));
        assertEquals("101", text(item, R.id.codeStation));
        assertEquals("I10", text(item, R.id.codeMkb));
        assertEquals("Гипертензия", text(item, R.id.forms));
        assertTrue(notePanelShown(item));
        assertEquals("Уточнить стадию", text(item, R.id.note));
        // back finishes the item screen and resumes main, so the next tap is again on this class's
        // list of items.
        Screens.back();
        Screens.tap(main, 1);
        // The second item, Стенокардия, has no note, so its panel stays hidden.
        assertFalse(notePanelShown(Screens.next(main)));
        Screens.back();

        // Back returns to the classes; a class of subclasses lists them.
        Screens.back();
        // Once Back leaves the class, the title returns to the section's own label.
        assertEquals("МКБ-10", Screens.title(main));
        Screens.tap(main, 1);
        // ТРАВМЫ holds subclasses, so one more tap is needed to reach its items.
        assertEquals(Arrays.asList("ТРАВМЫ ГОЛОВЫ"), Screens.rows(main));
        Screens.tap(main, 0);
        assertEquals(Arrays.asList("Сотрясение головного мозга / S06.0"), Screens.rows(main));
    }

    @Test
    public void searchFindsItemsByCodeNameDescriptionOrComment() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.menu(main, R.id.mkb);
        // Opens the ТРАВМЫ class so the searches start from its subclass list, which an empty
        // query must later restore.
        Screens.tap(main, 1);
        // Going to Settings and back first checks that search still works on a screen that was
        // stopped and restarted.
        Screens.settingsAndBack(main);
        // Lowercase "s06" finds code S06.0, so code matching ignores case.
        Screens.search(main, "s06");
        assertEquals(Arrays.asList("Сотрясение головного мозга / S06.0"), Screens.rows(main));
        Screens.search(main, "стенокардия");
        assertEquals(Arrays.asList("Стенокардия / I20"), Screens.rows(main));
        // "грудиной" and "первичная" appear in no row title, so these hits come from an item's
        // description or comment.
        Screens.search(main, "грудиной");
        assertEquals(Arrays.asList("Стенокардия / I20"), Screens.rows(main));
        Screens.search(main, "первичная");
        assertEquals(Arrays.asList("Гипертоническая болезнь / I10"), Screens.rows(main));
        Screens.search(main, "код");
        // "код" matches nothing, so the empty label shows in place of rows.
        assertTrue(Screens.emptyLabelShown(main));
        // Closing the search brings back the subclasses it was opened on.
        Screens.search(main, "");
        assertEquals(Arrays.asList("ТРАВМЫ ГОЛОВЫ"), Screens.rows(main));
        // A new search from the restored list, then a tap on its hit, opens that item's screen.
        Screens.search(main, "сотрясение");
        Screens.tap(main, 0);
        assertEquals("Сотрясение", Screens.title(Screens.next(main)));
    }

    @Test
    public void favoritesAddListKeepAndRemove() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.menu(main, R.id.mkb);
        // Class 0, row 1 is Стенокардия / I20.
        Screens.tap(main, 0);
        Screens.tap(main, 1);
        Activity item = Screens.next(main);
        // Before adding, only the add option is shown.
        assertTrue(optionShown(item, R.id.addToFavorite));
        assertFalse(optionShown(item, R.id.removeFromFavorite));
        Screens.option(item, R.id.addToFavorite);
        // showsText searches every view in the item's window for the confirmation text.
        assertTrue(Screens.showsText(item, "Добавлено в избранное"));
        assertFalse(optionShown(item, R.id.addToFavorite));
        assertTrue(optionShown(item, R.id.removeFromFavorite));
        Screens.back();

        // Kept after the app is started again.
        Screens.reset();
        // start builds a new MainActivity_ after reset, so this favorites list is read again
        // rather than taken from the cleared singletons.
        main = Screens.start();
        Screens.menu(main, R.id.favorite);
        assertEquals(Arrays.asList("Стенокардия / I20"), Screens.rows(main));
        Screens.tap(main, 0);
        item = Screens.next(main);
        assertEquals("Стенокардия напряжения", Screens.title(item));
        Screens.option(item, R.id.removeFromFavorite);
        assertTrue(Screens.showsText(item, "Удалено из избранного"));
        assertTrue(optionShown(item, R.id.addToFavorite));
        Screens.back();
        // Back after the removal shows the favorites list again, now empty, with its empty label.
        assertEquals(Collections.emptyList(), Screens.rows(main));
        assertTrue(Screens.emptyLabelShown(main));
    }
}
