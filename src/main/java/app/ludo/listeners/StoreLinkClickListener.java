/*
 * Opens the advertised target when the ad view is clicked, then reports the click to the ad
 * server. main.storeType picks the kind of target: "1" treats main.adTarget as an app id, opened
 * in the store app matching main.storeName once it is found installed. "2" treats adTarget as a
 * URI and views it. The click report is sent in every case, and AdClickLogCallback saves
 * main.adsId when the server answers "OK".
 */
package app.ludo.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.brateno.ludo_land.Main;

public class StoreLinkClickListener implements View.OnClickListener {

    public final Main main;

    public final PackageManager packageManager;

    public StoreLinkClickListener(Main main, PackageManager pm) {
        this.main = main;
        packageManager = pm;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Any storeType other than "1" or "2", including an empty one, opens nothing but still
        // sends the click report below.
        if (main.storeType.equals("1")) {
            // A storeName matching none of the three store branches opens nothing and shows no
            // toast.
            if (main.storeName.equals("بازار")) {
                if (main.isPackageInstalled("com.farsitel.bazaar", packageManager)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("bazaar://details?id=" + main.adTarget));
                    intent.setPackage("com.farsitel.bazaar");
                    main.startActivity(intent);
                } else {
                    Toast.makeText(main.getApplicationContext(),
                            "لطفا ابتدا بازار را نصب کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (main.storeName.equals("مایکت")) {
                if (main.isPackageInstalled("ir.mservices.market", packageManager)) {
                    // Unlike the rating listener, these links open the download or details page
                    // for adTarget, not a comment page for this app.
                    String myketUrl = "myket://download/" + main.adTarget;
                    Intent myketDownloadIntent = new Intent();
                    myketDownloadIntent.setAction(Intent.ACTION_VIEW);
                    myketDownloadIntent.setData(Uri.parse(myketUrl));
                    main.startActivity(myketDownloadIntent);
                } else {
                    Toast.makeText(main.getApplicationContext(),
                            "لطفا ابتدا مایکت را نصب کنید", Toast.LENGTH_SHORT).show();
                }
            } else if (main.storeName.equals("چارخونه")) {
                if (main.isPackageInstalled("net.jhoobin.jhub.charkhune", packageManager)) {
                    try {
                        Intent jhoobinIntent = new Intent(Intent.ACTION_VIEW);
                        // This store is searched with adTarget as the query rather than opened at
                        // a details page.
                        jhoobinIntent.setData(Uri.parse("jhoobin://search?q=" + main.adTarget));
                        main.startActivity(jhoobinIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(main.getApplicationContext(),
                            "لطفا ابتدا چارخونه را نصب کنید", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (main.storeType.equals("2")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(main.adTarget));
            try {
                main.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A target that no app can open is only logged, as for the store apps above.
                e.printStackTrace();
            }
        }
        // Report the ad click to the server
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get("http://ads-server.example/adv/set_ads_click.php");
        // AdClickLogCallback reads main.adsId when the reply arrives, so if adsId changes before
        // then, the newer id is the one stored under "adsidoldclick".
        builder.addQueryParameter("ItemsID", main.adsId);
        // AndroidNetworking can cancel pending requests by this tag.
        builder.setTag("setAds_click_php");
        ANRequest request = builder.build();
        AdClickLogCallback callback = new AdClickLogCallback(main);
        request.getAsString(callback);
    }
}
