/*
 * Plain holder for one comment: the author's nickname, the text, a uid, a like count, a like flag
 * and an update time, filled from cached JSON by the comment screen.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette2;

public final class CommentInfo {

    private int likeCount;

    /**
     * An int flag, not a boolean; the comment screen stores 1 when the cached comment has no
     * isLike value.
     */
    private int isLike;

    private String uid;

    private String nickName;

    private String content;

    /**
     * Whole-number time value, set to 0 when the cache lacks it.
     */
    private int updateTime;

    public final int getLikeCount() {
        return likeCount;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public final String getContent() {
        return content;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public final int getIsLike() {
        return isLike;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public final String getUid() {
        return uid;
    }

    public final int getUpdateTime() {
        return updateTime;
    }

    public final String getNickName() {
        return nickName;
    }
}
