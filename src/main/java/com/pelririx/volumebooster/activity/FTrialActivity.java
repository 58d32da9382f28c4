/*
 * Shows the remove-ads offer once during first launch, then moves on to the next screen. onCreate
 * stores the trial-shown flag at once, so it is kept even if the user leaves without choosing, and
 * opens a billing connection whose onReady callback turns purchasing on. Declining, or a purchase
 * that also stores the ads-removed flag, ends in openNextScreen, which chooses the main or
 * permission screen from two static flags of SPLActivity. Billing results arrive through
 * onActivityResult, and the connection is released in onDestroy.
 */
package com.pelririx.volumebooster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import billing.PurchaseDetails;
import billing.PurchaseManager;

import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.util.AppConfig;

/**
 * The trial screen, shown once in the first-launch flow: it offers the remove-ads purchase, and
 * declining or buying leads on as the splash screen does.
 */
public class FTrialActivity extends AppCompatActivity implements View.OnClickListener, PurchaseManager.Listener {

    private PurchaseManager billingProcessor;
    /**
     * Set only by onReady; until then a tap on the purchase button shows a toast instead of
     * starting the flow.
     */
    private boolean billingReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial);
        AppConfig.setTrialShown(this, true);

        findViewById(R.id.tvGreat).setOnClickListener(this);
        findViewById(R.id.tvNoAds).setOnClickListener(this);

        billingProcessor = PurchaseManager.create(this, getString(R.string.BASE64_LICENSE), this);
        billingProcessor.connect();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGreat:
                if (billingReady) {
                    billingProcessor.purchase(this, getString(R.string.REMOVE_ADS_ID));
                } else {
                    Toast.makeText(this, "Unable to initiate purchase", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvNoAds:
                openNextScreen();
                break;
        }
    }

    /** MainActivity when the splash screen found the permissions granted, else the permission screen. */
    private void openNextScreen() {
        // Finishing first means pressing back on the next screen does not come back to this one.
        finish();
        if (SPLActivity.permissionsGranted && SPLActivity.initialized) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, GPermiActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager sees the result first; only a result it does not handle goes on to
        // the default handling.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        billingProcessor.release();
        super.onDestroy();
    }

    @Override
    public void onReady() {
        billingReady = true;
    }

    @Override
    public void onRestored() {

    }

    @Override
    public void onPurchased(String productId, PurchaseDetails details) {
        Toast.makeText(this, "Thanks for your Purchased!", Toast.LENGTH_SHORT).show();
        // Stored before this screen is left.
        AppConfig.setAdsRemoved(this, true);
        openNextScreen();
    }

    @Override
    public void onError(int errorCode, Throwable error) {
        // Failures only show a toast; the user stays here and can still decline.
        Toast.makeText(this, "Unable to process billing", Toast.LENGTH_SHORT).show();
    }
}
