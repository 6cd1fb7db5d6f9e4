/*
 * Runs one test case for each row of the parameter table, one row per drawer section. The case
 * walks from the drawer to the sections, a part's page and back again. It then searches from the
 * top and opens the first hit. Paid sections are owned before start so they open without a buy
 * dialog. The class does not extend AppTest, so it clears static state itself with Screens.reset
 * after each case.
 */
package ru.galnovan.med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import ru.galnovan.med.ui.MainActivity_;

/**
 * Each two-level section, from the drawer: sections, parts, a part's page, Back, search.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SectionBrowserTest {
    /**
     * The name "{0}" labels each case by its drawer item name.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> sections() {
        // Each row holds: item, product, label, sections joined by "|", section title, parts
        // joined by "|", page title, page text, query and the one expected search row.
        return Arrays.asList(new Object[][]{
                {"algorithms", null, "АЛГОРИТМЫ СМП", "КАРДИОЛОГИЯ|НЕВРОЛОГИЯ",
                        "Кардиология", "Острый коронарный синдром|Гипертонический криз", "КРИЗ", "Снизить давление",
                        "инс", "ОНМК / НЕВРОЛОГИЯ"},
                {"algorithmsOnmp", "onmp", "АЛГОРИТМЫ ОНМП", "РЕАНИМАЦИЯ|ПЕДИАТРИЯ",
                        "Реанимация", "Остановка сердца|Анафилактический шок", "АНАФИЛАКСИЯ", "Адреналин",
                        "суд", "Судороги / ПЕДИАТРИЯ"},
                {"vetkin", "vertkin", "АЛГОРИТМЫ ВЕРТКИНА", "БОЛЬ В ГРУДИ|ОДЫШКА",
                        "Боль в груди", "Стенокардия|Расслоение аорты", "РАССЛОЕНИЕ", "Контроль давления",
                        "отёк", "Отёк / ОДЫШКА"},
                {"cards", null, "КАРТЫ ВЫЗОВА", "Взрослые|Дети",
                        "Взрослые", "Карта вызова ОКС|Карта вызова травма", "КАРТА ТРАВМЫ", "Механизм травмы",
                        "лих", "Карта лихорадки / ДЕТИ"},
                {"states", "states", "НЕОТЛОЖНЫЕ СОСТОЯНИЯ", "Шок|Комы",
                        "Шок", "Кардиогенный шок|Гиповолемический шок", "ГИПОВОЛЕМИЧЕСКИЙ", "Кровопотеря",
                        "кома", "Гипогликемия / КОМЫ"},
                {"equipments", "equipment", "ОСНАЩЕНИЕ", "УКЛАДКИ|АППАРАТУРА",
                        "Укладки", "Укладка реанимационная|Укладка акушерская", "АКУШЕРСКАЯ", "пелёнки",
                        "деф", "Дефибриллятор / АППАРАТУРА"},
                {"covid", null, "COVID-19", "ДИАГНОСТИКА|ЛЕЧЕНИЕ",
                        "Диагностика COVID-19", "Клиническая картина|Пульсоксиметрия", "САТУРАЦИЯ", "SpO2",
                        "кисл", "Кислород / ЛЕЧЕНИЕ COVID-19"},
        });
    }

    private final String item;
    /**
     * The product passed to Screens.own before start; null means the section is free.
     */
    private final String product;
    private final String label;
    private final List<String> sections;
    private final String sectionTitle;
    private final List<String> parts;
    private final String pageTitle;
    private final String pageText;
    private final String search;
    private final List<String> found;

    public SectionBrowserTest(String item, String product, String label, String sections, String sectionTitle,
                              String parts, String pageTitle, String pageText, String search, String found) {
        this.item = item;
        this.product = product;
        this.label = label;
        // split takes a regex, so the bar is escaped. A bare "|" would split between every
        // character.
        this.sections = Arrays.asList(sections.split("\\|"));
        this.sectionTitle = sectionTitle;
        this.parts = Arrays.asList(parts.split("\\|"));
        this.pageTitle = pageTitle;
        this.pageText = pageText;
        this.search = search;
        // found holds a single row, so each query must match exactly one row.
        this.found = Arrays.asList(found);
    }

    /**
     * Runs after every case so that singletons and owned products do not carry over into the next
     * section.
     */
    @After
    public void resetApp() throws Exception {
        Screens.reset();
    }

    @Test
    public void sectionsPartsPageBackAndSearch() throws Exception {
        if (product != null) {
            // own makes the app read purchases again, so a paid section is already open at start.
            Screens.own(product);
        }
        MainActivity_ main = Screens.start();
        // Turns the drawer item's resource name into its id, so the table can hold plain strings;
        // for example "covid" gives R.id.covid.
        Screens.menu(main, main.getResources().getIdentifier(item, "id", main.getPackageName()));
        assertEquals(label, Screens.title(main));
        assertEquals(sections, Screens.rows(main));

        Screens.tap(main, 0);
        assertEquals(sectionTitle, Screens.title(main));
        assertEquals(parts, Screens.rows(main));
        // Settings opened on top leave the parts, and a search closed on them brings them back.
        Screens.settingsAndBack(main);
        // The query is opened on the parts, and back must close it and show the parts again.
        Screens.search(main, search);
        Screens.back();
        assertEquals(parts, Screens.rows(main));

        // Opens row 1, the second part, whose page has the title pageTitle.
        Screens.tap(main, 1);
        Activity page = Screens.next(main);
        assertEquals(pageTitle, Screens.title(page));
        WebView webView = page.findViewById(R.id.webView);
        // The page is loaded into the WebView as data. The shadow records the last data loaded,
        // which must contain pageText.
        assertTrue(shadowOf(webView).getLastLoadData().data.contains(pageText));

        // Two Backs: the first closes the page screen, the second leaves the parts for the
        // sections.
        Screens.back();
        Screens.back();
        assertEquals(label, Screens.title(main));
        assertEquals(sections, Screens.rows(main));

        Screens.search(main, search);
        assertEquals(found, Screens.rows(main));
        // Going to Settings and back between the search and the tap checks that the hits survive
        // main being stopped and restarted.
        Screens.settingsAndBack(main);
        Screens.tap(main, 0);
        // The page title is the hit's title in upper case. For example, "Судороги / ПЕДИАТРИЯ"
        // gives "СУДОРОГИ".
        assertEquals(found.get(0).split(" / ")[0].toUpperCase(), Screens.title(Screens.next(main)));
        Screens.back();

        Screens.search(main, "яяя");
        // "яяя" must match nothing, so the empty label shows.
        assertTrue(Screens.emptyLabelShown(main));
    }
}
