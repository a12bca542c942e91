/*
 * Adapter for the comment list. Rows are inflated once from identify_discuss_item, with their
 * views cached in a CommentViewHolder tag. Each bind sets the like icon, nickname, content, a
 * relative age and the like count from the CommentInfo at that position. setItems swaps the
 * backing list, and CommentRefreshTask calls it before notifyDataSetChanged. Here updateTime
 * chooses the like icon and isLike is read as a posting time in seconds.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigadialog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.community.cigarette2.CommentInfo;
import com.selrorel.cigaretteholder.dazzeon.community.cigadialog.CigaDialogCommentActivity;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
*评论区列表适配器
*/
public final class CommentListAdapter extends BaseAdapter {
    /**
     * Package-visible so CommentLikeClickListener can use it as the Context for its toast and
     * resources.
     */
    CigaDialogCommentActivity activity;
    private LayoutInflater inflater;
    private List items;

    public CommentListAdapter() {
    }

    public CommentListAdapter(CigaDialogCommentActivity activity, List list) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        setItems(list);
    }

    /**
     * Keeps the given list itself rather than a copy; null becomes a new empty list, so getCount
     * returns 0.
     */
    public final void setItems(List objects) {
        AppUtils.logInfo("setValuesetValue");
        if (objects != null) {
            this.items = objects;
            return;
        }

        this.items = new ArrayList();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder commentViewHolder;
        if (convertView == null) {
            commentViewHolder = new CommentViewHolder(this);
            convertView = this.inflater.inflate(R.layout.identify_discuss_item, null);
            // The result of this lookup is dropped, so the head picture view is neither cached nor
            // set.
            convertView.findViewById(R.id.identify_discuss_item_iv_headpic);
            commentViewHolder.nameText = ((TextView) convertView.findViewById(R.id.identify_discuss_item_tv_name));
            commentViewHolder.contentText = ((TextView) convertView.findViewById(R.id.identify_discuss_item_tv_content));
            commentViewHolder.timeText = ((TextView) convertView.findViewById(R.id.identify_discuss_item_tv_time));
            commentViewHolder.likeCountText = ((TextView) convertView.findViewById(R.id.identify_discuss_item_tv_like));
            commentViewHolder.likeIcon = ((ImageView) convertView.findViewById(R.id.identify_discuss_item_iv_like));
            commentViewHolder.likeArea = convertView.findViewById(R.id.identify_discuss_item_v_like);

            commentViewHolder.nameText.setTypeface(SmokingData.getTypeface());
            commentViewHolder.contentText.setTypeface(SmokingData.getTypeface());
            commentViewHolder.timeText.setTypeface(SmokingData.getTypeface());
            commentViewHolder.likeCountText.setTypeface(SmokingData.getTypeface());

            convertView.setTag(commentViewHolder);
        } else {
            commentViewHolder = (CommentViewHolder) convertView.getTag();
        }

        if (SmokingData.hasUserInfo()) {
            // With a user logged in, updateTime values 0 and 1 show common_like_1 and any other
            // value shows common_like_2. Without a user the icon is always common_like_1. Comments
            // added locally use 1.
            if (((CommentInfo) this.items.get(position)).getUpdateTime() != 0 && ((CommentInfo) this.items.get(position)).getUpdateTime() != 1) {
                commentViewHolder.likeIcon.setImageResource(R.drawable.common_like_2);
            } else {
                commentViewHolder.likeIcon.setImageResource(R.drawable.common_like_1);
            }
        } else
            commentViewHolder.likeIcon.setImageResource(R.drawable.common_like_1);

        String nickName = ((CommentInfo) this.items.get(position)).getNickName();
        // A null, empty or "-1" nickname falls back to 火星烟民.
        if ((nickName != null) && (!nickName.equals("")) && (!nickName.equals("-1"))) {
            nickName = ((CommentInfo) this.items.get(position)).getNickName();
        } else {
            nickName = "火星烟民";
        }
        commentViewHolder.nameText.setText(nickName + "");
        commentViewHolder.contentText.setText(((CommentInfo) this.items.get(position)).getContent());
        long userLikeTime = System.currentTimeMillis();
        // isLike is scaled from seconds to milliseconds before subtracting. For example, a comment
        // posted 7,200 s ago gives 7,200,000 ms, which lands in the hours branch and reads 2小时前.
        long likeInteval = userLikeTime - ((CommentInfo) this.items.get(position)).getIsLike() * 1000L;
        // Ages under one minute read 刚刚, and so do negative ages from a future timestamp.
        if ( likeInteval< 60000L) {
            commentViewHolder.timeText.setText("刚刚");
        } else if ( likeInteval< 3600000L) {
            // Minutes are truncated, so 150,000 ms reads 2分钟前.
            commentViewHolder.timeText.setText(likeInteval / 60000L+"" + "分钟前");
        } else if ( likeInteval< 86400000L) {
            commentViewHolder.timeText.setText(likeInteval / 3600000L + "" + "小时前");
        } else {
            // Days are truncated as well; exactly 86,400,000 ms is the first value that reads 1天前.
            commentViewHolder.timeText.setText(likeInteval / 86400000L + "" + "天前");
        }

        commentViewHolder.likeCountText.setText((((CommentInfo) this.items.get(position)).getLikeCount() + "").trim());
        // A new listener is set on every bind, so a recycled row's like area always carries its
        // current position.
        commentViewHolder.likeArea.setOnClickListener(new CommentLikeClickListener(this, position));

        return convertView;
    }
}
