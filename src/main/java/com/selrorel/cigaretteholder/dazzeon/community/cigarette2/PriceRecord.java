/*
 * Plain holder for a named price range with a currency string. minPrice and maxPrice are doubles
 * set independently, so nothing here keeps minPrice at or below maxPrice.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette2;

public final class PriceRecord {

    private String name;

    /**
     * Both prices read 0.0 until they are set.
     */
    private double minPrice;

    private String currency;

    private double maxPrice;

    public final String getName() {
        return name;
    }

    public final void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCurrency() {
        return currency;
    }

    public final void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final double getMinPrice() {
        return minPrice;
    }

    public final double getMaxPrice() {
        return maxPrice;
    }

}
