/*
 * Embedded form of the history list, shown inside the main activity. In onActivityCreated it finds
 * its views through SmokingData.getMainActivity(), fills a HistoryDataAdapter for the current
 * grouping type, and shows either the list with its type switch or a tips message when there are
 * no records. The switch cycles type 0 → 1 → 2 → 0 and reloads, and onIndexChanged reloads the
 * same data whenever the host reports an index change. onAttach requires the host activity to
 * implement ImageProvider.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.history.adapter.HistoryDataAdapter;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.moments.ImageProvider;
import com.selrorel.cigaretteholder.dazzeon.main.OnIndexChangeListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class HistoryFragment extends Fragment
        implements android.view.View.OnClickListener, android.view.View.OnTouchListener,
        OnIndexChangeListener

{
    public HistoryFragment()
    {
        type = 0;
        new HistoryFragmentEmptyRunnable(this);
    }

    /**
     * Same 100 ms scale from 1.0 to 1.5 around the centre as the activity's switch pulse,
     * reporting to a HistoryFragmentAnimationListener.
     */
    private void pulseView(View view)
    {
        Animation animation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(100L);
        animation.setAnimationListener(new HistoryFragmentAnimationListener(this));
        view.startAnimation(animation);
    }
    /**
     * The index argument is not read; every call reloads for the current type. It needs
     * onActivityCreated to have run first, since it uses adapter, tipsView and typeView.
     */
    public final void onIndexChanged(int index)
    {
        // The non-empty path loads twice: once to test for emptiness and once for the adapter.
        if(SmokingData.loadGroupedRecords(true, false, type, false, SmokingData.getMainActivity()).size() != 0)
        {
            tipsView.setVisibility(View.GONE);
            typeView.setVisibility(View.VISIBLE);
            adapter.setValues(SmokingData.loadGroupedRecords(true, false, type, false, SmokingData.getMainActivity()), type);
            adapter.notifyDataSetChanged();
            return;
        } else
        {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(getResources().getString(R.string.history_fragment_tips_2));
            typeView.setVisibility(View.INVISIBLE);
            // An empty result clears the adapter by passing null rather than the empty list.
            adapter.setValues(null, type);
            adapter.notifyDataSetChanged();
            return;
        }
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Views are looked up through the main activity, not this fragment's own view, so the
        // first match in that activity's hierarchy is the one used.
        tipsView = (TextView)SmokingData.getMainActivity().findViewById(R.id.history_fragment_tv_tips);
        settingsButton = (ImageView)SmokingData.getMainActivity().findViewById(R.id.history_fragment_iv_settinig);
        todayButton = (ImageView)SmokingData.getMainActivity().findViewById(R.id.history_fragment_iv_today);
        listView = (PullToRefreshListView)SmokingData.getMainActivity().findViewById(R.id.history_fragment_ptr_content);
        titleView = (TextView)SmokingData.getMainActivity().findViewById(R.id.history_fragment_tv_title);
        typeView = (TextView)SmokingData.getMainActivity().findViewById(R.id.history_fragment_tv_type);
        titleView.setTypeface(SmokingData.getTypeface());
        typeView.setTypeface(SmokingData.getTypeface());
        tipsView.setTypeface(SmokingData.getTypeface());
        todayButton.setOnClickListener(new HistoryFragmentClickListener(this));
        settingsButton.setOnClickListener(new HistoryFragmentActionListener(this));
        listView.setOnItemClickListener(new HistoryFragmentItemClickListener(this));
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(new HistoryFragmentRefreshListener(this));
        typeView.setOnClickListener(this);
        // The adapter and every load take the main activity as their context, not getActivity().
        adapter = new HistoryDataAdapter(SmokingData.getMainActivity(), SmokingData.loadGroupedRecords(true, false, type, false, SmokingData.getMainActivity()));
        listView.setAdapter(adapter);
        // Emptiness is checked on a second load, not on the adapter's list.
        if(SmokingData.loadGroupedRecords(true, false, type, false, SmokingData.getMainActivity()).size() != 0)
        {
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

    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A host that is not an ImageProvider is rejected here, at attach, with a
        // ClassCastException whose message starts with the host's toString().
        try
        {
            listener = (ImageProvider)activity;
            return;
        }
        catch(ClassCastException classcastexception)
        {
            throw new ClassCastException((new StringBuilder()).append(activity.toString()).append(" must implement OnFragmentListener").toString());
        }
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.history_fragment_tv_type: 
            // As in HistoryActivity, the tag must hold an integer before the first tap; its text
            // form is parsed, and a value outside 0–2 only reloads with the unchanged type.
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
            // The adapter is also given type, so the adapter's own type follows the switch.
            adapter.setValues(SmokingData.loadGroupedRecords(true, false, type, false, SmokingData.getMainActivity()), type);
            adapter.notifyDataSetChanged();
            break;
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        return layoutinflater.inflate(R.layout.history_fragment, viewgroup, false);
    }

    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    /**
     * Returning false leaves every touch to the view's normal handling.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return false;
    }

    /**
     * listener holds the host cast in onAttach; listView and adapter are package-visible for the
     * helper classes that receive this fragment.
     */
    ImageProvider listener;
    PullToRefreshListView listView;
    HistoryDataAdapter adapter;
    private ImageView settingsButton;
    private TextView tipsView;
    private TextView titleView;
    private TextView typeView;
    private int type;
    private ImageView todayButton;
}
