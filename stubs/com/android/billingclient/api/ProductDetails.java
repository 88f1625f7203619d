// Stand-in for Play Billing's ProductDetails (a product on sale): an in-app product with its one-time
// offer, or a subscription with one monthly base-plan offer; the members are those the code reads.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    private ProductDetails(String productId, OneTimePurchaseOfferDetails oneTime, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.oneTimePurchaseOfferDetails = oneTime;
        this.subscriptionOfferDetails = offers;
    }

    /** The product as the stand-in store sells it: at the given price, once or every month. */
    static ProductDetails onSale(String productId, String productType, long priceAmountMicros, String formattedPrice) {
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            OneTimePurchaseOfferDetails oneTime = new OneTimePurchaseOfferDetails();
            oneTime.formattedPrice = formattedPrice;
            oneTime.priceAmountMicros = priceAmountMicros;
            return new ProductDetails(productId, oneTime, null);
        }
        PricingPhase phase = new PricingPhase();
        phase.formattedPrice = formattedPrice;
        phase.priceAmountMicros = priceAmountMicros;
        phase.billingPeriod = "P1M";
        PricingPhases phases = new PricingPhases();
        phases.pricingPhaseList = Collections.singletonList(phase);
        SubscriptionOfferDetails offer = new SubscriptionOfferDetails();
        offer.basePlanId = "monthly";
        offer.offerToken = productId + ":monthly";
        offer.offerTags = Collections.emptyList();
        offer.pricingPhases = phases;
        return new ProductDetails(productId, null, Collections.singletonList(offer));
    }

    public String getProductId() { return productId; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimePurchaseOfferDetails; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return subscriptionOfferDetails; }

    public String getTitle() { return productId; }

    public String getDescription() { return productId; }

    public static final class OneTimePurchaseOfferDetails {
        private String formattedPrice;
        private long priceAmountMicros;

        private OneTimePurchaseOfferDetails() {}

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return priceAmountMicros; }
    }

    public static final class SubscriptionOfferDetails {
        private String basePlanId;
        private String offerId;
        private String offerToken;
        private List<String> offerTags;
        private PricingPhases pricingPhases;

        private SubscriptionOfferDetails() {}

        public String getBasePlanId() { return basePlanId; }

        @Nullable
        public String getOfferId() { return offerId; }

        public String getOfferToken() { return offerToken; }

        public List<String> getOfferTags() { return offerTags; }

        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class PricingPhases {
        private List<PricingPhase> pricingPhaseList;

        private PricingPhases() {}

        public List<PricingPhase> getPricingPhaseList() { return pricingPhaseList; }
    }

    public static final class PricingPhase {
        private String formattedPrice;
        private long priceAmountMicros;
        private String billingPeriod;
        private int billingCycleCount;

        private PricingPhase() {}

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getBillingPeriod() { return billingPeriod; }

        public int getBillingCycleCount() { return billingCycleCount; }
    }
}
