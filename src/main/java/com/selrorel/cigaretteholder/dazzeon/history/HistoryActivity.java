/*
 * Full-screen list of grouped smoking history records, with a switch that cycles the grouping
 * through three types. onCreate wires the views, fills a HistoryDataAdapter from
 * SmokingData.loadGroupedRecords for the current type, and shows either the list with the switch
 * or a tips message when there are no records. Each tap on the switch advances type, relabels and
 * pulses it, and reloads the adapter. List taps go to HistoryItemClickListener, and both the close
 * button and the back key finish with the slide-out animation.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.history.adapter.HistoryDataAdapter;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HistoryActivity extends BaseActivity
    implements android.view.View.OnClickListener
{
    /**
     * type starts at 0, the first step of the 0 → 1 → 2 → 0 cycle that onClick keeps in the
     * switch's tag.
     */
    public HistoryActivity()
    {
        type = 0;
        new NoOpRunnable(this);
    }

    private void pulseView(View view)
    {
        // Scales from 1.0 to 1.5 on both axes around the view's centre (0.5, 0.5 relative to
        // itself) over 100 ms; the listener is given this activity.
        Animation animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(100L);
        animation.setAnimationListener(new HistoryActivityAnimationListener(this));
        view.startAnimation(animation);
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.history_activity_tv_type: 
            // The tag is turned into text and parsed, so it must already hold an integer before
            // the first tap; a value outside 0–2 keeps type as it is, but the list below still
            // reloads.
            String tag = (new StringBuilder()).append(typeView.getTag()).toString();
            switch(Integer.parseInt(tag))
            {
            default:
                break;

            case 0:
                typeView.setTag(Integer.valueOf(1));
                typeView.setText(getResources().getString(R.string.history_fragment_switch_2));
                pulseView(typeView);
                type = 1;
                break;

            case 1:
                typeView.setTag(Integer.valueOf(2));
                typeView.setText(getResources().getString(R.string.history_fragment_switch_3));
                pulseView(typeView);
                type = 2;
                break;

            case 2:
                typeView.setTag(Integer.valueOf(0));
                typeView.setText(getResources().getString(R.string.history_fragment_switch_1));
                pulseView(typeView);
                type = 0;
                break;
            }
            // Reloads for the new type and also hands type to the adapter, which
            // HistoryItemClickListener reads back as the detail screen's "type" extra.
            adapter.setValues(SmokingData.loadGroupedRecords(true, false, type, false, this), type);
            adapter.notifyDataSetChanged();
            break;
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.history_activity);
        tipsView = (TextView)findViewById(R.id.history_activity_tv_tips);
        closeButton = (ImageView)findViewById(R.id.common_iv_close);
        listView = (PullToRefreshListView)findViewById(R.id.history_activity_ptr_content);
        titleView = (TextView)findViewById(R.id.history_activity_tv_title);
        typeView = (TextView)findViewById(R.id.history_activity_tv_type);
        titleView.setTypeface(SmokingData.getTypeface());
        typeView.setTypeface(SmokingData.getTypeface());
        tipsView.setTypeface(SmokingData.getTypeface());
        closeButton.setOnClickListener(new BackClickListener(this));
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new HistoryActivityRefreshListener(this));
        typeView.setOnClickListener(this);
        adapter = new HistoryDataAdapter(this, SmokingData.loadGroupedRecords(true, false, type, false, this));
        listView.setAdapter(adapter);
        // An empty result shows the tips text and hides the switch, since there are no records to
        // regroup.
        if(SmokingData.loadGroupedRecords(true, false, type, false, this).size() != 0)
        {
            // INVISIBLE keeps the switch's space in the layout.
            tipsView.setVisibility(View.GONE);
            typeView.setVisibility(View.VISIBLE);
            return;
        } else
        {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(getResources().getString(R.string.history_fragment_tips_2));
            typeView.setVisibility(View.INVISIBLE);
            return;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
        default:
            return super.onKeyDown(keyCode, event);

        // Finishing here plays the same exit animation as the close button.
        case KeyEvent.KEYCODE_BACK:
            finish();
            overridePendingTransition(0, R.anim.slide_right_out);
        	break;
        }
        return true;
    }

    private ImageView closeButton;
    PullToRefreshListView listView;
    /**
     * adapter is package-visible because HistoryItemClickListener reads its values and its type
     * through this activity.
     */
    HistoryDataAdapter adapter;
    private TextView tipsView;
    private TextView titleView;
    private TextView typeView;
    private int type;
}
