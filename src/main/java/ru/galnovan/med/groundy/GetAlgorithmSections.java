package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.e;
import com.telly.groundy.j;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.Section;

public class GetAlgorithmSections extends e {
    public static final String SECTIONS_RESULT = "SECTIONS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected j d() {
        List<Section> list = new ArrayList<>();
        try {
            list = ComponentFactory.getInstance(g()).getAlgorithms().getSections();
        }
        catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }
        j result = B();
        result.a(SECTIONS_RESULT, gson.r(list));
        return result;
    }
}
