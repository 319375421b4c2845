/*
 * Shows one merchant's detail screen: a photo pager, a link banner, an HTML introduction, product,
 * activity and coupon tabs, a comment view, and actions for calling, navigation, favorites,
 * sharing, chat, distribution and home-screen shortcuts. onCreate sends several HttpInterface
 * requests with mHandler, each tagged with a number that matches a case in myHandleMessage, where
 * the JSON is parsed into beans and views. The company reply (code 1) sets currentBean, which many
 * click handlers and later replies read, so they depend on it having arrived. Worker threads drive
 * the two pagers by posting messages to timeHandler and viewHandler, which change the views on the
 * main thread.
 */
package com.yd.ydzhichengshi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydchatui.DemoApplication;
import com.yd.ydchatui.activity.ChatActivity;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.LifeActivityAdapter;
import com.yd.ydzhichengshi.adapter.LifeCouponAdapter;
import com.yd.ydzhichengshi.adapter.LifeLinkAdapter;
import com.yd.ydzhichengshi.adapter.LifeProductAdapter;
import com.yd.ydzhichengshi.adapter.ShengHuoCollectionAdapter;
import com.yd.ydzhichengshi.adapter.ViewPagerCommdiyAdapter;
import com.yd.ydzhichengshi.beans.CommentBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.ImgBean;
import com.yd.ydzhichengshi.beans.JZShengHuoCommentBean;
import com.yd.ydzhichengshi.beans.LatiLongtiBean;
import com.yd.ydzhichengshi.beans.MapBean;
import com.yd.ydzhichengshi.beans.LifeActiveBean;
import com.yd.ydzhichengshi.beans.LifeCouponBean;
import com.yd.ydzhichengshi.beans.LifeLinkBean;
import com.yd.ydzhichengshi.beans.LifeProductBean;
import com.yd.ydzhichengshi.beans.ShengHuoDetailBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.widget.MyViewPager;
import com.yd.ydzhichengshi.widget.ReduceHtml2Text;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 商家详情
 */
public class CatDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the login and comment-writing screens that are started for a result.
     * onActivityResult acts only when the returned request code equals this value.
     */
    private static final int REQUEST_CODE = 0;
    private static final String AMAP = "com.autonavi.minimap";    //高德地图包名
    private static final String SOGOU_MAP = "com.sogou.map.android.maps";//搜狗地图
    private static final String BAIDU_MAP = "com.baidu.BaiduMap";//百度地图
    private static final String GOOGLE_MAP = "com.google.android.apps.maps";//谷歌地图
    private static final String TIGER_MAP = "com.tigerknows";     //老虎地图
    private static final String MAPBAR_MAP = "com.mapbar.android.mapbarmap"; //图吧地图
    private static final String TENCENT_MAP = "com.tencent.map";  //腾讯地图
    private static final String CLD_NAVI = "cld.navi.mainframe"; //凯立德导航
    /**
     * Chat peer id, copied from currentBean's uuid in the company reply. toChat and the product
     * and activity adapters receive it, so it is null until that reply has been parsed.
     */
    private String Account;
    /**
     * Message code that timeHandler switches on. The link timer thread sends the literal 0, which
     * equals this value.
     */
    protected static final int TIME_VPAGER = 0;
    public static int REQUESTCODE_IMG = 0;
    LinearLayout favLay;//收藏
    LinearLayout shareLay;//分享
    /**
     * Merchant id from the launching intent. It keys the extra-info, score, photo and list
     * requests, and it is passed on to the photo, QR code and login screens.
     */
    String id;
    String title;
    String score;
    /**
     * Taken from the intent extras. When it is missing or empty it falls back to the first shop's
     * Bid_N, and it is later handed to LifeProductAdapter.
     */
    String eventid;
    private String uid;
    RatingBar ratingBar;
    ImageView favBtn;
    private LinearLayout volume_ll;
    private TextView volumeBt;
    private LinearLayout product_ll;
    private TextView productBt;
    private LinearLayout action_ll;
    private TextView actionBt;
    private ListView lv_activity;
    private ListView lv_coupon;
    private LinearLayout share_ll;

    /**
     * Index of the next link banner page. timeHandler wraps it to 0 past the last page, and the
     * page listener overwrites it on manual swipes.
     */
    private int currItem;
    private GridView lv_produc;
    private LinearLayout jsweb_ll;
    private WebView distribution;
    private TextView jsweb;
    /**
     * Adapters for the product grid, the activity list and the coupon list. Each code 65 reply
     * that has entries for a section builds a new one.
     */
    private LifeProductAdapter ProductAdapter;
    private LifeActivityAdapter ActivityAdapter;
    private LifeCouponAdapter CouponAdapter;
    private RelativeLayout popwind_more;
    private TextView num;
    View volume_v, action_v, product_v, jsweb_v;
    /**
     * Holds the link banner pages. linkPager appends to its list and timeHandler reads the list's
     * size to wrap.
     */
    private ViewPagerCommdiyAdapter vAdapter;
    private RelativeLayout RL;
    private LinearLayout LL, LL5, LL2, mBotto;

    private String mContent;

    private TextView areaTv, classifyTv;
    TextView fenxiao;
    private ShengHuoCollectionAdapter adapter1;
    private RatingBar mStar;
    private TextView mRate;
    private ViewPager vPager;
    TextView head_title;
    private WebView linkWeb;
    private View jsweb_v5;
    private TextView jsweb5;
    private LinearLayout jsweb_ll5;
    Display display;
    private ScrollView scrollView;
    Button commentLabel;
    /**
     * Coordinates kept as strings from the company's map items. The mymap_ pair is set in the
     * company reply and feeds the navigation page URL. The other pair is set in the comment reply.
     */
    private String mylongtitude, mylatitude, mymap_latitude, mymap_longtitude;
    private double latitude = 0, longtitude = 0;
    TextView shop_pic_num;
    private TextView link;
    private LinearLayout group;
    private ArrayAdapter<String> adapter;

    private TextView username;
    private LinearLayout zhuxiao;
    private Spannable sp;
    private String added1;

    private TextView back1;
    TextView backBtn;
    private LinearLayout botto1;
    private LinearLayout XBD;
    private LinearLayout XBQ;
    private LinearLayout XBCom;
    private LinearLayout XBCol;
    private ImageView Imgtel;
    TextView telTxt;
    TextView addressTxt;
    EditText inputEdit;
    ListView commentLay;
    TextView comentEdit;
    ImageView shopPic;
    WebView introduceTxt;
    TextView shopNameTxt;
    TextView contentEdit;
    TextView pinglunTxt;

    /**
     * Favorite key, rebuilt on each collection click as the type tag 16, a bar, and the company
     * id.
     */
    String url = "";
    String tid_N = "", bid_N = "", infoid_N = "", userName = "", score1 = "", score2 = "", score3 = "", score4 = "";
    /**
     * Shop image delivered by returnBitMap's loader callback and used as the shortcut icon from
     * the popup menu. It stays null until that callback runs.
     */
    Bitmap KJbitmap = null;
    /**
     * Page number for comment requests. Nothing in this file changes it from 1.
     */
    int currentPage = 1;
    /**
     * Set when a posted comment succeeds (code 15). The next comment list reply (code 24) then
     * shows the success toast once, clears the input and resets it.
     */
    boolean isDianPin = false;


    private LifeActiveBean activebean;
    private LifeCouponBean couponbean;
    private LifeProductBean lifeproductbean;
    /**
     * Advances the link banner on each TIME_VPAGER message from the link timer. It is created on
     * the main thread as a field of the activity, so its handleMessage may change views.
     */
    Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case TIME_VPAGER:

                    // Wraps before setting the page. With 3 pages, currItem goes 0, 1, 2, and then
                    // 3 resets to 0, so the banner loops instead of asking for a page past the
                    // end.
                    if (currItem >= vAdapter.getListViews().size()) {
                        currItem = 0;
                    }
                    vPager.setCurrentItem(currItem);
                    currItem++;

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Photo gallery pager, fed from ad_PageViews through AdPageAdapter and moved forward by the
     * thread that initViewPager starts.
     */
    private MyViewPager viewpager;
    private CatDetailActivity mActivity;
    private View mView;
    private View pophyView;
    private PopupWindow popuphyWindow;
    /**
     * Merchant parsed from the company reply (code 1). Most click handlers and later replies read
     * it without a null check, so they rely on that reply having been parsed first.
     */
    ShengHuoDetailBean currentBean;
    CustomerNavigationBean currentNavigaiton;
    private LinearLayout ll_chat;
    ImageView commentBtn;
    /**
     * Both values stay 0 and are only passed to the list request in onCreate.
     */
    int currenPage = 0, pageSize = 0;;
    /**
     * Passed as the comment id argument of every comment request. It stays empty in this file.
     */
    String commentId = "";
    String keyword = "";
    ArrayList<JZShengHuoCommentBean> mDatas = new ArrayList<JZShengHuoCommentBean>();
    /**
     * Gates the photo auto-scroll loop. The pager's touch listener writes it on the main thread,
     * and the scroll thread reads it.
     */
    private boolean isContinue = true;
    ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
    ArrayList<CommentBean> commentList = new ArrayList<CommentBean>();
    /**
     * Photo beans from the code 42 reply. Each reply appends to this list, and its size decides
     * whether tapping the shop picture opens the gallery.
     */
    ArrayList<ImgBean> hDatas = new ArrayList<ImgBean>();
    /**
     * Link beans. The list is filled only while it is empty, so the first link reply builds the
     * banner and its timer and later replies skip that work.
     */
    ArrayList<LifeLinkBean> linkDatas = new ArrayList<LifeLinkBean>();
    /**
     * Pages of the photo pager, one ImageView per photo. AdPageAdapter serves them by position,
     * and whatOption wraps the index by their count.
     */
    ArrayList<View> ad_PageViews = new ArrayList<View>();
    private ImageView[] pointImages;
    private ImageView pointView;
    private AdPageAdapter adPageAdapter;

    /**
     * Current auto-scroll page index. The scroll thread advances it and sends it as the message
     * code to viewHandler.
     */
    private AtomicInteger what = new AtomicInteger(0);
    private LifeLinkBean linkbean;
    private LifeLinkAdapter LinkAdapter;
    private Thread linkTimer;

    /**
     * Works with the touch listeners in initUI. A touch makes the comment field focusable and
     * focuses it, and this listener then hides the soft keyboard, so the field never takes typing.
     * Its click handler opens the comment screen instead. Losing focus puts the hint back.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // 获得焦点时收起软键盘
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(comentEdit.getWindowToken(), 0);
            } else {
                comentEdit.setHint("说点儿什么吧...");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. This fits the comment field, which
        // becomes focusable only on touch.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mActivity = this;
        id = getIntent().getStringExtra("id");
        title = getIntent().getExtras().getString("title");
        score = getIntent().getExtras().getString("score");
        eventid = getIntent().getExtras().getString("eventid");
        // A missing or empty eventid falls back to the first shop's Bid_N. This reads element 0,
        // so the application's shop list must not be empty here.
        if (eventid == null || eventid.equals("")) {
            eventid = YidongApplication.App.getShop().get(0).getBid_N();
        }
        // The navigation list and the current navigation entry are only carried forward to the
        // login screen, so that it can reopen this one with them.
        navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
        currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
        // Reply handlers close this progress dialog, for example the comment list and photo cases.
        showProgress();
        // Code 65 matches the myHandleMessage case that parses the active, coupon, product and
        // link arrays and picks the default tab.
        HttpInterface.getLifeExtinfo(mActivity, mHandler, 1, 65, id);


        // With no logged-in user, uid is empty and the score request still goes out, just with no
        // user.
        if (YidongApplication.App.getCurrentBean() != null) {
            uid = YidongApplication.App.getCurrentBean().getUid();
        } else {
            uid = "";
        }
        // Code 75 returns the average score and the discount. The 16 is the same type tag used in
        // the favorite key and in the share calls.
        HttpInterface.getBussnessComments(mActivity, mHandler, 1, 75, uid, "16", "", id);
        // Code 42 returns this company's photo list. Its handler builds the gallery pages and the
        // photo counter.
        HttpInterface.getPhoto(mActivity, mHandler, 1, 42, "company", id);
        // Code 1 returns the company object. Its handler sets currentBean and only then requests
        // the first page of comments, so the comment list comes after the company data.
        HttpInterface.getShengHuoList(mActivity, mHandler, 1, 1, YidongApplication.App.getUid(), YidongApplication.App.getShop().get(0).getBid_N(), keyword, currenPage, pageSize, id);
        // Sets the photo pager's scroll duration to 2000 ms. viewpager must already be bound at
        // this point, so initUI must have run during super.onCreate.
        MyUtil.setViwScroll(viewpager, 2000);//滚动停留2000

        LinkAdapter = new LifeLinkAdapter(mActivity);
        // The photo adapter starts empty. The code 42 reply fills ad_PageViews and notifies it.
        adPageAdapter = new AdPageAdapter();
        viewpager.setAdapter(adPageAdapter);
    }


    /**
     * 动态生成评论列表
     * */
    public void generateDynamicCommentLayout(final ArrayList<CommentBean> list){
        // Only the first five comments get rows. Index 5 adds a single "more" row instead, and
        // later items get no row. For 8 comments, rows 0 to 4 are added, index 5 adds only the
        // more row, and indexes 5 to 7 are not shown.
        for (int i = 0; i < list.size(); i++)
        {
            View view = LayoutInflater.from(this).inflate(R.layout.comment_listview_item,null);
            final TextView titleTxt = (TextView)view.findViewById(R.id.name);
            final TextView timeTxt = (TextView)view.findViewById(R.id.time);
            final TextView contentTxt = (TextView)view.findViewById(R.id.content);
            titleTxt.setTextColor(Color.parseColor("#6A6A6A"));
            contentTxt.setTextColor(Color.parseColor("#6A6A6A"));
            timeTxt.setTextColor(Color.parseColor("#6A6A6A"));
            ImageView line = (ImageView)view.findViewById(R.id.line);
            final CommentBean bean = list.get(i);
            titleTxt.setText(bean.getUsername());
            timeTxt.setText(bean.getCreatedate_D());
            contentTxt.setText(bean.getNote());

            // The line count is known only after layout, so the check is posted to run once the
            // text view has been measured. More than one line marks the bean clicked and lifts the
            // cap to 100 lines. A single line caps it at 2.
            contentTxt.post(new Runnable() {
                @Override
                public void run() {

                    int count = contentTxt.getLineCount();
                    Log.i("tester", "count:"+count);
                    if(count > 1)
                    {
                        bean.setClicked(true);
                        contentTxt.setMaxLines(100);
                    }
                    else
                    {
                        bean.setClicked(false);
                        contentTxt.setMaxLines(2);
                    }
                }
            });

            int lastIndex = list.size();

            if(i < 5)
            {
                commentLay.addView(view);
            }
            else if (i == 5)
            {
                View moreView = LayoutInflater.from(this).inflate(R.layout.more_item,null);
                commentLay.addView(moreView);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }});
            }

        }

        commentLay.invalidate();
    }

    /**
     * Binds every view and listener that the handlers use. onCreate touches viewpager right after
     * super.onCreate, so this method must have run by then.
     */
    @Override
    protected void initUI() {

        jsweb_ll5 = (LinearLayout) findViewById(R.id.jsweb_ll5);
        jsweb_ll5.setOnClickListener(this);
        jsweb5 = (TextView) findViewById(R.id.jsweb5);
        jsweb_v5 = findViewById(R.id.jsweb_v5);

        fenxiao = (TextView) findViewById(R.id.fenxiao);
        fenxiao.setOnClickListener(this);

        back1 = (TextView) findViewById(R.id.back1);
        back1.setOnClickListener(this);
        backBtn = (TextView) findViewById(R.id.back);
        backBtn.setOnClickListener(this);

        botto1 = (LinearLayout) findViewById(R.id.botto1);
        // Raises the bottom action bar above overlapping siblings, so that taps on its buttons
        // reach it.
        botto1.bringToFront();

        XBD = (LinearLayout) findViewById(R.id.xq_business_download);
        XBD.setOnClickListener(this);
        XBQ = (LinearLayout) findViewById(R.id.xq_business_qrcode);
        XBQ.setOnClickListener(this);
        XBCom = (LinearLayout) findViewById(R.id.xq_business_comments);
        XBCom.setOnClickListener(this);
        XBCol = (LinearLayout) findViewById(R.id.xq_business_collection);
        XBCol.setOnClickListener(this);
        jsweb_ll = (LinearLayout) findViewById(R.id.jsweb_ll);
        jsweb_v = findViewById(R.id.jsweb_v);
        jsweb_ll.setOnClickListener(this);
        volume_ll = (LinearLayout) findViewById(R.id.volume_ll);
        volume_v = findViewById(R.id.volume_v);
        volume_ll.setOnClickListener(this);
        action_ll = (LinearLayout) findViewById(R.id.action_ll);
        action_v = findViewById(R.id.action_v);
        action_ll.setOnClickListener(this);
        product_ll = (LinearLayout) findViewById(R.id.product_ll);
        product_v = findViewById(R.id.product_v);
        product_ll.setOnClickListener(this);
        ll_chat = (LinearLayout) findViewById(R.id.ll_chat);
        ll_chat.bringToFront();
        ll_chat.setOnClickListener(this);

        shop_pic_num = (TextView) findViewById(R.id.shop_pic_num);
        head_title = (TextView) findViewById(R.id.head_title);
        telTxt = (TextView) findViewById(R.id.tel);
        addressTxt = (TextView) findViewById(R.id.address);
        Imgtel = (ImageView) findViewById(R.id.ic_tel);
        Imgtel.setOnClickListener(this);
        num = (TextView) findViewById(R.id.num);

        addressTxt.setOnClickListener(this);
        inputEdit = (EditText) findViewById(R.id.input);
        commentLay = (ListView) findViewById(R.id.comment_lay);
        mBotto = (LinearLayout) findViewById(R.id.botto);
        LL5 = (LinearLayout) findViewById(R.id.ll5);
        // The comment section starts hidden. The comments button shows it, and back1 hides it
        // again.
        LL5.setVisibility(View.GONE);
        RL = (RelativeLayout) findViewById(R.id.rl);
        LL = (LinearLayout) findViewById(R.id.ll_aa);
        LL2 = (LinearLayout) findViewById(R.id.ll2);
        comentEdit = (TextView) findViewById(R.id.content_e);
        comentEdit.setOnClickListener(this);
        shopPic = (ImageView) findViewById(R.id.shop_pic);
        shopPic.setOnClickListener(this);
        jsweb = (TextView) findViewById(R.id.jsweb);
        productBt = (TextView) findViewById(R.id.product_bt);
        actionBt = (TextView) findViewById(R.id.action_bt);
        volumeBt = (TextView) findViewById(R.id.volume_bt);
        lv_produc = (GridView) findViewById(R.id.lv_produc);
        vPager = (ViewPager) findViewById(R.id.vPager);
        lv_activity = (ListView) findViewById(R.id.lv_activity);
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        popwind_more = (RelativeLayout) findViewById(R.id.popwind_more);


        // The popup menu view is inflated once here. inithyPop wires its entries, and onResume
        // updates its user label.
        pophyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_more, null);
        username = (TextView) pophyView.findViewById(R.id.us);
        zhuxiao = (LinearLayout) pophyView.findViewById(R.id.pop_zhuxiao);
        // A logged-in merchant user sees their name and the logout entry. Otherwise the label
        // reads login and logout is hidden.
        if (YidongApplication.App.getBsBean() != null && YidongApplication.App.getCname().length() > 0) {
            username.setText(YidongApplication.App.getCname());
            zhuxiao.setVisibility(View.VISIBLE);
        } else {
            username.setText("登录");
            zhuxiao.setVisibility(View.GONE);
        }


        areaTv = (TextView) findViewById(R.id.area);
        classifyTv = (TextView) findViewById(R.id.classify);
        group = (LinearLayout) findViewById(R.id.viewGroup);
        popwind_more.setOnClickListener(this);
        mRate = (TextView) findViewById(R.id.rate);
        mStar = (RatingBar) findViewById(R.id.star);
        introduceTxt = (WebView) findViewById(R.id.introduce);
        introduceTxt.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The link banner adapter starts empty. linkPager appends pages after the first link
        // reply.
        vAdapter = new ViewPagerCommdiyAdapter();
        vPager.setAdapter(vAdapter);
        vPager.setCurrentItem(0);
        // Keeps currItem in step with manual swipes, so the timer continues from the page the user
        // chose.
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                currItem = arg0;

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The introduction WebView shows merchant HTML prepared by getNewContent. The
        // single-column layout and transparent background fit it into the page.
        introduceTxt.getSettings().setDomStorageEnabled(true);
        introduceTxt.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        introduceTxt.setVerticalScrollBarEnabled(false);
        introduceTxt.setVerticalScrollbarOverlay(false);
        introduceTxt.setHorizontalScrollBarEnabled(false);
        introduceTxt.setHorizontalScrollbarOverlay(false);
        introduceTxt.setBackgroundColor(0);


        ratingBar = (RatingBar) findViewById(R.id.shop_detail_rb);
        shopNameTxt = (TextView) findViewById(R.id.shop_name);
        shopNameTxt.setOnClickListener(this);
        viewpager = (MyViewPager) findViewById(R.id.viewpager_pohots);
        // Every tab's content starts hidden. The code 65 reply chooses which tab to show once it
        // knows which sections have data.
        lv_produc.setVisibility(View.GONE);
        lv_activity.setVisibility(View.GONE);
        lv_coupon.setVisibility(View.GONE);
        introduceTxt.setVisibility(View.GONE);
        // Uses the same view id as comentEdit, so both fields refer to one view.
        contentEdit = (TextView) findViewById(R.id.content_e);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        commentLabel = (Button) findViewById(R.id.comment_label);


        comentEdit.setOnFocusChangeListener(mOnFocusChangeListener);
        pinglunTxt = (TextView) findViewById(R.id.tv_news_comment);
        // Not focusable at first, so the field does not take focus when the screen opens. The
        // touch listener below turns focus on when the field is touched.
        comentEdit.setFocusable(false);//禁止弹出输入法
        comentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                comentEdit.setFocusable(true);
                comentEdit.setFocusableInTouchMode(true);
                comentEdit.requestFocus();
                // Returns false so the touch is not consumed and the normal click still reaches
                // the field's click handler.
                return false;
            }
        });


        // Any touch on the scroll area takes focus away from the comment field, undoing the
        // listener above. Returning false lets the scroll go on normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                comentEdit.setFocusable(false);
                comentEdit.setFocusableInTouchMode(false);
                comentEdit.clearFocus();
                return false;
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

    /**
     * Layout for the whole screen. Every findViewById in initUI expects its ids to be in this
     * layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.business_details;
    }

    /**
     * 进入会话
     */
    public void toChat(int chatType, String userId) {
        // Does nothing when the chat session has no user name or password. Chatting with one's own
        // account is refused with a toast. Otherwise the chat screen opens with the merchant name,
        // and this screen finishes.
        if (DemoApplication.getInstance().getUserName() != null && DemoApplication.getInstance().getPassword() != null) {
            if (userId.equals(DemoApplication.getInstance().getUserName())) {
                makeToast("不能和自己聊天");
            } else {
                Intent intent = new Intent(mActivity, ChatActivity.class);
                intent.putExtra("chatType", chatType);
                intent.putExtra("userId", userId);
                intent.putExtra("username", currentBean.getCname());
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
                finish();
            }
        }
    }

    /**
     * Handles every click by view id. Actions that need a user send the visitor to the login
     * screen, with this class name as login_success_activity.
     */
    @Override
    public void onClick(View v) {
        Bundle b = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.xq_business_download://下载   桌面显示

                // Asks the launcher for a home-screen shortcut through the INSTALL_SHORTCUT
                // broadcast. The shortcut starts LoadingLocationActivity with the merchant name
                // and company id as tName and tId, and uses a bundled drawable as its icon.
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, currentBean.getCname());
                shortcut.putExtra("duplicate", false);// 不允许重复创建快捷方式
                Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
                shortcutIntent.putExtra("tName", currentBean.getCname());
                shortcutIntent.putExtra("tId", currentBean.getCompanyid_N());
                shortcutIntent.setClassName("com.yd.ydzhichengshi.activity", "com.yd.ydzhichengshi.activity.LoadingLocationActivity");
                // CLEAR_TOP makes the shortcut reuse an existing LoadingLocationActivity in the
                // task and clear the activities above it.
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.desktopstores);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bm);
                sendBroadcast(shortcut);
                break;
            case R.id.xq_business_qrcode://二维码 页面
                intent = new Intent(mActivity, BusinessInviteActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.xq_business_comments://评论  页面
                if (YidongApplication.App.getCurrentBean() != null) {
                    showProgress();
                    // A page size of 1000000000 fetches all comments in one reply, which case 24
                    // handles.
                    HttpInterface.getComments(mActivity, mHandler, 1, 24, "", currentBean.getBid_N(), currentBean.getCompanyid_N(), currentPage, 1000000000, commentId);
                    // Switches the screen into comment mode. The detail sections hide, the comment
                    // area and its input bar show, and back1 replaces the normal back button, so
                    // returning goes through the back1 case.
                    RL.setVisibility(View.GONE);
                    LL.setVisibility(View.GONE);
                    LL2.setVisibility(View.GONE);
                    introduceTxt.setVisibility(View.GONE);
                    lv_produc.setVisibility(View.GONE);
                    lv_activity.setVisibility(View.GONE);
                    lv_coupon.setVisibility(View.GONE);
                    LL5.setVisibility(View.VISIBLE);
                    mBotto.setVisibility(View.VISIBLE);
                    commentLay.setVisibility(View.VISIBLE);
                    head_title.setText("评论");
                    popwind_more.setVisibility(View.GONE);
                    back1.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.GONE);
                    botto1.setVisibility(View.GONE);

                } else {
                    makeToast(getString(R.string.store_need_login_label));
                    intent = new Intent(mActivity, LandActivity.class);
                    b = new Bundle();
                    intent.putExtra("id", id);
                    intent.putExtra("login_success_activity", CatDetailActivity.class.getName());
                    intent.putExtra("person_enter", getResources().getString(R.string.userinfo));
                    // Started for a result with REQUEST_CODE, so a successful login comes back
                    // through onActivityResult and reloads the tabs.
                    startActivityForResult(intent, REQUEST_CODE);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.xq_business_collection://收藏  请求
                try {
                    // The favorite key joins the type tag 16 and the company id with a bar, so
                    // company id 123 gives 16|123. The try block turns any exception, such as
                    // currentBean not being set yet, into a toast.
                    url = "16" + "|" + currentBean.getCompanyid_N();
                    Log.e("url", url);
                    if (YidongApplication.App.getCurrentBean() != null) {
                        showProgress();
                        // Code 10 matches the favorite reply case, which reports success, already
                        // saved (107) or failure.
                        HttpInterface.addFav(this, mHandler, 0, 10, currentBean.getCname(), url);
                    } else {
                        makeToast(getString(R.string.store_need_login_label));
                        intent = new Intent(mActivity, LandActivity.class);
                        b = new Bundle();
                        b.putSerializable("data", navigationDatas);
                        b.putSerializable("currentNavigaiton", currentNavigaiton);
                        intent.putExtra("title", title);
                        intent.putExtra("id", id);
                        intent.putExtra("score", score);
                        intent.putExtras(b);
                        intent.putExtra("login_success_activity", CatDetailActivity.class.getName());
                        intent.putExtra("person_enter", getResources().getString(R.string.userinfo));
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                    }
                } catch (Exception e) {
                    makeToast("暂不能使用");
                }
                break;
            case R.id.ll_chat://点击聊天图标
                // Three gates apply in turn. The user must be logged in, must have a phone number
                // bound, and then toChat opens the chat with Account, the merchant's uuid.
                if (YidongApplication.App.getCurrentBean() == null) {
                    makeToast(getString(R.string.store_need_login_label));
                    intent = new Intent(mActivity, LandActivity.class);
                    b = new Bundle();
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    intent.putExtra("score", score);
                    intent.putExtras(b);
                    intent.putExtra("login_success_activity", CatDetailActivity.class.getName());
                    intent.putExtra("person_enter", getResources().getString(R.string.userinfo));
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                } else { // 进入聊天页面
                    if (YidongApplication.App.getCurrentBean().getPhone() == null || YidongApplication.App.getCurrentBean().getPhone().length() == 0) {
                        makeToast("请先绑定手机号码");
                        Intent intent2 = new Intent(mActivity, BindingPhone.class);
                        startActivity(intent2);
                    } else {
                        toChat(1, Account);
                        Log.w("Account", currentBean.getAccount());
                    }
                }
                break;
            case R.id.back://后退
                this.finish();
                break;
            // Leaves comment mode. It restores the detail title and sections, requests the extra
            // info again, hides the comment area, and selects the product tab, whose grid shows
            // only if a product was parsed.
            case R.id.back1:
                head_title.setText("详情");
                popwind_more.setVisibility(View.VISIBLE);
                HttpInterface.getLifeExtinfo(mActivity, mHandler, 1, 65, id);
                RL.setVisibility(View.VISIBLE);
                LL.setVisibility(View.VISIBLE);
                LL2.setVisibility(View.VISIBLE);
                productBt.setTextColor(Color.parseColor("#333333"));
                actionBt.setTextColor(Color.parseColor("#333333"));
                volumeBt.setTextColor(Color.parseColor("#333333"));
                jsweb.setTextColor(Color.parseColor("#333333"));
                product_v.setVisibility(View.GONE);
                action_v.setVisibility(View.GONE);
                volume_v.setVisibility(View.GONE);
                jsweb_v.setVisibility(View.GONE);
                if (lifeproductbean != null) {
                    lv_produc.setVisibility(View.VISIBLE);
                } else {
                    makeToast("暂无产品内容");
                }
                lv_activity.setVisibility(View.GONE);
                lv_coupon.setVisibility(View.GONE);
                introduceTxt.setVisibility(View.GONE);
                LL5.setVisibility(View.GONE);
                mBotto.setVisibility(View.GONE);
                commentLay.setVisibility(View.GONE);
                back1.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                botto1.setVisibility(View.VISIBLE);
                break;
            // Stores the merchant's tag, ids, title, plain-text introduction and picture in
            // application fields, then calls showShare. Without a style bean, sharing reports that
            // it is unavailable.
            case R.id.popwind_more://更多
                try {
                    Log.w("Share", "分享");
                    if (YidongApplication.App.getStyleBean() != null) {
                        YidongApplication.App.setTid("16");
                        YidongApplication.App.seteventid(currentBean.getBid_N());
                        YidongApplication.App.setT_id(currentBean.getCompanyid_N());
                        YidongApplication.App.setTitle(currentBean.getCname());
                        mContent = ReduceHtml2Text.removeHtmlTag(currentBean.getContent());
                        YidongApplication.App.setContent(mContent);
                        YidongApplication.App.setPicture(currentBean.getImgurl());
                        showShare();
                    } else {
                        makeToast("暂不能使用。。。。。");
                    }
                } catch (Exception e) {
                    makeToast("暂不能使用");
                }
                break;
            case R.id.content_e://点击编辑评论
                // Opens the comment writer for a result. A resultCode of 1 makes onActivityResult
                // reload the score and the comments.
                if (YidongApplication.App.getCurrentBean() != null) {
                    Intent intent1 = new Intent(mActivity, BusinessCommentActivity.class);
                    intent1.putExtra("id", currentBean.getCompanyid_N());
                    startActivityForResult(intent1, REQUEST_CODE);
                } else {
                    makeToast(getString(R.string.store_need_login_label));
                    intent = new Intent(mActivity, LandActivity.class);
                    b = new Bundle();
                    b.putSerializable("data", navigationDatas);
                    b.putSerializable("currentNavigaiton", currentNavigaiton);
                    intent.putExtra("title", title);
                    intent.putExtra("id", id);
                    intent.putExtra("score", score);
                    intent.putExtras(b);
                    intent.putExtra("login_success_activity", CatDetailActivity.class.getName());
                    intent.putExtra("person_enter", getResources().getString(R.string.please_select));
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.shop_pic:
                // Needs both a network connection and at least one parsed photo before the gallery
                // opens for this merchant.
                if (!MyUtil.checkNet(mActivity)) {
                    makeToast("网络出现异常，请稍后再试！");
                } else {
                    if (hDatas.size() == 0) {
                        makeToast("暂无图集!");
                    } else {
                        Intent intent1 = new Intent(mActivity, PhotosActivity.class);
                        intent1.putExtra("cid", id);
                        mActivity.startActivity(intent1);
                    }
                }
                break;
            case R.id.fenxiao:

                if (YidongApplication.App.getCurrentBean() != null) {
                    // Code 77 matches the distribution reply, which opens fxurl when State is 0
                    // and Message is OK.
                    HttpInterface.getWeixi(mActivity, mHandler, 1, 77, "COM_FX", currentBean.getCompanyid_N(), YidongApplication.App.getCurrentBean().getUid());

                } else {
                    Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
                    intent = new Intent(mActivity, LandActivity.class);
                    intent.putExtra("flag", CatDetailActivity.class.getName());
                    intent.putExtra("bean", currentBean);
                    intent.putExtra("coupid", currentBean.getCompanyid_N());
                    intent.putExtra("id", id);
                    intent.putExtra("login_success_activity", CatDetailActivity.class.getName());
                    startActivity(intent);

                }

                break;
            case R.id.shop_name://商家名片
                // Passes the name, address, phone, introduction and coordinate items to the
                // merchant card screen in one MapBean.
                Intent card = new Intent(this, MerchantsActivity.class);
                card.putExtra("clickedBean", new MapBean(currentBean.getCname(), currentBean.getAddress(),
                        currentBean.getTelno(), currentBean.getContent(), currentBean.getLatiLongtiBeans()));
                startActivity(card);
                break;
            case R.id.address://地址

                String MAP_URL = "http://api.citylife.example/H5WAP/nav/daohang.html";
                // The navigation page URL is built by plain concatenation, with no encoding. The
                // lng parameter gets the item "0" value and lat gets the item "1" value.
                String MYMAP_URL = MAP_URL + "?address=" + currentBean.getAddress() + "&lng="+ mymap_longtitude+ "&lat="+ mymap_latitude;
                // The navigation page opens in the in-app web view, under the same extra key that
                // is used for link banners and distribution pages.
                Intent intent1 = new Intent(this, MyWebViewActivity.class);
                intent1.putExtra("ZXing_Result",MYMAP_URL);
                System.out.println("------------------++++++++++++++++++$$$$$$$$$$$$$$$$$$$$$-------------" + MYMAP_URL);
                startActivity(intent1);
                break;
            case R.id.ic_tel://电话
                // The number is captured when the dialog is built, and the empty check runs only
                // when the user confirms. ACTION_CALL dials directly and needs the CALL_PHONE
                // permission.
                final String num = currentBean.getTelno();
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("拨打电话");
                builder.setMessage(num);
                builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (num != null && num.length() > 0) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                            mActivity.startActivity(callIntent);
                            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        } else {
                            makeToast("该店家没有添加号码");
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            // Every tab click follows one pattern. The chosen tab's label takes the application
            // theme color and its underline shows, while the other labels go back to #333333 and
            // their underlines hide. This tab changes only labels and toggles no content list.
            case R.id.jsweb_ll5:
                jsweb5.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                jsweb5.setVisibility(View.VISIBLE);
                jsweb_v5.setVisibility(View.VISIBLE);

                action_v.setVisibility(View.GONE);
                volume_v.setVisibility(View.GONE);
                jsweb_v.setVisibility(View.GONE);
                product_v.setVisibility(View.GONE);
                productBt.setTextColor(Color.parseColor("#333333"));
                actionBt.setTextColor(Color.parseColor("#333333"));
                volumeBt.setTextColor(Color.parseColor("#333333"));
                jsweb.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.product_ll:
                productBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                product_v.setVisibility(View.VISIBLE);
                action_v.setVisibility(View.GONE);
                volume_v.setVisibility(View.GONE);
                jsweb_v.setVisibility(View.GONE);
                actionBt.setTextColor(Color.parseColor("#333333"));
                volumeBt.setTextColor(Color.parseColor("#333333"));
                jsweb.setTextColor(Color.parseColor("#333333"));

                jsweb_v5.setVisibility(View.GONE);
                jsweb5.setTextColor(Color.parseColor("#333333"));
                // lifeproductbean holds the last product parsed from code 65, so a non-null value
                // means the product array had at least one entry.
                if (lifeproductbean != null) {
                    lv_produc.setVisibility(View.VISIBLE);
                } else {
                    makeToast("暂无产品内容");
                }
                lv_activity.setVisibility(View.GONE);
                lv_coupon.setVisibility(View.GONE);
                introduceTxt.setVisibility(View.GONE);
                break;
            case R.id.action_ll:
                actionBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                productBt.setTextColor(Color.parseColor("#333333"));
                volumeBt.setTextColor(Color.parseColor("#333333"));
                jsweb.setTextColor(Color.parseColor("#333333"));
                product_v.setVisibility(View.GONE);
                action_v.setVisibility(View.VISIBLE);
                volume_v.setVisibility(View.GONE);
                jsweb_v.setVisibility(View.GONE);
                jsweb_v5.setVisibility(View.GONE);
                jsweb5.setTextColor(Color.parseColor("#333333"));
                // activebean is set for every parsed activity, including ones left out of the
                // adapter because their state is false, so this list can still be shown empty.
                if (activebean != null) {
                    lv_activity.setVisibility(View.VISIBLE);
                } else {
                    makeToast("暂无活动内容");
                }
                lv_produc.setVisibility(View.GONE);
                lv_coupon.setVisibility(View.GONE);
                introduceTxt.setVisibility(View.GONE);
                break;
            case R.id.volume_ll:
                volumeBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                actionBt.setTextColor(Color.parseColor("#333333"));
                productBt.setTextColor(Color.parseColor("#333333"));
                jsweb.setTextColor(Color.parseColor("#333333"));
                product_v.setVisibility(View.GONE);
                action_v.setVisibility(View.GONE);
                volume_v.setVisibility(View.VISIBLE);
                jsweb_v.setVisibility(View.GONE);
                jsweb_v5.setVisibility(View.GONE);
                jsweb5.setTextColor(Color.parseColor("#333333"));
                if (couponbean != null) {
                    lv_coupon.setVisibility(View.VISIBLE);
                } else {
                    makeToast("暂无优惠券内容");
                }

                lv_produc.setVisibility(View.GONE);
                lv_activity.setVisibility(View.GONE);
                introduceTxt.setVisibility(View.GONE);
                break;
            case R.id.jsweb_ll:
                jsweb.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                actionBt.setTextColor(Color.parseColor("#333333"));
                volumeBt.setTextColor(Color.parseColor("#333333"));
                productBt.setTextColor(Color.parseColor("#333333"));
                product_v.setVisibility(View.GONE);
                action_v.setVisibility(View.GONE);
                volume_v.setVisibility(View.GONE);
                jsweb_v.setVisibility(View.VISIBLE);
                // Shows the introduction when the merchant is not loaded yet or has content. A
                // loaded merchant with null content keeps it hidden.
                if (currentBean == null || currentBean.getContent() != null) {
                    introduceTxt.setVisibility(View.VISIBLE);
                }
                lv_coupon.setVisibility(View.GONE);
                lv_produc.setVisibility(View.GONE);
                lv_activity.setVisibility(View.GONE);
                break;
            // Same share setup as the more button, except that it checks the network first and
            // sets only the tag, the event id and the company id.
            case R.id.share_ll:
                if (!MyUtil.checkNet(mActivity)) {
                    makeToast("网络出现异常，请稍后再试！");
                } else {
                    try {
                        Log.w("Share", "分享");
                        if (YidongApplication.App.getStyleBean() != null) {
                            YidongApplication.App.setTid("16");
                            YidongApplication.App.seteventid(currentBean.getBid_N());
                            YidongApplication.App.setT_id(currentBean.getCompanyid_N());
                            showShare();
                        } else {
                            makeToast("暂不能使用。。。。。");
                        }
                    } catch (Exception e) {
                        makeToast("暂不能使用");
                    }
                }
                break;
        }
    }

    /**
     * Refreshes the popup's user label on return, for example from the login screen. It only
     * switches to the logged-in state and never back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("bsBean", Context.MODE_APPEND);
        String user = sp.getString("truename", "登录");
        if (YidongApplication.App.getBsBean() != null && YidongApplication.App.getCname().length() > 0) {
            username.setText(YidongApplication.App.getCname());
            zhuxiao.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Interrupting linkTimer makes its sleep throw, and its catch block returns. That ends the
     * banner loop, so it stops posting to timeHandler once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (linkTimer != null) {
            linkTimer.interrupt();
        }
        super.onDestroy();
    }

    /**
     * Wires the popup menu's share, favorite and shortcut entries. The popup view comes from
     * initUI, so this method must run after it.
     */
    public void inithyPop() {
        LinearLayout shareLL = (LinearLayout) pophyView.findViewById(R.id.share_ll);
        LinearLayout collectLL = (LinearLayout) pophyView.findViewById(R.id.collect_ll);
        LinearLayout modeLL = (LinearLayout) pophyView.findViewById(R.id.mode_ll);
        LinearLayout reportLL = (LinearLayout) pophyView.findViewById(R.id.to_report);
        LinearLayout codeLL = (LinearLayout) pophyView.findViewById(R.id.rr_code);

        shareLL.setOnClickListener(new View.OnClickListener() {
            private String mContent;

            @Override
            public void onClick(View v) {
                try {
                    Log.w("Share", "分享");
                    if (YidongApplication.App.getStyleBean() != null) {
                        YidongApplication.App.setTid("16");
                        YidongApplication.App.seteventid(currentBean.getBid_N());
                        YidongApplication.App.setT_id(currentBean.getCompanyid_N());
                        YidongApplication.App.setTitle(currentBean.getCname());
                        mContent = ReduceHtml2Text.removeHtmlTag(currentBean.getContent());
                        YidongApplication.App.setContent(mContent);

                        YidongApplication.App.setPicture(currentBean.getImgurl());
                        showShare();
                    } else {
                        makeToast("暂不能使用。。。。。");
                    }
                } catch (Exception e) {
                    makeToast("暂不能使用");
                }
            }
        });
        collectLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    url = "16" + "|" + currentBean.getCompanyid_N();
                    Log.e("url", url);
                    if (YidongApplication.App.getCurrentBean() != null) {
                        showProgress();
                        HttpInterface.addFav(mActivity, mHandler, 0, 10, currentBean.getCname(), url);
                    } else {
                        // Unlike the main favorite button, this not-logged-in path also finishes
                        // this screen after starting the login screen.
                        makeToast(getString(R.string.store_need_login_label));
                        Intent intent = new Intent(mActivity, LandActivity.class);
                        Bundle b = new Bundle();
                        intent.putExtra("title", title);
                        intent.putExtra("id", id);
                        intent.putExtra("score", score);
                        intent.putExtras(b);
                        intent.putExtra("login_success_activity", CatDetailActivity.class.getName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                        finish();
                    }
                } catch (Exception e) {
                    makeToast("暂不能使用");
                }
            }
        });
        modeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, currentBean.getCname());
                shortcut.putExtra("duplicate", false);// 不允许重复创建快捷方式
                Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
                shortcutIntent.putExtra("tName", currentBean.getCname());
                shortcutIntent.putExtra("tId", currentBean.getCompanyid_N());
                shortcutIntent.setClassName("com.yd.ydzhichengshi.activity", "com.yd.ydzhichengshi.activity.LoadingLocationActivity");
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                // Uses the downloaded shop image as the icon once returnBitMap has delivered it.
                // Until then, the shortcut is sent with no icon extra.
                if (KJbitmap != null) {
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, KJbitmap);
                }
                sendBroadcast(shortcut);
            }
        });
    }

    /**
     * Loads the image at url through the shared AsyncImageLoader on a new thread, and stores it in
     * KJbitmap when the callback fires. A null or empty url returns at once. A malformed URL is
     * only logged, and the load still goes ahead with the string.
     */
    public void returnBitMap(final String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inPreferredConfig = null;
                    options.inDither = false;
                    options.outWidth = 10;
                    options.outHeight = 10;
                    YidongApplication.AsyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {

                        public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                            KJbitmap = imageDrawable;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Converts the introduction HTML to a Spannable on a worker thread, because imageGetter
     * downloads each image synchronously. It then posts code 35 to handler, whose switch has only
     * a default branch.
     */
    private void startHtmlImg() {
        new Thread(new Runnable() {
            public void run() {
                sp = (Spannable) Html.fromHtml(currentBean.getContent(), imageGetter, null);
                Message msg = new Message();
                msg.what = 35;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Receives the HttpInterface replies. The msg string in the message bundle is parsed as the
     * JSON body, and msg.what selects the case.
     */
    @Override
    protected void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        Bundle bundle = msg.getData();
        String content = bundle.getString("msg");
        if (content != null && content.equals("")) {
            makeToast(content);
            closeProgress();
        } else {
            switch (msg.what) {
                case 1:  //商家详细信息
                    try {
                        JSONObject obj = new JSONObject(content);
                        if (obj.has("company")) {
                            JSONObject companyObj = obj.getJSONObject("company");
                            // Parses the company through JsonObjectParse into a
                            // ShengHuoDetailBean. The static coupid on LifeProductAdapter then
                            // carries the company id to every instance of that adapter.
                            currentBean = (ShengHuoDetailBean) new JsonObjectParse(companyObj.toString(), ShengHuoDetailBean.class).getObj();
                            LifeProductAdapter.coupid = currentBean.getCompanyid_N();
                            if (currentBean != null) {
                                Account = currentBean.getUuid();
                                // Requests the first page of 10 comments. adapter1 is created
                                // right after the request is sent, so it exists before this
                                // handler can process the code 24 reply.
                                HttpInterface.getComments(mActivity,mHandler, 1, 24, "", currentBean.getBid_N(), currentBean.getCompanyid_N(), currentPage, 10, commentId);
                                adapter1 = new ShengHuoCollectionAdapter(mActivity);
                                commentLay.setAdapter(adapter1);
                            }
                            // With no distribution URL, the distribution button is hidden.
                            if (currentBean.getFxurl() == null || currentBean.getFxurl().equals("")) {

                                fenxiao.setVisibility(View.GONE);
                            }

                            // Chat is offered only for merchants whose mylevel_N is 1.
                            if (currentBean.getMylevel_N().equals("1")) {
                                ll_chat.setVisibility(View.VISIBLE);
                            }
                            if (!"".equals(currentBean.getContent()) && currentBean.getContent() != null) {
                                // Loaded with a null base URL, so relative links in the HTML have
                                // no base. getNewContent first stretches the images to the view
                                // width.
                                introduceTxt.loadDataWithBaseURL(null, getNewContent(currentBean.getContent()), "text/html", "utf-8", null);
                            }
                            // Any non-empty fromurl hides LL. A null fromurl also passes this
                            // test, because "".equals(null) is false.
                            if (!"".equals(currentBean.getFromurl())) {
                                LL.setVisibility(View.GONE);
                            }
                            if (currentBean.getImgurl() != null && currentBean.getImgurl().length() > 0) {
                                // The image is fetched twice: once into KJbitmap for shortcuts,
                                // and once into shopPic for display.
                                returnBitMap(currentBean.getImgurl());
                                YidongApplication.AsyncImageLoader.ShowView(currentBean.getImgurl(), shopPic);
                            }
                            if (currentBean.getCname() != null) {
                                shopNameTxt.setText(currentBean.getCname());
                            }
                            if (currentBean.getAddress() != null){
                                addressTxt.setText("商家地址："
                                        + currentBean.getAddress());
                            }
                            else
                            {
                                addressTxt.setText("暂无地址");
                            }
                            // Map items carry coordinates keyed by item_id. The full list is kept
                            // on currentBean for the comment reply and the merchant card.
                            if (companyObj.has("map")) {
                                JSONArray array = companyObj.getJSONArray("map");
                                ArrayList<LatiLongtiBean> longtiLatitudeArray = new ArrayList<LatiLongtiBean>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject itemObj = array.getJSONObject(i);
                                    LatiLongtiBean bean = (LatiLongtiBean) new JsonObjectParse(itemObj.toString(), LatiLongtiBean.class).getObj();
                                    if (bean.getItem_id().equals("0")) {
                                        mymap_longtitude = bean.getItem_name();
                                        System.out.println("________________%%%%%%%%%%%%%%___________"+mymap_longtitude);
                                    }
                                    if (bean.getItem_id().equals("1")) {
                                        mymap_latitude = bean.getItem_name();
                                        System.out.println("________________%%%%%%%%%%%%%%___________" + mymap_latitude);
                                    }
                                    longtiLatitudeArray.add(bean);
                                }
                                currentBean.setLatiLongtiBeans(longtiLatitudeArray);
                            }

                            // Splits the category on hyphens. Two parts show the second one ("A-B"
                            // shows "B"), one part shows itself, and three or more parts hide the
                            // label.
                            String str = currentBean.getCatname();
                            String[] strs = str.split("[-]");
                            if (strs.length == 2) {
                                classifyTv.setText(strs[1]);
                            } else if (strs.length == 1) {
                                classifyTv.setText(strs[0]);
                            } else {
                                classifyTv.setVisibility(View.GONE);
                            }
                            String whereprovstr = currentBean.getWhereprov();
                            // Three parts show the third part and two parts show the second.
                            // More than three parts shows the fourth part ("A-B-C-D" shows
                            // "D"). Exactly one part shows that part. Other counts hide the
                            // label.
                            String[] whereprovstrs = whereprovstr.split("[-]");
                            if (whereprovstrs.length == 3) {
                                areaTv.setText(whereprovstrs[2]);
                            }else if (whereprovstrs.length > 3) {
                                areaTv.setText(whereprovstrs[3]);
                            } else if (whereprovstrs.length == 2) {
                                areaTv.setText(whereprovstrs[1]);
                            }
                            else if (whereprovstrs.length == 1) {
                                areaTv.setText(whereprovstrs[0]);
                            } else {
                                areaTv.setVisibility(View.GONE);
                            }
                        }
                        // Reached when the reply has no company object and no earlier reply set
                        // currentBean. The dialog's confirm button closes the screen.
                        if (currentBean == null) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                            alertDialog.setTitle("消息");
                            alertDialog.setMessage("该商家已被删掉");
                            alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();

                                }
                            });
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeToast("网络出现异常，请稍后再试！!");
                        closeProgress();
                    }
                    break;
                case 10://收藏
                    try {
                        JSONObject obj = new JSONObject(content);
                        String state = "";
                        String message = "";
                        if (obj.has("State")) {
                            state = obj.getString("State");
                        }
                        if (obj.has("Message")) {
                            message = obj.getString("Message");
                        }
                        // Success needs both State 0 and Message OK. State 107 means the merchant
                        // is already saved, and anything else counts as a failure.
                        if (state.equals("0") && message.equals("OK")) {
                            makeToast("收藏成功!");
                        } else if (state.equals("107")) {
                            makeToast("已经收藏过了哦~");
                        } else {
                            makeToast("收藏失败!");
                        }
                        closeProgress();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeToast("网络出现异常，请稍后再试！!");
                        closeProgress();
                    }
                    break;
                // Comment list reply. It clears adapter1 first, so an empty array empties the list
                // while num, the address and the other fields keep their earlier values.
                case 24://评论
                    closeProgress();
                    adapter1.mDatas.clear();
                    try {
                        JSONArray array = new JSONArray(content);
                        if (array.length() > 0) {
                            // The count label uses the raw array length, which includes items with
                            // State 301 that are not added to the list.
                            num.setText(array.length()+"条");
                            adapter1.mDatas.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String state = "";
                                if (obj.has("State")){
                                    state = obj.getString("State");
                                }
                                // An item with State 301 means no permission and is skipped with a
                                // toast. Every other item becomes a CommentBean in adapter1.
                                if ("301".equals(state)){
                                    makeToast("暂无权限!");
                                }else
                                {
                                    final CommentBean bean = (CommentBean) new JsonObjectParse(obj.toString(),
                                            CommentBean.class).getObj();
                                    adapter1.mDatas.add(bean);
                                    adapter1.notifyDataSetChanged();
                                }

                            }
                            if (isDianPin) {
                                makeToast("评论成功!");
                                comentEdit.setText("");
                                isDianPin = false;
                            }
                            scrollView.setVisibility(View.VISIBLE);
                            addressTxt.setText("商家地址："
                                    + currentBean.getAddress());
                            if (currentBean.getContent() != null
                                    && currentBean.getContent().length() > 0) {
                                introduceTxt.loadDataWithBaseURL(null, getNewContent(currentBean.getContent()), "text/html", "utf-8", null);
                            }
                            // Names longer than 16 characters are cut to 16 plus an ellipsis. A
                            // 20-character name shows its first 16 characters followed by "...".
                            if (currentBean.getCname().length() > 16) {
                                shopNameTxt
                                        .setText(currentBean.getCname().substring(
                                                0, 16)
                                                + "...");
                            } else {
                                shopNameTxt.setText(currentBean.getCname());
                            }
                            if (currentBean.getImgurl() != null
                                    && currentBean.getImgurl().length() > 0) {
                                // Only http or https image URLs are loaded into KJbitmap. Anything
                                // else, or no URL, shows the broken-image drawable on shopPic.
                                if (currentBean.getImgurl().startsWith("http://") || currentBean.getImgurl().startsWith("https://")) {
                                    returnBitMap(currentBean.getImgurl());
                                } else {
                                    shopPic.setImageResource(R.drawable.product_broken_image);
                                }

                            } else {
                                shopPic.setImageResource(R.drawable.product_broken_image);
                            }

                            // Reads the coordinates back from the list that the company reply
                            // stored. Empty item names are skipped, so earlier values stay.
                            ArrayList<LatiLongtiBean> list = currentBean.getLatiLongtiBeans();
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getItem_id().equals("0")
                                        && list.get(j).getItem_name().length() > 0) {
                                    mylongtitude = list.get(j).getItem_name();
                                }else if (list.get(j).getItem_id().equals("1")
                                        && list.get(j).getItem_name().length() > 0) {
                                    mylatitude = list.get(j).getItem_name();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeToast("网络出现异常，请稍后再试！");
                        closeProgress();
                    }
                    break;
                case 75:  //平均分和折扣
                    try {
                        JSONObject obj = new JSONObject(content);
                        // The score is halved for both star bars, so a score of 8 shows 4 stars,
                        // and a discount of 85 shows "85%". Any exception, such as a missing key
                        // or a value that is not a number, is swallowed and the views stay as they
                        // were.
                        if (obj.getString("State").equals("0")) {
                            String mScore = obj.getString("score");
                            String mDiscount = obj.getString("discount");
                            mRate.setText(mDiscount + "%");
                            mStar.setRating((float) (Double.parseDouble(mScore) / 2.0));
                            ratingBar.setRating((float) (Double.parseDouble(mScore) / 2.0));
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 15:
                    try {
                        JSONObject obj = new JSONObject(content);
                        String state = "";
                        String message = "";
                        if (obj.has("State")) {
                            state = obj.getString("State");
                        }
                        if (obj.has("Message")) {
                            message = obj.getString("Message");
                        }
                        // The posted comment succeeded. All comments are reloaded into a new
                        // adapter, and isDianPin is set so that case 24 confirms it.
                        if (state.equals("0") && message.equals("OK")) {
                            isDianPin = true;
                            HttpInterface.getComments(mActivity, mHandler, 1, 24, "", currentBean.getBid_N(), currentBean.getCompanyid_N(), currentPage, 1000000000, commentId);
                            adapter1 = new ShengHuoCollectionAdapter(mActivity);
                            commentLay.setAdapter(adapter1);
                        } else if (state.equals("301")) {
                            makeToast("暂无权限!");
                        } else {
                            makeToast("评论失败!");
                        }
                        closeProgress();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeToast("网络出现异常，请稍后再试！!");
                        closeProgress();
                    }
                    break;
                case 37:
                    try {
                        // Shares with the type tag 16, the merchant's Bid_N and the company id.
                        // Any failure becomes a toast.
                        share(16, currentBean.getBid_N(), currentBean.getCompanyid_N());
                    } catch (Exception e) {
                        makeToast("暂不能使用！");
                    }
                    break;
                case 42:
                    closeProgress();
                    try {
                        // Photos are appended to hDatas. The counter ends at the number of
                        // entries, so 4 photos set it to "4". An empty array changes nothing.
                        JSONArray array = new JSONArray(content);
                        if (array.length() > 0) {
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject obj = array.getJSONObject(j);
                                ImgBean indexhot = (ImgBean) new JsonObjectParse(obj.toString(), ImgBean.class).getObj();
                                hDatas.add(indexhot);
                                String s = String.valueOf(j + 1);
                                shop_pic_num.setText(s);
                            }
                            initViewPager(hDatas);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 65:
                    try {
                        // Extra info reply. Each array that is present and has entries gets a new
                        // adapter. The bean fields keep the last parsed item of each section, and
                        // those fields later choose the default tab and gate the tab clicks.
                        JSONObject jObj = new JSONObject(content);
                        if (jObj.has("active")) {  //活动内容的json解析
                            JSONArray activeArray = jObj.getJSONArray("active");
                            if (activeArray.length() > 0) {
                                    ActivityAdapter = new LifeActivityAdapter(mActivity, YidongApplication.App.getShop().get(0).getBid_N(), Account);
                                    for (int j = 0; j < activeArray.length(); j++) {
                                        JSONObject json = activeArray.getJSONObject(j);
                                        activebean = (LifeActiveBean) new JsonObjectParse(json.toString(), LifeActiveBean.class)
                                                .getObj();
                                        // Items whose state is the string false are parsed but
                                        // left out of the list.
                                        if (!activebean.getState().equals("false")) {
                                            ActivityAdapter.data.add(activebean);
                                        }
                                    }
                                    lv_activity.setAdapter(ActivityAdapter);
                                    ActivityAdapter.notifyDataSetChanged();
                            }
                        }
                        if (jObj.has("coupon")) {  //优惠券
                            JSONArray couponArray = jObj.getJSONArray("coupon");
                            if (couponArray.length() > 0) {
                                CouponAdapter = new LifeCouponAdapter(mActivity);
                                for (int j = 0; j < couponArray.length(); j++) {
                                    JSONObject json = couponArray.getJSONObject(j);
                                    couponbean = (LifeCouponBean) new JsonObjectParse(json.toString(), LifeCouponBean.class)
                                            .getObj();
                                    if (!couponbean.getState().equals("false")) {
                                        CouponAdapter.data.add(couponbean);
                                    }
                                }
                                lv_coupon.setAdapter(CouponAdapter);
                                CouponAdapter.notifyDataSetChanged();
                            }
                        }
                        if (jObj.has("product")) {  //产品列表
                            JSONArray couponArray = jObj.getJSONArray("product");
                            if (couponArray.length() > 0) {
                                ProductAdapter = new LifeProductAdapter(mActivity, eventid, title, id, score,Account);
                                lv_produc.setAdapter(ProductAdapter);
                                for (int j = 0; j < couponArray.length(); j++) {
                                    JSONObject json = couponArray.getJSONObject(j);
                                    lifeproductbean = (LifeProductBean) new JsonObjectParse(json.toString(), LifeProductBean.class)
                                            .getObj();
                                    ProductAdapter.data.add(lifeproductbean);
                                }
                                ProductAdapter.notifyDataSetChanged();

                            }
                        }
                        if (jObj.has("link")) {
                            JSONArray linkArray = jObj.getJSONArray("link");
                            // Link entries load only once. Checking linkDatas keeps repeat
                            // replies, such as those after login or back1, from adding banner
                            // pages or starting more timers.
                            if (linkArray.length() > 0 && linkDatas.isEmpty()) {
                                group.removeAllViews();
                                for (int j = 0; j < linkArray.length(); j++) {
                                    JSONObject json = linkArray.getJSONObject(j);
                                    linkbean = (LifeLinkBean) new JsonObjectParse(json.toString(), LifeLinkBean.class)
                                            .getObj();
                                    linkDatas.add(linkbean);
                                }
                                linkPager(linkDatas);

                                // Sends a TIME_VPAGER message to timeHandler every 4000 ms to
                                // advance the link banner. The thread starts with the first "link"
                                // response that has entries and ends when the activity is destroyed.
                                linkTimer = new Thread() {
                                    @Override
                                    public void run() {
                                        while (true) {
                                            try {
                                                Thread.sleep(4000);
                                                Message msg = new Message();
                                                msg.what = 0;
                                                timeHandler.sendMessage(msg);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                                return;
                                            }
                                        }
                                    }

                                    ;
                                };
                                linkTimer.start();
                            }
                        }

                        // Chooses the default tab. If nothing was parsed, the introduction shows
                        // under jsweb_ll5, which takes the place of the hidden jsweb_ll. With no
                        // product or activity the coupon tab is chosen, with no product the
                        // activity tab, and otherwise the product tab.
                        if (lifeproductbean == null&&activebean == null&&couponbean == null) {
                            jsweb5.setTextColor(Color.parseColor("#333333"));
                            jsweb_v5.setVisibility(View.VISIBLE);
                            introduceTxt.setVisibility(View.VISIBLE);
                            jsweb_ll.setVisibility(View.GONE);
                            jsweb_v.setVisibility(View.GONE);
                            jsweb.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                            jsweb5.setVisibility(View.VISIBLE);
                            jsweb_ll5.setVisibility(View.VISIBLE);
                            jsweb.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                            }
                        else if (lifeproductbean == null&&activebean == null) {
                            volumeBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                            volume_v.setVisibility(View.VISIBLE);
                            lv_coupon.setVisibility(View.VISIBLE);
                        }else if (   lifeproductbean == null) {
                            action_v.setVisibility(View.VISIBLE);
                            actionBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                            lv_activity.setVisibility(View.VISIBLE);
                        } else {
                            product_v.setVisibility(View.VISIBLE);
                            productBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                            lv_produc.setVisibility(View.VISIBLE);


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 77:
                    try {
                        JSONObject obj = new JSONObject(content);
                        String state = "";
                        String message = "";
                        if (obj.has("State")) {
                            state = obj.getString("State");
                        }
                        if (obj.has("Message")) {
                            message = obj.getString("Message");
                        }
                        // Success opens the distribution URL with the merchant name and image.
                        // State 203 and every other result show the same toast.
                        if (state.equals("0") && message.equals("OK")) {//分销成功显示webhtml
                            Intent intent1 = new Intent(mActivity, MyWebViewActivity.class);
                            intent1.putExtra("ZXing_Result", currentBean.getFxurl() );
                            intent1.putExtra("titlename", currentBean.getCname());
                            intent1.putExtra("img",currentBean.getImgurl());
                            startActivity(intent1);
                            overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

                        } else if (state.equals("203")) {
                            makeToast("该商品暂时不能分销~");
                        } else {
                            makeToast("该商品暂时不能分销~");
                        }
                        closeProgress();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeToast("网络出现异常，请稍后再试！!");
                        closeProgress();
                    }
                    break;
            }
        }
    }

    /**
     * Adds one banner page per link, and tapping a page opens that link in the in-app web view
     * under its title. It then adds one indicator dot per entry in ad_PageViews to group, with the
     * first dot drawn as selected.
     */
    private void linkPager(ArrayList<LifeLinkBean> linkDatas) {
        for (int i = 0; i < linkDatas.size(); i++) {
            final ImageView img = new ImageView(mActivity);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            final LifeLinkBean lifeLinkBean = linkDatas.get(i);
            if (lifeLinkBean.getImgurl() != null&&lifeLinkBean.getImgurl().length() > 0) {
                YidongApplication.AsyncImageLoader.ShowView(lifeLinkBean.getImgurl(), img);
            }
            // Each link image is appended to the banner adapter.
            vAdapter.getListViews().add(img);
            vAdapter.notifyDataSetChanged();

            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mActivity, MyWebViewActivity.class);
                    intent.putExtra("ZXing_Result", lifeLinkBean.getLink());
                    intent.putExtra("titlename", lifeLinkBean.getTitle());
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

                }
            });
        }
        pointImages = new ImageView[ad_PageViews.size()];
        for (int i = 0; i < ad_PageViews.size(); i++) {// 循环加入点点图片组
            pointView = new ImageView(mActivity);
            pointView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pointView.setPadding(1, 10, 10, 0);

            pointImages[i] = pointView;

            if (i == 0) {
                pointImages[i]
                        .setImageDrawable(getResources().getDrawable(
                                R.drawable.icon_circle_on));
            }else {
                pointImages[i].setImageDrawable(getResources()
                        .getDrawable(R.drawable.icon_circle_off));
            }
            group.addView(pointImages[i]);
        }
    }

    /**
     * Builds one page per photo, each of which opens the gallery at that image. The pages are
     * appended to ad_PageViews and the adapter is notified. A thread then runs while the activity
     * is not finishing, and whenever isContinue is true it posts the current index and pauses 3 s
     * in whatOption.
     */
    private void initViewPager(ArrayList<ImgBean> hotindex) {
        ArrayList<ImgBean> hotNewsListDatas = hotindex;
        for (int i = 0; i < hotNewsListDatas.size(); i++) {
            ImageView appPage = new ImageView(mActivity);
            appPage.setScaleType(ImageView.ScaleType.FIT_XY);
            final ImgBean hotBean = hotindex.get(i);
            if (hotBean.getImgurl() != null&&hotBean.getImgurl().length() > 0) {
                YidongApplication.AsyncImageLoader.ShowView(hotBean.getImgurl(), appPage);
            }
            appPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, PhotosActivity.class);
                    intent.putExtra("img",hotBean.getImgurl());
                    intent.putExtra("cid",id);
                    mActivity.startActivity(intent);
                }
            });
            ad_PageViews.add(appPage);
        }
        // pointImages is sized to the page count, so that whatOption can wrap the index by its
        // length.
        pointImages = new ImageView[ad_PageViews.size()];
        adPageAdapter.notifyDataSetChanged();

        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        isContinue = true;
                        break;
                }
                return false;
            }

        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isFinishing()) {
                    if (isContinue) {
                        viewHandler.sendEmptyMessage(what.get());
                        whatOption();
                    }
                }
            }
        }).start();

    }

    /**
     * Runs on the main thread. The message code is the page index, so the scroll thread can move
     * the pager without touching views itself.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewpager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }

    };

    /**
     * Increments the index and wraps it. With 3 pages the index goes 0, 1, 2, and then 3 is past
     * pointImages.length - 1, so subtracting 3 gives 0. It then sleeps 3000 ms on the scroll
     * thread, which sets the slideshow pace, and an interrupt only ends the sleep early.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > pointImages.length - 1) {
            what.getAndAdd(-ad_PageViews.size());
        }
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
    }


    /**
     * Pager adapter over ad_PageViews. It uses each page view itself as the key object, which
     * isViewFromObject compares by identity.
     */
    class AdPageAdapter extends PagerAdapter {

        public void setPosition(int position) {
        }

        public int getCount() {
            return ad_PageViews != null ? ad_PageViews.size() : 0;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            // Keeps the default, which tells ViewPager that pages never move, so
            // notifyDataSetChanged leaves existing pages as they are.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(ad_PageViews.get(arg1));
        }

        /**
         * Adds the stored view for the position to the container and returns that view as the key.
         * destroyItem removes the same view, so views are reused rather than created again.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(ad_PageViews.get(arg1));
            return ad_PageViews.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returns no saved state, so this adapter keeps nothing across a restore.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // RESULT_OK reloads the extra info and selects the product tab. resultCode 1 refreshes the
        // score, the comments and the comment rows.
        if(requestCode == REQUEST_CODE){
            if(resultCode == RESULT_OK){
                showProgress();
                HttpInterface.getLifeExtinfo(mActivity, mHandler, 1, 65, id);
                productBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
                product_v.setVisibility(View.VISIBLE);
                action_v.setVisibility(View.GONE);
                volume_v.setVisibility(View.GONE);
                jsweb_v.setVisibility(View.GONE);
                actionBt.setTextColor(Color.parseColor("#333333"));
                volumeBt.setTextColor(Color.parseColor("#333333"));
                jsweb.setTextColor(Color.parseColor("#333333"));
                if (lifeproductbean != null) {
                    lv_produc.setVisibility(View.VISIBLE);
                } else {
                    makeToast("暂无产品内容");
                }
                lv_activity.setVisibility(View.GONE);
                lv_coupon.setVisibility(View.GONE);
                introduceTxt.setVisibility(View.GONE);
            }else if(resultCode == 1){
                LL5.setVisibility(View.VISIBLE);
                // This score refresh passes the application uid, while onCreate passes the current
                // user bean's uid or an empty string.
                HttpInterface.getBussnessComments(mActivity, mHandler, 1, 75, YidongApplication.App.getUid(), "16", "", id);
                HttpInterface.getComments(mActivity,mHandler, 1, 24, "", currentBean.getBid_N(), currentBean.getCompanyid_N(), currentPage, 1000000000, commentId);
                generateDynamicCommentLayout(commentList);
            }
            else{
                Log.d("calceled","取消");
            }
        }
    }

    /**
     * Html.fromHtml calls this for each img source. It loads the bitmap synchronously, so it has
     * to run off the main thread, as it does in startHtmlImg. The bounds are the image's own size,
     * and any exception returns null.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Log.d("Image Path", source);
            Drawable drawable = null;
            try {
                Bitmap bitmap = YidongApplication.AsyncImageLoader.loadImageFromUrl(source);
                drawable = new BitmapDrawable(bitmap);
            } catch (Exception e) {
                return drawable;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    /**
     * Parses the HTML with Jsoup and sets every img to width 100% and height auto, so that images
     * scale to the WebView width. Jsoup wraps fragments in html, head and body, and the whole
     * document is returned.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        Log.d("VACK", doc.toString());
        return doc.toString();
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }

    };


    /**
     * Sends the same shortcut broadcast as the download button, but with the given image as the
     * icon and the target set by class. A null image only shows a toast.
     */
    public void createShotCat(Bitmap image) {
        if (image == null) {
            makeToast("没有图标");
        } else {

            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, currentBean.getCname());
            shortcut.putExtra("duplicate", false);// 不允许重复创建快捷方式
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.putExtra("tName", currentBean.getCname());
            shortcutIntent.putExtra("tId", currentBean.getCompanyid_N());
            shortcutIntent.setClass(mActivity, LoadingLocationActivity.class);
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, image);
            sendBroadcast(shortcut);
        }
    }
    /**
     * Treats an app as installed when a directory named after its package exists under /data/data.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }


}
