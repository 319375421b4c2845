/*
 * Shows one circle post with its replies and lets the user reply, like, favorite, share and view
 * the post's pictures. onCreate reads the post keys from the intent and requests the post.
 * myHandleMessage parses each response by msg.what: case 1 for the post, 10 for favoriting and 15
 * for liking. It fills the views that initUI looks up, so initUI must have run before a response
 * arrives. onClick sends actions through isLogin, which may send the user to the login screen and
 * close this one. Returning from the reply screen reloads the post through onActivityResult.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.CircleDetailAdapter;
import com.yd.ydzhichengshi.beans.CLists;
import com.yd.ydzhichengshi.beans.CircleDetailBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.http.SendMessage;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;
import com.yd.ydzhichengshi.tools.ImageLoader;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.widget.MyScrollViews;
import com.yd.ydzhichengshi.widget.MyViewPager;
import com.yd.ydzhichengshi.widget.PimageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleDetailActivity extends BaseActivity implements
		OnClickListener {
	/** 返回 */
	private TextView back;
	/**
	 * Post id sent to getGroups on every load and passed to the login screen so it can reopen this
	 * post.
	 */
	private String id;
	private String id_N;
	/**
	 * Only read from the intent and forwarded to the login screen by isLogin.
	 */
	private String gid;
	private CircleDetailActivity mActivity;
	/**topImg圆型用户头像**/
	private ImageView topImg;
	private ListView listview;
	/** 回复 */
	private LinearLayout reply;
	private GroupBean gBean;
	private MyScrollViews circleSview;
	/** listview */
	private CircleDetailAdapter mAdapter;
	private PopupWindow popWindow;
	private String url;
	private CircleDetailBean bean;
	/**
	 * Request code for the reply screen, checked in onActivityResult; postComment also receives it
	 * as its third argument.
	 */
	private static final int REQUEST_CODE = 0;
	/** 标题 */
	private TextView tv_title;
	/** 时间 */
	private TextView tv_time;
	/** 姓名 */
	private TextView tv_name;
	/** 浏览量 */
	private TextView hits;
	/**
	 * Reply section, visible only when the loaded post has at least one reply.
	 */
	private LinearLayout ll_reply;
	/** 内容 */
	private TextView tv_content;
	/** 第一张图 */
	private ImageView img1;
	/** 第2张图 */
	private ImageView img2;
	/** 第三张图 */
	private ImageView img3;
	/** 第四张图 */
	private ImageView img4;
	/** 回复数 */
	private TextView tv_reply_number;
	/** 回复 */
	private LinearLayout ll_reply_number;
	private LinearLayout ll_imgs;
	private ImageView mPost;
	View viewPagerPop;
	/** uid */
	private String uid = "";
	/**
	 * URLs of the non-empty pictures, rebuilt on each load in picture order 1 to 4; both image
	 * viewers read it.
	 */
	private ArrayList<String> imgas;
	/** 分享的布局 **/
	private LinearLayout shareLL;
	private ImageView collection;
	private LinearLayout zambiaLL;
	private String eventid;
	/**
	 * Navigation bean from the "cBean" extra, passed unchanged to the reply screen, the login
	 * screen and the reply adapter.
	 */
	private CustomerNavigationBean currentNavigaiton;
	/**栏目名称**/
	private TextView classifyTv;
	private TextView browseTv;
	private LinearLayout bottom;
	/**图片集合**/
	private ArrayList<View>viewList;

	/**
	 * Page views of the picture popup, rebuilt on every popup open and read by that popup's
	 * adapter.
	 */
	private ArrayList<View>pAgerViews;
	private AdPageAdapter adPageAdapter;
	private MyViewPager viewpager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Each of these extras is null when the caller did not set it.
		id = getIntent().getStringExtra("id");
		gid = getIntent().getStringExtra("gid");
		id_N = getIntent().getStringExtra("id_N");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getExtras().getSerializable("cBean");
		eventid = getIntent().getStringExtra("eventid");
		// Without an "eventid" extra, the bid of the entry at index 1 of the application's local
		// list is used.
		if (eventid == null) {
			eventid = YidongApplication.App.getmLocal().get(1).getBid_N();
		}
		// uid stays "" when nobody is logged in, and getGroups still runs with that empty value.
		if (YidongApplication.App.getCurrentBean() != null) {
			uid = YidongApplication.App.getCurrentBean().getUid();
		}
		showProgress();
		// Result comes back on mHandler and is parsed in case 1 of myHandleMessage;
		// onActivityResult repeats this exact call to reload.
		HttpInterface.getGroups(mActivity, mHandler, 1, 1, uid, eventid, "",
				id, YidongApplication.App.getRegion(), 1, 10);
		// Placeholder adapter until the post loads; case 1 replaces it with one built from the
		// post detail.
		mAdapter = new CircleDetailAdapter();
		imgas = new ArrayList<String>();
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle b = msg.getData();
		String content = b.getString("msg");
		// A null or empty body skips all parsing and only shows a toast and hides the progress
		// dialog.
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			case 1:// 帖子列表
				closeProgress();
				try {
					// The adapter's reply list is static and shared, so it is cleared first;
					// otherwise a reload would append the same replies twice.
					CircleDetailAdapter.mDatas.clear();
					imgas.clear();
					bean = new CircleDetailBean();
					JSONObject json = new JSONObject(content);
					if (json.has("detail")) {
						// An empty detail object means the post is gone: the screen closes, and
						// break skips the view updates below.
						if (json.getJSONObject("detail").toString().equals("{}")) {
							makeToast("帖子已删除");
							finish();
							break;
						}
						JSONObject jsonObj = (JSONObject) json.get("detail");
						@SuppressWarnings({ "rawtypes", "unchecked" })
						JsonObjectParse parse = new JsonObjectParse(jsonObj
								.toString(), GroupListBean.class);
						GroupListBean cdtBean = (GroupListBean) parse.getObj();
						bean.setDetail(cdtBean);
					}
					if (json.has("lists")) {
						JSONArray array = (JSONArray) json.get("lists");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObj = (JSONObject) array.get(i);
							@SuppressWarnings({ "rawtypes", "unchecked" })
							JsonObjectParse parse = new JsonObjectParse(jsonObj
									.toString(), CLists.class);
							CLists clBean = (CLists) parse.getObj();
							bean.getLists().add(clBean);
						}
					}
					if (bean.getDetail().getUserface().length() > 0
							|| !bean.getDetail().getUserface().equals("")) {
						AsyncImageLoader.ShowView(bean.getDetail()
								.getUserface(), topImg);
					} else {
						topImg.setBackgroundResource(R.drawable.head_portrait);
					}
					// Each non-empty picture URL is shown and appended to imgas, so if only
					// picture1 and picture3 are set, imgas is [picture1, picture3] and the viewers
					// page through two images.
					if (bean.getDetail().getPicture1().length() > 0) {
						ImageLoader.setBackground(bean.getDetail()
								.getPicture1(), img1);
						img1.setVisibility(View.VISIBLE);
						imgas.add(bean.getDetail().getPicture1());
					}
					if (bean.getDetail().getPicture2().length() > 0) {
						img2.setVisibility(View.VISIBLE);
						ImageLoader.setBackground(bean.getDetail()
								.getPicture2(), img2);
						imgas.add(bean.getDetail().getPicture2());
					}
					if (bean.getDetail().getPicture3().length() > 0) {
						img3.setVisibility(View.VISIBLE);
						ImageLoader.setBackground(bean.getDetail()
								.getPicture3(), img3);
						imgas.add(bean.getDetail().getPicture3());
					}
					if (bean.getDetail().getPicture4().length() > 0) {
						img4.setVisibility(View.VISIBLE);
						ImageLoader.setBackground(bean.getDetail()
								.getPicture4(), img4);
						imgas.add(bean.getDetail().getPicture4());
					}
					// Replies go into the static list before the new adapter is built at the end
					// of this case, and that adapter shows this list.
					if (bean.getLists().size() > 0) {
						CircleDetailAdapter.mDatas.addAll(bean.getLists());
						mAdapter.notifyDataSetChanged();
						ll_reply.setVisibility(View.VISIBLE);
					} else {
						ll_reply.setVisibility(View.GONE);
					}
					tv_title.setText(bean.getDetail().getTitle());
					String interval = MyUtil.getInterval(bean.getDetail()
							.getCreatedate());
					tv_time.setText(interval);
					tv_name.setText(bean.getDetail().getUsername());
					if (!bean.getDetail().getContent().equals("")) {
						tv_content.setText(bean.getDetail()
								.getContent());
					} else {
						tv_content.setVisibility(View.GONE);
					}
					tv_reply_number.setText(bean.getDetail().getNumber());
					hits.setText(bean.getDetail().getHits());
					classifyTv.setText(bean.getDetail().getGroupsname());
					browseTv.setText("浏览量："+bean.getDetail().getHits());
					// New adapter carrying the post detail and navigation bean, attached to the
					// list view.
					mAdapter = new CircleDetailAdapter(mActivity, bean
							.getDetail(), currentNavigaiton);
					listview.setAdapter(mAdapter);
					// Scrolls back to the top, because filling the text and the list can move the
					// scroll view.
					circleSview.smoothScrollTo(0, 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Favorite result: State "0" with Message "OK" is success, "107" means already
			// favorited, and anything else is reported as a failure.
			case 10: // 添加收藏接口
				try {
					JSONObject obj = new JSONObject(content);
					String State = "";
					String Message = "";
					if (obj.has("State")) {
						State = obj.getString("State");
					}
					if (obj.has("Message")) {
						Message = obj.getString("Message");
					}
					if (State.equals("0") && Message.equals("OK")) {
						collection.setBackgroundResource(R.drawable.circledatail_collection);
						makeToast("收藏成功!");
					} else if (State.equals("107")) {
						makeToast("已经收藏过了~");
					} else {
						makeToast("收藏失败!");
					}
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
					closeProgress();
				}
				break;
			// Like result: only success and "107"/"Record Is Exist" show a toast; any other state
			// just closes the progress dialog.
			case 15://点赞
				try {
					JSONObject obj = new JSONObject(content);
					String State = "";
					String Message = "";
					if (obj.has("State")) {
						State = obj.getString("State");
					}
					if (obj.has("Message")) {
						Message = obj.getString("Message");
					}
					if (State.equals("0") && Message.equals("OK")) {
						makeToast("赞+1");
					}else if (State.equals("107") && Message.equals("Record Is Exist")) {
						makeToast("已点赞过..");
					}
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("网络出现异常，请稍后再试！!");
					closeProgress();
				}
				break;
			default:
				break;
			}
		} else {
			// Reached only when the body is null or empty, so the toast text is that same empty
			// value.
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
		}
	}

	  /**
	   * Creates the full-screen popup once and reuses it on later calls, but rebuilds its pages
	   * from arrays every time, so each open shows the current image list.
	   */
	  void initPopWiondws(ArrayList<String> arrays){
	        if (popWindow == null) {
	        	getLayoutInflater();
				viewPagerPop = LayoutInflater.from(mActivity).inflate(R.layout.item_viewpager_circle, null);
	            popWindow = new PopupWindow(viewPagerPop
	                , ViewGroup.LayoutParams.FILL_PARENT
	                , ViewGroup.LayoutParams.FILL_PARENT);
	        }

	        // Alpha-zero colour, so the background is transparent; setting any background lets the
	        // outside-touch and focus settings below dismiss the popup.
	        ColorDrawable cd = new ColorDrawable(0x000000);
			popWindow.setBackgroundDrawable(cd);
	        // 设置弹出窗体可点击
	        popWindow.setOutsideTouchable(true);
	        popWindow.setFocusable(true);

	        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			// 刷新状态
	        popWindow.update();
	        // The pager is looked up after the popup is shown; each opening gets a new adapter.
	        ViewPager vPager = (ViewPager)viewPagerPop.findViewById(R.id.viewPager_home_top);
	  
	   	    TextView back1 = (TextView)viewPagerPop.findViewById(R.id.back1);
	   	    back1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popWindow.dismiss();
				}
			});
            // The field is replaced before the adapter is created, and the anonymous adapter reads
            // the field, so it pages through this set of views.
            pAgerViews = new ArrayList<View>();
	   	    for(int i=0;i<arrays.size();i++){
	   	    	ImageView imgView = new ImageView(mActivity);
	   	    	pAgerViews.add(imgView);
	   	    	YidongApplication.AsyncImageLoader.ShowView(arrays.get(i), imgView);
	   	    }
	   	    // This local adapter shadows the field of the same name; only the local one is
	   	    // attached to the pager.
	   	    PagerAdapter	adPageAdapter = new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

				@Override
				public int getCount() {
					return pAgerViews.size();
				}

				@Override
				public void destroyItem(View container, int position,
						Object object) {
					((ViewPager)container).removeView(pAgerViews.get(position));
				}

				@Override
				public Object instantiateItem(View container, int position) {
					((ViewPager)container).addView(pAgerViews.get(position));
					return pAgerViews.get(position);
				}
				
			}; 
		  

	        vPager.setAdapter(adPageAdapter);			 
	    }
	/**
	 * Looks up every view used by myHandleMessage and registers this activity as the click handler
	 * for the action views.
	 */
	@Override
	protected void initUI() {
		bottom = (LinearLayout)findViewById(R.id.bottom);
		bottom.setVisibility(View.GONE);
		back = (TextView) findViewById(R.id.back);
		/** title */
		tv_title = (TextView) findViewById(R.id.tv_title);
		/** 时间 */
		tv_time = (TextView) findViewById(R.id.tv_time);
		/** 名字 */
		tv_name = (TextView) findViewById(R.id.tv_name);
		/** 浏览量 */
		hits = (TextView) findViewById(R.id.hits);
		tv_content = (TextView) findViewById(R.id.tv_content);
		/** 第一张图 */
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		// The avatar view is a PimageView held through its ImageView type; its id iv1 is matched
		// in onClick.
		topImg = (PimageView) findViewById(R.id.iv1);
		reply = (LinearLayout) findViewById(R.id.reply);
		circleSview = (MyScrollViews) findViewById(R.id.circle_sv);
		ll_reply_number = (LinearLayout) findViewById(R.id.ll_reply_number);
		tv_reply_number = (TextView) findViewById(R.id.tv_reply_number);
		listview = (ListView) findViewById(R.id.listview);
		ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
		mPost = (ImageView) findViewById(R.id.opt);
		mPost.setOnClickListener(this);
		back.setOnClickListener(this);
		reply.setOnClickListener(this);
		topImg.setOnClickListener(this);
		/**分享的按钮**/
		shareLL = (LinearLayout)findViewById(R.id.share_ll);
		shareLL.setOnClickListener(this);
	
		/**赞**/
		zambiaLL = (LinearLayout)findViewById(R.id.zambia_ll);
		zambiaLL.setOnClickListener(this);
		/**收藏按钮**/
	     collection = (ImageView)findViewById(R.id.collection);
		collection.setOnClickListener(this);
		// Starts with the not-favorited icon; a successful favorite or a tap on it switches to the
		// favorited icon.
		collection.setBackgroundResource(R.drawable.wsc);
		/**栏目名称的TextView**/
		classifyTv = (TextView)findViewById(R.id.classify_tv);
		browseTv = (TextView)findViewById(R.id.browse_tv);
		// The first picture opens a separate viewer activity with the whole list, while pictures 2
		// to 4 open the in-place popup pager.
		img1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CircleDetailActivity.this, yd_ImageShower.class);
				intent.putStringArrayListExtra("imaglist", imgas);			 
				startActivity(intent);
			}
		});
		img2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initPopWiondws(imgas);
			}
		});
		img3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initPopWiondws(imgas);
			}
		});
		img4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initPopWiondws(imgas);
			}
		});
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
		return R.layout.activity_circledetail;
	}

	/**
	 * Back finishes without setting a result; every other key returns false and is not passed to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			flag = true;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle b;
		// Until a post has loaded, every button except back does nothing, because each other case
		// reads bean.
		if (bean == null && v.getId() != R.id.back) {
			return;
		}
		switch (v.getId()) {
		case R.id.back:
			// Returns RESULT_OK with the intent that started this screen.
			intent = getIntent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.share_ll://分享按钮
			// Share data is stored on the application object, then message 37 is sent to this
			// activity's handler; "26" is the same type prefix used in the favorite key.
			YidongApplication.App.setTid("26");
			YidongApplication.App.seteventid(bean.getDetail().getEventid());
			YidongApplication.App.setT_id(bean.getDetail().getId());
			YidongApplication.App.setTitle(bean.getDetail().getTitle());
			YidongApplication.App.setContent(bean.getDetail().getContent());
			YidongApplication.App.setPicture(bean.getDetail().getPicture1());
			new SendMessage(mHandler, 37, "分享");	
			break;
		case R.id.opt:
			if (isLogin()) {
				intent = new Intent(mActivity, PostCircleActivity.class);
				b = new Bundle();
				intent.putExtra("eventid", eventid);
				intent.putExtra("gid", bean.getDetail().getGid());
				intent.putExtra("titlename", bean.getDetail().getGroupsname());
				intent.putExtras(b);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		case R.id.iv1:
			Intent intentbbs = new Intent(mActivity,MyBBSActivity.class);
			// A poster uid of "0" marks a user centre that is not public, so no profile screen
			// opens.
			if(bean.getDetail().getUid().equals("0")){
				makeToast("当前用户中心未公开访问");
			}else{
				intentbbs.putExtra("uid", bean.getDetail().getUid());
				intentbbs.putExtra("sate", "1");
				startActivity(intentbbs);	
			}
			break;
		case R.id.collection:
			// Favorite key is the type prefix and post id, e.g. id 123 gives "26|123"; the reply
			// is handled in case 10.
			url = "26|" + bean.getDetail().getId();
			if (isLogin()) {
				HttpInterface.addFav(this, mHandler, 0, 10, bean
						.getDetail().getTitle(), url);
			}
			// Runs whether or not isLogin started the request.
			collection.setBackgroundResource(R.drawable.circledatail_collection);
			break;
		case R.id.reply:// 回复
			if (isLogin()) {
				intent = new Intent(mActivity, ReviewCircleActivity.class);
				intent.putExtra("eventid", eventid);
				b = new Bundle();
				b.putSerializable("gBean", bean.getDetail());
				b.putSerializable("cBean", currentNavigaiton);
				intent.putExtras(b);
				intent.putExtra("name", bean.getDetail().getUsername());
				intent.putExtra("id", bean.getDetail().getId());
				startActivityForResult(intent, REQUEST_CODE);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		case R.id.zambia_ll://点赞
			if (isLogin()) {
				// Like request answered in case 15; isLogin has just confirmed a current user, so
				// reading its username here is guarded.
				HttpInterface.postComment(mActivity, mHandler, REQUEST_CODE, 15, bean.getDetail().getId(), YidongApplication.App.getUid(), YidongApplication.App.getCurrentBean().getUsername(), "", "", "", "", "", "", "", "userinfo",bean.getDetail().getUid());
			}
			break;
		default:
			break;
		}
	}

	/** 判断有没有登录 */
	private boolean isLogin() {
		boolean flag = true;
		if (YidongApplication.App.getCurrentBean() == null) {
			Intent intent = new Intent(mActivity, LandActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("gBean", bean.getDetail());
			b.putSerializable("cBean", currentNavigaiton);
			b.putSerializable("id", id);
			b.putSerializable("gid", gid);
			intent.putExtras(b);
			intent.putExtra("login_success_activity", CircleDetailActivity.class.getName()); // 登录成功后需要重新初始化的activity
			intent.putExtra("person_enter", getResources().getString(R.string.userinfo));
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			finish();
			return !flag;
		}
		return flag;
	}

	/**
	 * Any result for REQUEST_CODE, including a cancelled reply, reloads the post so new replies
	 * appear.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE) {
			showProgress();
			HttpInterface.getGroups(mActivity, mHandler, 1, 1, uid, eventid, "",
					id, YidongApplication.App.getRegion(), 1, 10);
		}
	}

	/**
	 * Pager adapter over viewList that returns 0 pages while viewList is null; the shown code
	 * never fills that list or attaches this adapter.
	 */
	class AdPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			if (viewList != null) {
				return viewList.size();
			}
			return 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Has no effect; the page position is not stored.
		 */
		public void setPosition(int n) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(viewList.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(viewList.get(arg1));
			return viewList.get(arg1);
		}

		/**
		 * No pager state is restored, and saveState returns null, so nothing is kept across
		 * recreation.
		 */
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		/**
		 * Start and finish updates need no extra work here because pages are added and removed
		 * directly in instantiateItem and destroyItem.
		 */
		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

	}
}
