package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.e;
import com.telly.groundy.j;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.Preparation;

public class GetPreparations extends e {
    public static final String ITEMS_RESULT = "ITEMS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected j d() {
        List<Preparation> list = new ArrayList<>();
        try {
            for (Preparation sec : ComponentFactory.getInstance(g()).getPreparations().getItems()) {
                list.add(sec);
            }
        }
        catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }
        j result = B();
        result.a(ITEMS_RESULT, gson.r(list));
        return result;
    }
}
