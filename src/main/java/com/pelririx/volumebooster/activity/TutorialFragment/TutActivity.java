/*
 * Shows the tutorial pager with a tab indicator and, unless ads are removed, a banner, and records
 * through AppConfig that the tutorial has been shown. An intent extra named first picks the
 * header. On a first launch a skip label replaces the toolbar, and both skip and back route to the
 * trial, main or permission screen and then finish this one; otherwise the up arrow and back
 * behave normally. onCreate computes the permission state once into allPermissionsGranted and
 * permissionsReady, and those routes read it.
 */
package com.pelririx.volumebooster.activity.TutorialFragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.pelririx.volumebooster.AdBannerHelper;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.activity.FTrialActivity;
import com.pelririx.volumebooster.activity.GPermiActivity;
import com.pelririx.volumebooster.activity.MainActivity;
import com.pelririx.volumebooster.adapter.TutorialPagerAdapter;
import com.pelririx.volumebooster.util.AppConfig;
import com.google.android.material.tabs.TabLayout;

public class TutActivity extends AppCompatActivity {

    /**
     * Number of entries in requiredPermissions that are not yet granted, recounted on each
     * checkPermissions call.
     */
    int missingPermissionCount;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private TextView skipText;
    private Toolbar toolbar;

    String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    boolean allPermissionsGranted = false;
    boolean permissionsReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present);
        // The permission flags are set before initHeader wires the skip listener that reads them,
        // and they are not refreshed if permissions change while this screen is open.
        checkPermissionsIfNeeded(false);
        markReadyToStart(false);

        initHeader();
        setupViewPager();

        if (!AppConfig.isAdsRemoved(this)) {
            AdBannerHelper.loadBanner(findViewById(R.id.llTipBanner), this, true);
        }
        // Marked as shown as soon as the screen is created, whether or not the user pages through
        // it.
        AppConfig.setTutorialShown(this, true);
    }

    private boolean openedFromFirstLaunch = false;

    private void initHeader() {
        openedFromFirstLaunch = getIntent().getBooleanExtra("first", false);
        if (openedFromFirstLaunch) {
            skipText = findViewById(R.id.tvSkip);
            skipText.setVisibility(View.VISIBLE);
            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The trial screen comes first when it has not been shown yet and the device
                    // is above KitKat; only otherwise do the permission flags choose between the
                    // main and permission screens.
                    if (!AppConfig.isTrialShown(getApplicationContext()) &&
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        startActivity(new Intent(getApplicationContext(), FTrialActivity.class));

                    } else {
                        if (allPermissionsGranted && permissionsReady) {
                            startActivity(new Intent(TutActivity.this, MainActivity.class));
                        } else {
                            startActivity(new Intent(TutActivity.this, GPermiActivity.class));
                        }
                    }

                    // Finishing after every branch keeps the tutorial out of the back stack.
                    finish();
                }
            });
        } else {
            toolbar = findViewById(R.id.toolBar);
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void checkPermissionsIfNeeded(boolean skipCheck) {
        if (!skipCheck) {
            checkPermissions();
        }
    }

    private void checkPermissions() {

        missingPermissionCount = 0;
        // Example: storage granted and microphone denied gives a count of 1, so
        // allPermissionsGranted is false.
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED)
                missingPermissionCount++;
        }
        if (missingPermissionCount == 0) {
            allPermissionsGranted = true;
        } else allPermissionsGranted = false;

    }

    @Override
    public void onBackPressed() {
        // On a first launch, back acts like skip but without the trial check, going straight to
        // the main or permission screen.
        if (openedFromFirstLaunch) {
            if (allPermissionsGranted && permissionsReady) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                startActivity(new Intent(this, GPermiActivity.class));
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void markReadyToStart(boolean ready) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsReady = true;
        } else {
            permissionsReady = true;
        }
    }

    private void setupViewPager(){
        viewPager = findViewById(R.id.viewPager);
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tab_layout);
        // Passing true makes the tab strip rebuild its tabs when the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager, true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
