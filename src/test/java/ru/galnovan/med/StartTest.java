/*
 * Checks a fresh start: АЛГОРИТМЫ СМП opens with its sections, and the drawer lists every section
 * in order, with Настройки last.
 */
package ru.galnovan.med;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

import ru.galnovan.med.ui.MainActivity_;

public class StartTest extends AppTest {
    @Test
    public void startOpensFirstSectionWithItsSectionsAndListsTheDrawer() throws Exception {
        MainActivity_ activity = Screens.start();
        assertEquals("АЛГОРИТМЫ СМП", Screens.title(activity));
        assertEquals(Arrays.asList("КАРДИОЛОГИЯ", "НЕВРОЛОГИЯ"), Screens.rows(activity));
        // drawer counts only visible items, so with nothing switched off all thirteen items are
        // shown.
        assertEquals(Arrays.asList("Алгоритмы СМП", "Алгоритмы ОНМП", "Дополнительные алгоритмы", "МКБ-10",
                "Избранное", "Инструкции", "Карты вызова", "Препараты", "Неотложные состояния",
                "Алгоритмы Верткина", "Оснащение", "COVID-19", "Настройки"), Screens.drawer(activity));
    }
}
