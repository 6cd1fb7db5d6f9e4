package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.e;
import com.telly.groundy.j;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardData;
import unnamed.ComponentFactory;
import unnamed.Logger;

public class GetCardParts extends e {
    public static final String SECTION_TITLE_PARAM = "SECTION_TITLE_PARAM";
    public static final String PARTS_RESULT = "PARTS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected j d() {
        List<CardData> list = new ArrayList<>();
        try {
            for (CardData sec : ComponentFactory.getInstance(g()).getCards().getParts()) {
                if (sec.getSectionTitle().equalsIgnoreCase(l(SECTION_TITLE_PARAM)))
                    list.add(sec);
            }
        }
        catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }
        j result = B();
        result.a(PARTS_RESULT, gson.r(list));
        return result;
    }
}
