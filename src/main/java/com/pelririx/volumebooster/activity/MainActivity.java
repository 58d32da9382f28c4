/*
 * Hosts the app's main screen: a cover-flow pager whose swipes scroll a second pager of content
 * pages, a header title, and buttons for remove-ads, settings and a rewarded-video gift. It also
 * handles the remove-ads in-app purchase, banner and interstitial ads, and the exit, rating and
 * feedback flows on back press. onCreate binds the views, connects billing and builds the pagers.
 * It then sets up ads, but only while AppConfig does not report ads removed. The static
 * interstitial fields are shared, so showInterstitialIfLoaded can be called without an instance;
 * callers fall back to Unity Ads when it returns false.
 */
package com.pelririx.volumebooster.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import billing.PurchaseDetails;
import billing.PurchaseManager;
import ratingdialog.RatingDialog;
import ratingdialog.RatingListener;

import com.pelririx.volumebooster.AdBannerHelper;
import com.pelririx.volumebooster.R;
import com.pelririx.volumebooster.adapter.CoverPagerAdapter;
import com.pelririx.volumebooster.adapter.MainPagerAdapter;
import com.pelririx.volumebooster.util.AdFreeStore;
import com.pelririx.volumebooster.util.AnalyticsTracker;
import com.pelririx.volumebooster.util.AppConfig;
import com.pelririx.volumebooster.util.NetworkChecker;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

import me.crosswall.lib.coverflow.core.CoverTransformer;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PurchaseManager.Listener {

    private Context appContext;
    private PurchaseManager billingProcessor;
    /**
     * Set only by onReady; purchaseRemoveAds refuses to start a purchase until billing has
     * reported it is ready.
     */
    private boolean billingReady = false;
    /**
     * Set in onCreate when AdFreeStore says the user should be asked; showRemoveAdsDialog shows
     * nothing while this is false.
     */
    private boolean removeAdsPromptEnabled = false;

    /**
     * Static so the static showInterstitialIfLoaded can reach them; each is null until its setup
     * method runs, and setup only runs while ads are not removed.
     */
    public static InterstitialAd adMobInterstitial;
    public static PublisherInterstitialAd dfpInterstitial;
    /**
     * Records which provider chooseInterstitialProvider picked; the two load-failure handlers read
     * it so that exactly one failover to the other provider happens.
     */
    boolean useGoogleInterstitial = true;
    RewardedVideoAd rewardedVideoAd;
    public static boolean interstitialShown;

    ImageView giftImage, removeAdsImage, settingsImage;
    TextView titleText;
    LinearLayout bannerContainer;

    ViewPager contentPager;
    PagerContainer coverFlowContainer;
    ViewPager coverFlowPager;

    /**
     * Counts cover-flow page selections so that an interstitial is tried on every fifth one; reset
     * to zero when the pagers are built.
     */
    int pageSelectCount;
    ProgressDialog loadingDialog;

    /**
     * Requests a new ad for the already-created DFP interstitial, skipping the request once ads
     * are removed; any exception is printed and swallowed.
     */
    private void loadDfpInterstitial() {
        try {
            if (!AppConfig.isAdsRemoved(this)) {
                PublisherAdRequest dfpAdRequest;
                // Asks for non-personalized ads when consent is anything other than PERSONALIZED
                // and the user is in the EEA or at an unknown location; otherwise sends a plain
                // request. The same test appears in loadInterstitial and loadRewardedVideo.
                if (!ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    dfpAdRequest = new PublisherAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdBannerHelper.getNonPersonalizedExtras()).build();
                } else {
                    dfpAdRequest = new PublisherAdRequest.Builder().build();
                }
                dfpInterstitial.loadAd(dfpAdRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadDfpInterstitial, but for the AdMob interstitial created by
     * setupGoogleInterstitial.
     */
    private void loadInterstitial() {
        try {
            if (!AppConfig.isAdsRemoved(this)) {
                AdRequest adRequest;
                if (!ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdBannerHelper.getNonPersonalizedExtras()).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }
                adMobInterstitial.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the custom exit confirmation. "Yes" finishes the activity; "No" only closes the
     * dialog.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_dialog_exit);
        // Back and outside taps cannot dismiss it, so the only ways out are the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvNo = dialog.findViewById(R.id.tvNo);
        TextView tvYes = dialog.findViewById(R.id.tvYes);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Offers the remove-ads purchase at most once. It needs the prompt flag from onCreate and an
     * AdFreeStore record saying the user has not been asked yet. "Great" starts the purchase.
     */
    private void showRemoveAdsDialog() {
        try {
            if (!AdFreeStore.isRemoveAdsAsked(MainActivity.this) && removeAdsPromptEnabled) {
                new AlertDialog.Builder(appContext)
                        .setTitle(getString(R.string.remove_ads))
                        .setMessage(getString(R.string.remove_ads_ask))
                        .setPositiveButton(getString(R.string.great), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                purchaseRemoveAds();
                            }
                        })
                        .setNegativeButton(getString(R.string.no_i_like_ads), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.drawable.ic_logo)
                        .setCancelable(false)
                        .show();
                // Marked as asked straight after showing, whatever the user picks, so the prompt
                // never appears again.
                AdFreeStore.setRemoveAdsAsked(MainActivity.this, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows whichever interstitial is already loaded, trying AdMob before DFP, and reports whether
     * one was shown. It never starts a load, so a false result means the caller has to fall back
     * to something else.
     */
    public static boolean showInterstitialIfLoaded() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            return true;
        } else if (dfpInterstitial != null && dfpInterstitial.isLoaded()) {
            dfpInterstitial.show();
            return true;
        }
        return false;
    }

    /**
     * Alternates between the two dialogs by launch count until the app is rated. For example,
     * launch count 3 and not rated gives 3 % 2 = 1, so the rating dialog shows; launch count 4, or
     * any count once rated, gives the plain exit dialog.
     */
    private void showExitOrRateDialog() {
        if (AppConfig.isRated(appContext) || AppConfig.getLaunchCount(appContext) % 2 == 0) {
            showExitDialog();
        } else {
            showRateDialog();
        }
    }

    /**
     * Four or five stars go to the store listing; one to three stars go to the feedback email.
     * Both paths mark the app as rated and finish the activity.
     */
    private void showRateDialog() {
        new RatingDialog(appContext, new RatingListener() {

            @Override
            public void onFiveStars() {
                rateApp();
            }

            @Override
            public void onFourStars() {
                rateApp();
            }

            @Override
            public void onThreeStars() {
                sendFeedback();
            }

            @Override
            public void onTwoStars() {
                sendFeedback();
            }

            @Override
            public void onOneStar() {
                sendFeedback();
            }
        }, R.drawable.ic_logo).show();
    }

    private void showBoosterTitle() {
        titleText.setText(getString(R.string.volume_booster));
    }

    private void showControlTitle() {
        titleText.setText(getString(R.string.volume_control));
    }

    private void showEqualizerTitle() {
        titleText.setText(getString(R.string.equalizer));
    }

    private void openSettings() {
        startActivity(new Intent(appContext, STTutoActivity.class));
    }

    private void showVisualizerTitle() {
        titleText.setText(getString(R.string.visualizer));
    }

    private void showTipsTitle() {
        titleText.setText(getString(R.string.tips));
    }

    /**
     * Creates the DFP interstitial, attaches its listener and starts the first load.
     */
    private void setupDfpInterstitial() {
        try {
            dfpInterstitial = new PublisherInterstitialAd(this);
            dfpInterstitial.setAdUnitId(getString(R.string.INTER_M));
            dfpInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Loads the next ad as soon as one is closed, so one is ready for the next
                    // showInterstitialIfLoaded call.
                    loadDfpInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Falls over to AdMob only when DFP was the first choice. When DFP is itself
                    // the fallback, the flag is still true, so a second failure stops here instead
                    // of bouncing between the providers.
                    if (!useGoogleInterstitial) {
                        setupGoogleInterstitial();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    try {
                        AnalyticsTracker.logEvent(MainActivity.this, "ads_view_inter_mog", "position", MainActivity.this.getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            loadDfpInterstitial();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the two linked pagers. The user swipes only the cover-flow pager, and its listener
     * drives the content pager's scroll position, the current item and the header title.
     */
    private void setupPagers() {
        final MainPagerAdapter contentAdapter = new MainPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(contentAdapter);
        // An offscreen limit equal to the page count keeps every content page alive, so pages keep
        // their state while the other pager moves them around.
        contentPager.setOffscreenPageLimit(contentAdapter.getCount());
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Lets the page that has just become current react to being selected.
                contentAdapter.getPage(position).onSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pageSelectCount = 0;

        coverFlowPager = coverFlowContainer.getViewPager();
        CoverPagerAdapter coverPagerAdapter = new CoverPagerAdapter(this);
        coverFlowPager.setAdapter(coverPagerAdapter);
        coverFlowPager.setOffscreenPageLimit(coverPagerAdapter.getCount());
        coverFlowPager.setClipChildren(false);
        coverFlowPager.setPageTransformer(false, new CoverTransformer(0.3f, 0, 0, 0));
        coverFlowPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int currentPage = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Mirrors the cover-flow scroll in pixels. For example, with a content width of
                // 1080, position 1 and offset 0.5, it scrolls to 1 * 1080 + 540 = 1620, halfway
                // between pages 1 and 2.
                int pageWidth = contentPager.getWidth();
                int pagePositionOffsetPixels = (int) (pageWidth * positionOffset);
                contentPager.scrollTo(position * pageWidth + pagePositionOffsetPixels, 0);
            }

            @Override
            public void onPageSelected(int page) {
                try {
                    //show interstitial ad after 5 change page
                    pageSelectCount++;
                    // Tries an ad on selections 5, 10, 15 and so on. A loaded AdMob or DFP
                    // interstitial wins, and Unity is used only when neither was shown. The
                    // opening jump to page 1 also comes through here and counts.
                    if (pageSelectCount % 5 == 0 && !showInterstitialIfLoaded() && UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                        UnityAds.show(MainActivity.this, getString(R.string.INTER_UNI));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.currentPage = page;
                // Cover page order: 0 tips, 1 booster, 2 equalizer, 3 control, 4 visualizer. Any
                // other index leaves the title unchanged.
                switch (page) {
                    case 0:
                        showTipsTitle();
                        break;
                    case 1:
                        showBoosterTitle();
                        break;
                    case 2:
                        showEqualizerTitle();
                        break;
                    case 3:
                        showControlTitle();
                        break;
                    case 4:
                        showVisualizerTitle();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // scrollTo only moves pixels and leaves contentPager's current item as it was, so
                // once the drag settles the item is set to match.
                if (state == ViewPager.SCROLL_STATE_IDLE) contentPager.setCurrentItem(currentPage);
            }
        });
        // Opens on page 1, the booster page, once both pagers are laid out: the scrolling above
        // needs the content pager's width.
        coverFlowPager.post(new Runnable() {
            @Override
            public void run() {
                coverFlowPager.setCurrentItem(1);
            }
        });
    }

    /**
     * Creates the AdMob interstitial, attaches its listener and starts the first load; the
     * listener reloads after each close.
     */
    private void setupGoogleInterstitial() {
        try {
            adMobInterstitial = new InterstitialAd(this);
            adMobInterstitial.setAdUnitId(getString(R.string.INTER_G));
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    loadInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    try {
                        // Falls over to DFP only when AdMob was the first choice. When AdMob is
                        // the fallback, the flag is false, so no further switch happens.
                        if (useGoogleInterstitial) {
                            setupDfpInterstitial();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    try {
                        AnalyticsTracker.logEvent(MainActivity.this, "ads_view_inter_gg", "position", getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            loadInterstitial();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the provider at random. nextInt(100) returns 0 to 99, so a percentage of 70 sends the
     * values 0 to 70, which is 71 of the 100 outcomes, to AdMob and the rest to DFP.
     */
    private void chooseInterstitialProvider() {
        if (new Random().nextInt(100) <= AppConfig.getAdMobPercent(this)) {
            useGoogleInterstitial = true;
            setupGoogleInterstitial();
        } else {
            useGoogleInterstitial = false;
            setupDfpInterstitial();
        }
    }

    /**
     * Looks up the views, routes all three header buttons to onClick, and starts the gift icon's
     * animation. It must run before setupPagers, which uses the pager views.
     */
    private void bindViews() {
        giftImage = findViewById(R.id.ivGift);
        titleText = findViewById(R.id.tvTitle);
        removeAdsImage = findViewById(R.id.ivRemoveAds);
        settingsImage = findViewById(R.id.ivSettings);
        contentPager = findViewById(R.id.content);
        coverFlowContainer = findViewById(R.id.pagerContainer);
        bannerContainer = findViewById(R.id.llBanner);

        removeAdsImage.setOnClickListener(this);
        settingsImage.setOnClickListener(this);
        giftImage.setOnClickListener(this);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anm_scale_bt_set_permission);
        giftImage.startAnimation(animation);
    }

    /**
     * Opens the store app's listing for this package, and falls back to the web listing when no
     * activity handles the market URI. It then records the app as rated, so showExitOrRateDialog
     * stops offering the rating, and finishes the activity.
     */
    private void rateApp() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        AppConfig.setRated(appContext, true);
        finish();
    }

    /**
     * Starts the remove-ads purchase only after onReady; before that it just shows a toast.
     */
    private void purchaseRemoveAds() {
        if (billingReady) {
            billingProcessor.purchase(this, getString(R.string.REMOVE_ADS_ID));
        } else {
            Toast.makeText(this, "Unable to initiate purchase", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // A "result" extra of "equalizer" or "music" jumps the cover pager to page 2 or page 4.
        // The page listener then updates the content pager and the title.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                if (result.equals("equalizer")) {
                    coverFlowPager.setCurrentItem(2);
                }
                if (result.equals("music")) {
                    coverFlowPager.setCurrentItem(4);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!AppConfig.isAdsRemoved(appContext)) {
            // Delays the dialog by 300 ms, so it is opened after the ad shown below has had its
            // chance to appear.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showExitOrRateDialog();
                }
            }, 300);

            if (!showInterstitialIfLoaded() && UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                UnityAds.show(this, getString(R.string.INTER_UNI));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRemoveAds:
                purchaseRemoveAds();
                break;

            case R.id.ivSettings:
                // Opens the settings screen and tries an interstitial, with Unity as the fallback,
                // alongside it.
                openSettings();

                if (!showInterstitialIfLoaded() && UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.INTER_UNI))) {
                    UnityAds.show(this, getString(R.string.INTER_UNI));
                }
                break;

            case R.id.ivGift:

                // Asks before playing a rewarded video. Accepting loads it with openWhenLoaded
                // set, so it plays as soon as it arrives.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setIcon(R.drawable.ic_float_giftbox);
                alert.setTitle("Gift for you");
                alert.setMessage("Would you like to see a video ads!");

                alert.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadRewardedVideo(true);
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.setCancelable(false);
                alert.show();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        appContext = this;
        bindViews();

        // Billing reports back through this activity's PurchaseManager.Listener methods; onReady
        // is the signal that purchases can start.
        billingProcessor = PurchaseManager.create(this, getString(R.string.BASE64_LICENSE), this);

        billingProcessor.connect();

        setupPagers();

        // Enables the one-time remove-ads prompt and stores 1 as the ask counter. The prompt
        // itself appears later, from onReady.
        if (AdFreeStore.shouldAskRemoveAds(this)) {
            removeAdsPromptEnabled = true;
            AdFreeStore.setAskCounter(this, 1L);
        }

        if (!AppConfig.isAdsRemoved(this)) {
            AdBannerHelper.loadBanner(findViewById(R.id.llBanner), this, true);

            chooseInterstitialProvider();
        }

        // From Android P, WebView data directories cannot be shared between processes. A process
        // other than the main package process therefore gets its own directory suffix, named after
        // the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getRunningProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    /**
     * Opens a chooser for an email with the configured recipient, subject and body, and shows a
     * toast if nothing can send it. It then marks the app as rated and finishes, the same as
     * rateApp.
     */
    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.EXTRA_EMAIL)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.EXTRA_SUBJECT));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.EXTRA_TEXT));
        try {
            startActivity(Intent.createChooser(intent, "Send feedback..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(appContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
        AppConfig.setRated(appContext, true);
        finish();
    }

    @Override
    public void onReady() {
        billingReady = true;
        showRemoveAdsDialog();
    }

    @Override
    public void onRestored() {

    }

    @Override
    public void onPurchased(String productId, PurchaseDetails details) {
        Toast.makeText(this, "Thanks for your Purchased!", Toast.LENGTH_SHORT).show();
        AppConfig.setAdsRemoved(this, true);
    }

    @Override
    public void onError(int errorCode, Throwable error) {
        Toast.makeText(this, "Unable to process billing", Toast.LENGTH_SHORT).show();
    }

    /**
     * Finds this process's name by matching its pid against the running processes. It returns null
     * for a null context or when nothing matches.
     */
    private String getRunningProcessName(Context context) {

        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo runningAppProcess : activityManager.getRunningAppProcesses()) {
            if (runningAppProcess.pid == android.os.Process.myPid()) {
                return runningAppProcess.processName;
            }
        }
        return null;
    }

    /**
     * Loads a Google rewarded video once the device is online; offline it only shows a toast. When
     * openWhenLoaded is true, a blocking progress dialog appears, the video plays on load, and a
     * 15-second timeout gives up if neither load callback has closed the dialog.
     */
    private void loadRewardedVideo(final boolean openWhenLoaded) {
        try {

            if (!NetworkChecker.isConnected(this)) {
                Toast.makeText(this, R.string.check_connect_internet, Toast.LENGTH_SHORT).show();
                return;
            }
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    // Plays and closes the waiting dialog only for user-started loads; a load
                    // without openWhenLoaded just stays loaded.
                    if (openWhenLoaded) {
                        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                            rewardedVideoAd.show();
                        }
                        try {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoAdClosed() {

                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    try {
                        Toast.makeText(MainActivity.this, getString(R.string.thanks_watch_video), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    try {
                        if (openWhenLoaded) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        if (UnityAds.isInitialized() && UnityAds.isReady(getString(R.string.VIDEO_UNI))) {
                            UnityAds.show(MainActivity.this, getString(R.string.VIDEO_UNI));
                            Toast.makeText(MainActivity.this, getString(R.string.thanks_watch_video), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivity.this, getString(R.string.load_video_fail), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });
            AdRequest adRequest;
            if (!ConsentInformation.getInstance(this).getConsentStatus().toString().equals(ConsentStatus.PERSONALIZED.toString()) && ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown()) {
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, AdBannerHelper.getNonPersonalizedExtras()).build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            // The waiting dialog is created after this call, so the load callbacks check that the
            // dialog is non-null and showing before dismissing it.
            rewardedVideoAd.loadAd(getString(R.string.VIDEO_G), adRequest);
            if (openWhenLoaded) {
                try {
                    loadingDialog = new ProgressDialog(this);
                    loadingDialog.setIcon(R.drawable.ic_float_giftbox);
                    loadingDialog.setTitle(R.string.gift_for_you);
                    loadingDialog.setMessage(getString(R.string.wait_video));
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // After 15 * 1000 = 15000 ms, an ad that still has not loaded is destroyed. A
                // dialog that is still showing is closed with a failure toast; a dialog already
                // closed by a callback means nothing more happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (rewardedVideoAd != null && !rewardedVideoAd.isLoaded()) {
                                rewardedVideoAd.destroy(MainActivity.this);
                            }
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                                Toast.makeText(MainActivity.this, R.string.load_video_fail, Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 15 * 1000);
            }
        } catch (
                Exception ex) {
            ex.printStackTrace();
        }
    }
}
