/*
 * Shows one product and lets the logged-in user book it. initUI puts a name from the passed "bean"
 * on screen at once, then requests the product by its "coupid". The reply fills name, price,
 * stock, shop and picture, and keeps name and price for booking. The booking button needs a loaded
 * price. A logged-out user is sent to LandActivity for result, and a successful login comes back
 * through onActivityResult into the same book() step.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.yd.ydzhichengshi.beans.BusinessCenterCollectionCompanyBean;
import com.yd.ydzhichengshi.beans.LifeProductBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 商品详情: the product that the caller names by its "coupid" extra (a shop's product row, with
 * the product as "bean"; a merchant's favourite shop, with the favourite as "bean"; a hot
 * package). It shows the product with its price, stock and shop, and books it (预约) for the
 * logged-in user, asking for the log-in first.
 */
public class ProductActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the login screen, checked in onActivityResult.
	 */
	private static final int LOGIN = 0;

	private String productid;
	private String name;
	private String price;

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.yuyue).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText("商品详情");
		Object bean = getIntent().getSerializableExtra("bean");
		if (bean instanceof LifeProductBean) {
			((TextView) findViewById(R.id.product_name)).setText(((LifeProductBean) bean).getName());
		} else if (bean instanceof BusinessCenterCollectionCompanyBean) {
			((TextView) findViewById(R.id.product_name)).setText(((BusinessCenterCollectionCompanyBean) bean).getTitle());
		}
		// The id is read as a Serializable and turned into text, so a numeric or a string extra
		// both work.
		productid = String.valueOf(getIntent().getSerializableExtra("coupid"));
		showProgress();
		HttpInterface.getProduct(this, mHandler, 1, 1, productid);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		closeProgress();
		String content = msg.getData().getString("msg");
		try {
			JSONObject product = new JSONObject(content);
			// A reply without "productid" means the product is no longer offered. The fields then
			// keep what initUI put there.
			if (!product.has("productid")) {
				makeToast("该产品已下架");
				return;
			}
			name = product.getString("name");
			price = product.getString("price");
			((TextView) findViewById(R.id.product_name)).setText(name);
			((TextView) findViewById(R.id.product_price)).setText("¥ " + price);
			((TextView) findViewById(R.id.product_stock)).setText("总库存: " + product.optString("stock", "0"));
			((TextView) findViewById(R.id.product_shop)).setText(product.optString("cname"));
			if (product.optString("imgurl").length() > 0) {
				YidongApplication.AsyncImageLoader.ShowView(product.getString("imgurl"),
						(ImageView) findViewById(R.id.product_img));
			}
		} catch (JSONException | NullPointerException e) {
			makeToast("网络出现异常，请稍后再试！");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (price != null) {
			if (YidongApplication.App.getCurrentBean() != null) {
				book();
			} else {
				makeToast(getString(R.string.store_need_login_label));
				Intent intent = new Intent(this, LandActivity.class);
				intent.putExtra("login_success_activity", ProductActivity.class.getName());
				intent.putExtra("person_enter", getString(R.string.userinfo));
				startActivityForResult(intent, LOGIN);
			}
		}
	}

	/** Opens the booking of the product, for the number the user chose. */
	private void book() {
		String num = ((EditText) findViewById(R.id.num)).getText().toString().trim();
		// Accepts 1 to 9999 with no leading zero: "12" passes, while "0", "05" and "10000" are
		// refused.
		if (!num.matches("[1-9][0-9]{0,3}")) {
			makeToast("请输入预约数量");
			return;
		}
		Intent intent = new Intent(this, YuyueActivity.class);
		intent.putExtra("price", price);
		intent.putExtra("pname", name);
		intent.putExtra("num", num);
		intent.putExtra("productid", productid);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Booking resumes only when the login screen returned RESULT_OK and a user is now set. It
		// reads the quantity field again at that point.
		if (requestCode == LOGIN && resultCode == RESULT_OK && YidongApplication.App.getCurrentBean() != null) {
			book();
		}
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
		return R.layout.activity_product;
	}
}
