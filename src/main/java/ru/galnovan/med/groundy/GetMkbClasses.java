package ru.galnovan.med.groundy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telly.groundy.e;
import com.telly.groundy.j;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.MkbNode;

public class GetMkbClasses extends e {
    public static final String PARENT_NAME_PARAM = "PARENT_NAME_PARAM";
    public static final String MKB_RESULT = "MKB_RESULT";

    private Gson gson = new Gson();

    @Override
    protected j d() {
        List<MkbNode> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(l(PARENT_NAME_PARAM))) {
                for (MkbNode sec : ComponentFactory.getInstance(g()).getMkb().getClasses()) {
                    if (sec.getName().equals(l(PARENT_NAME_PARAM))) {
                        list = sec.getChildren();
                        break;
                    }
                }
            } else {
                list = ComponentFactory.getInstance(g()).getMkb().getClasses();
            }
        }
        catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }
        j result = B();
        result.a(MKB_RESULT, gson.r(list));
        return result;
    }
}
