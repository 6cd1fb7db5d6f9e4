/*
 * Shows one card as an HTML page. onCreate parses json into a CardData. setupToolbar sets the
 * upper-cased title, makes the WebView open zoomed out with pinch zoom and no on-screen buttons,
 * and calls loadContent. loadContent merges data's content into its scheme's HTML resource and
 * passes the page to showHtml, which hides the progress bar.
 */
package ru.galnovan.med.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import ru.galnovan.med.BaseActivity;

import unnamed.CardData;
import unnamed.HtmlPageBuilder;
import unnamed.HtmlResourceLoader;

public class CardDetailActivity extends BaseActivity {
    protected WebView webView;

    protected String json;

    protected ProgressBar progressBar;


    private CardData data;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        setTitle(data.getTitle().toUpperCase());
        // Unlike the algorithm screen, the wide viewport setting is left unchanged here.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        loadContent();
    }

    void showHtml(String html) {
        webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
        progressBar.setVisibility(View.GONE);
    }

    void loadContent() {
        String html = HtmlResourceLoader.load(data.getSchemeRawRes(), this);
        showHtml(HtmlPageBuilder.build(html, data.getContent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // json must already be set here; setupToolbar later reads data without a check.
        data = gson.fromJson(json, CardData.class);
    }
}
