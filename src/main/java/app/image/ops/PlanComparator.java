/*
 * Sorts billing products into the order of a reference plan list by comparing each item's index in
 * that list. Mode 0 compares ProductDetails and mode 1 compares SkuDetails, both matched against
 * PremiumPlan product ids. Any other mode compares PricingPlan items by calling indexOf on the
 * list with their product id. An id absent from the list gets -1, so it sorts before every listed
 * one.
 */
package app.image.ops;

import com.android.billingclient.api.SkuDetails;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.billing.PricingPlan;
import ixvelio.app.remove.data.PremiumPlan;

public final class PlanComparator implements Comparator {
    public final int mode;
    public final List plans;

    public PlanComparator(List plans, int mode) {
        this.mode = mode;
        this.plans = plans;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer firstIndex;
        int mode = this.mode;
        List planList = this.plans;
        switch (mode) {
            case 0:
                // Mode 0 matches on ProductDetails product ids. Mode 1 matches on SkuDetails.getSku().
                com.android.billingclient.api.ProductDetails item1 = (com.android.billingclient.api.ProductDetails) obj;
                // findIndexOfProduct finds the first item's position, and the loop below repeats
                // the same search inline for the second item.
                firstIndex = Integer.valueOf(findIndexOfProduct(planList, item1.getProductId()));

                int i1 = -1;

                com.android.billingclient.api.ProductDetails item2 = (com.android.billingclient.api.ProductDetails) obj2;
                Iterator iterator1 = planList.iterator();
                int index1 = 0;

                while (true) {
                    if (iterator1.hasNext()) {
                        if (Intrinsics.areEqual(((PremiumPlan) iterator1.next()).getProductId(), item2.getProductId())) {
                            i1 = index1;
                            break;
                        }
                        index1++;
                    } else {
                        i1 = -1;
                        break;
                    }
                }

                // Items sort ascending by position. With plans whose ids are [a, b], an item with
                // id b (index 1) against one with id a (index 0) gives 1, so a sorts first.
                return kotlin.comparisons.ComparisonsKt.compareValues(firstIndex, i1);

            case 1:
                SkuDetails item3 = (SkuDetails) obj;
                // This branch works like mode 0, but the id comes from SkuDetails.getSku().
                firstIndex = Integer.valueOf(findIndexOfProduct(planList, item3.getSku()));

                int i2 = -1;

                SkuDetails item4 = (SkuDetails) obj2;
                Iterator iterator2 = planList.iterator();
                int index2 = 0;

                while (true) {
                    if (iterator2.hasNext()) {
                        if (Intrinsics.areEqual(((PremiumPlan) iterator2.next()).getProductId(), item4.getSku())) {
                            i2 = index2;
                            break;
                        }
                        index2++;
                    } else {
                        i2 = -1;
                        break;
                    }
                }

                return kotlin.comparisons.ComparisonsKt.compareValues(firstIndex, i2);

            default:
                PricingPlan pricingPlan1 = (PricingPlan) obj;
                // indexOf tests each element with equals, so this branch matches only when the
                // list holds the id values themselves. Otherwise both sides get -1 and compare
                // equal.
                int index3 = planList.indexOf(pricingPlan1.getProductId());

                PricingPlan pricingPlan2 = (PricingPlan) obj2;
                return kotlin.comparisons.ComparisonsKt.compareValues(index3, planList.indexOf(pricingPlan2.getProductId()));
        }
    }

    /**
     * Linear scan that returns the first matching index, or -1. areEqual accepts nulls, so a null
     * productId matches a plan whose id is null.
     */
    private static int findIndexOfProduct(List<PremiumPlan> planList, String productId) {
        int index = 0;
        for (PremiumPlan plan : planList) {
            if (Intrinsics.areEqual(plan.getProductId(), productId)) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
