/*
 * Shows the premium subscription screen and runs an in-app subscription purchase through the
 * Checkout billing library. onCreate binds the views, starts an ActivityCheckout tied to the
 * application's Billing, registers a purchase flow and loads an inventory for the "premium"
 * subscription. InventoryCallback then switches the screen to the member view or animates the buy
 * button. The buy button opens the store's subscription page when Utility.PREMIUM_PURCHASE is set,
 * and otherwise asks the checkout for a subscription purchase. Store results return through
 * onActivityResult into mCheckout, which passes them to PurchaseListener, and onDestroy stops the
 * checkout.
 */
package com.syvinor.vpn.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvinor.vpn.MainApplication;
import com.syvinor.vpn.R;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

import render.animations.Bounce;
import render.animations.Render;

public class PremiumActivity extends AppCompatActivity {

    @BindView(R.id.back_button)
    ImageView back;
    @BindView(R.id.buy_button)
    LinearLayout buyCard;
    @BindView(R.id.buy_button_tv)
    TextView buyCardTv;
    @BindView(R.id.upgrade_to_premium_tv)
    TextView upgradeTv;
    @BindView(R.id.premium_enabled)
    LinearLayout premiumEnabled;


    /**
     * Checkout tied to this activity's lifecycle. It is started in onCreate and stopped in
     * onDestroy, and it needs onActivityResult forwarded before a purchase can complete.
     */
    private ActivityCheckout mCheckout;
    /**
     * Inventory created from mCheckout; its load result arrives later in InventoryCallback, not at
     * the load call.
     */
    private Inventory mInventory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        ButterKnife.bind(this);
        mCheckout = Checkout.forActivity(this, MainApplication.get().getBilling());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Utility.PREMIUM_PURCHASE is read at tap time and chooses between managing an existing
        // subscription and starting a new purchase.
        buyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utility.PREMIUM_PURCHASE) {
                    openPlaystoreSub("premium");
                } else {
                    // whenReady defers the request until the billing service is connected, so a
                    // tap made before setup finishes still purchases once ready.
                    mCheckout.whenReady(new Checkout.EmptyListener() {
                        @Override
                        public void onReady(BillingRequests requests) {
                            // No developer payload is attached (null); the outcome goes to the
                            // flow registered below by createPurchaseFlow.
                            requests.purchase(ProductTypes.SUBSCRIPTION, "premium", null, mCheckout.getPurchaseFlow());
                        }
                    });
                }
            }
        });

        // Connects the checkout to billing; the purchase flow and the inventory below both work
        // through this started checkout.
        mCheckout.start();
        mCheckout.createPurchaseFlow(new PurchaseListener());

        mInventory = mCheckout.makeInventory();
        // Asks for every owned purchase plus the details of the "premium" subscription SKU;
        // onLoaded updates the views from the result.
        mInventory.load(Inventory.Request.create()
                .loadAllPurchases()
                .loadSkus(ProductTypes.SUBSCRIPTION, "premium"), new InventoryCallback());
    }

    /**
     * Opens the store's subscription page for the given SKU and this app's package with an
     * ACTION_VIEW intent. If no app can handle it, the exception is only logged and nothing opens.
     */
    private void openPlaystoreSub(String productId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + productId +
                            "&package=com.syvinor.vpn"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the checkout started in onCreate, matching its lifecycle to this activity's.
        mCheckout.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "Request CODE: " + requestCode);
        Log.i("onActivityResult", "Result Code: " + resultCode);
        // Forwarding the result lets the checkout finish the purchase flow; without it
        // PurchaseListener would not hear about purchases started here.
        mCheckout.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Receives the outcome of purchases started from the buy button.
     */
    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(Purchase purchase) {


            // Only the "premium" SKU closes the screen, sets the static premium flag and shows a
            // success toast; any other SKU is ignored.
            if (purchase.sku.equals("premium")) {
                finish();
                Utility.PREMIUM_PURCHASE = true;
                Toast.makeText(PremiumActivity.this, R.string.subscription_successful, Toast.LENGTH_SHORT).show();


            }

        }

        @Override
        public void onError(int response, Exception e) {

            // Errors are only logged, and the screen stays open so the button can be tapped again.
            e.printStackTrace();
        }
    }

    /**
     * Applies the loaded inventory to the views.
     */
    private class InventoryCallback implements Inventory.Callback {

        @Override
        public void onLoaded(Inventory.Products products) {
            // Update view
            final Inventory.Product product = products.get(ProductTypes.SUBSCRIPTION);

            // A purchased subscription reveals the member panel and relabels the button for
            // managing the subscription. Otherwise the buy button bounces in over two seconds. The
            // click listener still decides by Utility.PREMIUM_PURCHASE, not by this result.
            if (product.isPurchased("premium")) {

                premiumEnabled.setVisibility(View.VISIBLE);
                buyCardTv.setText(R.string.manage_subscription);
                upgradeTv.setText(R.string.welcome_premium_member);

            } else {

                    Render render = new Render(PremiumActivity.this);
                    render.setAnimation(Bounce.In(buyCard));
                    render.setDuration(2000L);
                    render.start();

            }
        }
    }
}
