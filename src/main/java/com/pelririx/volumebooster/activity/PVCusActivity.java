/*
 * Shows a page bundled in the app's assets in a WebView, with a banner ad above or beside it and
 * an up button that closes the screen.
 */
package com.pelririx.volumebooster.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelririx.volumebooster.AdBannerHelper;
import com.pelririx.volumebooster.R;

public class PVCusActivity extends AppCompatActivity {

    private void loadPrivacyPage() {
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/index.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        // Loads the banner into this layout's container before the page loads.
        AdBannerHelper.loadBanner(findViewById(R.id.lnNative), this, true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadPrivacyPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
