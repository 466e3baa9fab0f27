/*
 * Lets a user unlock a locked server country by sharing the app, or go to PremiumActivity instead.
 * onCreate reads the country name and flag name from the intent and checks whether the Facebook
 * and WhatsApp apps are installed. shareStrategy then picks the share button's label and dialog
 * from UIActivity.countriesUnlocked. Confirming a dialog stores the country in the first free of
 * three preference slots, recounts the filled slots, logs an analytics event, launches the share
 * intent and finishes. ServerAdapter reads the same slots to remove the lock.
 */
package com.syvinor.vpn.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvinor.vpn.R;
import com.victor.loading.rotate.RotateLoading;

import render.animations.Attention;
import render.animations.Render;

public class ShareActivity extends AppCompatActivity {


    TextView countryLockedTv, shareButtonTv;
    LinearLayout shareButton, orSeperatorView, premiumBuy;
    RotateLoading rotateLoading;
    ImageView backbtn, flagHolder;
    String country;
    /**
     * Shared with ServerAdapter; keys unlocked_country_1 to unlocked_country_3 hold country names,
     * and "none" marks an empty slot.
     */
    SharedPreferences countryPrefs;
    SharedPreferences.Editor editor;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        country = getIntent().getStringExtra("country");
        shareButton = findViewById(R.id.share_btn);
        shareButtonTv = findViewById(R.id.share_btn_tv);
        backbtn = findViewById(R.id.back_btn);
        flagHolder = findViewById(R.id.flag_holder);
        orSeperatorView = findViewById(R.id.or_seperator_view);


        rotateLoading = findViewById(R.id.rotateloading_server);
        rotateLoading.start();

        // The "flag" extra is the lowercased country code sent by ServerAdapter, resolved to a
        // drawable of the same name.
        int resId = getResources().getIdentifier(getIntent().getStringExtra("flag"), "drawable", getPackageName());
        Drawable drawable = getResources().getDrawable(resId);
        flagHolder.setImageDrawable(drawable);


        countryPrefs = getSharedPreferences("logicpref", MODE_PRIVATE);

        editor = countryPrefs.edit();

        // The install check is then replaced by the app's enabled state, so an installed but
        // disabled Facebook app counts as absent. If the lookup throws, the false install result
        // stands.
        facebookAppFound = isPackageInstalled(ShareActivity.this, "com.facebook.katana");
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            facebookAppFound = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // This check has no enabled test, so any installed WhatsApp counts as found.
        whatsappFound = isPackageInstalled(ShareActivity.this, "com.whatsapp");




        premiumBuy = findViewById(R.id.premium_buy);
        countryLockedTv = findViewById(R.id.country_locked_tv);
        countryLockedTv.setText(country);



        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        premiumBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current activity is not finished, so pressing back from PremiumActivity
                // returns here.
                startActivity(new Intent(ShareActivity.this, PremiumActivity.class));
            }
        });






        // Runs last because the strategy depends on the found flags set above.
        shareStrategy();

    }
    /**
     * Field initializers run during construction, before onCreate, so they never overwrite the
     * values assigned there.
     */
    boolean facebookAppFound = false;
    boolean whatsappFound = false;


/**
 * Offers one channel per unlock step. With 0 unlocks it prefers Facebook, then WhatsApp, then the
 * system chooser. With 1 it offers WhatsApp, then the chooser; with 2, only the chooser. With 3 or
 * more it hides the share button and separator, leaving only the premium option. The flash
 * animation runs in every case, even on a hidden button.
 */
private void shareStrategy(){
    switch (UIActivity.countriesUnlocked){
        case 0:
            if (facebookAppFound)
                setupFacebookSharing();
            else
            if (whatsappFound)
                setupWhatsappSharing();
            else
                setupDefaultSharing();
            break;
        case 1:
            if (whatsappFound)
                setupWhatsappSharing();
            else
                setupDefaultSharing();
            break;
        case 2:
            setupDefaultSharing();
            break;
        default:
         setupNoOfferMode();
    }
    Render render = new Render(ShareActivity.this);
    render.setAnimation(Attention.Flash(shareButton));
    render.setDuration(2000);
    render.start();
}
    private void setupNoOfferMode()
    {
        orSeperatorView.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
    }
    private void setupWhatsappSharing(){
        shareButtonTv.setText(R.string.share_on_whatsapp);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whatsAppAlert();

            }
        });
    }
    private void setupFacebookSharing(){
        shareButtonTv.setText(R.string.share_on_fb);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookAlert();

            }
        });
    }

    private void setupDefaultSharing(){
        shareButtonTv.setText(R.string.share_to_unlock);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultAlert();

            }
        });
    }


    /**
     * Fills the slots in order 1, 2, 3. For example, with slot 1 taken and slot 2 "none", the
     * country goes into slot 2 and the count becomes 2. When all three slots are filled, nothing
     * is written, but the count is still resynced and the event still logged.
     */
    private void makeCountryFree(String social) {

        if (countryPrefs.getString("unlocked_country_1", "none").equals("none")) {
            editor.putString("unlocked_country_1", country);
        }else if(countryPrefs.getString("unlocked_country_2", "none").equals("none")){
            editor.putString("unlocked_country_2", country);
        }else if (countryPrefs.getString("unlocked_country_3", "none").equals("none")){
            editor.putString("unlocked_country_3", country);
        }
        // apply updates the in-memory preferences at once, so the sync below already sees the new
        // slot before the disk write finishes.
        editor.apply();
        syncNumberOfCountriesUnlockedBySharing();

        Bundle bundle = new Bundle();

        bundle.putString("server", country);
        // "order" holds the count after this unlock, such as 1 for the first shared country.
        bundle.putInt("order", UIActivity.countriesUnlocked);
        bundle.putString("social", social);

        mFirebaseAnalytics.logEvent("network_strategy", bundle);
    }

    protected void facebookAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.share_fb_dialog);

        builder.setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The country is stored before the share intent starts, so it stays unlocked
                // whether or not the share is completed.
                makeCountryFree("Facebook");
                shareOnFB();

                finish();
            }
        });


        // Cancel only dismisses the dialog; nothing is stored and the activity stays open.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });


        builder.show();
    }

    protected void whatsAppAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.share_whatsapp_dialog);

        builder.setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                makeCountryFree("Whatsapp");
                shareOnWhatsApp();

                finish();
            }
        });


        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });


        builder.show();
    }


    protected void defaultAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.share_other_dialog);

        builder.setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                makeCountryFree("Other");
                shareDefault();

                finish();
            }
        });


        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });


        builder.show();
    }


    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which becomes false;
     * whether the package is enabled is not checked.
     */
    public static boolean isPackageInstalled(Context context, String targetPackage) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void shareOnFB() {

        // Sends the store link as plain text straight to the Facebook app package; if that package
        // cannot take ACTION_SEND, startActivity throws ActivityNotFoundException.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.syvinor.vpn");
        share.setPackage("com.facebook.katana");

        startActivity(share);
    }

    private void shareOnWhatsApp() {
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg));
        sendIntent.setPackage("com.whatsapp");
        // The intent is limited to the WhatsApp package, yet still wrapped in a chooser with an
        // empty title.
        startActivity(Intent.createChooser(sendIntent, ""));

    }

    private void shareDefault() {

        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg));
        // No package is set, so the chooser lists every app that accepts plain text.
        startActivity(Intent.createChooser(sendIntent, ""));
    }

    /**
     * Derives the unlock count from the first empty slot: slot 1 empty gives 0, slot 2 gives 1,
     * slot 3 gives 2, and none empty gives 3. This assumes the slots fill from the first, as
     * makeCountryFree does.
     */
    private void syncNumberOfCountriesUnlockedBySharing() {

        if (countryPrefs.getString("unlocked_country_1", "none").equals("none")) {
            UIActivity.countriesUnlocked = 0;
        }else if (countryPrefs.getString("unlocked_country_2", "none").equals("none")) {
            UIActivity.countriesUnlocked = 1;
        }else if (countryPrefs.getString("unlocked_country_3", "none").equals("none")){
            UIActivity.countriesUnlocked = 2;
        }else UIActivity.countriesUnlocked = 3;
    }


}
