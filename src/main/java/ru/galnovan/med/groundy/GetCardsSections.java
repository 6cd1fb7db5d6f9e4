package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.e;
import com.telly.groundy.j;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardSection;
import unnamed.ComponentFactory;
import unnamed.Logger;

public class GetCardsSections extends e {
    public static final String SECTIONS_RESULT = "SECTIONS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected j d() {
        List<CardSection> list = new ArrayList<>();
        try {
            list = ComponentFactory.getInstance(g()).getCards().getSections();
        }
        catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }
        j result = B();
        result.a(SECTIONS_RESULT, gson.r(list));
        return result;
    }
}
