/*
 * Shows one Preparation, parsed from JSON, with its upper-cased name as the title and its name,
 * full name and latName in text views.
 */
package ru.galnovan.med.ui;

import android.os.Bundle;
import android.widget.TextView;

import ru.galnovan.med.BaseActivity;

import unnamed.Preparation;

public class PreparationDetailActivity extends BaseActivity {
    protected  String itemJson;

    protected TextView nameView;
    protected TextView fullNameView;
    protected TextView latNameView;

    private Preparation item;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setTitle(item.getName().toUpperCase());
        nameView.setText(item.getName());
        fullNameView.setText(item.getFullName());
        latNameView.setText(item.getLatName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // itemJson must already be set here, and item must be parsed before setupToolbar reads it.
        item = gson.fromJson(itemJson, Preparation.class);
    }
}
