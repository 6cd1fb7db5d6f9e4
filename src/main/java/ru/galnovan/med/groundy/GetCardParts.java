/*
 * Background task that returns, as JSON under PARTS_RESULT, the card entries whose section title
 * matches the SECTION_TITLE_PARAM argument.
 */
package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardData;
import unnamed.ComponentFactory;
import unnamed.Logger;

public class GetCardParts extends GroundyTask {
    public static final String SECTION_TITLE_PARAM = "SECTION_TITLE_PARAM";
    public static final String PARTS_RESULT = "PARTS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<CardData> list = new ArrayList<>();
        try {
            for (CardData sec : ComponentFactory.getInstance(getContext()).getCards().getParts()) {
                // Titles are compared ignoring case, so "abc" keeps "ABC". A null parameter
                // matches nothing, and a null title throws.
                if (sec.getSectionTitle().equalsIgnoreCase(getStringArg(SECTION_TITLE_PARAM)))
                    list.add(sec);
            }
        }
        catch (Exception e) {
            // After an exception, the entries already matched are kept and the task still reports
            // success.
            Logger.log(getClass(), e.toString());
        }
        TaskResult result = succeeded();
        result.add(PARTS_RESULT, gson.toJson(list));
        return result;
    }
}
