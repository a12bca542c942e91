/*
 * Plain holder for one article's title, subtitle, source, author, uid, HTML content and comment
 * count. The cigadialog activities fill it from cached JSON and read it back through the getters.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette2;

public final class ArticleInfo {

    /**
     * A boxed Integer, so it is null until setCommentNum runs; unboxing getCommentNum's result
     * into an int then throws NullPointerException.
     */
    private Integer commentNum;

    private String title;

    private String uid;

    private String subtitle;

    private String source;

    /**
     * On the detail screen this holds HTML that is loaded into a WebView; list entries leave it
     * null.
     */
    private String content;

    private String author;

    public final String getTitle() {
        return title;
    }

    public final void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final Integer getCommentNum() {
        return commentNum;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getUid() {
        return uid;
    }

}
