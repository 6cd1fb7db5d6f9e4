package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.e;
import com.telly.groundy.j;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.Part;

public class GetEquipmentsParts extends e {
    public static final String SECTION_NAME_PARAM = "SECTION_NAME_PARAM";
    public static final String PARTS_RESULT = "PARTS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected j d() {
        List<Part> list = new ArrayList<>();
        try {
            for (Part sec : ComponentFactory.getInstance(g()).getEquipments().getParts()) {
                if (sec.getSectionName().equalsIgnoreCase(l(SECTION_NAME_PARAM)))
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
