/*
 * A subscription screen built at runtime from ProductRegistry. onCreate adds one radio button per
 * product and tags each button with its Product; the continue button reads the checked button's
 * tag back through getSelectedProduct and passes its sku to BillingManager. Closing and pressing
 * back both go through close(), so the openHomeOnClose flag read from the launching intent applies
 * either way. The reward button only launches SubRewardActivity with an ad unit extra, and no
 * result from that screen is handled here.
 */
package com.cyriza.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evririo.main.MainActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.Analytics;
import unnamed.BillingManager;
import unnamed.HostActivity;
import unnamed.Product;
import unnamed.ProductRegistry;

/**
 * Subscription screen: lists the products, buys the chosen one through the store and offers one
 * free try for watching a rewarded ad.
 */
public class SubActivity extends HostActivity {
    /**
     * Read once in onCreate with false as the default, so a launch without this extra never opens
     * home on close.
     */
    public static final String EXTRA_OPEN_HOME_ON_CLOSE = "extra_open_home_on_close";
    public static final String EXTRA_AD_UNIT = "extra_ad_unit";

    public boolean openHomeOnClose;
    public RadioGroup productGroup;

    /**
     * Opens the screen; with openHomeOnClose the home screen opens when it is closed.
     */
    public static void start(Context context, boolean openHomeOnClose) {
        // No new-task flag is added, so context must be able to start activities directly, such as
        // an Activity.
        Intent intent = new Intent(context, SubActivity.class);
        intent.putExtra(EXTRA_OPEN_HOME_ON_CLOSE, openHomeOnClose);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        openHomeOnClose = getIntent().getBooleanExtra(EXTRA_OPEN_HOME_ON_CLOSE, false);
        productGroup = findViewById(R.id.rg_products);
        for (int i = 0; i < ProductRegistry.PRODUCTS.size(); i++) {
            Product product = ProductRegistry.PRODUCTS.get(i);
            RadioButton button = new RadioButton(this);
            // generateViewId gives each button a unique id, which RadioGroup needs in order to
            // track the checked one.
            button.setId(View.generateViewId());
            button.setTag(product);
            button.setText(product.title);
            productGroup.addView(button);
            // Pre-checking the first product means a selection exists from the start; with an
            // empty registry nothing is checked and purchaseSelected returns false.
            if (i == 0) {
                productGroup.check(button.getId());
            }
        }
        findViewById(R.id.bt_sub_continue).setOnClickListener(v -> purchaseSelected());
        findViewById(R.id.bt_sub_close).setOnClickListener(v -> close());
        findViewById(R.id.bt_sub_reward).setOnClickListener(v -> {
            Intent intent = new Intent(this, SubRewardActivity.class);
            intent.putExtra(EXTRA_AD_UNIT, "ca-app-pub-0000000000000000/0000000002");
            startActivity(intent);
        });
        Analytics.getInstance().logScreen("sub");
    }

    public Product getSelectedProduct() {
        // With nothing checked the id is -1 (View.NO_ID), for which findViewById returns null, so
        // this method returns null.
        View checked = productGroup.findViewById(productGroup.getCheckedRadioButtonId());
        return checked == null ? null : (Product) checked.getTag();
    }

    /** Buys the chosen product; the screen closes only when the store took the payment. */
    public boolean purchaseSelected() {
        Product product = getSelectedProduct();
        if (product == null) {
            return false;
        }
        // Logged before buying, so failed attempts are counted too; a sku of "monthly" gives
        // "CLK_SUB_monthly".
        Analytics.getInstance().logEvent("CLK_SUB_" + product.sku);
        if (BillingManager.getInstance().purchase(this, product.sku)) {
            close();
            return true;
        }
        // On a false result the screen stays open so the user can pick again or close.
        Toast.makeText(this, R.string.sub_purchase_failed, Toast.LENGTH_SHORT).show();
        return false;
    }

    public void close() {
        if (openHomeOnClose) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
