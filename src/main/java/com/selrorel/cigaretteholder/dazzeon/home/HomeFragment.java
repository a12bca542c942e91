/*
 * Drives the home screen that shows smoking statistics: a line chart of grouped smoking records by
 * day, week or month, the figures of one chosen record, the state of the holder device, and the
 * selected brand. onActivityCreated looks up every view and then calls refreshViews. On its first
 * run refreshViews builds the chart with setupChart, and on later runs it reloads the chart with
 * loadData. loadData fills the shared records list so that chart x indices match list indices,
 * shows the last record and hands the list to drawBars. Chart taps, tab clicks and index events
 * from the host all read or change the shared chartType, so that field must be set before data is
 * reloaded.
 */
package com.selrorel.cigaretteholder.dazzeon.home;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.main.OnIndexChangeListener;
import com.selrorel.cigaretteholder.dazzeon.zxing.MipcaActivityCapture;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, 
	OnIndexChangeListener, OnChartValueSelectedListener, OnChartGestureListener{
	
	/**
	 * The host activity, cast in onAttach. The click handler sends it action 2002 when no holder
	 * device is bound.
	 */
	HomeActionListener listener = null;
	
	/**
	 * Created in onActivityCreated on the calling thread, so it is null until then.
	 */
	Handler handler = null;
	
	volatile int pendingAction = -1;
	
	private TextView dateText;
	
	private TextView typeText1;
	private TextView typeText2;
	private TextView typeText3;
	
	private TextView info1LabelText;
	private TextView info1Text;
	private TextView info2LabelText;
	private TextView info2Text;
	private TextView info3LabelText;
	private TextView info3Text;
	private TextView info4LabelText;
	private TextView info4Text;
	private TextView info5LabelText;
	private TextView info5Text;
	private TextView info6LabelText;
	private TextView info6Text;

	private TextView content1TitleText;
	private TextView content1MsgText;
	TextView content1SyncText;
	
	private TextView content2TitleText;
	private TextView content2MsgText;
	
	private TextView rankingText;
	
	private ImageView logoImage;
    private ImageView syncImage;
    /**
     * Taken from syncImage's drawable on each refreshViews and stopped there. A sync click starts
     * it again.
     */
    AnimationDrawable syncAnimation;
    
    private LinearLayout bindingLayout;
    LinearLayout content2Layout;
    private LinearLayout content3Layout;
    
    private LineChart lineChart;
	
	/**
	 * 0 groups the chart by day, 1 by week and 2 by month. Other values draw no labels and keep
	 * the default visible range.
	 */
	int chartType = 0;
	/**
	 * Replaced with a new list on each loadData. Entry i of the chart is records.get(i), which
	 * onValueSelected relies on.
	 */
	private List<SmokeHistory> records = new ArrayList<SmokeHistory>();
	
	/**
	 * A sync click only starts a BleSyncTask while this is exactly 0.
	 */
	float syncProgress = 0.0f;
	
	/**
	 * Set false by onDestroy and while the fragment is hidden, and true when it is shown again.
	 */
	boolean visible = true;
	
	/**
	 * Built once with a reference to this fragment.
	 */
	Runnable updateTask = new FragmentStatusUpdater(this);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement HomeActionListener. Otherwise the cast fails and is rethrown
		// with a message that names the activity.
		try{
			listener = (HomeActionListener) activity;
		} catch(ClassCastException ex){
			throw new ClassCastException(activity.toString()+" must implement OnFragmentListener");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false for attachToRoot leaves adding the view to the container to the fragment
		// framework.
		return inflater.inflate(R.layout.home_fragment, container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are found through the activity, not the fragment's own view, so this needs the
		// inflated layout to be in the activity's hierarchy already.
		super.onActivityCreated(savedInstanceState);
		
		handler = new Handler();
		
		bindingLayout = (LinearLayout)getActivity().findViewById(R.id.home_fragment_top_ll_binding);
		
		dateText = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_date);

		typeText1 = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_type_1);
		typeText2 = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_type_2);
		typeText3 = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_type_3);
		
		info1LabelText = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_1_s);
		info1Text = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_1);
		info2LabelText = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_2_s);
		info2Text = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_2);
		info3LabelText = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_3_s);
		info3Text = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_3);
		info4LabelText = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_4_s);
		info4Text = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_4);
		info5LabelText = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_5_s);
		info5Text = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_5);
		info6LabelText = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_6_s);
		info6Text = (TextView)getActivity().findViewById(R.id.home_fragment_top_tv_info_6);
		
		content1TitleText = (TextView)getActivity().findViewById(R.id.home_fragment_content_1_tv_title);
		content1MsgText = (TextView)getActivity().findViewById(R.id.home_fragment_content_1_tv_msg);
		content1SyncText = (TextView)getActivity().findViewById(R.id.home_fragment_content_1_tv_sync);
		
		content2TitleText = (TextView)getActivity().findViewById(R.id.home_fragment_content_2_tv_title);
		content2MsgText = (TextView)getActivity().findViewById(R.id.home_fragment_content_2_tv_msg);
		
		rankingText = (TextView)getActivity().findViewById(R.id.home_fragment_content_2_tv_ranking);
		
		logoImage = (ImageView)getActivity().findViewById(R.id.home_fragment_top_iv_logo);
        syncImage = (ImageView)getActivity().findViewById(R.id.home_fragment_content_1_iv_sync);
        // The scan icon is never stored; it only routes its clicks to onClick.
        getActivity().findViewById(R.id.home_fragment_content_2_iv_scan).setOnClickListener(this);
        
		content2Layout = (LinearLayout)getActivity().findViewById(R.id.home_fragment_ll_content_2);
		content3Layout = (LinearLayout)getActivity().findViewById(R.id.home_fragment_ll_content_3);

		// Every text view gets the same shared typeface from SmokingData.
		dateText.setTypeface(SmokingData.getTypeface());
		typeText1.setTypeface(SmokingData.getTypeface());
		typeText2.setTypeface(SmokingData.getTypeface());
		typeText3.setTypeface(SmokingData.getTypeface());
		
		info1LabelText.setTypeface(SmokingData.getTypeface());
		info1Text.setTypeface(SmokingData.getTypeface());
		info2LabelText.setTypeface(SmokingData.getTypeface());
		info2Text.setTypeface(SmokingData.getTypeface());
		info3LabelText.setTypeface(SmokingData.getTypeface());
		info3Text.setTypeface(SmokingData.getTypeface());
		info4LabelText.setTypeface(SmokingData.getTypeface());
		info4Text.setTypeface(SmokingData.getTypeface());
		info5LabelText.setTypeface(SmokingData.getTypeface());
		info5Text.setTypeface(SmokingData.getTypeface());
		info6LabelText.setTypeface(SmokingData.getTypeface());
		info6Text.setTypeface(SmokingData.getTypeface());
		
		content1TitleText.setTypeface(SmokingData.getTypeface());
		content1MsgText.setTypeface(SmokingData.getTypeface());
		content1SyncText.setTypeface(SmokingData.getTypeface());
		
		content2TitleText.setTypeface(SmokingData.getTypeface());
		content2MsgText.setTypeface(SmokingData.getTypeface());
		
		rankingText.setTypeface(SmokingData.getTypeface());
		
		// Every listener set here is this fragment, so all clicks land in the single onClick
		// switch.
		content2Layout.setOnClickListener(this);
		content3Layout.setOnClickListener(this);
		
		typeText1.setOnClickListener(this);
		typeText2.setOnClickListener(this);
		typeText3.setOnClickListener(this);
		
		logoImage.setOnClickListener(this);
		syncImage.setOnClickListener(this);
		content1SyncText.setOnClickListener(this);

        // Runs last because it reads the view fields filled above.
        refreshViews();
	}
	
	private void refreshViews() {
		
        // In Chinese the brand panel shows the selected brand name. A brand whose barcode is
        // thirteen zeros counts as no brand and shows the no-cigarette text.
        if(SmokingData.isZhLanguage(getActivity())){
            if (SmokingData.getSelectedBrand(getActivity()) != null && 
            	    !SmokingData.getSelectedBrand(getActivity()).getBarcode().equals("0000000000000"))
            	content2MsgText.setText(SmokingData.getSelectedBrand(getActivity()).getName()+"");
            else
            	content2MsgText.setText(getResources().getString(R.string.home_fragment_center_info_nociga));
            
            logoImage.setImageResource(R.drawable.home_fragment_top_logo);
        }else{
            // Outside Chinese the panel that opens the scanner is hidden and the English logo is
            // used.
            content3Layout.setVisibility(View.GONE);
            logoImage.setImageResource(R.drawable.home_fragment_top_logo_en);
        }
		
		// A missing holder device or a mac of "-1" counts as unbound. The binding panel replaces
		// the brand panel.
		if(SmokingData.getChDevice() != null && !SmokingData.getChDevice().getMac().equals("-1")){
        	// firstTime is in seconds, and -1 means it is unknown.
        	if(SmokingData.getChDevice().getFirstTime() != -1){
        	    // Converts seconds to milliseconds, divides by the milliseconds in a day and adds
        	    // 1, so the first day counts as day 1. A first time 36 hours ago gives 129600000 /
        	    // 86400000 = 1, plus 1 = 2.
        	    int passDays = (int)((System.currentTimeMillis() - (long)SmokingData.getChDevice().getFirstTime() * 1000) / (24*60*60*1000)) + 1;
        		content1MsgText.setText(getResources().getString(R.string.home_fragment_center_info_using) + passDays +
        				getResources().getString(R.string.home_fragment_center_info_usingtime));
        	}else {
	        	content1MsgText.setText(getResources().getString(R.string.home_fragment_center_info_using) + 0 +
	    				getResources().getString(R.string.home_fragment_center_info_usingtime));
	        }
        	
        	// syncTime is in seconds. It is shown in the device's default time zone as yy/MM/dd
        	// HH:mm, and -1 shows the plain sync prompt instead.
        	if(SmokingData.getChDevice().getSyncTime() != -1){
	        	Date date = new Date((long)SmokingData.getChDevice().getSyncTime() * 1000);
				SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm");
				String syncTimeText = format.format(date);
				content1SyncText.setText(getResources().getString(R.string.home_fragment_center_info_lastsync)+syncTimeText);
			}else {
	        	content1SyncText.setText(getResources().getString(R.string.home_fragment_center_info_sync));
	        }
        	
        	content2Layout.setVisibility(View.VISIBLE);
            bindingLayout.setVisibility(View.GONE);
        }else{
            content2Layout.setVisibility(View.GONE);
            bindingLayout.setVisibility(View.VISIBLE);
            content1MsgText.setText(getResources().getString(R.string.home_fragment_center_info_nobind));
            content1SyncText.setText(getResources().getString(R.string.home_fragment_center_info_sync));
        }
		
		// lineChart stays null until setupChart runs, so only the first refresh configures the
		// chart. Later refreshes, such as index event 999, only reload data for the current
		// chartType.
		if (lineChart == null) {
			setupChart(SmokingData.loadGroupedRecords(true, false, 0, true, getActivity()));
		} else {
			loadData(chartType);
		}
	
		// The sync image's drawable must be an AnimationDrawable or this cast throws. Stopping it
		// on each refresh ends the spinner once new data arrives.
		syncAnimation = (AnimationDrawable) syncImage.getDrawable();
        syncAnimation.stop();   
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Marks the fragment as no longer shown once it is destroyed.
		visible = false;
	}
	
	/**
	 * Returns the warning-line value for a chart type. A limit of -1 becomes 10. Day view keeps
	 * the limit, week multiplies it by 7 and month by 30, so limit 20 in week view gives 140.
	 */
	private static int getRangeDays(int limit, int chartType){
		if (limit == -1)
			limit = 10;
		
		int days = limit;
		
		switch(chartType){
		case 0:
			break;
		case 1:
			days = limit * 7;
			break;
		case 2:
			days = limit * 30;
			break;
		default:
			break;
		}
		
		return days;
	}
	
	/**
	 * Day view uses the limit plus 10, or 10 when the limit is -1. Week and month views multiply
	 * that by 7 or 30, then drop to the highest count plus the limit (10 when it is -1) when that
	 * is lower. With limit 20 in week view, 30 * 7 = 210; a highest count of 50 gives 70.
	 */
	private static int computeAxisMax(int limit, List<SmokeHistory> records, int chartType){
				
		int max = 0;
		
		if (limit == -1){
			max = 10;
			limit = 10;
		}else{
			max = limit + 10;
		}
		
		// Scans for the largest smoke amount. A null or empty list leaves it at 0.
		int maxCount = 0;
		if(records != null){
			for(int i = 0; i < records.size(); i++){
				
				if(maxCount < records.get(i).getSmokeAmount())
					maxCount = records.get(i).getSmokeAmount();
			}
		}
		
		switch(chartType){
		// Day view never lowers the maximum. With limit 20 the top stays 30 even if a day counts
		// 50, and drawBars then clamps that point to 30.
		case 0:
			break;
		case 1:
			max = max * 7;
			if(max > maxCount){
				max = maxCount + limit;
			}
			break;
		case 2:
			max = max * 30;
			if(max > maxCount){
				max = maxCount + limit;
			}
			break;
		default:
			break;
		}
		
		return max;
	}
	
	/**
	 * A record keeps year, month and day in its timeYear, timeMonth and timeDay fields, joined here
	 * with dashes. A null record shows "..." in every field.
	 */
	private void showRecord(SmokeHistory record) {
		if (record != null) {
			// Builds a yyyy-M-d style string from the record's separate fields, which
			// AppUtils.parseDate turns into a Date.
			Date date = AppUtils.parseDate(record.getTimeYear()+"-"+record.getTimeMonth()+"-"+record.getTimeDay());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);

			switch (chartType) {
			case 0:
				Date dayDate = AppUtils.parseDate(record.getTimeYear()+"-"+record.getTimeMonth()+"-"+record.getTimeDay());
				DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
				// StringBuilder appends a null String as the text "null", so a failed parse shows
				// that word.
				dateText.setText(new StringBuilder().append(dayDate != null ? dayFormat.format(dayDate) : null).toString());
				break;
			case 1:
				// Week view shows the year and the Calendar week of year, which follows the
				// default locale's week rules.
				dateText.setText(record.getTimeYear()+getResources().getString(R.string.home_date_year)
						+"-"+calendar.get(Calendar.WEEK_OF_YEAR)+getResources().getString(R.string.home_date_week));
				break;
			case 2:
				dateText.setText(record.getTimeYear()+getResources().getString(R.string.home_date_year)
						+"-"+record.getTimeMonth()+getResources().getString(R.string.home_date_month));
				break;
			default:
				break;
			}

			// Nicotine, tar, CO and cost are stored in hundredths, so 1234 shows as 12.34.
			info1Text.setText(""+(record.getSmokeNicotine()/100f));
			info2Text.setText(""+(record.getSmokeTar()/100f));

			info3Text.setText(""+(record.getSmokeCo()/100f));
			info4Text.setText(""+(record.getCost()/100f));
			info5Text.setText(""+(record.getSmokeAmount()));
			// The integer division by 10 runs first and drops the last digit, so 987 becomes 98
			// and shows as 9.8%.
			info6Text.setText((record.getFilterRate()/10)/10f+"%");
			
		} else {
			// No record, such as an empty data set, fills every field with "..." instead.
			dateText.setText("...");

			info1Text.setText("...");
			info2Text.setText("...");

			info3Text.setText("...");
			info4Text.setText("...");
			info5Text.setText("...");
			info6Text.setText("...");
		}
	}
	
	private void setupChart(List<SmokeHistory> smokingRecords) {
		
		// Chart and binding panel heights scale with the stored view height. Below 800 they take
		// 26% and 31%; otherwise 37.7% and 45%, so 1920 gives 723 and 864.
		lineChart = (LineChart)getActivity().findViewById(R.id.home_fragment_lc_top);
		ViewGroup.LayoutParams chartParams = lineChart.getLayoutParams();
		ViewGroup.LayoutParams bindingParams = bindingLayout.getLayoutParams();
		
		if (SmokingData.getViewHeight() < 800) {
			chartParams.height = (int)(SmokingData.getViewHeight() * 0.26);
			bindingParams.height = (int)(SmokingData.getViewHeight() * 0.31);
		} else {
			chartParams.height = (int)(SmokingData.getViewHeight() * 0.377);
			bindingParams.height = (int)(SmokingData.getViewHeight() * 0.45);
		}
		
		// Taps on points come back to onValueSelected, which keeps the detail fields in step with
		// the chart.
		lineChart.setOnChartValueSelectedListener(this);
		lineChart.setOnChartGestureListener(this);

		lineChart.setDrawGridBackground(false);

		lineChart.setDescription("");
		lineChart.setNoDataTextDescription("");

		lineChart.setNoDataText("");
		lineChart.setTouchEnabled(true);

		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(true);
		lineChart.setPinchZoom(false);
		lineChart.setDoubleTapToZoomEnabled(false);
		
		
		// Each highlighted value shows this marker layout.
		ChartMarkerView markerView = new ChartMarkerView(getActivity(), R.layout.home_fragment_chart_marker_view);
		lineChart.setMarkerView(markerView);

		// 获取x轴线
		XAxis xAxis = lineChart.getXAxis();

		// 设置x轴显示位置
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		// 不画x轴线
		xAxis.setDrawGridLines(false);

		// x轴刻度间隔大小
		xAxis.setSpaceBetweenLabels(1);

		// 文字颜色
		xAxis.setTextColor(Color.WHITE);
		xAxis.setTextSize(12f);

		// 刻度颜色
		xAxis.setAxisLineColor(Color.parseColor("#7fffd5"));

		// 获取y轴线
		YAxis yAxis = lineChart.getAxisLeft();

		// The axis does not force zero as its lower end.
		yAxis.setStartAtZero(false);

		// 制作虚线
		yAxis.removeAllLimitLines();
		// Uses the list passed in, which refreshViews loads grouped by day, together with the
		// current chartType. loadData below sets the same value again for the reloaded list.
		yAxis.setAxisMaxValue(computeAxisMax(SmokingData.getUserInfo().getDayAmount(), smokingRecords, chartType));

		// 显示顶部刻度
		yAxis.setDrawTopYLabelEntry(true);

		yAxis.enableGridDashedLine(10f, 10f, 0.0f);

		// 画线
		yAxis.setGridColor(Color.parseColor("#7afdd3"));

		// 刻度颜色
		yAxis.setTextColor(Color.parseColor("#77ffd6"));

		yAxis.setDrawAxisLine(false);

		yAxis.setXOffset(-6f);

		// Forces exactly four evenly spaced labels on the left axis.
		yAxis.setLabelCount(4, true);

		yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

		
		// 获取右侧y轴线
		YAxis rightAxis = lineChart.getAxisRight();

		rightAxis.setEnabled(false);

		// 底部刻度预留空间大小
		lineChart.setExtraBottomOffset(40f);
		
		// The data and warning line are loaded only after all axis and style settings are in
		// place.
		loadData(chartType);
		
		// Set after loadData, so the chart already holds its data set when its visible width is
		// fixed at seven entries.
		lineChart.setVisibleXRange(7f, 7f);
		lineChart.animateY(800, Easing.EasingOption.EaseInCubic);
		
		Legend legend = lineChart.getLegend();
		legend.setEnabled(false);
		legend.setForm(Legend.LegendForm.LINE);
		
		// Scrolls to show the last seven entries. With 12 records the view starts at 5, and with
		// fewer than 7 it starts at 0.
		lineChart.moveViewToX((records.size() - 7 > 0) ? records.size() - 7 : 0);
	}
	
	/**
	 * Labels and records must have the same length, because entry i reads smokingRecords.get(i)
	 * for each label index. loadData keeps them paired for chart types 0 to 2.
	 */
	private void drawBars(List<String> labels, List<SmokeHistory> smokingRecords, int chartType) {

		// 警戒线
        LimitLine limitLine = new LimitLine(getRangeDays(SmokingData.getUserInfo().getDayAmount(), chartType),
        		""+getRangeDays(SmokingData.getUserInfo().getDayAmount(), chartType));
		limitLine.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
		limitLine.setTextSize(10f);
		limitLine.setLineColor(Color.parseColor("#00906b"));
		limitLine.setTextColor(Color.parseColor("#00906b"));

		YAxis yAxis = lineChart.getAxisLeft();

		yAxis.setStartAtZero(false);

		// Old warning lines are removed first, so switching chart types leaves only the current
		// line.
		yAxis.removeAllLimitLines();
		yAxis.addLimitLine(limitLine);
		yAxis.setAxisMaxValue(computeAxisMax(SmokingData.getUserInfo().getDayAmount(), smokingRecords, chartType));

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		// Any amount above the axis maximum is plotted at that maximum, so the point stays inside
		// the chart. computeAxisMax scans the whole list again on every call here.
		for (int i = 0; i < labels.size(); i++) {
			yVals.add(new Entry((smokingRecords.get(i).getSmokeAmount()
					> computeAxisMax(SmokingData.getUserInfo().getDayAmount(), smokingRecords, chartType)) 
					? computeAxisMax(SmokingData.getUserInfo().getDayAmount(), smokingRecords, chartType) 
							: smokingRecords.get(i).getSmokeAmount(), i));
		}

		LineDataSet dataSet = new LineDataSet(yVals, "");
		dataSet.setHighLightAlpha(50);
		dataSet.setHighLightColor(Color.RED);

		// 设置值不可见
		dataSet.setDrawValues(false);
		dataSet.setColor(Color.WHITE);

		dataSet.setCircleColor(Color.WHITE);
		dataSet.setLineWidth(1.0f);
		dataSet.setCircleSize(3.5f);
		dataSet.setHighlightLineWidth(1.5f);

		dataSet.setDrawCubic(false);
		dataSet.setDrawCircleHole(false);
		dataSet.setDrawFilled(true);
		dataSet.setFillColor(Color.parseColor("#00d2a3"));
		dataSet.setFillAlpha(255);
		dataSet.setCubicIntensity(2.5f);

		dataSet.setDrawHighlightIndicators(false);

		dataSet.setValueTextSize(9.0f);

		dataSets.add(dataSet);

		LineData data = new LineData(labels, dataSets);
		lineChart.setData(data);

		// Day view shows seven entries at a time, and week and month views show three.
		switch(chartType){
		case 0:
			lineChart.setVisibleXRange(7f, 7f);
			break;
		case 1:
			lineChart.setVisibleXRange(3f, 3f);
			break;
		case 2: 
			lineChart.setVisibleXRange(3f, 3f);
			break;
		default: 
			lineChart.setVisibleXRange(7f, 7f);
			break;
		}
		
		lineChart.animateY(800, Easing.EasingOption.EaseInCubic);
		
		lineChart.invalidate();

		// Points the highlight at the last entry, the one showRecord already displays.
		lineChart.highlightValue(smokingRecords.size() - 1, 0);
		
		// Scrolls so the newest seven or three entries are in view, or to 0 when there are fewer.
		switch(chartType){
		case 0:
			lineChart.moveViewToX((smokingRecords.size() - 7 > 0) ? smokingRecords.size() - 7 : 0);
			break;
		case 1:
			lineChart.moveViewToX((smokingRecords.size() - 3 > 0) ? smokingRecords.size() - 3 : 0);
			break;
		case 2: 
			lineChart.moveViewToX((smokingRecords.size() - 3 > 0) ? smokingRecords.size() - 3 : 0);
			break;
		default: 
			break;
		}
	}
	
	final void loadData(int chartType) {
		// Fetches records grouped by the given chart type. The list must not be null, because
		// size() is read without a check.
		List<SmokeHistory> smokingRecords = SmokingData.loadGroupedRecords(true, false, chartType, true, getActivity());
		List<String> labels = new ArrayList<String>();
		
		// A new list each time keeps chart indices and records indices matched after a reload.
		records = new ArrayList<SmokeHistory>();

		if(smokingRecords.size() != 0){
			
			for (int index = 0; index < smokingRecords.size(); index++) {
				records.add(smokingRecords.get(index));
	
				Date date;
				SimpleDateFormat format;
				
				switch (chartType) {
				case 0:
					date = AppUtils.parseDate(smokingRecords.get(index).getTimeYear()
							+"-"+smokingRecords.get(index).getTimeMonth()
							+"-"+smokingRecords.get(index).getTimeDay());
					
					format = new SimpleDateFormat("M/d"); 
					// A date that fails to parse leaves a null label in that slot, so labels keep
					// one slot per record.
					labels.add(date != null ? format.format(date) : null);
					break;
				case 1:
					date = AppUtils.parseDate(smokingRecords.get(index).getTimeYear()
							+"-"+smokingRecords.get(index).getTimeMonth()
							+"-"+smokingRecords.get(index).getTimeDay());
					
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					
					// substring(2) drops the first two digits of the year kept in getTimeYear.
					// The value needs at least two characters.
					labels.add((smokingRecords.get(index).getTimeYear()+"").substring(2)
							+"/"+calendar.get(Calendar.WEEK_OF_YEAR)+getResources().getString(R.string.home_chart_date_week));
					break;
				case 2:
					labels.add((smokingRecords.get(index).getTimeYear()+"").substring(2)
							+"/"+smokingRecords.get(index).getTimeMonth()+getResources().getString(R.string.home_chart_date_month));
					break;
				default:
					break;
				}
	
			}
			// Shows the last record in the list, the same one drawBars highlights.
			showRecord(records.get(records.size() - 1));
			
		} else {
			// With no records the chart is cleared and every field shows "...". drawBars still
			// runs with empty lists, so the warning line is redrawn.
			lineChart.clear();
			lineChart.invalidate();
			showRecord(null);
		}
		
		drawBars(labels, records, chartType);
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		// The Intent is created on every click but only the scan case uses it.
		switch(v.getId()){
		case R.id.home_fragment_top_tv_type_1:
		case R.id.home_fragment_top_tv_type_2:
		case R.id.home_fragment_top_tv_type_3:
			selectType(v.getId());
			
			break;
		case R.id.home_fragment_top_iv_logo:
		case R.id.home_fragment_ll_content_2:
		case R.id.home_fragment_content_1_tv_sync:
		case R.id.home_fragment_content_1_iv_sync:
			// While syncProgress is not 0 a sync is treated as running, and further sync clicks do
			// nothing.
			if (syncProgress == 0) {
				// A missing holder device or a mac of "-1" means no device is bound. The host gets
				// action 2002 and no sync starts.
				if (SmokingData.getChDevice() == null || SmokingData.getChDevice().getMac().equals("-1")) {
					listener.onAction(2002);
                    break;
                }
				
				// The spinner is started only if it is not already running.
				if (!syncAnimation.isRunning()) 
					syncAnimation.start();

				new BleSyncTask(HomeFragment.this).execute();
			}
			break;
		case R.id.home_fragment_ll_content_3:
		case R.id.home_fragment_content_2_iv_scan:
			// The scanner screen slides in from the right while this screen stays in place.
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.common_stay);
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false so the touch is never consumed.
		return false;
	}
	
	private void selectType(int id){
		// All three tabs are reset first, then the chosen one is highlighted.
		typeText1.setTextColor(Color.parseColor("#00906b"));
		typeText1.setBackground(null);
		typeText2.setTextColor(Color.parseColor("#00906b"));
		typeText2.setBackground(null);
		typeText3.setTextColor(Color.parseColor("#00906b"));
		typeText3.setBackground(null);
		
		switch(id){
		case R.id.home_fragment_top_tv_type_1:
			// chartType must be set before loadData, because showRecord reads this field rather
			// than loadData's parameter.
			chartType = 0;
			
			typeText1.setTextColor(Color.parseColor("#ffffff"));
			typeText1.setBackgroundResource(R.drawable.home_fragment_runded_00906b);
			
			loadData(chartType);
			
			break;
		case R.id.home_fragment_top_tv_type_2:
			chartType = 1;
			
			typeText2.setTextColor(Color.parseColor("#ffffff"));
			typeText2.setBackgroundResource(R.drawable.home_fragment_runded_00906b);
			
			loadData(chartType);
			
			break;
		case R.id.home_fragment_top_tv_type_3:
			chartType = 2;
			
			typeText3.setTextColor(Color.parseColor("#ffffff"));
			typeText3.setBackgroundResource(R.drawable.home_fragment_runded_00906b);
			
			loadData(chartType);
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void onIndexChanged(int index) {
		switch(index){
		case 1:
			// Index 1 only writes a log line.
			AppUtils.logInfo("更新界面信息");
			break;
		case 999://data update!
			refreshViews();
			break;
		case 3001:
			
			// Index 3001 fades the brand panel in over 800 ms after a 600 ms delay, with
			// ShowOnStartListener attached to the animation.
			AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
	        fadeIn.setDuration(800);  
	        fadeIn.setAnimationListener(new ShowOnStartListener(this));
	        fadeIn.setStartOffset(600);
	        content2Layout.startAnimation(fadeIn);
	        
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void onValueSelected(Highlight highlight) {
		SmokeHistory record = null;
		
		// The highlighted x index is used directly as an index into records, so the chart and list
		// must come from the same loadData call.
		record = records.get(highlight.getXIndex());					
		
		showRecord(record);
		
		switch (chartType) {
		case 0:
			// Day view moves the left edge to four entries before the selection. Week and month
			// views move it to two entries before.
			lineChart.moveViewToX(highlight.getXIndex() - 4);
			break;
		case 1:
			lineChart.moveViewToX(highlight.getXIndex() - 2);
			break;
		case 2:
			lineChart.moveViewToX(highlight.getXIndex() - 2);
			break;
		default:
			break;
		}

		// Sets a marker view again only if the chart has none.
		if (lineChart.getMarkerView() == null) {
			lineChart.setMarkerView(new ChartMarkerView(getActivity(), R.layout.home_fragment_chart_marker_view));
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Keeps visible in step with the fragment being hidden or shown.
		if (hidden) {
			visible = false;
		} else {
			visible = true;
		}
	}

}
