/*
 * Builds the record's detail screen in onCreate: the date text by language and grouping type, one
 * of five level texts from the score, and the CO, tar, nicotine, amount, filter and cost fields. A
 * HistoryCustomArc shows the score; tapping it goes to HistoryDetailToggleListener, and the close
 * button goes to HistoryDetailCloseListener. Whenever the window gains focus, a background thread
 * runs HistoryDetailProgressRunnable. The package-visible fields and the static helpers
 * crossFadeViews and markAnimationDone are reachable from these helper classes, which all receive
 * this activity.
 */
package com.selrorel.cigaretteholder.dazzeon.history;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.view.HistoryCustomArc;

import java.util.Date;

/**
 * Shows one SmokeHistory record passed as the "obj" extra; the "type" extra, default 0, picks
 * how its date fields are formatted.
 */
public class HistoryDetailActivity extends Activity
{

    /**
     * handler stays null until onCreate. pendingUpdate starts at -1 and progress at 0 before any
     * progress thread runs.
     */
    public HistoryDetailActivity()
    {
        progress = 0;
        animationDone = false;
        handler = null;
        pendingUpdate = -1;
        updateTask = new HistoryDetailUpdater(this);
    }

    // Fades the first view in and the second view out
    static void crossFadeViews(HistoryDetailActivity activity, View shownView, View hiddenView)
    {
        // Both fades last 300 ms and start together, so the swap happens in a single 300 ms step.
        Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setDuration(300L);
        shownView.setVisibility(View.VISIBLE);
        shownView.startAnimation(fadeIn);
        Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(300L);
        fadeOut.setAnimationListener(new HistoryDetailHideListener(activity, hiddenView));
        // hiddenView is made visible first so its fade-out is drawn; this method itself never sets
        // it to GONE or INVISIBLE.
        hiddenView.setVisibility(View.VISIBLE);
        hiddenView.startAnimation(fadeOut);
    }

    // Always sets the flag; the argument is not used
    static void markAnimationDone(HistoryDetailActivity activity, boolean done)
    {
        activity.animationDone = true;
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.history_item_detail);
        // Created here, on the main thread, so the Handler is bound to the main looper rather than
        // to the progress thread started in onWindowFocusChanged.
        handler = new Handler();
        // A missing "obj" extra leaves record null and takes the finish() branch at the end, with
        // no views bound.
        record = (SmokeHistory)getIntent().getSerializableExtra("obj");
        recordType = getIntent().getIntExtra("type", 0);
        if(record != null)
        {
            closeButton = (ImageView)findViewById(R.id.history_item_detail_iv_close);
            progressArc = (HistoryCustomArc)findViewById(R.id.history_item_detail_ca_progress);
            scoreLayout = (RelativeLayout)findViewById(R.id.history_item_detail_rl_score);
            infoLayout = (LinearLayout)findViewById(R.id.history_item_detail_ll_info);
            dateView = (TextView)findViewById(R.id.history_item_detail_tv_date);
            infoView = (TextView)findViewById(R.id.history_item_detail_tv_info);
            scoreView = (TextView)findViewById(R.id.history_item_detail_tv_score);
            coView = (TextView)findViewById(R.id.history_item_detail_tv_co);
            tarView = (TextView)findViewById(R.id.history_item_detail_tv_tar);
            nicotineView = (TextView)findViewById(R.id.history_item_detail_tv_nicotine);
            coSummaryView = (TextView)findViewById(R.id.history_item_detail_tv_co_s);
            tarSummaryView = (TextView)findViewById(R.id.history_item_detail_tv_tar_s);
            nicotineSummaryView = (TextView)findViewById(R.id.history_item_detail_tv_nicotine_s);
            amountView = (TextView)findViewById(R.id.history_item_detail_tv_amount);
            filterView = (TextView)findViewById(R.id.history_item_detail_tv_filter);
            costView = (TextView)findViewById(R.id.history_item_detail_tv_cost);
            amountSummaryView = (TextView)findViewById(R.id.history_item_detail_tv_amount_s);
            filterSummaryView = (TextView)findViewById(R.id.history_item_detail_tv_filter_s);
            costSummaryView = (TextView)findViewById(R.id.history_item_detail_tv_cost_s);
            // Every text view gets the shared SmokingData typeface; progressArc, closeButton and
            // the two layouts are left as they are.
            dateView.setTypeface(SmokingData.getTypeface());
            infoView.setTypeface(SmokingData.getTypeface());
            scoreView.setTypeface(SmokingData.getTypeface());
            coView.setTypeface(SmokingData.getTypeface());
            tarView.setTypeface(SmokingData.getTypeface());
            nicotineView.setTypeface(SmokingData.getTypeface());
            coSummaryView.setTypeface(SmokingData.getTypeface());
            tarSummaryView.setTypeface(SmokingData.getTypeface());
            nicotineSummaryView.setTypeface(SmokingData.getTypeface());
            amountView.setTypeface(SmokingData.getTypeface());
            filterView.setTypeface(SmokingData.getTypeface());
            costView.setTypeface(SmokingData.getTypeface());
            amountSummaryView.setTypeface(SmokingData.getTypeface());
            filterSummaryView.setTypeface(SmokingData.getTypeface());
            costSummaryView.setTypeface(SmokingData.getTypeface());
            String yearUnit = getResources().getString(R.string.history_date_year);
            String monthUnit = getResources().getString(R.string.history_date_month);
            String dayUnit = getResources().getString(R.string.history_date_day);
            // timeYear, timeMonth and timeDay serve as the record's date parts; the zh branch prints
            // them with the year, month and day unit strings.
            if(!SmokingData.isZhLanguage(this))
            {
                switch(recordType)
                {
                default:
                    break;

                case 0:
                    // timeMonth is 1-based, so it is shifted down by one for getMonthName: month 3
                    // and day 5 print the name at index 2, then ", 5, " and the year.
                    dateView.setText((new StringBuilder()).append(AppUtils.getMonthName(record.getTimeMonth() - 1)).append(", ").append(record.getTimeDay()).append(", ").append(record.getTimeYear()).toString());
                    break;

                case 1:
                    // The non-Chinese branch aligns both dates to the Sunday of their week, and
                    // the Chinese branch below aligns them to Monday, so the week count follows
                    // each language's week start.
                    Date thisWeek = AppUtils.getSundayOfWeek(new Date());
                    // The record's date is rebuilt as year-month-day text with no zero padding,
                    // such as year-3-5, before it is parsed.
                    Date recordWeek = AppUtils.getSundayOfWeek(AppUtils.parseDate((new StringBuilder()).append(record.getTimeYear()).append("-").append(record.getTimeMonth()).append("-").append(record.getTimeDay()).toString()));
                    // 604,800,000 ms is seven days, so weeksAgo counts whole weeks between
                    // the two dates, truncated toward zero. Twenty days apart gives 2.
                    int weeksAgo = (int)((thisWeek.getTime() - recordWeek.getTime()) / 604800000L);
                    if(weeksAgo == 0)
                    {
                        dateView.setText(getResources().getString(R.string.history_fragment_thisweek));
                        break;
                    }
                    // A positive count prints the year, a comma, the count and the weeks-ago text.
                    // A negative count, meaning a record later than this week, only logs and
                    // leaves dateView as laid out.
                    if(weeksAgo > 0)
                    {
                        dateView.setText((new StringBuilder()).append(record.getTimeYear()).append(", ").append(weeksAgo).append(getResources().getString(R.string.history_fragment_weekago)).toString());
                    } else
                    {
                        AppUtils.logInfo("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    }
                    break;

                case 2:
                    // Month grouping joins the month name and the year with a comma and no space,
                    // unlike the day format.
                    dateView.setText((new StringBuilder()).append(AppUtils.getMonthName(record.getTimeMonth() - 1)).append(",").append(record.getTimeYear()).toString());
                    break;
                }
            } else
            {
                switch(recordType)
                {
                default:
                    break;

                case 0:
                    // Chinese day grouping prints year, month and day, each followed by its unit
                    // string, with no separators.
                    dateView.setText((new StringBuilder()).append(record.getTimeYear()).append(yearUnit).append(record.getTimeMonth()).append(monthUnit).append(record.getTimeDay()).append(dayUnit).toString());
                    break;

                case 1:
                    Date thisWeek = AppUtils.getMondayOfWeek(new Date());
                    Date recordWeek = AppUtils.getMondayOfWeek(AppUtils.parseDate((new StringBuilder()).append(record.getTimeYear()).append("-").append(record.getTimeMonth()).append("-").append(record.getTimeDay()).toString()));
                    int weeksAgo = (int)((thisWeek.getTime() - recordWeek.getTime()) / 604800000L);
                    if(weeksAgo == 0)
                    {
                        dateView.setText(getResources().getString(R.string.history_fragment_thisweek));
                        break;
                    }
                    if(weeksAgo > 0)
                    {
                        // Unlike the non-Chinese text, this adds the year unit after the year.
                        dateView.setText((new StringBuilder()).append(record.getTimeYear()).append(yearUnit).append(", ").append(weeksAgo).append(getResources().getString(R.string.history_fragment_weekago)).toString());
                    } else
                    {
                        AppUtils.logInfo("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                    }
                    break;

                case 2:
                    // Chinese month grouping prints the year and month with their units and drops
                    // the day.
                    dateView.setText((new StringBuilder()).append(record.getTimeYear()).append(yearUnit).append(record.getTimeMonth()).append(monthUnit).toString());
                    break;
                }
            }
            // Integer division buckets the score in steps of 20: 0–19 gives level 1, 57 gives 2
            // and so level 3, and 80–99 gives level 5. A score of 100 or more gives 5 or higher,
            // falls to default and leaves infoView's text unchanged.
            switch(record.getScore() / 20)
            {
            default:
                break;

            case 0:
                infoView.setText(getResources().getString(R.string.history_fragment_detail_level1));
                break;

            case 1:
                infoView.setText(getResources().getString(R.string.history_fragment_detail_level2));
                break;

            case 2:
                infoView.setText(getResources().getString(R.string.history_fragment_detail_level3));
                break;

            case 3:
                infoView.setText(getResources().getString(R.string.history_fragment_detail_level4));
                break;

            case 4:
                infoView.setText(getResources().getString(R.string.history_fragment_detail_level5));
                break;
            }
            // CO, tar and nicotine are printed as hundredths of a milligram with one truncated
            // decimal: 1234 prints 12.3mg, and 1209 prints 12.0mg because the last digit is
            // dropped, not rounded.
            coView.setText((new StringBuilder()).append(record.getSmokeCo() / 100).append(".").append((record.getSmokeCo() % 100) / 10).append("mg").toString());
            tarView.setText((new StringBuilder()).append(record.getSmokeTar() / 100).append(".").append((record.getSmokeTar() % 100) / 10).append("mg").toString());
            nicotineView.setText((new StringBuilder()).append(record.getSmokeNicotine() / 100).append(".").append((record.getSmokeNicotine() % 100) / 10).append("mg").toString());
            amountView.setText((new StringBuilder()).append(record.getSmokeAmount()).toString());
            // filterRate is divided by 100 and truncated, so 4567 shows 45%.
            filterView.setText((new StringBuilder()).append(record.getFilterRate() / 100).append("%").toString());
            // Cost follows the same hundredths pattern after the currency unit string, so 1999
            // gives the unit followed by 19.9.
            costView.setText((new StringBuilder()).append(getResources().getString(R.string.common_money_unit)).append(record.getCost() / 100).append(".").append((record.getCost() % 100) / 10).toString());
            // The arc's tag starts at 1, and its maximum is ten times the score, so a score of 57
            // sets 570.
            progressArc.setTag(Integer.valueOf(1));
            progressArc.setStrokeFactor(AppUtils.getDisplayValue(this, 3));
            progressArc.setMaxValue(record.getScore() * 10);
            closeButton.setOnClickListener(new HistoryDetailCloseListener(this));
            progressArc.setOnClickListener(new HistoryDetailToggleListener(this));
            return;
        } else
        {
            finish();
            return;
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch(keyCode)
        {
        default:
            return super.onKeyDown(keyCode, event);

        // The back key finishes with the slide-out animation instead of the default
        // transition.
        case KeyEvent.KEYCODE_BACK:
            finish();
            overridePendingTransition(0, R.anim.slide_right_out);
            break;
        }
        return true;
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        // This runs on every gain of focus, so each return to this window starts another
        // HistoryDetailProgressRunnable thread beside any earlier one that has not ended.
        if(hasFocus)
            (new Thread(new HistoryDetailProgressRunnable(this))).start();
    }

    /**
     * Fields without private are reachable from the listener and runnable classes in this package
     * that receive this activity.
     */
    RelativeLayout scoreLayout;
    LinearLayout infoLayout;
    private ImageView closeButton;
    private TextView dateView;
    private TextView infoView;
    TextView scoreView;
    private TextView coView;
    private TextView tarView;
    private TextView nicotineView;
    private TextView coSummaryView;
    private TextView tarSummaryView;
    private TextView nicotineSummaryView;
    private TextView amountView;
    private TextView filterView;
    private TextView costView;
    private TextView amountSummaryView;
    private TextView filterSummaryView;
    private TextView costSummaryView;
    /**
     * record is null only on the path where onCreate has already called finish().
     */
    SmokeHistory record;
    private int recordType;
    HistoryCustomArc progressArc;
    /**
     * progress starts at 0 and pendingUpdate at -1; this class assigns neither anywhere else.
     */
    int progress;
    boolean animationDone;
    Handler handler;
    int pendingUpdate;
    Runnable updateTask;
}
