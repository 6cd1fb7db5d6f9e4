/*
 * Extends the base activity with view injection and a per-activity fragment helper. onCreate makes
 * this activity's helper the current one while the base class is created, and each setContentView
 * overload attaches the helper once the layout is in place. injectViews pulls the toolbar through
 * a view finder and then sets it up.
 */
package ru.galnovan.med;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import unnamed.FragmentHelper;
import unnamed.InjectionTarget;
import unnamed.ViewFinder;

public final class BaseActivity_ extends BaseActivity implements ViewFinder, InjectionTarget {
    /**
     * One helper per activity instance: swapped in during onCreate and attached after every
     * setContentView call.
     */
    private final FragmentHelper helper = new FragmentHelper();
    private final HashMap<Class<?>, Object> interfaceShims = new HashMap<>();

    private void restoreState(Bundle paramBundle) {
        FragmentHelper.bind(this);
    }

    @Override
    public void injectViews(ViewFinder paramViewFinder) {
        // The layout must already contain R.id.toolbar, because the toolbar is assigned here
        // before setupToolbar uses it.
        this.toolbar = paramViewFinder.findView(R.id.toolbar);
        setupToolbar();
    }

    @Override
    public <T extends View> T findView(int paramInt) {
        // The return type is inferred at the call site, so asking for the wrong view type fails
        // with a ClassCastException where the result is assigned.
        return findViewById(paramInt);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // Make this activity's helper current while the base class is created, then restore the previous one
        FragmentHelper previous = FragmentHelper.swap(this.helper);
        restoreState(paramBundle);
        super.onCreate(paramBundle);
        // Putting the previous helper back after super.onCreate stops this activity's helper from
        // staying current once creation has finished.
        FragmentHelper.swap(previous);
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        // Attaching after super.setContentView means the helper only sees the activity once its
        // content view exists; the other two overloads keep the same order.
        this.helper.attach(this);
    }

    @Override
    public void setContentView(View paramView) {
        super.setContentView(paramView);
        this.helper.attach(this);
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        this.helper.attach(this);
    }
}
