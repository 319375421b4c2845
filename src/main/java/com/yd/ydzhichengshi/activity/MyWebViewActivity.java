/*
 * Shows a web page whose address and title come from the intent's "ZXing_Result" and "titlename"
 * extras. The back button closes the screen.
 */
package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 网页: opens the page of the "ZXing_Result" extra under the title of "titlename".
 */
public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("titlename"));
		WebView webView = (WebView) findViewById(R.id.webview);
		// Setting a WebViewClient keeps followed links loading inside this WebView rather than
		// handing them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("ZXing_Result");
		// With no address, or an empty one, the view stays blank.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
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
		return R.layout.activity_mywebview;
	}
}
