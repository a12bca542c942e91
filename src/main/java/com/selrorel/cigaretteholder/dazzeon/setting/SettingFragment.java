/*
 * A settings screen: it binds its views once the host activity exists, then sends most clicks
 * through one onClick that opens the profile or login, binding, feedback, about and store pages,
 * shows a filter dialog, runs an inline daily-amount editor and logs out. The editor's open state
 * is kept in dayAmountText's tag (1 closed, 2 open), and while it is open any click closes it and
 * saves the value. refreshViews re-reads SmokingData whenever the fragment is shown again or index
 * 999 arrives through onIndexChanged. This fragment sends 999 to the host's ValueCallback after
 * saving or logging out, so the host must implement that interface, which onAttach enforces.
 */
package com.selrorel.cigaretteholder.dazzeon.setting;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.net.core.util.NetworkUtils;
import com.selrorel.cigaretteholder.dazzeon.R;
import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.activity.CommonWebActivity;
import com.selrorel.cigaretteholder.dazzeon.common.data.SmokeHistory;
import com.selrorel.cigaretteholder.dazzeon.common.fragment.BaseFragment;
import com.selrorel.cigaretteholder.dazzeon.common.moments.SyncApi;
import com.selrorel.cigaretteholder.dazzeon.main.MainActivity;
import com.selrorel.cigaretteholder.dazzeon.main.OnIndexChangeListener;
import com.selrorel.cigaretteholder.dazzeon.setting.feedback.UserSettingApi;
import com.selrorel.cigaretteholder.dazzeon.user.LoginActivity;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogAnimation;
import com.selrorel.cigaretteholder.dazzeon.view.dialog.DialogBuilder;
import com.holder.core.store.CigaretteItem;

import java.util.List;

public class SettingFragment extends BaseFragment implements View.OnClickListener,
		OnIndexChangeListener
{
	private RelativeLayout rootLayout;
	private LinearLayout contentLayout;
	private LinearLayout menu11Layout;
	private LinearLayout menu1Layout;
	private LinearLayout menu2Layout;
	private LinearLayout menu3Layout;
	private LinearLayout menu4Layout;
	private LinearLayout menu5Layout;
	private LinearLayout menu6Layout;
	LinearLayout menu0Layout;
	private LinearLayout dayAmountLayout;
	private LinearLayout storeLayout;
	private SeekBar dayAmountSeekBar;
	private TextView titleText;
	private TextView info1Text;
	TextView info11Text;
	private TextView info2Text;
	private TextView info3Text;
	private TextView info5Text;
	private TextView info1SubText;
	private TextView info11SubText;
	private TextView info2SubText;
	private TextView info3SubText;
	private TextView info4SubText;
	private TextView info5SubText;
	private TextView info6SubText;
	private TextView menu0Text;
	private TextView dayAmountSubText;
	TextView dayAmountText;
	private CheckBox infoCheckBox4;
	private ScrollView contentScroll;
	/**
	 * Host activity cast in onAttach; it is told setValue(999) after the day amount is saved or a
	 * local logout finishes.
	 */
	ValueCallback listener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Views are looked up through the activity, not the fragment's own view, so this only
		// works once the inflated layout is attached, which onActivityCreated guarantees.
		this.rootLayout = ((RelativeLayout) getActivity().findViewById(R.id.setting_fragment_rl_root));
		this.contentLayout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_content));
		this.contentScroll = ((ScrollView) getActivity().findViewById(R.id.setting_fragment_sv_content));
		this.titleText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_title));
		this.infoCheckBox4 = ((CheckBox) getActivity().findViewById(R.id.setting_fragment_cb_info_4));
		this.menu11Layout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_1_1));
		this.menu1Layout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_1));
		this.menu2Layout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_2));
		this.menu3Layout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_3));
		this.menu4Layout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_4));
		this.menu5Layout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_5));
		this.menu6Layout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_6));
		this.menu0Layout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_0));
		this.storeLayout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_menu_store));
		this.info11Text = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_1_1));
		this.info1Text = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_1));
		this.info2Text = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_2));
		this.info3Text = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_3));
		this.info5Text = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_5));
		this.info11SubText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_1_1_s));
		this.info1SubText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_1_s));
		this.info2SubText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_2_s));
		this.info3SubText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_3_s));
		this.info4SubText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_4_s));
		this.info5SubText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_5_s));
		this.info6SubText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_info_6_s));
		this.menu0Text = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_menu_0));
		this.dayAmountLayout = ((LinearLayout) getActivity().findViewById(R.id.setting_fragment_ll_dayamount));
		this.dayAmountSubText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_dayamount_s));
		this.dayAmountText = ((TextView) getActivity().findViewById(R.id.setting_fragment_tv_dayamount));
		this.dayAmountSeekBar = ((SeekBar) getActivity().findViewById(R.id.setting_fragment_sb_dayamount));
		this.titleText.setTypeface(SmokingData.getTypeface());
		this.info11Text.setTypeface(SmokingData.getTypeface());
		this.info1Text.setTypeface(SmokingData.getTypeface());
		this.info2Text.setTypeface(SmokingData.getTypeface());
		this.info3Text.setTypeface(SmokingData.getTypeface());
		this.info5Text.setTypeface(SmokingData.getTypeface());
		this.info11SubText.setTypeface(SmokingData.getTypeface());
		this.info1SubText.setTypeface(SmokingData.getTypeface());
		this.info2SubText.setTypeface(SmokingData.getTypeface());
		this.info3SubText.setTypeface(SmokingData.getTypeface());
		this.info4SubText.setTypeface(SmokingData.getTypeface());
		this.info5SubText.setTypeface(SmokingData.getTypeface());
		this.info6SubText.setTypeface(SmokingData.getTypeface());
		this.menu0Text.setTypeface(SmokingData.getTypeface());
		// The checkbox state itself is set by refreshViews from SmokingData.isAutoLinkEnabled;
		// changes go to ToggleCheckedListener.
		this.infoCheckBox4.setOnCheckedChangeListener(new ToggleCheckedListener(this));
		// Seek bar range is 0 to 60; refreshViews moves it to the stored day amount when one is
		// set.
		this.dayAmountSeekBar.setMax(60);
		this.dayAmountSeekBar.setOnSeekBarChangeListener(new SettingSeekBarListener(this));
		this.dayAmountLayout.setOnClickListener(this);
		// Root, scroll and content containers also take clicks, so a tap on empty space reaches
		// onClick and closes an open day-amount editor.
		this.rootLayout.setOnClickListener(this);
		this.contentScroll.setOnClickListener(this);
		this.contentLayout.setOnClickListener(this);
		this.menu11Layout.setOnClickListener(this);
		this.menu1Layout.setOnClickListener(this);
		this.menu2Layout.setOnClickListener(this);
		this.menu3Layout.setOnClickListener(this);
		this.menu4Layout.setOnClickListener(this);
		// info3Text's id matches no case in onClick, so its clicks only have an effect while the
		// day-amount editor is open.
		this.info3Text.setTag(Integer.valueOf(1));
		this.info3Text.setOnClickListener(this);
		this.menu5Layout.setOnClickListener(this);
		this.menu6Layout.setOnClickListener(this);
		this.menu0Layout.setOnClickListener(this);
		this.storeLayout.setOnClickListener(this);
		new Handler();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// Fails fast if the host does not implement ValueCallback; the ClassCastException is
			// rethrown with the activity name in the message.
			listener = ((ValueCallback) activity);
			return;
		} catch (ClassCastException ex)
		{
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentListener");
		}
	}

	@Override
	public void onClick(View view)
	{
		// Tag 2 means the day amount editor is open: any click closes it and stores the value
		if (Integer.parseInt(dayAmountText.getTag() + "") == 2)
		{
			// Fades the sub text back in and the seek bar out, the reverse of the opening
			// cross-fade.
			crossFadeViews(dayAmountSubText, dayAmountSeekBar);
			dayAmountText.setTag(Integer.valueOf(1));
			this.dayAmountText.setTextColor(Color.parseColor("#999999"));
			this.dayAmountText.setTextSize(16.0F);
			String text = dayAmountText.getText().toString();
			// Only one- or two-character text is stored, e.g. "25" is saved as 25; empty text is
			// skipped and nothing is saved or reported.
			if ((text != null) && (text.length() < 3)
					&& (!text.equals("")))
			{
				SmokingData.getUserInfo().setDayAmount(Integer.parseInt(text));
				SmokingData.saveUserInfo();
				// 999 is the same code onIndexChanged treats as a refresh request.
				listener.setValue(999);
			}
		} else
		{
			// One Intent serves every case; each case sets its own target class before starting
			// it.
			Intent intent=new Intent();
			switch (view.getId())
			{
			case R.id.setting_fragment_ll_menu_1_1:
				// A logged-in user goes to the profile, sliding in from the right; otherwise the
				// login screen is pushed up from the bottom.
				if (SmokingData.hasUserInfo())
				{
					intent.setClass(getActivity(),
							UserProfileActivity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_right_in,
							R.anim.common_stay);
				} else
				{
					intent.setClass(getActivity(), LoginActivity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.push_buttom_in,
							R.anim.common_stay);
				}
				break;
			case R.id.setting_fragment_ll_dayamount:
				// This case only runs when the tag is not 2, and it opens the editor only from the
				// closed state 1.
				if (Integer.parseInt(dayAmountText.getTag() + "") == 1)
				{
					// A stored -1 means no amount has been chosen, so the editor starts at "0".
					if (SmokingData.getUserInfo().getDayAmount() == -1)
						dayAmountText.setText("0");
					else
						dayAmountText.setText(SmokingData.getUserInfo()
								.getDayAmount() + "");
					crossFadeViews(dayAmountSeekBar, dayAmountSubText);
					// Tag 2 makes the next click anywhere take the closing branch at the top of
					// onClick.
					dayAmountText.setTag(Integer.valueOf(2));
					this.dayAmountText.setTextColor(getResources()
							.getColor(R.color.common_base_09d7a4));
					this.dayAmountText.setTextSize(20.0F);
				}
				break;
			case R.id.setting_fragment_ll_menu_1:
				intent.setClass(getActivity(),
						BindingGifActivity.class);
				// Started through the activity, so the result for request code 2 is delivered to
				// the host activity's onActivityResult, not this fragment.
				getActivity().startActivityForResult(intent,2);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.common_stay);
				break;
			case R.id.setting_fragment_ll_menu_2:
				// A cancelable confirmation that fades in over 500 ms; ReplaceFilterCallback
				// receives the user's choice.
				final DialogBuilder filterDialog = DialogBuilder
						.getInstance(getActivity());
				filterDialog
						.withCancelable(true)
						.withDuration(500)
						.withMessage(
								getResources().getString(
										R.string.setting_fragment_alert_filter))
						.withEffect(DialogAnimation.Fadein)
						.withCallback(
								new ReplaceFilterCallback(this))
						.show();
				// The dismiss listener is attached after show() returns, on the same builder
				// instance.
				filterDialog
						.setOnDismissListener(new SettingEmptyDismissListener(this));
				break;
			case R.id.setting_fragment_ll_menu_6:
				intent.setClass(getActivity(),
						UserFeedbackActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_right_in,
						R.anim.common_stay);
				break;
			case R.id.setting_fragment_ll_menu_5:
				intent.setClass(getActivity(),
						CommonWebActivity.class);
				if (SmokingData.isZhLanguage(getActivity()))
					intent.putExtra("url",
							"http://www.vendor.example/product/app_about.html");
				else
					intent.putExtra("url",

							"http://www.vendor.example/product/app_about.html");
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.common_stay);
				break;
			case R.id.setting_fragment_ll_menu_0:
				logoutOrSync();
				break;
			// This row is only visible for the Chinese locale (see refreshViews), but it still
			// picks a page by language.
			case R.id.setting_fragment_ll_menu_store:
				intent.setClass(getActivity(),
						CommonWebActivity.class);
				if (SmokingData.isZhLanguage(getActivity()))
					intent.putExtra("url",

							"http://www.vendor.example/app_agency.html");
				else
					intent.putExtra("url",

							"http://www.vendor.example/en/app_agency.html");
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_buttom_in,
						R.anim.common_stay);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
	{
		return layoutInflater.inflate(R.layout.setting_fragment, viewGroup, false);
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			refreshViews();
		}
	}

	@Override
	public final void onIndexChanged(int index)
	{
		switch (index)
		{
		case 999:
			refreshViews();
			break;
		case 1:
			AppUtils.logInfo("settingfragment 更新界面信息");
			break;
		default:
			break;
		}
	}

	/**
	 * Syncs every setting row with SmokingData; safe to call repeatedly since each branch sets the
	 * view outright.
	 */
	private void refreshViews()
	{
		if (SmokingData.isAutoLinkEnabled(getActivity()))
		{
			this.infoCheckBox4.setChecked(true);
		} else
		{
			this.infoCheckBox4.setChecked(false);
		}
		if (SmokingData.hasUserInfo())
		{
			this.info11Text.setText(getResources().getString(R.string.setting_fragment_logined));
		} else
		{
			this.info11Text.setText(getResources().getString(R.string.setting_fragment_logintips));
		}
		// -1 means unset; in that case the seek bar keeps whatever progress it had.
		if (SmokingData.getUserInfo().getDayAmount() != -1)
		{
			dayAmountText.setText(SmokingData.getUserInfo().getDayAmount() + "");
			dayAmountSeekBar.setProgress(SmokingData.getUserInfo().getDayAmount());
		} else
		{
			dayAmountText.setText(getResources().getString(R.string.common_please_select));
		}
		// A device whose MAC is "-1" counts as unbound, the same as having no device at all.
		if (SmokingData.getChDevice() != null
				&& !SmokingData.getChDevice().getMac()
						.equals("-1"))
		{
			// The stored filter value is divided by 100 before the percent sign is added.
			this.info2Text.setText(SmokingData.getChDevice().getFilter() / 100 + "%");
		} else
		{
			this.info2Text.setText(getResources().getString(R.string.setting_fragment_nobindtips));
		}
		if (SmokingData.getChDevice() != null
				&& !SmokingData.getChDevice().getMac()
						.equals("-1"))
		{
			this.info1Text.setText(getResources().getString(R.string.setting_fragment_bindedtips));
		} else
		{
			this.info1Text.setText(getResources().getString(R.string.setting_fragment_nobindtips));
		}
		if (SmokingData.hasUserInfo())
		{
			// INVISIBLE keeps the logout row's space in the layout, unlike GONE for the store row
			// below.
			menu0Layout.setVisibility(View.VISIBLE);
		} else
		{
			menu0Layout.setVisibility(View.INVISIBLE);
		}
		if (SmokingData.isZhLanguage(getActivity()))
		{
			storeLayout.setVisibility(View.VISIBLE);
		} else
		{
			storeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs a 300 ms fade-in on toView and a 300 ms fade-out on fromView at the same time; fromView
	 * is made visible first so its fade-out can be seen, and it is passed to
	 * SettingHideAnimationListener.
	 */
	private void crossFadeViews(View toView, View fromView)
	{
		Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(300L);
		fadeIn.setAnimationListener(new SettingEmptyAnimationListener(this));
		toView.setVisibility(View.VISIBLE);
		toView.startAnimation(fadeIn);
		Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setDuration(300L);
		fadeOut.setAnimationListener(new SettingHideAnimationListener(this, fromView));
		fromView.setVisibility(View.VISIBLE);
		fromView.startAnimation(fadeOut);
	}

	private void logoutOrSync()
	{
		// Pending records are uploaded first; the logout itself then runs on a background thread
		if (SmokingData.hasAnyData(getActivity()))
		{
			((MainActivity) getActivity()).showMessage(null, 5000);
			if (NetworkUtils.isNetworkAvailable(getActivity()))
			{
				List saveArray = SmokingData
						.loadGroupedRecords(true, true, 0, false, getActivity());
				// Each grouped record and then each store item is uploaded with a null callback,
				// so no upload result is awaited before LogoutTask starts.
				for(int i = 0; i < saveArray.size(); i++) {
					SyncApi.uploadSmokeHistory(
							getActivity(),
							(SmokeHistory) saveArray.get(i), null);
				}

				saveArray = SmokingData.loadStoreItems(true);
				for(int i = 0; i < saveArray.size(); i++) {
					SyncApi.uploadStoreItem(
							getActivity(),
							(CigaretteItem) saveArray.get(i), null);
				}
				// User info is pushed only when SmokingData reports stored data.
				if (SmokingData.hasStoredData())
					UserSettingApi.updateUserInfo(getActivity(), null);

				new Thread(
						new LogoutTask(this)).start();
			} else
			{
				// Without a network nothing is uploaded or cleared, so the user stays logged in.
				Toast.makeText(getActivity(),
						getResources().getString(R.string.common_netword_error), Toast.LENGTH_SHORT).show();
			}
		} else
		{
			((MainActivity) getActivity()).clearBluetoothService();
			SmokingData.resetAll();
			listener.setValue(999);
			this.menu0Layout.setVisibility(View.INVISIBLE);
			this.info11Text.setText(getResources().getString(R.string.setting_fragment_logintips));
			Toast.makeText(
					getActivity().getApplicationContext(),
					getResources().getString(R.string.setting_fragment_logout_success),
					Toast.LENGTH_SHORT).show();
		}
	}

}
