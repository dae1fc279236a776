/*
 * Shows a web page or PDF in a JavaScript-enabled WebView. The window title and the address come
 * from the launching intent's extras. Links open inside the same view, and the up arrow finishes
 * the activity.
 */
package com.lanvilia.ugt;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Pantalla_WebView extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        String TITULO_VENTANA = extras.getString("com.barragansoftware.TITULO_VENTANA");
        String URL = extras.getString("com.barragansoftware.URL");
        Log.i("url", URL);

        setTitle(TITULO_VENTANA);

        webview = findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // WebView cannot render PDFs itself, so any URL containing ".pdf" anywhere is loaded
        // through the Google Docs viewer, with the URL appended as its url parameter.
        if (URL.contains(".pdf")){
            webview.loadUrl("https://docs.google.com/gview?embedded=true&url="+URL);
        }else {
            webview.loadUrl(URL);
        }


        // Loading the URL here and returning true keeps clicked links inside this WebView instead
        // of handing them to another app.
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            // Progress runs from 0 to 100 and is only logged.
            public void onProgressChanged(WebView view, int progress) {
                Log.i("progress", String.valueOf(progress));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private WebView webview;
}
