/*
 * Plain data holder for a product's brand, name, description, image URL, quantity, rating and tar
 * level. Each of the seven fields has a getter and a setter that read or write it directly with no
 * range checks, so rating, quantity and tar level accept any int, including negatives.
 */
package com.selrorel.cigaretteholder.dazzeon.moments.model;

public final class ProductInfo
{

    public final int getTarLevel()
    {
        return tarLevel;
    }

    public final void setTarLevel(int i)
    {
        tarLevel = i;
    }

    public final void setName(String s)
    {
        name = s;
    }

    public final String getName()
    {
        return name;
    }

    public final void setRating(int i)
    {
        rating = i;
    }

    public final void setImageUrl(String s)
    {
        imageUrl = s;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final void setQuantity(int i)
    {
        quantity = i;
    }

    public final void setDescription(String s)
    {
        description = s;
    }

    public final int getRating()
    {
        return rating;
    }

    public final void setBrand(String s)
    {
        brand = s;
    }

    public final String getDescription()
    {
        return description;
    }

    public final int getQuantity()
    {
        return quantity;
    }

    public final String getBrand()
    {
        return brand;
    }

    /**
     * Until a setter runs, the String fields are null and the int fields are 0.
     */
    private String brand;
    private String description;
    private String imageUrl;
    private String name;
    private int quantity;
    private int rating;
    private int tarLevel;

    public ProductInfo()
    {
    }
}
