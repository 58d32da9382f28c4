/*
 * Hosts the settings screen. onCreate binds five clickable rows, and onClick routes each row to
 * the shortcut, help, about, rate or remove-ads action. It also fills an optional grid of other
 * apps from a stored JSON string and loads a native ad unless ads are marked removed. Billing goes
 * through a PurchaseManager that onCreate creates and connects; its callbacks set billingReady and
 * persist the ads-removed flag after a purchase, and onDestroy releases it. Help and about each
 * start their screen first and then show an interstitial, falling back to a Unity ad when the
 * first one is not shown.
 */
package com.pelririx.volumebooster.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.PurchaseDetails;
import billing.PurchaseManager;

import com.pelririx.volumebooster.AdBannerHelper;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.activity.TutorialFragment.TutActivity;
import com.pelririx.volumebooster.adapter.MoreGameAdapter;
import com.pelririx.volumebooster.model.MoreGameModel;
import com.pelririx.volumebooster.util.AppConfig;
import com.pelririx.volumebooster.util.NetworkChecker;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings Activity
 *
 */
public class STTutoActivity extends AppCompatActivity implements View.OnClickListener, PurchaseManager.Listener {


    LinearLayout moreGameLayout;
    RecyclerView moreGameRecycler;
    TextView moreGameText, hideMoreGameText, likeMoreGameText;
    MoreGameAdapter moreGameAdapter;
    /**
     * Rebuilt from the stored JSON each time initMoreGames runs, with each model's id set to its
     * array position.
     */
    ArrayList<MoreGameModel> moreGameList;

    Toolbar toolbar;
    View shortcutView, helpView, aboutUsView, removeAdsView, rateView;
    LinearLayout nativeAdLayout;


    /**
     * Created in onCreate after initViews; onActivityResult uses it without a null check, so it
     * must exist before any result arrives.
     */
    private PurchaseManager billingClient;
    /**
     * Only the onReady() callback sets this; until then removeAds shows a toast instead of starting a
     * purchase.
     */
    private boolean billingReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // initViews must run before setSupportActionBar because it is what looks up the toolbar
        // field; in the other order the call would receive null.
        initViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The flag is read only here, so a purchase made on this screen leaves the loaded native
        // ad in place until the activity is created again.
        if (!AppConfig.isAdsRemoved(this)) {
            showNativeAdIfFree();
        }

        // This activity is passed twice: as the context and as the Listener that receives onReady,
        // onPurchased and onError.
        billingClient = PurchaseManager.create(this, getString(R.string.BASE64_LICENSE), this);
        billingClient.connect();


    }

    private void openAboutUs() {
        startActivity(new Intent(this, PVCusActivity.class));
        // The new screen is started before the ad, so the ad appears over it; Unity is used only
        // when showInterstitialIfLoaded returns false and the Unity placement is initialized and
        // ready.
        if (!MainActivity.showInterstitialIfLoaded() &&
                UnityAds.isInitialized() &&
                UnityAds.isReady(getString(R.string.INTER_UNI)))
            UnityAds.show(STTutoActivity.this, getString(R.string.INTER_UNI));
    }

    @SuppressLint("WrongConstant")
    private void createShortcut() {
        try {
            // Below API 25 there is no ShortcutManager, so the launcher is asked through the
            // legacy install broadcast; the success toast appears right after sending, without any
            // reply from the launcher.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
                shortcutIntent.setClassName(this, SCrisActivity.class.getName());
                final Intent addIntent = new Intent();
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.boost));
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut));
                // Asks the launcher not to add a second copy when this shortcut already exists.
                addIntent.putExtra("duplicate", false);
                addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                this.sendBroadcast(addIntent);
                Toast.makeText(this, getString(R.string.create_shortcut_success), Toast.LENGTH_SHORT).show();
            } else {
                // From API 25 the shortcut is registered as a dynamic shortcut, and this single
                // entry replaces any earlier dynamic list.
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                Intent shortcutIntent = new Intent(this, SCrisActivity.class);
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                ShortcutInfo shortcutInfo =
                        new ShortcutInfo.Builder(this, "shortcut1")
                                .setIntent(shortcutIntent)
                                .setShortLabel(getString(R.string.boost))
                                .setLongLabel("click to boost volume!")
                                .setIcon(Icon.createWithResource(this, R.drawable.ic_shortcut))
                                .build();
                shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutInfo));

                // Pinning has its own try so a failure there still leaves the dynamic shortcut set
                // above.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (shortcutManager.isRequestPinShortcutSupported()) {

                            // The pin request reuses the id of the dynamic shortcut, so the system
                            // takes the intent, label and icon from that existing shortcut rather
                            // than from this bare builder.
                            ShortcutInfo pinShortcutInfo =
                                    new ShortcutInfo.Builder(this, "shortcut1")
                                            .build();
                            Intent pinnedShortcutCallbackIntent =
                                    shortcutManager.createShortcutResultIntent(pinShortcutInfo);
                            // The result intent is wrapped in a broadcast PendingIntent so the
                            // system can call back once the user accepts the pin.
                            PendingIntent successCallback = PendingIntent.getBroadcast(this, 0,
                                    pinnedShortcutCallbackIntent, 0);
                            shortcutManager.requestPinShortcut(pinShortcutInfo,
                                    successCallback.getIntentSender());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openHelp() {
        startActivity(new Intent(this, TutActivity.class));
        // Same order as openAboutUs: start the screen, then try the interstitial, then Unity.
        if (!MainActivity.showInterstitialIfLoaded() &&
                UnityAds.isInitialized() &&
                UnityAds.isReady(getString(R.string.INTER_UNI)))
            UnityAds.show(STTutoActivity.this, getString(R.string.INTER_UNI));
    }


    private void showNativeAdIfFree() {
        loadNativeAd();
    }

    private void initMoreGames() {
        moreGameLayout = findViewById(R.id.lnMoregame);
        moreGameText = findViewById(R.id.tvMoreGame);
        hideMoreGameText = findViewById(R.id.tvHideMoreGame);
        moreGameRecycler = findViewById(R.id.rvListMoregame);
        likeMoreGameText = findViewById(R.id.tvLikeMoregame);
        moreGameRecycler.setHasFixedSize(true);
        moreGameRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        moreGameRecycler.setNestedScrollingEnabled(false);
        Log.d("myLog", AppConfig.getMoreGameData(this));
        // The stored string is either the literal false, which hides the whole section, or a JSON
        // array of objects with name, pathImage, packageName, stateInstall and isLive keys.
        if (AppConfig.getMoreGameData(this).equals("false")) {
            moreGameLayout.setVisibility(View.GONE);
        } else {
            try {
                moreGameList = new ArrayList<>();
                // A missing key or malformed JSON throws and is only logged; the list then holds
                // the entries parsed before the failure, and no adapter is set.
                JSONArray jsonArr = new JSONArray(AppConfig.getMoreGameData(this));
                // Example: a two-element array yields models with ids 0 and 1, in array order.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject gameJson = jsonArr.getJSONObject(i);
                    MoreGameModel gameModel = new MoreGameModel();
                    gameModel.setId(i);
                    gameModel.setName(gameJson.getString("name"));
                    gameModel.setPathImage(gameJson.getString("pathImage"));
                    gameModel.setPackageName(gameJson.getString("packageName"));
                    gameModel.setStateInstall(gameJson.getString("stateInstall"));
                    gameModel.setLive(gameJson.getBoolean("isLive"));
                    moreGameList.add(gameModel);
                }

                // An empty array such as [] hides the section just as the false value does.
                if (moreGameList != null && moreGameList.size() > 0) {
                    moreGameAdapter = new MoreGameAdapter(moreGameList, this, false);
                    moreGameRecycler.setAdapter(moreGameAdapter);
                } else {
                    moreGameLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These run whichever branch was taken above, so the toggle is shown and the like label
        // hidden even when the section is gone.
        hideMoreGameText.setVisibility(View.VISIBLE);
        likeMoreGameText.setVisibility(View.GONE);
        moreGameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkChecker.openDeveloperPage(
                        STTutoActivity.this,
                        getString(R.string.PLAY_STORE_DEV_NAME)
                );

            }
        });
        hideMoreGameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state lives only in the label text: a case-insensitive match on hide
                // collapses the grid and relabels it Expand, and any other text expands the grid
                // and relabels it Hide.
                if (hideMoreGameText.getText().toString().toLowerCase().equals("hide")) {
                    moreGameRecycler.setVisibility(View.GONE);
                    hideMoreGameText.setText("Expand");
                } else {
                    moreGameRecycler.setVisibility(View.VISIBLE);
                    hideMoreGameText.setText("Hide");
                }
            }
        });
    }

    private void loadNativeAd() {
        AdBannerHelper.loadNativeAd(findViewById(R.id.llNative), this, false);
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolBar);
        shortcutView = findViewById(R.id.llVolumeBoosterShortcut);
        helpView = findViewById(R.id.llHelp);
        aboutUsView = findViewById(R.id.llAboutUs);
        removeAdsView = findViewById(R.id.llRemoveAds);
        rateView = findViewById(R.id.llRate);
        nativeAdLayout = findViewById(R.id.llNative);

        // All five rows share this activity as click listener, and onClick tells them apart by
        // view id.
        shortcutView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        removeAdsView.setOnClickListener(this);
        rateView.setOnClickListener(this);

        initMoreGames();
    }

    /**
     * Ids that match none of the cases are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llVolumeBoosterShortcut:
                createShortcut();
                break;
            case R.id.llHelp:
                openHelp();
                break;
            case R.id.llAboutUs:
                openAboutUs();
                break;
            case R.id.llRate:
                rateApp();
                break;
            case R.id.llRemoveAds:
                removeAds();
                break;
        }
    }

    /**
     * Rate app on google play store
     */
    private void rateApp() {
        String appPackageName = getPackageName();
        try {
            // The market scheme opens the Play Store app; if nothing handles it,
            // ActivityNotFoundException leads to the web URL for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void removeAds() {
        // The product id comes from resources, and the outcome arrives later through onPurchased
        // or onError.
        if (billingReady)
            billingClient.purchase(this, getString(R.string.REMOVE_ADS_ID));
        else Toast.makeText(this, "Unable to initiate purchase", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing client sees the result first; only results it reports as not its own reach
        // the default handling.
        if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that stopped before the client was created.
        if (billingClient != null) {
            billingClient.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRestored() {

    }

    @Override
    public void onPurchased(String productId, PurchaseDetails details) {
        Toast.makeText(this, "Thanks for your Purchased!", Toast.LENGTH_SHORT).show();
        // Persists the flag that this screen and TutActivity check before loading ads.
        AppConfig.setAdsRemoved(this, true);
    }

    @Override
    public void onError(int errorCode, Throwable error) {
        Toast.makeText(this, "Unable to process billing", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReady() {
        billingReady = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen rather than navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
