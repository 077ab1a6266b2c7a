/*
 * Opens the rating or comment page for this app in the store named by main.storeName when the rate
 * view is clicked. The "google" value targets the store app through a market: URI and falls back
 * to the web page. Each other known value first checks with isPackageInstalled that the store app
 * is present, and otherwise shows a toast asking the user to install it. Unknown values do
 * nothing.
 */
package app.ludo.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brateno.ludo_land.Main;

public class RateAppClickListener implements View.OnClickListener {

    public final Main main;

    /**
     * Used only for the isPackageInstalled checks; it is supplied by the caller rather than read
     * from main.
     */
    public final PackageManager packageManager;

    public RateAppClickListener(Main main, PackageManager pm) {
        this.main = main;
        packageManager = pm;
    }

    @Override
    public void onClick(View view) {
        // A String switch compares with equals, so the value must match a case exactly; a null
        // storeName throws NullPointerException here.
        switch (main.storeName) {
            case "google":
                // This branch uses getPackageName(), while the other branches use the
                // main.packageName field.
                Uri uri = Uri.parse("market://details?id=" + main.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    // setFlags replaces the three flags added just above, so only
                    // FLAG_ACTIVITY_NEW_TASK is set when the activity starts.
                    goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    main.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    main.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + main.getPackageName())));
                }
                break;
            case "چارخونه":
                if (main.isPackageInstalled("net.jhoobin.jhub.charkhune", packageManager)) {
                    try {
                        Intent jhoobinIntent = new Intent(Intent.ACTION_VIEW);
                        jhoobinIntent.setData(Uri.parse("jhoobin://comment?q=" + main.packageName));
                        main.startActivity(jhoobinIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(main.getApplicationContext(),
                            "لطفا ابتدا چارخونه را نصب کنید", Toast.LENGTH_SHORT).show();
                }
                break;
            case "بازار":
                if (main.isPackageInstalled("com.farsitel.bazaar", packageManager)) {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(Uri.parse("bazaar://details?id=" + main.packageName));
                    // setPackage limits the intent to the store app checked above, so no chooser
                    // or other app receives it.
                    intent.setPackage("com.farsitel.bazaar");
                    main.startActivity(intent);
                } else {
                    Toast.makeText(main.getApplicationContext(),
                            "لطفا ابتدا بازار را نصب کنید", Toast.LENGTH_SHORT).show();
                }
                break;
            case "مایکت":
                if (main.isPackageInstalled("ir.mservices.market", packageManager)) {
                    String myketUrl = "myket://comment?id=" + main.packageName;
                    Intent myketCommentIntent = new Intent();
                    myketCommentIntent.setAction(Intent.ACTION_VIEW);
                    myketCommentIntent.setData(Uri.parse(myketUrl));
                    main.startActivity(myketCommentIntent);
                } else {
                    Toast.makeText(main.getApplicationContext(),
                            "لطفا ابتدا مایکت را نصب کنید", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other storeName value leaves the click without effect.
            default:
                break;
        }

    }
}
