/*
 * Runs the bottom navigation bar of whichever Activity it is given. The constructor looks up the
 * bar's views by ID in that Activity, paints the highlighted tab from the app-wide
 * YidongApplication.App.which, and wires the click listeners. Tapping tabs 0 to 4 stores the new
 * tab index in which, clears the other tabs' backgrounds and starts that tab's Activity, so any
 * bar built afterwards reads that index. Tapping the add button shows a PopupWindow whose layout
 * and entries depend on which role bean YidongApplication.App holds. The popup, its inflated view
 * and the cancel button are shared fields that each role's init...PopWindow and init...UI pair
 * fills in turn, so the UI method must run after the window and view exist.
 */
package com.yd.ydzhichengshi.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.BusinessCenterActivity;
import com.yd.ydzhichengshi.activity.BusinessLifeActiveActivity;
import com.yd.ydzhichengshi.activity.BusinessProductsDetailActivity;
import com.yd.ydzhichengshi.activity.BusinessUpdateYHQActivity;
import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.FoundActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.LifeServiceAddActivity;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.activity.PostCircleActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.YCCommentsActivity;
import com.yd.ydzhichengshi.activity.YCNewsUpdateActivity;
import com.yd.ydzhichengshi.activity.YellowCenterActivity;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;

/**
 * 底部菜单的按钮
 */
public class BottomActivity {
	private LinearLayout bottomLay;
	/**
	 * Tab containers looked up in initBottom; the host layout must contain every ID used there, or
	 * setting a listener on a missing view throws a NullPointerException.
	 */
	private LinearLayout menu0, menu1, menu2, menu3, menu4, menu5, menuadd;
	private ImageView icon0, icon1, icon2, icon3, icon4, icon5, iconadd;
	private TextView tv0, tv1, tv2, tv3, tv4, tv5;
	/**
	 * Host Activity: the source of every view and resource and the context of every Intent; most
	 * tab taps finish it.
	 */
	Activity mActivity;

	/**
	 * Must be called after the Activity has set its content view, because initBottom resolves all
	 * views through findViewById at once and immediately paints and wires them.
	 */
	public BottomActivity(Activity activity) {
		this.mActivity = activity;
		initBottom();
	}

	/**
	 * 初始化Bottom布局
	 */
	private void initBottom() {
		bottomLay = (LinearLayout) mActivity.findViewById(R.id.bottom);
		// findview
		menu0 = (LinearLayout) mActivity.findViewById(R.id.menu0);
		menu1 = (LinearLayout) mActivity.findViewById(R.id.menu1);
		menu2 = (LinearLayout) mActivity.findViewById(R.id.menu2);
		menu3 = (LinearLayout) mActivity.findViewById(R.id.menu3);
		menu4 = (LinearLayout) mActivity.findViewById(R.id.menu4);
		menuadd = (LinearLayout) mActivity.findViewById(R.id.menuadd);

		icon0 = (ImageView) mActivity.findViewById(R.id.icon0);
		icon1 = (ImageView) mActivity.findViewById(R.id.icon1);
		icon2 = (ImageView) mActivity.findViewById(R.id.icon2);
		icon3 = (ImageView) mActivity.findViewById(R.id.icon3);
		icon4 = (ImageView) mActivity.findViewById(R.id.icon4);
		iconadd = (ImageView) mActivity.findViewById(R.id.iconadd);

		tv0 = (TextView) mActivity.findViewById(R.id.text0);
		tv1 = (TextView) mActivity.findViewById(R.id.text1);
		tv2 = (TextView) mActivity.findViewById(R.id.text2);
		tv3 = (TextView) mActivity.findViewById(R.id.text3);
		tv4 = (TextView) mActivity.findViewById(R.id.text4);
		// 初始化bottomLay的外观效果
		initBottomButtonData();

		menuadd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Roles are checked in a fixed order: user first, then business, then yellow, and
				// tourist when none is set. If more than one bean is present, the earlier one
				// decides which pop-up opens. The role may have changed since the last tap (a log-in
				// in between), so the pop-up is built anew for it.
				popupWindow = null;
				if (YidongApplication.App.getCurrentBean() != null) {
					initAddUserPopWindow(v);
				} else if (YidongApplication.App.getBsBean() != null) {
					initAddbusinessPopWindow(v);
				} else if (YidongApplication.App.getYellowBean() != null) {
					initAddYellowPopWindow(v);
				} else {
					initAddTouristPopWindow(v);
				}
			}
		});
		// Home tab: starts LocalHomePageActivity with an empty Bundle and finishes the host, so
		// the home screen replaces the current one instead of stacking on it.
		menu0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Written before the new Activity starts, so any bar built afterwards highlights
				// tab 0 through initBottomButtonData.
				YidongApplication.App.which = 0;
				// Only the other four tabs are cleared; the tapped tab's own background is left as
				// it is.
				menu1.setBackgroundColor(Color.TRANSPARENT);
				menu2.setBackgroundColor(Color.TRANSPARENT);
				menu4.setBackgroundColor(Color.TRANSPARENT);
				menu3.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent();
					if (intent != null) {
						intent.setClass(mActivity, LocalHomePageActivity.class);
						Bundle b = new Bundle();
						intent.putExtras(b);
						mActivity.startActivity(intent);
						mActivity.finish();
					}

			}
		});
		// Unlike the other tabs, this one does not finish the host, so Back returns to the current
		// screen.
		menu1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				YidongApplication.App.which = 1;
				menu0.setBackgroundColor(Color.TRANSPARENT);
				menu2.setBackgroundColor(Color.TRANSPARENT);
				menu3.setBackgroundColor(Color.TRANSPARENT);
				menu4.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent(mActivity, FoundActivity.class);
				mActivity.startActivity(intent);
			}
		});
		// Tabs 2 and 3 both open CircleActivity with the same forum data, title and position 0.
		menu2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				YidongApplication.App.which = 2;
				menu0.setBackgroundColor(Color.TRANSPARENT);
				menu1.setBackgroundColor(Color.TRANSPARENT);
				menu3.setBackgroundColor(Color.TRANSPARENT);
				menu4.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent(mActivity, CircleActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("data", YidongApplication.App.getForum());

				b.putSerializable("name", "社区论坛");
				// The position is stored through putSerializable, so it travels as a boxed
				// Integer; a reader using getInt still gets 0.
				b.putSerializable("position", 0);
				intent.putExtras(b);
				mActivity.startActivity(intent);
				mActivity.finish();

			}
		});

		menu3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				YidongApplication.App.which = 3;
				menu0.setBackgroundColor(Color.TRANSPARENT);
				menu1.setBackgroundColor(Color.TRANSPARENT);
				menu2.setBackgroundColor(Color.TRANSPARENT);
				menu4.setBackgroundColor(Color.TRANSPARENT);
				Intent intent = new Intent(mActivity, CircleActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("data", YidongApplication.App.getForum());

				b.putSerializable("name", "社区论坛");
				b.putSerializable("position", 0);
				intent.putExtras(b);
				// show=101 is the only extra that sets tab 3's launch apart from tab 2's.
				intent.putExtra("show", 101);
				mActivity.startActivity(intent);
				mActivity.finish();
			}
		});

		// Profile tab: picks the centre Activity by role in the same order as the add button
		// (user, business, yellow, then none). Every branch passes getInvas() as data and the
		// title extra, plays the zoom transition and finishes the host.
		menu4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				YidongApplication.App.which = 4;
				menu0.setBackgroundColor(Color.TRANSPARENT);
				menu1.setBackgroundColor(Color.TRANSPARENT);
				menu2.setBackgroundColor(Color.TRANSPARENT);
				menu3.setBackgroundColor(Color.TRANSPARENT);

				if (YidongApplication.App.getCurrentBean() != null) {

					Intent intent = new Intent(mActivity,
							PersonalCenterActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("data", YidongApplication.App.getInvas());
					intent.putExtras(b);
					intent.putExtra("name", "我的");
					mActivity.startActivity(intent);
					// overridePendingTransition is called right after startActivity so that the
					// zoom animation applies to this switch.
					mActivity.overridePendingTransition(R.anim.zoomin,
							R.anim.zoomout);
					mActivity.finish();
				} else if (YidongApplication.App.getBsBean() != null) {

					Intent intent = new Intent(mActivity,
							BusinessCenterActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("data", YidongApplication.App.getInvas());
					intent.putExtras(b);
					intent.putExtra("name", "我的");
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.zoomin,
							R.anim.zoomout);
					mActivity.finish();
				} else if (YidongApplication.App.getYellowBean() != null) {

					Intent intent = new Intent(mActivity,
							YellowCenterActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("data", YidongApplication.App.getInvas());
					intent.putExtras(b);
					intent.putExtra("name", "我的");
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.zoomin,
							R.anim.zoomout);
					mActivity.finish();
				} else {

					// With no role bean set, the tourist lands on PersonalCenterActivity, the same
					// screen a logged-in user gets.
					Intent intent = new Intent(mActivity,
							PersonalCenterActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("data", YidongApplication.App.getInvas());
					intent.putExtras(b);

					intent.putExtra("name", "我的");
					mActivity.startActivity(intent);
					mActivity.overridePendingTransition(R.anim.zoomin,
							R.anim.zoomout);
					mActivity.finish();
				}

			}
		});

	}

	// 游客点击添加按钮
	private View popView;
	/**
	 * The pop-up of the role that tapped "+" last.
	 */
	private PopupWindow popupWindow;
	/**
	 * Entries of the tourist popup; they are reassigned each time initTouristUI runs.
	 */
	LinearLayout yellow, user, business;
	/**
	 * Shared by all four popups: each init...UI rebinds it to the cancel button of the layout
	 * inflated last, and its listener dismisses whatever popupWindow holds at that moment.
	 */
	Button cancel;

	/**
	 * Called by the add button when no role bean is set; its entries lead to the login screen for
	 * each account type.
	 */
	public void initAddTouristPopWindow(View v) {
		// The window and popView are built with this role's layout; menuadd clears the window
		// before each tap.
		if (popupWindow == null) {
			// Inflated with a null parent, so the root's layout_ attributes are dropped and the
			// window's WRAP_CONTENT size decides the size.
			popView = LayoutInflater.from(this.mActivity).inflate(
					R.layout.add_touristtype, null);
			popupWindow = new PopupWindow(popView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// Must run after popView is set, since it finds the entries inside that view.
		initTouristUI();

		// These settings are reapplied on every show, and update() pushes them to a window that
		// may already exist when popupWindow was not cleared first.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.update();
		// Anchored to the bottom edge of v's window; the y offset of 20 lifts it 20 px above that
		// edge.
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 20, 20);
		// The dismiss listener is empty, because closing the window needs no cleanup here: the
		// next add tap builds a fresh window.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

	}

	// 用户点击添加按钮
	public void initAddUserPopWindow(View v) {
		// Same build-and-show steps as the tourist popup, but with the user layout, whose entries
		// initUserUI wires.
		if (popupWindow == null) {
			popView = LayoutInflater.from(this.mActivity).inflate(
					R.layout.add_usertype, null);
			popupWindow = new PopupWindow(popView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		initUserUI();

		ColorDrawable cd = new ColorDrawable(0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.update();
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 20, 20);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

	}

	// 商家点击添加按钮
	public void initAddbusinessPopWindow(View v) {
		// Business variant: the same build-and-show steps with the business layout and
		// initBusinessUI.
		if (popupWindow == null) {
			popView = LayoutInflater.from(this.mActivity).inflate(
					R.layout.add_businesstype, null);
			popupWindow = new PopupWindow(popView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		initBusinessUI();

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.update();
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 20, 20);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

	}

	// 会员点击添加按钮
	public void initAddYellowPopWindow(View v) {
		// Yellow variant: the same build-and-show steps with the yellow layout and initYellowUI.
		if (popupWindow == null) {
			popView = LayoutInflater.from(this.mActivity).inflate(
					R.layout.add_yellowtype, null);
			popupWindow = new PopupWindow(popView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		initYellowUI();

		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.update();
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 20, 20);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

	}

	/**
	 * Entries found in whichever popup layout is current; each field is meaningful only for the
	 * role whose layout contains that ID.
	 */
	LinearLayout addjiao, addzi, addding, addping, addtie, addproduct,
			addactivity, addcoupon;

	// UI布局
	void initUserUI() {
		// Each entry starts its screen and then dismisses the popup, so the window never stays
		// open over the new Activity.
		addtie = (LinearLayout) popView.findViewById(R.id.addtie);
		addtie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PostCircleActivity.class);
				intent.putExtra("position", 0);
				// The event id is getBid_N() of getmLocal() entry 0, cast to
				// CustomerNavigationBean and paired with position 0; if the list is empty at tap
				// time, get(0) throws.
				intent.putExtra("eventid",
						((CustomerNavigationBean) YidongApplication.App.getmLocal().get(0)).getBid_N());
				mActivity.startActivity(intent);
				popupWindow.dismiss();

			}
		});
		addjiao = (LinearLayout) popView.findViewById(R.id.addjiao);
		addjiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PostCircleActivity.class);
				intent.putExtra("position", 1);
				// Same as above but with entry 1 and position 1, so this entry needs at least two
				// items in getmLocal().
				intent.putExtra("eventid",
						((CustomerNavigationBean) YidongApplication.App.getmLocal().get(1)).getBid_N());
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		addding = (LinearLayout) popView.findViewById(R.id.addding);
		addding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, LifeServiceAddActivity.class);
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		// Cancel only dismisses the popup; it starts nothing.
		cancel = (Button) popView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	// UI布局
	void initBusinessUI() {

		// Business entries open the product, activity and coupon editors; the product editor gets
		// no extras.
		addproduct = (LinearLayout) popView.findViewById(R.id.addproduct);
		addproduct.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						BusinessProductsDetailActivity.class);
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		addactivity = (LinearLayout) popView.findViewById(R.id.addactivity);
		addactivity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						BusinessLifeActiveActivity.class);
				// sate is passed as the string "0", not an int; the coupon editor and the yellow
				// news editor receive the same extra.
				intent.putExtra("sate", "0");
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});

		addcoupon = (LinearLayout) popView.findViewById(R.id.addcoupon);
		addcoupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						BusinessUpdateYHQActivity.class);
				intent.putExtra("sate", "0");
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});

		cancel = (Button) popView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	// UI布局
	void initYellowUI() {

		addzi = (LinearLayout) popView.findViewById(R.id.addzi);
		addzi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						YCNewsUpdateActivity.class);
				intent.putExtra("sate", "0");
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		addping = (LinearLayout) popView.findViewById(R.id.addping);
		addping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comments screen is started without any extras.
				Intent intent = new Intent(mActivity, YCCommentsActivity.class);

				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});

		cancel = (Button) popView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	// UI布局
	void initTouristUI() {
		// Each tourist entry opens LandActivity with LOGING_CAT 0, 1 or 2 for the user, business
		// or yellow account, plus a person_enter label read from the string resources.
		user = (LinearLayout) popView.findViewById(R.id.user);
		user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, LandActivity.class);
				intent.putExtra("LOGING_CAT", 0);
				intent.putExtra("person_enter",
						mActivity.getResources().getString(R.string.userinfo));
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		business = (LinearLayout) popView.findViewById(R.id.business);
		business.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, LandActivity.class);
				intent.putExtra("LOGING_CAT", 1);
				intent.putExtra("person_enter", mActivity.getResources()
						.getString(R.string.businessinfo));
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		yellow = (LinearLayout) popView.findViewById(R.id.yellow);
		// The yellow entry is hidden unless getNational() equals "CHINA" exactly (case-sensitive);
		// getNational() must be non-null here. A GONE entry keeps its listener but cannot be
		// tapped.
		if (!YidongApplication.App.getStyleBean().getNational()
				.equals("CHINA")) {
			yellow.setVisibility(View.GONE);

		}
		yellow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, LandActivity.class);
				intent.putExtra("LOGING_CAT", 2);
				intent.putExtra("person_enter", mActivity.getResources()
						.getString(R.string.yellowinfo));
				mActivity.startActivity(intent);
				popupWindow.dismiss();
			}
		});

		cancel = (Button) popView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Highlights the current tab from App.which: the selected tab gets its _on icon and the
	 * button_on text colour, and the others get off images and button_off. For example, which=3
	 * sets icon3 to home_page_bbs_on and tv3 to button_on, while tv0, tv1, tv2 and tv4 become
	 * button_off. A value outside 0 to 4 hits default and leaves the layout's own icons and
	 * colours.
	 */
	public void initBottomButtonData() {
		switch (YidongApplication.App.which) {
		case 0:
			icon1.setImageResource(R.drawable.icon_found_off);
			icon0.setImageResource(R.drawable.icon_commonlyused_on);
			icon2.setImageResource(R.drawable.icon_found_off);
			icon4.setImageResource(R.drawable.icon_my_off);
			icon3.setImageResource(R.drawable.home_page_bbs_off);
			tv3.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv0.setTextColor(mActivity.getResources()
					.getColor(R.color.button_on));
			tv1.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv2.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv4.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));

			break;
		case 1:
			icon1.setImageResource(R.drawable.icon_found_on);
			icon0.setImageResource(R.drawable.icon_commonlyused_off);
			// In cases 1 and 2, icon1 and icon2 both get icon_found_on, so the two icons look
			// alike for either tab; only the text colour tells the selected one apart.
			icon2.setImageResource(R.drawable.icon_found_on);
			icon4.setImageResource(R.drawable.icon_my_off);
			icon3.setImageResource(R.drawable.home_page_bbs_off);
			tv0.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv1.setTextColor(mActivity.getResources().getColor(
					R.color.button_on));
			tv2.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv4.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv3.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			break;
		case 2:
			icon0.setImageResource(R.drawable.local__off);
			icon1.setImageResource(R.drawable.icon_found_on);
			icon2.setImageResource(R.drawable.icon_found_on);
			icon3.setImageResource(R.drawable.home_page_bbs_off);
			icon4.setImageResource(R.drawable.icon_my_off);
			tv0.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv1.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv2.setTextColor(mActivity.getResources().getColor(
					R.color.button_on));
			tv4.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv3.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			break;

		case 3:
			icon0.setImageResource(R.drawable.icon_commonlyused_off);
			icon1.setImageResource(R.drawable.icon_found_off);
			icon2.setImageResource(R.drawable.icon_found_off);
			icon3.setImageResource(R.drawable.home_page_bbs_on);
			icon4.setImageResource(R.drawable.icon_my_off);
			tv0.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv1.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv2.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv4.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv3.setTextColor(mActivity.getResources().getColor(
					R.color.button_on));
			break;

		case 4:
			icon0.setImageResource(R.drawable.icon_commonlyused_off);
			icon1.setImageResource(R.drawable.icon_found_off);
			icon2.setImageResource(R.drawable.icon_found_off);
			icon4.setImageResource(R.drawable.icon_my_on);
			icon3.setImageResource(R.drawable.home_page_bbs_off);
			tv0.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv1.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv2.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			tv4.setTextColor(mActivity.getResources()
					.getColor(R.color.button_on));
			tv3.setTextColor(mActivity.getResources().getColor(
					R.color.button_off));
			break;
		default:
			break;
		}
		// Labels are set after the colours, and only for flags that are true; a false flag keeps
		// whatever text the layout already holds.
		if (YidongApplication.App.isOne()) {
			tv0.setText("常用");
			// getRegion() and getAppid() are dereferenced, so both must be non-null. The appid is
			// compared only when the region check fails, and a match on either one switches the
			// wording of tv1 here and of tv2 below.
			if (YidongApplication.App.getRegion().equals("阜阳市-") || YidongApplication.App.getAppid().equals("113896477")) {
				tv1.setText("商城");

			} else {
				tv1.setText("本地");
			}
		}
		if (YidongApplication.App.isTwo()) {
			if (YidongApplication.App.getRegion().equals("阜阳市-") || YidongApplication.App.getAppid().equals("113896477")) {
				tv2.setText("商家");
			} else {
				tv2.setText("社区");
			}
		}
		if (YidongApplication.App.isThree()) {
			tv3.setText("分类");
		}
		if (YidongApplication.App.isFour()) {
			tv4.setText("我的");
		}
		YidongApplication.App.getIndexFiveBean();
	}
}
