package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Play Store's billing service, which cannot run here: it hands out a buy intent
 * for the sku and records no purchase. Whatever runs the app binds it to the billing intent.
 */
public class StoreBillingService extends IInAppBillingService.Stub {
    private final Context context;

    public StoreBillingService(Context context) {
        this.context = context;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
        Bundle answer = new Bundle();
        // Always 0, ignoring apiVersion, type and payload; the Play Store may answer with error
        // codes.
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }
}
