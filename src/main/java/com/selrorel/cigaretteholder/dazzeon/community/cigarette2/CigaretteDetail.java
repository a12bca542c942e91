/*
 * Serializable holder for a cigarette's attributes, such as name, origin, flavor, numeric
 * measures, image URL, stock and like and comment counts. setType and setPackaging turn integer
 * codes into fixed Chinese display labels: codes 1 to 6 each get their own label, while -1 and any
 * other code share one label. Tar, nicotine, price and length replace zero or negative input with
 * a fixed value. Their getters apply the same replacement, which also covers a field that was
 * never set and still holds 0.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette2;

import java.io.Serializable;

public final class CigaretteDetail implements Serializable {

    private String flavor;

    private String name;

    private int stock;

    private String filterType;

    private int price;

    private String origin;

    private int nicotine;

    private String source;

    private String type;

    private int sequence;

    private String imageUrl;

    private int tar;

    private int length;

    private String packaging;

    private int likeCount;

    private int commentCount;

    public final int getSequence() {
        return sequence;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /**
     * Only the label is stored, not the code, so getType returns text and the code cannot be
     * recovered. setType(3) and setType(4) give different labels, while setType(0) and setType(-1)
     * give the same one. getType returns null until this runs.
     */
    public final void setType(int i) {
        switch (i) {
            case -1:
                this.type = "信息未收录";
                break;
            case 1:
                this.type = "烤烟型";
                break;
            case 2:
                this.type = "混合型";
                break;
            case 3:
                this.type = "雪茄烟";
                break;
            case 4:
                this.type = "雪茄型";
                break;
            case 5:
                this.type = "外香型";
                break;
            case 6:
                this.type = "外烟型";
                break;
            default:
                this.type = "信息未收录";
                break;
        }
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
    }

    public final String getOrigin() {
        return origin;
    }

    public final void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * For example, setTar(0) and setTar(-5) store 1000, while setTar(12) stores 12.
     */
    public final void setTar(int tar) {
        if (tar <= 0) {
            this.tar = 1000;
            return;
        }
        this.tar = tar;
    }

    public final String getType() {
        return type;
    }

    public final void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    /**
     * Same rule as tar with fallback 100: setNicotine(0) stores 100, and getNicotine on an unset
     * object also returns 100.
     */
    public final void setNicotine(int nicotine) {
        if (nicotine <= 0) {
            this.nicotine = 100;
            return;
        }
        this.nicotine = nicotine;
    }

    /**
     * The guard is repeated because a new object's tar is 0 before any setter runs, so getTar then
     * returns 1000 rather than 0.
     */
    public final int getTar() {
        if (tar <= 0) return 1000;
        return tar;
    }

    public final void setImageUrl(String pic) {
        this.imageUrl = pic;
    }

    /**
     * Fallback 1100 for zero or negative input, so setPrice(-1) stores 1100.
     */
    public final void setPrice(int price) {
        if (price <= 0) {
            this.price = 1100;
            return;
        }
        this.price = price;
    }

    public final int getNicotine() {
        if (nicotine <= 0) return 100;
        return nicotine;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    /**
     * Fallback 1000, as with tar, and getLength repeats the guard.
     */
    public final void setLength(int length) {
        if (length <= 0) {
            this.length = 1000;
            return;
        }
        this.length = length;
    }

    public final int getPrice() {
        if (price <= 0) return 1100;
        return price;
    }

    /**
     * Same scheme as setType: codes 1 to 6 get their own label, and -1 and every other value share
     * one. getPackaging returns null until this is called.
     */
    public final void setPackaging(int packaging) {
        switch (packaging) {
            case -1:
                this.packaging = "信息未收录";
                break;
            case 1:
                this.packaging = "条盒硬盒";
                break;
            case 2:
                this.packaging = "条盒软盒";
                break;
            case 3:
                this.packaging = "铁盒";
                break;
            case 4:
                this.packaging = "塑盒";
                break;
            case 5:
                this.packaging = "铁筒";
                break;
            case 6:
                this.packaging = "其他";
                break;
            default:
                this.packaging = "信息未收录";
                break;
        }
    }

    public final int getLength() {
        if (length <= 0) return 1000;
        return length;
    }

    /**
     * Unlike the guarded measures, stock, likeCount and commentCount accept any value, including 0
     * and negatives.
     */
    public final void setStock(int stock) {
        this.stock = stock;
    }

    public final String getFilterType() {
        return filterType;
    }

    public final void ignoreValue(int value) {
        // unused
    }

    public final String getFlavor() {
        return flavor;
    }

    public final void ignoreOtherValue(int value) {
        // unused
    }

    public final String getPackaging() {
        return packaging;
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public final int getStock() {
        return stock;
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getSource() {
        return source;
    }

    public final int getLikeCount() {
        return likeCount;
    }

    public final int getCommentCount() {
        return commentCount;
    }

}
