package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.controls.LocalIndexControl;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.view.LocalIndexView;

/**
 * 本地首页: the local index page of the region (an index screen of LoadingActivity.getIndex). Its
 * view is a LocalIndexView and its LocalIndexControl sends the requests, reads their replies and
 * handles the taps: the ad banner, the weather, the 商圈 / 政府公告 / 生活快讯 / 生活服务 tiles, the
 * shop categories and the shops, pulled down to refresh and up for more.
 */
public class LocalIndex extends BaseActivity {

	private LocalIndexView lIndexView;
	private LocalIndexControl mControl;

	@Override
	protected void initUI() {
		lIndexView = (LocalIndexView) findViewById(R.id.local_index);
		lIndexView.initUI(this);
		lIndexView.setHeadText(YidongApplication.App.getDiquText());
		// The control is built only after the view has run initUI, because the control takes the
		// view and the view then takes the control as its listener.
		mControl = new LocalIndexControl(lIndexView, this, mHandler);
		lIndexView.setOnClickListeners(mControl);
		lIndexView.setPullToRefresh(mControl);
		showProgress();
		// The weather and the index content share mHandler, so every reply, the weather included,
		// reaches the control through getMessage.
		WeatherActivity.getHttpWeather(mHandler);
		mControl.getIndexContent();
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_local_index;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		mControl.getMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the screens opened for result, such as the 政府公告 and 生活快讯 tiles, are handed
		// to the control.
		mControl.onActivityResult(requestCode, resultCode, data);
	}

	/** Back asks before leaving the app (the control's "确认退出!" dialog). */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here. The control decides whether the app is left, so the
		// activity never finishes by itself on back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mControl.onKeyDown(keyCode, event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
