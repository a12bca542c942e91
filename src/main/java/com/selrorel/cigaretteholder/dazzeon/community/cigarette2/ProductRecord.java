/*
 * Plain holder for a product's brand, model and three integer dimensions (height, width and
 * depth), each stored and returned exactly as given with no range checks.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette2;

public final class ProductRecord {

    /**
     * The dimensions read 0 until set, and no unit is stored with them.
     */
    private int height;

    private String brand;

    private int width;

    private int depth;

    private String model;

    public final String getModel() {
        return model;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    /**
     * The parameter name differs from the field, but the value is stored in model unchanged.
     */
    public final void setModel(String string) {
        this.model = string;
    }

    public final int getWidth() {
        return width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final int getHeight() {
        return height;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    public final int getDepth() {
        return depth;
    }

    public final String getBrand() {
        return brand;
    }

}
