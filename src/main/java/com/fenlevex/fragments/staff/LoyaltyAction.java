/*
 * Names three loyalty actions: accumulating points, getting a discount and sharing a discount.
 */
package com.fenlevex.fragments.staff;

public enum LoyaltyAction {
    accumulatePoints, getDiscount, shareDiscount
}
