/*
 * Feeds a ListView with SmokeHistory records, one row per element of values. setValues swaps in a
 * new list and a display type (0 day, 1 week, 2 month) and stamps lastUpdated. getView then labels
 * each row with how far back its record lies in that unit, picks an icon from its score, and
 * prints amount, rate and cost. Rows are recycled through a HistoryDataViewHolder stored in each
 * view's tag, so lookups and typefaces are set up once per inflated view.
 */
package com.selrorel.cigaretteholder.dazzeon.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 历史数据 适配器
 */
public final class HistoryDataAdapter extends BaseAdapter {

	/**
	 * List<SmokeHistory> values
	 */
	private List values;

	/**
	 * 类型：0 天，1 周，2 月
	 */
	private int type = 0;

	/**
	 * 布局填充器
	 */
	private LayoutInflater inflater;

	/**
	 * 环境
	 */
	private Context context;

	/**
	 * 日期
	 */
	private Date lastUpdated;

	/**
	 * 历史数据 适配器
	 */
	public HistoryDataAdapter() {
	}

	/**
	 * 历史数据 适配器
	 * 
	 * @param context
	 *            Context
	 * @param values
	 *            List<SmokeHistory>
	 */
	public HistoryDataAdapter(final Context context, final List values) {
		// Only this constructor sets inflater and context, which getView uses on every call; the
		// no-argument constructor leaves them and values null.
		this.inflater = LayoutInflater.from(context);
		this.context = context;

		// Starts in type 0, the day view; setValues already stamps lastUpdated, so the next line
		// only resets it to nearly the same moment.
		setValues(values, 0);
		this.lastUpdated = new Date();
	}

	/**
	 * 
	 * @return List<SmokeHistory>
	 */
	public final List getValues() {
		// Returns the adapter's own list rather than a copy; HistoryFragmentItemClickListener
		// indexes it with the clicked position minus one.
		return this.values;
	}

	/**
	 * 
	 * @param newValues
	 *            List<SmokeHistory>
	 * @param newType
	 *            final int
	 */
	public final void setValues(final List newValues, final int newType) {
		AppUtils.logInfo("setValuesetValue");

		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (newValues != null) {
			this.values = newValues;
		} else {
			this.values = new ArrayList();
		}
		this.type = newType;
		// lastUpdated is the reference point for the week and month labels in getView, so they
		// count from the last setValues call rather than from when a row is drawn; the day label
		// uses the current clock instead.
		this.lastUpdated = new Date();
	}

	/**
	 * 
	 * @return final int
	 */
	public final int getType() {
		return this.type;
	}

	@Override
	public final int getCount() {
		return this.values.size();
	}

	@Override
	public final Object getItem(final int position) {
		return this.values.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id, so ids change whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		HistoryDataViewHolder holder;
		View view = convertView;
		// A recycled convertView already carries its holder in the tag set below, so inflation,
		// view lookups and typeface setup happen only for new views.
		if (view == null) {
			holder = new HistoryDataViewHolder();
			view = this.inflater.inflate(
					R.layout.history_fragment_data_item, null);

			holder.icon = (ImageView) view
					.findViewById(R.id.history_fragment_data_item_iv_icon);

			holder.content1 = (TextView) view
					.findViewById(R.id.history_fragment_data_item_tv_content_1);
			holder.content2 = (TextView) view
					.findViewById(R.id.history_fragment_data_item_tv_content_2);
			holder.content3 = (TextView) view
					.findViewById(R.id.history_fragment_data_item_tv_content_3);
			holder.content4 = (TextView) view
					.findViewById(R.id.history_fragment_data_item_tv_content_4);
			holder.content5 = (TextView) view
					.findViewById(R.id.history_fragment_data_item_tv_content_5);
			holder.content6 = (TextView) view
					.findViewById(R.id.history_fragment_data_item_tv_content_6);

			holder.time = (TextView) view
					.findViewById(R.id.history_fragment_data_item_tv_time);
			holder.timeUnit = (TextView) view
					.findViewById(R.id.history_fragment_data_item_tv_time_unit);

			// content2, content4, content6 and time get the typeface but no text from this method,
			// so they keep what the layout defines.
			holder.content1.setTypeface(SmokingData.getTypeface());
			holder.content2.setTypeface(SmokingData.getTypeface());
			holder.content3.setTypeface(SmokingData.getTypeface());
			holder.content4.setTypeface(SmokingData.getTypeface());
			holder.content5.setTypeface(SmokingData.getTypeface());
			holder.content6.setTypeface(SmokingData.getTypeface());

			holder.time.setTypeface(SmokingData.getTypeface());
			holder.timeUnit.setTypeface(SmokingData.getTypeface());

			view.setTag(holder);
		} else {
			holder = (HistoryDataViewHolder) view.getTag();
		}

		// type chooses the unit of the relative-time label; an unknown type leaves timeUnit with
		// whatever text the view already had.
		switch (this.type) {
		case 0:
			// timeYear, timeMonth and timeDay are joined with dashes. The month case below compares
			// timeYear as a year and timeMonth as a month.
			Date createTime = AppUtils.parseDate(((SmokeHistory) this.values.get(position))
					.getTimeYear() + "-"
					+ ((SmokeHistory) this.values.get(position)).getTimeMonth()
					+ "-"
					+ ((SmokeHistory) this.values.get(position)).getTimeDay());
			// Milliseconds since the record's date are divided by 86,400,000 and truncated toward
			// zero: a date 30 hours in the past gives 1, and one 10 hours ahead also gives 0 and
			// is shown as today.
			int dayDiff = (int) ((System.currentTimeMillis() - createTime
					.getTime()) / (1000 * 60 * 60 * 24));

			if (dayDiff == 0) {
				holder.timeUnit.setText(this.context.getResources().getString(
						R.string.history_fragment_today));
			} else if (dayDiff > 0) {
				holder.timeUnit.setText(new StringBuilder(String
						.valueOf(dayDiff)).append(
						this.context.getResources().getString(
								R.string.history_fragment_dayago)).toString());
			} else {
				// A date more than a day in the future is only logged; timeUnit is not updated, so
				// a recycled row keeps its previous label.
				AppUtils.logInfo("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			}
			break;
		case 1:
			// Chinese locales measure weeks from Monday and others from Sunday; both sides of the
			// difference are moved to that week start before subtracting.
			if (SmokingData.isZhLanguage(this.context)) {
				Date today = AppUtils.getMondayOfWeek(this.lastUpdated);
				Date date = AppUtils
						.getMondayOfWeek(AppUtils.parseDate(((SmokeHistory) this.values.get(position))
								.getTimeYear()
								+ "-"
								+ ((SmokeHistory) this.values.get(position))
										.getTimeMonth()
								+ "-"
								+ ((SmokeHistory) this.values.get(position))
										.getTimeDay()));
				// Whole weeks between the two week starts, found by dividing by 604,800,000 ms;
				// week starts 14 days apart give 2, and the int product 1000*60*60*24*7 fits in an
				// int.
				int weekDiff = (int) ((today.getTime() - date.getTime()) / (1000 * 60 * 60 * 24 * 7));
				if (weekDiff == 0) {
					holder.timeUnit.setText(this.context.getResources()
							.getString(R.string.history_fragment_thisweek));
				} else if (weekDiff > 0) {
					holder.timeUnit
							.setText(new StringBuilder(String
									.valueOf(weekDiff))
									.append(this.context
											.getResources()
											.getString(
													R.string.history_fragment_weekago))
									.toString());
				} else {
					AppUtils.logInfo("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
				}
			} else {
				// Same computation as the Monday branch, with Sunday as the week start.
				Date today = AppUtils.getSundayOfWeek(this.lastUpdated);
				Date date = AppUtils
						.getSundayOfWeek(AppUtils.parseDate(((SmokeHistory) this.values.get(position))
								.getTimeYear()
								+ "-"
								+ ((SmokeHistory) this.values.get(position))
										.getTimeMonth()
								+ "-"
								+ ((SmokeHistory) this.values.get(position))
										.getTimeDay()));
				int weekDiff = (int) ((today.getTime() - date.getTime()) / (1000 * 60 * 60 * 24 * 7));
				if (weekDiff == 0) {
					holder.timeUnit.setText(this.context.getResources()
							.getString(R.string.history_fragment_thisweek));
				} else if (weekDiff > 0) {
					holder.timeUnit.setText(new StringBuilder(String
							.valueOf(weekDiff)).append(
							this.context.getResources().getString(
									R.string.history_fragment_weekago))
							.toString());
				} else {
					AppUtils.logInfo("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
				}
			}
			break;
		case 2:
			// Calendar.MONTH counts from 0, hence the +1 to match the record's month number.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(this.lastUpdated);
			int currentYear = calendar.get(Calendar.YEAR);
			int currentMonth = calendar.get(Calendar.MONTH) + 1;
			// Months apart are counted as whole calendar months, ignoring days: now in month 2 and
			// a record in month 11 of the previous year gives 12 + (2 − 11) = 3.
			int monthDiff = (currentYear - ((SmokeHistory) this.values
					.get(position)).getTimeYear())
					* 12
					+ (currentMonth - ((SmokeHistory) this.values
							.get(position)).getTimeMonth());

			if (monthDiff == 0) {
				holder.timeUnit.setText(this.context.getResources().getString(
						R.string.history_fragment_thismonth));
			} else if (monthDiff > 0) {
				holder.timeUnit.setText(new StringBuilder(String
						.valueOf(monthDiff)).append(
						this.context.getResources().getString(
								R.string.history_fragment_monthago)).toString());
			} else {
				// A record in a later month than lastUpdated is only logged, and the label stays
				// as it was.
				AppUtils.logInfo("\u65f6\u95f4\u5f02\u5e38\u4e86\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			}
			break;
		default:
			break;
		}
		int iconId;
		// Integer division buckets the score in steps of 20: 0–19 uses history_title_5, 20–39 uses
		// history_title_4, and so on up to 80–99 with history_title_1; any quotient outside 0 to 4
		// also uses history_title_5.
		switch (((SmokeHistory) this.values.get(position)).getScore() / 20) {
		case 0:
			iconId = R.drawable.history_title_5;
			break;
		case 1:
			iconId = R.drawable.history_title_4;
			break;
		case 2:
			iconId = R.drawable.history_title_3;
			break;
		case 3:
			iconId = R.drawable.history_title_2;
			break;
		case 4:
			iconId = R.drawable.history_title_1;
			break;
		default:
			iconId = R.drawable.history_title_5;
			break;
		}
		holder.icon.setImageResource(iconId);

		holder.content1.setText(new StringBuilder(String
				.valueOf(((SmokeHistory) this.values.get(position)).getSmokeAmount()))
				.toString());
		// filterRate is divided by 25 with integer division before the percent sign, so 2000 shows
		// as 80% and 2010 also as 80%.
		holder.content3.setText(new StringBuilder(String
				.valueOf(((SmokeHistory) this.values.get(position))
						.getFilterRate() / 25)).append("%").toString());
		// cost is held in hundredths and shown with one decimal: 1234 gives 12 and 3, shown as
		// 12.3 after the money unit, and 1205 gives 12.0; the last digit is dropped, not rounded.
		holder.content5.setText(new StringBuilder(this.context.getResources()
				.getString(R.string.common_money_unit))
				.append(((SmokeHistory) this.values.get(position)).getCost() / 100)
				.append(".")
				.append(((SmokeHistory) this.values.get(position)).getCost() % 100 / 10)
				.toString());

		return view;
	}
}
