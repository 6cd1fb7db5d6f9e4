/*
 * Shows one StatePart as an HTML page in a WebView. onCreate parses contentJson into item, and
 * setupToolbar sets the upper-cased title, configures zoom and renders the page. renderContent
 * builds the HTML from the item's raw resource and page parameter, and showHtml loads it and hides
 * the progress bar.
 */
package ru.galnovan.med.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import ru.galnovan.med.BaseActivity;

import unnamed.HtmlPageBuilder;
import unnamed.HtmlResourceLoader;
import unnamed.StatePart;

public class StateDetailActivity extends BaseActivity {
    protected String contentJson;

    protected WebView webView;

    protected ProgressBar progressBar;

    private StatePart item;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setTitle(item.getTitle().toUpperCase());
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        renderContent();
    }

    void showHtml(String html) {
        webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
        progressBar.setVisibility(View.GONE);
    }

    void renderContent() {
        showHtml(HtmlPageBuilder.build(HtmlResourceLoader.load(item.getSchemeRawRes(), this), item.getPageParam()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = gson.fromJson(contentJson, StatePart.class);
    }
}
