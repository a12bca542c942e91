/*
 * Plain holder for a ranked entry with a year, rank, count, label, title and URL, stored and
 * returned exactly as given through paired accessors.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette2;

public final class CigaretteSpec {

    /**
     * The int fields year, rank and count read 0 until their setters run, and the String fields
     * read null.
     */
    private int year;

    private int rank;

    private String label;

    private String url;

    private String title;

    private int count;

    public final int getRank() {
        return rank;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final int getYear() {
        return year;
    }

    public final String getTitle() {
        return title;
    }

}
