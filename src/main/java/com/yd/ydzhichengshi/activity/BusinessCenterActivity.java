/*
 * Runs the business owner's control panel. It shows the shop name, avatar, post number and unread
 * chat count from the business bean held by YidongApplication, and sends each tile click to a
 * feature screen, a share sheet or a popup. onCreate starts two HttpInterface requests whose
 * replies come back through mHandler into myHandleMessage, which stores a link, the publish status
 * or a refreshed business bean in fields and on the application. The VIP expiry date becomes a
 * whole day count in days and delta, and once days is negative most tiles show the renewal popup
 * instead of opening. Chat counting and login go through the Easemob SDK, and ShareSDK results
 * come back through handleMessage(Message).
 */
package com.yd.ydzhichengshi.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.easemob.EMCallBack;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.elfin.jsonparse.JsonObjectParse;
import com.mob.tools.utils.UIHandler;
import com.yd.ydchatui.DemoApplication;
import com.yd.ydchatui.DemoHXSDKHelper;
import com.yd.ydchatui.activity.ChatMainActivity;
import com.yd.ydchatui.db.UserDao;
import com.yd.ydchatui.domain.User;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.BsDiyBean;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.controls.ChatManager;
import com.yd.ydzhichengshi.controls.OnMessageNumberChangerListener;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tile, as the ShareSDK result listener, and as the
 * Handler.Callback that receives those share results again as Messages.
 */
public class BusinessCenterActivity extends BaseActivity implements  OnMessageNumberChangerListener, OnClickListener, PlatformActionListener, Handler.Callback {

    private LinearLayout  ll_myems,orderListLay,shoppingcarLay;
    private RelativeLayout rl__ewm,bgRl, erweimaLay,bs_fav;
    private ImageView updateInformation, im_sx;
    private RadioButton rb_logo, rb_phs;
    private RadioGroup rgoup;
    private LinearLayout life_preview, release, topromote, diy_photo, bs_link;
    private LinearLayout school_ll;
    /**
     * Day count as text. It is set only when the business bean has a non-empty expiry date, so the
     * gate checks in onClick, which need it non-null, never block a shop without an expiry date.
     */
    String delta;
    private TextView  nickNameTxt, unread_msg_numberTxt, tv_sx, postno;
    /**
     * Custom link taken from the diyurl of the reply handled under case 47.
     */
    private String link;
    /**
     * Promotion link from the reply handled under case 106. The three share buttons in
     * initViewPop1 send it as the page URL, and it stays null until that reply arrives.
     */
    private String Link;
    /**
     * Status text from the reply handled under case 105. ViewPop shows it as the message of the
     * publish popup.
     */
    private String Status;
    /**
     * Picture mode: "0" for the shop logo and "1" for the photo album. The radio group in
     * initViewPop sets it, and it is passed as the "pics" extra to PhotosActivity and
     * BusinessInsertImg.
     */
    private String p = "0";
    private String account;
    private String password;
    private String imgUrl;
    private TextView back;
    private PopupWindow popupWindow,popupWindowtg,popupWindowfb, popupWindowxf;
    private View popView,popViewtg,popViewfb, popViewxf;
    /**
     * Request code shared by the settings screen, the figure upload and the logo upload.
     * onActivityResult treats a RESULT_OK reply under this code as a new avatar URL.
     */
    public static int REQUESTCODE_IMG = 0;
    /**
     * Days from today until the VIP expiry date, negative once that date has passed. It stays 0
     * when the bean has no expiry date.
     */
    long days = 0;
    private TextView renewal_tv;
    private ImageView mTop;
    private View mypopView;
    private PopupWindow gallerypopupWindow;
    private LinearLayout qrcodeLL;
   private BusinessCenterActivity mActivity;
    /**
     * 消息
     */
    private static final int MSG_TOAST = 1;
    /**
     * 回调
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    /**
     * 取消弹出框
     */
    private static final int MSG_CANCEL_NOTIFY = 3;
    private RelativeLayout rl_collection;
    private RelativeLayout rl_comments;
    private RelativeLayout rl_reset,rl_xzzm;

    /**
     * Written by the background thread in returnBitMap, and null until a download decodes.
     */
    Bitmap KJbitmap = null;
    private RelativeLayout head;
    private View mypop;

    /**
     * Main-thread handler passed to every HttpInterface call. Each reply it receives is forwarded
     * to myHandleMessage.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myHandleMessage(msg);
        }
    };

    /**
     * Sends both server requests first, then works out the expiry banner. The banner uses the
     * business bean held at this moment, even if a later reply replaces that bean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        // Requests the custom link. The 47 passed here matches the case in myHandleMessage that
        // stores the reply in link.
        HttpInterface.diyLink(mActivity, mHandler, 0, 47, YidongApplication.App.getUid(), YidongApplication.App.getSecret());
        // Requests this shop's share link. 106 matches the case that stores Link, which the
        // promotion share buttons send once tapped.
        HttpInterface.postLiftJoininfo(mActivity, mHandler, 1, 106, YidongApplication.App.getBsBean().getUuid(), YidongApplication.App.getBsBean().getTelno(), "SHARE");

        // Registers this activity for message-count changes, so onMessageNumberChangerListener
        // redraws the badge.
        HXNotifier hxNotifier = new HXNotifier();
        hxNotifier.setOnMessageChangerListener(this);
        // An empty expiry date hides the renewal banner and leaves days at 0 and delta null, so no
        // gate in onClick fires for this shop.
        if (YidongApplication.App.getBsBean().getVipexpiredate().equals("") || YidongApplication.App.getBsBean().getVipexpiredate() == null) {
        	renewal_tv.setVisibility(View.GONE);
        } else {
            // Only the date part is used, so both dates fall on midnight and their difference is a
            // whole number of days.
            SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd");
            Date beginTime = null;
            Date endTime = null;
            Date d = new Date();

            try {
                endTime = dfs.parse(YidongApplication.App.getBsBean().getVipexpiredate());
                // Today is formatted and parsed again to drop the time of day. Otherwise, at 18:00
                // with expiry tomorrow, the six-hour gap would be truncated to 0 days instead of
                // 1.
                beginTime = dfs.parse(dfs.format(d));
                Log.w("今天--------------------------------------------------------------------------------", dfs.format(d));
                Log.w("过期--------------------------------------------------------------------------------", YidongApplication.App.getBsBean().getVipexpiredate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The millisecond difference is turned into seconds here and into days below. Expiry
            // three days ahead gives 259200 seconds and days 3; expiry one day past gives -86400
            // seconds and days -1.
            long between = (endTime.getTime() - beginTime.getTime()) / 1000; // 除以1000是为了转换成秒
            days = between / (60 * 60 * 24);

            delta = String.valueOf(days);
            Log.w("天数--------------------------------------------------------------------------------", delta);
            // Trial shops, with hotline "False", get the countdown text built from delta; delta
            // "5" reads as five days left.
            if (YidongApplication.App.getBsBean().getHotline().equals("False") && !YidongApplication.App.getBsBean().getVipexpiredate().equals("")) {
        		renewal_tv.setText("您的试用服务将于" + delta + "天后到期, 请点击续费   详细");
        	}
        }

        // VIP shops, with hotline "True", see the expiry date string itself rather than a count.
        if (YidongApplication.App.getBsBean().getHotline().equals("True") && !YidongApplication.App.getBsBean().getVipexpiredate().equals("")) {
    		renewal_tv.setText("您的VIP会员服务资格截止到" + YidongApplication.App.getBsBean().getVipexpiredate() + "，是否续费,  详细");
    	}

    }

    /**
     * Looks up every tile, binds this activity as its listener, and fills the name, avatar and
     * post number from the business bean before drawing the unread badge. Tapping the avatar opens
     * the gallery popup through its own listener rather than through onClick.
     */
    @Override
    protected void initUI() {

        unread_msg_numberTxt = (TextView) findViewById(R.id.unread_msg_number);
        setUnreadMsgNumberText();
        rl_reset= (RelativeLayout) findViewById(R.id.rl_reset);
        rl_reset.setOnClickListener(this);
        renewal_tv = (TextView) findViewById(R.id.renewal_tv);
        renewal_tv.setOnClickListener(this);
        rl_xzzm= (RelativeLayout) findViewById(R.id.rl_xzzm);
        rl_xzzm.setOnClickListener(this);
        rl__ewm = (RelativeLayout) findViewById(R.id.rl__ewm);
        rl__ewm.setOnClickListener(this);
        rl_comments = (RelativeLayout) findViewById(R.id.rl_comments);
        rl_comments.setOnClickListener(this);
        rl_collection= (RelativeLayout) findViewById(R.id.rl_collection);
        rl_collection.setOnClickListener(this);

        school_ll = (LinearLayout) findViewById(R.id.school_ll);
        school_ll.setOnClickListener(this);

        life_preview = (LinearLayout) findViewById(R.id.life_preview);
        life_preview.setOnClickListener(this);
        release = (LinearLayout) findViewById(R.id.release);
        release.setOnClickListener(this);
        topromote = (LinearLayout) findViewById(R.id.topromote);
        topromote.setOnClickListener(this);


        LinearLayout order = (LinearLayout) findViewById(R.id.order);
        order.setOnClickListener(this);
        LinearLayout fenxiao = (LinearLayout) findViewById(R.id.fenxiao_ll);
        fenxiao.setOnClickListener(this);

        LinearLayout life_active = (LinearLayout) findViewById(R.id.life_active);
        life_active.setOnClickListener(this);
        LinearLayout coupon = (LinearLayout) findViewById(R.id.coupon);
        coupon.setOnClickListener(this);
        LinearLayout product = (LinearLayout) findViewById(R.id.product);
        product.setOnClickListener(this);

        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
         updateInformation = (ImageView) findViewById(R.id.update_information);
        nickNameTxt = (TextView) findViewById(R.id.nickname);

        ll_myems = (LinearLayout) findViewById(R.id.ll_myems);
        ll_myems.setOnClickListener(this);
        tv_sx = (TextView) findViewById(R.id.tv_myems);
        im_sx = (ImageView) findViewById(R.id.im_myems);
        postno = (TextView) findViewById(R.id.postno);

        mTop= (ImageView) findViewById(R.id.top_img);
        mTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryPopuWindow();
            }
        });
        // Every bean read here is skipped when no business bean is set. The name then keeps the
        // layout text and the avatar keeps the layout image.
        if (YidongApplication.App.getBsBean() != null) {
            if (YidongApplication.App.getBsBean().getCname() != null && YidongApplication.App.getBsBean().getCname().length() > 0) {
                nickNameTxt.setText(YidongApplication.App.getBsBean().getCname());
            }
            // An image URL loads asynchronously into the avatar view; without one, the
            // head_portrait drawable is set as its background.
            if (YidongApplication.App.getBsBean().getImgurl() != null && YidongApplication.App.getBsBean().getImgurl().length() > 0) {
                YidongApplication.AsyncImageLoader.ShowView(YidongApplication.App.getBsBean().getImgurl(), mTop);
            } else {
                mTop.setBackgroundResource(R.drawable.head_portrait);
            }
            // A null post number shows the fixed placeholder text; an empty string is shown as it
            // is.
            if (YidongApplication.App.getBsBean().getPostno() != null) {
                postno.setText(YidongApplication.App.getBsBean().getPostno());
            } else {
                postno.setText("未填写");
            }

            // Level "0" hides the tv_myems label and the im_myems icon, while the ll_myems row
            // keeps its click listener.
            if (YidongApplication.App.getBsBean().getMylevel().equals("0")) {
                im_sx.setVisibility(View.GONE);
                tv_sx.setVisibility(View.GONE);
            }
        }
        diy_photo = (LinearLayout) findViewById(R.id.diy_photo);
        bs_link = (LinearLayout) findViewById(R.id.bs_link);
        qrcodeLL = (LinearLayout) findViewById(R.id.qrcode_ll);
        qrcodeLL.setOnClickListener(this);
        updateInformation.setOnClickListener(this);
        diy_photo.setOnClickListener(this);
        bs_link.setOnClickListener(this);

        // Redraws the badge through the listener path, which posts to the UI thread.
        onMessageNumberChangerListener();
    }

    /**
     * 显示内容
     */
    private void setUnreadMsgNumberText() {
        // 未读消息
        if (DemoApplication.getInstance().getUserName() != null && DemoApplication.getInstance().getPassword() != null) {
            // The badge is only updated when DemoApplication holds both a user name and a
            // password. Otherwise it keeps whatever state the layout gave it.
            int count = getUnreadMsgCountTotal();
            if (count > 0) {
                unread_msg_numberTxt.setText(String.valueOf(count));
                unread_msg_numberTxt.setVisibility(View.VISIBLE);
            } else {
                unread_msg_numberTxt.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Counts all unread messages minus those in chat rooms, so chat rooms never add to the badge.
     * For example, 7 unread overall with chat rooms holding 2 and 1 gives 4.
     */
    @Override
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {

            if (conversation.getType() == EMConversationType.ChatRoom) {
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
            }
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * 注册
     */
    public void registerChat( final String username,final String pwd) {
        // Account creation is a blocking network call, so it runs on a new thread and every toast
        // goes back through runOnUiThread. On success the name and password are stored in
        // DemoApplication and this screen closes. Each listed error code maps to its own resource
        // message, and any other code appends the exception text.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMChatManager.getInstance().createAccountOnServer(username, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // 保存用户名
                            DemoApplication.getInstance().setUserName(username);
                            //保存密码
                            DemoApplication.getInstance().setPassword(pwd);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } catch (final EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                    int errorCode = e.getErrorCode();
                    if (errorCode == -1001) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                    } else if (errorCode == -1015) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
                    } else if (errorCode == -1021) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                    } else if (errorCode == -1025) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registration_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 登陆环信账户
     */

    private void loginChat(final String currentUsername) {
        // The chat password is always the chat_key resource, so only the user name varies. On
        // success the credentials are saved, groups and conversations are loaded, the placeholder
        // contacts are stored, the nickname is sent and ChatMainActivity starts. A failure while
        // loading logs out of chat and returns before the chat screen opens.
        final String currentPassword = getResources().getString(R.string.chat_key);
        closeProgress();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                //保存用户名
                DemoApplication.getInstance().setUserName(currentUsername);
                //保存密码
                DemoApplication.getInstance().setPassword(currentPassword);
                try {
                    // 加载所有会话到内存
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();

                    // 处理好友和群组
                    initializeContacts();
                } catch (Exception e) {
                    e.printStackTrace();
                    // 取好友或者群聊失败，不让进入主页面
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            closeProgress();
                            DemoHXSDKHelper.getInstance().logout(true, null);
                            Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // 更新当前用户的nickname
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                Intent intent = new Intent(mActivity, ChatMainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeProgress();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Builds two fixed contact entries keyed "item_new_friends" and "item_groups" with resource
     * nicknames. The same map goes into the SDK helper's memory and, as a list, into the local
     * database through UserDao. Because entries are keyed, reusing a key replaces the earlier
     * entry.
     */
    private void initializeContacts() {
        Map<String, User> userlist = new HashMap<String, User>();
        // 添加user"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);

        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 存入内存
        ((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(this);
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
    }

    /**
     * 接收到新消息时重新获未读的消息总和
     */
    @Override
    public void onMessageNumberChangerListener() {
        // The count is read and the badge set inside runOnUiThread, so this is safe to call from a
        // non-UI thread. A count of 0 or less hides the badge with INVISIBLE, which keeps its
        // layout space.
        Log.w("NewMessage", "接收到新消息");
        runOnUiThread(new Runnable() {
            public void run() {

                int count = getUnreadMsgCountTotal();
                if (count > 0) {
                    unread_msg_numberTxt.setText(String.valueOf(count));
                    unread_msg_numberTxt.setVisibility(View.VISIBLE);
                } else {
                    unread_msg_numberTxt.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 获取新消息事件
     *
     * @param event
     */
    public void onEvent(EMNotifierEvent event) {
        // Only EventNewMessage does any work. The message is passed to the notifier, the
        // recomputed count is stored on YidongApplication, and the badge is redrawn. Delivery and
        // read acknowledgements fall through without action.
        switch (event.getEvent()) {
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                // 提示新消息
                int count = this.getUnreadMsgCountTotal();
                YidongApplication.App.setMessageNum(count);
                this.refreshUI(count);
                break;
            }

            case EventDeliveryAck: {

                break;
            }
            case EventReadAck: {

                break;
            }

            default:
                break;
        }

    }

    /**
     * Applies the same badge rule as onMessageNumberChangerListener, but with a count the caller
     * has already computed.
     */
    public void refreshUI(final int count) {
        runOnUiThread(new Runnable() {

            public void run() {
                if (count > 0) {
                    unread_msg_numberTxt.setText(String.valueOf(count));
                    unread_msg_numberTxt.setVisibility(View.VISIBLE);
                } else {
                    unread_msg_numberTxt.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * These overrides give BaseActivity its title type, title layout and the business_center
     * content layout.
     */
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
        return R.layout.business_center;
    }


    /**
     * Every tile except back, settings, renewal, desktop shortcut and checkout first checks days <
     * 0 with delta set. When that holds, the renewal popup opens in place of the tile's screen.
     * Without an expiry date days stays 0, so these tiles always open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.rl_reset:
                // The settings screen is started for a result so that result code 20 in
                // onActivityResult can sign the owner out.
                Intent intent = new Intent(mActivity, BusinessCenterInstall.class);
                startActivityForResult(intent, REQUESTCODE_IMG);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                break;

            case R.id.life_preview:
                //生活预览
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    // The shop's H5 page address is passed under the "ZXing_Result" extra.
                    Intent intent1 = new Intent(mActivity, MyWebViewActivity.class);
                    intent1.putExtra("ZXing_Result", YidongApplication.App.getBsBean().getH5());
                    startActivity(intent1);
                }

                break;

            case R.id.release:
                //信息发布

                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {

                    // Publishing asks the server first. The reply under 105 fills Status and opens
                    // the publish popup, so nothing is shown until it arrives.
                    HttpInterface.postLiftJoininfo(mActivity, mHandler, 1, 105, YidongApplication.App.getBsBean().getUuid(), YidongApplication.App.getBsBean().getTelno(), "PUBLISH");
                }

                break;
            case R.id.topromote:
                //推广

                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    // Opens the share sheet; the URL it sends is Link from the 106 reply requested
                    // in onCreate.
                    initPopuWindow();
                }
                break;
            case R.id.ll_myems:
                //我的企盟

                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    if (YidongApplication.App.getBsBean() != null) {
                        // ChatManager is given the shop uuid and carries out the chat login from
                        // there.
                        ChatManager mChatManager = new ChatManager(mActivity);
                        mChatManager.loginChatToMain(YidongApplication.App.getBsBean().getUuid());
                    }
                }

                break;
            // The renewal banner opens the popup whatever the day count is.
            case R.id.renewal_tv:
                //续费
                XFPopuWindow();
                break;
            case R.id.life_active:
                //活动
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent3 = new Intent(mActivity, BusinessCouponsActivity.class);
                    intent3.putExtra("titleName", "活动");
                    startActivity(intent3);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.coupon:
                //优惠券
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent4 = new Intent(mActivity, BusinessYouHuiQuanActivity.class);
                    intent4.putExtra("titleName", "优惠券");
                    startActivity(intent4);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.product:
                //商品
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent5 = new Intent(mActivity, BusinessProductsActivity.class);
                    intent5.putExtra("titleName", "产品");
                    startActivity(intent5);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.order:
                //订单
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent6 = new Intent(mActivity, BusinessOrderActivity.class);
                    intent6.putExtra("titleName", "我的订单");
                    intent6.putExtra("state", "0");
                    startActivity(intent6);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
                break;
            case R.id.bs_link:
                //外链
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent litent = new Intent(mActivity, BusinessChainActivity.class);
                    litent.putExtra("titleName", "外链");
                    startActivity(litent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                }
                break;

            case R.id.diy_photo://photo
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent1 = new Intent(mActivity, PhotosActivity.class);
                    intent1.putExtra("cid", YidongApplication.App.getBsBean().getCompanyid());
                    // p is "0" unless the radio group in initViewPop has changed it.
                    intent1.putExtra("pics", p);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
                }
                break;

            case R.id.fenxiao_ll:
                //我的分销
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent7 = new Intent(mActivity, MyDistributionListActivity.class);
                    intent7.putExtra("titleName", "我的分销");
                    intent7.putExtra("ZXing_Result", "31");
                    intent7.putExtra("uname", "0");
                    startActivity(intent7);
                }
                break;

            case R.id.school_ll:
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent8 = new Intent(mActivity, BusinessSchoolActivity.class);
                    startActivity(intent8);
                }
                break;
            case R.id.rl_xzzm:
                //添加桌面
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

                // 快捷方式的名称
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, YidongApplication.App.getBsBean().getCname());
                // Setting "duplicate" to false asks the launcher not to add a second icon for the
                // same shortcut.
                shortcut.putExtra("duplicate", false); // 不允许重复创建

                Intent shortcutIntent = new Intent("android.intent.action.MAIN"); // 系统的方法名称，不可更改
                shortcutIntent.putExtra("mName", YidongApplication.App.getBsBean().getCname()); // 传递参数
                shortcutIntent.putExtra("mflag", 10); // 传递参数
                // The icon relaunches LoadingLocationActivity by class name with "mName" and
                // "mflag" 10 as extras. FLAG_ACTIVITY_CLEAR_TOP closes activities above an
                // existing instance of it in the task.
                shortcutIntent.setClassName(getPackageName(), "com.yd.ydzhichengshi.activity.LoadingLocationActivity"); // 设置程序名再次启动
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

                // 快捷图片
                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.desktopstores);
                // The shortcut is requested by broadcasting the launcher INSTALL_SHORTCUT action,
                // so whether it appears depends on the launcher handling that broadcast.
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
                // 发送广播
                sendBroadcast(shortcut);

                break;
            case R.id.rl__ewm:
                //二维码
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent in = new Intent(mActivity, BusinessInviteActivity.class);
                    in.putExtra("id", YidongApplication.App.getBsBean().getCompanyid());
                    startActivity(in);
                }
                break;
            case R.id.rl_comments:
                //评价
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent9 = new Intent(mActivity, BusinessCommentsActivity.class);
                    // The comments screen gets both the event id and the company id, with state
                    // "1".
                    intent9.putExtra("bid", YidongApplication.App.getBsBean().getEventid());
                    intent9.putExtra("Companyid_N", YidongApplication.App.getBsBean().getCompanyid());
                    intent9.putExtra("state", "1");
                    startActivity(intent9);
                }
                break;
            case R.id.rl_collection:
                //收藏
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent intent10 = new Intent(mActivity, BusinessCenterCollectionActivity.class);
                    startActivity(intent10);
                }
                break;
            case R.id.checkout:
                // Clearing the bean signs the business owner out before the personal center opens
                // and this screen closes.
                YidongApplication.App.setBsBean(null);//退出,bean=null;
                Intent person = new Intent(mActivity, PersonalCenterActivity.class);
                startActivity(person);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                finish();
                break;
            case R.id.qrcode_ll:
                //二维码
                if (days < 0 && delta != null) {
                    XFPopuWindow();
                } else {
                    Intent qrintent = new Intent(mActivity, BsQrActivity.class);
                    startActivity(qrintent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 底部弹出
     */
    private void GalleryPopuWindow() {
        // The popup and its view are created on first use and reused afterwards, while
        // initGalleryUI rebinds the button listeners on every show. It is anchored at the bottom
        // with a 20 pixel offset on each axis.
        if (null == gallerypopupWindow) {
            mypopView = LayoutInflater.from(mActivity).inflate(R.layout.business_logo_more, null);
            gallerypopupWindow = new PopupWindow(mypopView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        initGalleryUI();
        ColorDrawable dw = new ColorDrawable(0);
        gallerypopupWindow.setOutsideTouchable(true);
        gallerypopupWindow.setFocusable(true);
        gallerypopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        gallerypopupWindow.update();
        gallerypopupWindow.showAtLocation(mypopView, Gravity.BOTTOM, 20, 20);
        gallerypopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Offers three choices. Logo opens BusinessInsertImg with the current logo URL, state "1" and
     * pics_business 2. Figure opens it for a result with pics_business 0, so onActivityResult can
     * update the avatar. Gallery opens PhotosActivity with the company id and the current p, and
     * cancel only dismisses.
     */
    private void initGalleryUI() {
        LinearLayout business_logo = (LinearLayout) mypopView.findViewById(R.id.business_logo);
        business_logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, BusinessInsertImg.class);
                if (YidongApplication.App.getBsBean().getImgurl() != null && YidongApplication.App.getBsBean().getImgurl().length() > 0) {
                    intent.putExtra("imgUrl", YidongApplication.App.getBsBean().getImgurl());
                }
                intent.putExtra("state", "1");
                intent.putExtra("action", "ADD");
                intent.putExtra("pics_business", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
            }
        });
        LinearLayout business_figure = (LinearLayout) mypopView.findViewById(R.id.business_figure);
        business_figure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, BusinessInsertImg.class);
                intent.putExtra("pics_business", 0);
                intent.putExtra("action", "ADD");
                startActivityForResult(intent, REQUESTCODE_IMG);
                overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
            }
        });
        LinearLayout business_gallery = (LinearLayout) mypopView.findViewById(R.id.business_gallery);
        business_gallery.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(mActivity, PhotosActivity.class);
                intent1.putExtra("cid", YidongApplication.App.getBsBean().getCompanyid());
                intent1.putExtra("pics", p);
                startActivity(intent1);
                overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
            }
        });
        Button cancel = (Button) mypopView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gallerypopupWindow.dismiss();
            }
        });
    }


    /**
     * Downloads the image at url on a new thread and decodes it into KJbitmap. Callers get no
     * notice when it finishes, and an I/O error is only printed.
     */
    public void returnBitMap(final String url) {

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
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.outWidth = 200;
                    opts.outHeight = 200;
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();

                    // decodeStream returns null when the bytes are not a decodable image, so a bad
                    // download sets KJbitmap to null.
                    KJbitmap = BitmapFactory.decodeStream(is);

                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Routes HttpInterface replies by msg.what and reads the JSON text from the "msg" bundle
     * entry. A null or empty reply skips the switch, shows the content as a toast and closes the
     * progress indicator.
     */
    @Override
    protected void myHandleMessage(Message msg) {
        super.myHandleMessage(msg);
        String content = msg.getData().getString("msg");
        if (content != null && !content.equals("")) {
            switch (msg.what) {

                // Maps the whole reply onto a BussinessBean and replaces the application's
                // business bean, which later bean reads in this class then see.
                case 1:
                    try {
                        JSONObject obj = new JSONObject(content);
                        JsonObjectParse parse = new JsonObjectParse(obj.toString(), BussinessBean.class);
                        BussinessBean bean = (BussinessBean) parse.getObj();
                        YidongApplication.App.setBsBean(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        closeProgress();
                    }
                    closeProgress();
                    break;
                case 47:

                    closeProgress();
                    try {
                        JSONObject json = new JSONObject(content);
                        // Only a non-empty JSON object is mapped onto BsDiyBean; an empty object
                        // leaves link unchanged.
                        if (json != null && json.length() > 0) {
                            JsonObjectParse parse = new JsonObjectParse(json.toString(), BsDiyBean.class);
                            BsDiyBean bean = (BsDiyBean) parse.getObj();
                            link = bean.getDiyurl();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // State "302" shows the no-more-albums toast, and the break leaves the switch.
                // Otherwise a non-empty diyurl opens in MyWebViewActivity.
                case 48:
                    //相册外链
                    closeProgress();
                    try {
                        JSONObject obj = new JSONObject(content);
                        if(obj.has("State") &&  (obj.getString("State")).equals("302")){
                            makeToast("暂无更多图集");
                            break;
                        }
                        if (obj != null && obj.length() > 0) {
                            JsonObjectParse parse = new JsonObjectParse(obj.toString(), BsDiyBean.class);
                            BsDiyBean pbean = (BsDiyBean) parse.getObj();
                            String phlink = pbean.getDiyurl();
                            // An empty diyurl opens nothing and shows nothing.
                            if (phlink.length() > 0) {
                                Intent intent = new Intent(mActivity, MyWebViewActivity.class);
                                intent.putExtra("ZXing_Result", phlink);
                                startActivity(intent);
                                overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
                                Log.i("商家图片link", phlink);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // All three State branches read the same Status field, so the popup always shows
                // the server's Status string whatever the State. A missing field throws
                // JSONException, which is caught, and the popup is not shown.
                case 105:
                    //发布点击回调
                    try {
                        closeProgress();
                        JSONObject json = new JSONObject(content);

                        if(json.getString("State").equals("0")){
                            Status = json.getString("Status");
                        }else if(json.getString("State").equals("107")){
                            Status = json.getString("Status");
                        }else{
                            Status = json.getString("Status");
                        }

                        PopuWindow();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    break;
                // Stores the share link used by the three promotion buttons.
                case 106:
                    //商家推广回调
                    try {
                        closeProgress();
                        JSONObject json = new JSONObject(content);
                        Link = json.getString("Link");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        } else {
            makeToast(content);
            closeProgress();
        }

    }

    /**
     * Shows the logo-or-album chooser centred on the decor view. The view is inflated and its
     * listeners bound only on the first call, then the same window is reused. The activity window
     * is dimmed to 0.4 alpha while it is open and reset to 1 on dismiss.
     */
    public void initpop() {
        //防止多次重复点击，重新弹出
        if (popupWindow == null) {
            // 获取自定义布局的视图
            popView = LayoutInflater.from(this).inflate(R.layout.diy_photo,
                    null);
            initViewPop();
            // 创建PopupWindow实例，宽度和高度均为WRAP_CONTENT
            popupWindow = new PopupWindow(popView,
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it on older platform versions.
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // 点击其他地方消失
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mActivity.getWindow()
                .getDecorView(), Gravity.CENTER, 5, 15);
        popupWindow.update();
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * The radio group keeps p in step with the selected button. Confirm dismisses the popup, then
     * opens BusinessInsertImg for a result when p is "0" or PhotosActivity with the company id
     * otherwise.
     */
    public void initViewPop() {
        TextView confirm = (TextView) popView.findViewById(R.id.confirm);
        TextView cancel = (TextView) popView.findViewById(R.id.cancel);
        rgoup = (RadioGroup) popView.findViewById(R.id.rgoup);
        rb_logo = (RadioButton) popView.findViewById(R.id.rb_logo);
        rb_phs = (RadioButton) popView.findViewById(R.id.rb_phs);
        rgoup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (rb_logo.getId() == checkedId) {
                    p = "0";//商家商标
                } else if (rb_phs.getId() == checkedId) {
                    p = "1";//点击商标
                }

            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // p still "0" means the logo choice stands, so the upload screen is opened for a
                // result that can update the avatar.
                if (p.equals("0")) {
                    Intent intent = new Intent(mActivity, BusinessInsertImg.class);
                    if (YidongApplication.App.getBsBean().getImgurl() != null && YidongApplication.App.getBsBean().getImgurl().length() > 0) {
                        intent.putExtra("imgUrl", YidongApplication.App.getBsBean().getImgurl());
                    }
                    intent.putExtra("state", "1");
                    intent.putExtra("action", "ADD");
                    intent.putExtra("pics", p);
                    startActivityForResult(intent, REQUESTCODE_IMG);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
                } else {
                    Intent intent = new Intent(mActivity, PhotosActivity.class);
                    intent.putExtra("cid", YidongApplication.App.getBsBean().getCompanyid());
                    intent.putExtra("pics", p);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
                }
            }
        });
    }

    /**
     * 续费
     */
    @SuppressWarnings("deprecation")
	public void XFPopuWindow() {
        //防止多次重复点击，重新弹出
        if (popupWindowxf == null) {
            // 获取自定义布局的视图
            popViewxf = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.business_center_renewal, null);
            // 创建PopupWindow实例，宽度和高度均为WRAP_CONTENT
            popupWindowxf = new PopupWindow(popViewxf, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // The window is built once, but its text and listeners are applied again on every show.
        xfViewPop();
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindowxf.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // 点击其他地方消失
        popupWindowxf.setOutsideTouchable(true);

        popupWindowxf.setFocusable(true);
        popupWindowxf.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored at the centre of its own view with no offset.
        popupWindowxf.showAtLocation(popViewxf, Gravity.CENTER, 0, 0);
        popupWindowxf.update();
        popupWindowxf.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Picks the notice text from hotline ("False" for a trial, "True" for VIP) and the sign of
     * days. The close button dismisses the popup, while the order button opens the subscription
     * screen and leaves the popup open.
     */
    public void xfViewPop() {
        TextView btn_take_photo = (TextView) popViewxf.findViewById(R.id.btn_take_photo);
        TextView btn_pick_photo = (TextView) popViewxf.findViewById(R.id.btn_pick_photo);
        TextView btn_dg = (TextView) popViewxf.findViewById(R.id.btn_dg);

        // For an expired shop delta looks like "-4", so splitting on "-" gives "" and "4" and
        // splitDate[1] is the count without its sign. It is read only in the days < 0 branches,
        // where the minus is present.
        String vtime = delta;
        String str = new String(vtime);
        String[] splitDate = str.split("-");
        if (YidongApplication.App.getBsBean().getHotline().equals("False")) {
            if (days >= 0) {
                btn_take_photo.setText("店铺目前属于免费试用期（还剩" + delta + "天）试用期过后店铺将进入打烊状态，买家将无法继续访问您的店铺，请尽快订购高级会员服务。");
            } else {
                btn_take_photo.setText("店铺目前属于免费试用期（已过期" + splitDate[1] + "天）店铺将已进入打烊状态，买家已无法继续访问您的店铺，请尽快订购高级会员服务。");
            }
        }
        if (YidongApplication.App.getBsBean().getHotline().equals("True")) {
            if (days >= 0) {
                btn_take_photo.setText("店铺目前即将到期（还剩" + delta + "天）到期店铺将进入打烊状态，买家将无法继续访问您的店铺，请尽快续费高级会员服务。");
            } else {
                btn_take_photo.setText("店铺目前已过期（已过期" + splitDate[1] + "天）店铺已进入打烊状态，买家已无法继续访问您的店铺，请尽快续费高级会员服务。");
            }
        }

        btn_pick_photo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindowxf.dismiss();

            }
        });
        btn_dg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, BusinessSubscriptionServiceActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 底部弹出
     */
	public void initPopuWindow() {
        //防止多次重复点击，重新弹出
        if (popupWindowtg == null) {
            // 获取自定义布局的视图
            popViewtg = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.business_center_popuwindow, null);
            // 创建PopupWindow实例，宽度和高度均为WRAP_CONTENT
            popupWindowtg = new PopupWindow(popViewtg, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // Follows the same lazy build, dim and restore pattern as the renewal popup, anchored at
        // the bottom.
        initViewPop1();
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindowtg.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // 点击其他地方消失
        popupWindowtg.setOutsideTouchable(true);

        popupWindowtg.setFocusable(true);
        popupWindowtg.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindowtg.showAtLocation(popViewtg, Gravity.BOTTOM, 0, 0);
        popupWindowtg.update();
        popupWindowtg.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Each button shares the same title, text, app icon and Link through a different ShareSDK
     * platform, registers this activity as the result listener, then closes the sheet. The two
     * Wechat buttons set SHARE_WEBPAGE so the URL goes out as a web page.
     */
    public void initViewPop1() {

        LinearLayout wechat_ll = (LinearLayout) popViewtg.findViewById(R.id.wechat_ll);
        LinearLayout wechatmon = (LinearLayout) popViewtg.findViewById(R.id.wechatmon);
        LinearLayout short_message = (LinearLayout) popViewtg.findViewById(R.id.short_message);
        LinearLayout del = (LinearLayout) popViewtg.findViewById(R.id.del);
        wechat_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                makeToast("微信推广");
                System.out.println("-------------------_______________________-------------" + YidongApplication.App.getBsBean().getTruename());
                ShareParams wechat = new ShareParams();
                wechat.setShareType(Platform.SHARE_WEBPAGE);//非常重要：一定要设置分享属性
                wechat.setUrl(Link);
                wechat.setTitle("手机开店，赢利倍增！");
                wechat.setText("[智城通]邀请您开通智慧店铺， 一部手机，快速开店，便利管理，轻松营销！");
                wechat.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
                Log.e("邀约地址：", "快来注册拿红包吧" + Link);
                // Wechat.NAME selects the chat share target, and WechatMoments.NAME in the next
                // button selects the moments feed.
                Platform weixin1 = ShareSDK.getPlatform(BusinessCenterActivity.this, Wechat.NAME);
                weixin1.setPlatformActionListener(BusinessCenterActivity.this); // 设置分享事件回调
                // 执行图文分享
                weixin1.share(wechat);
                popupWindowtg.dismiss();
            }
        });


        wechatmon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                makeToast("朋友圈推广");
                ShareParams wechatMoments = new ShareParams();
                wechatMoments.setShareType(Platform.SHARE_WEBPAGE);
                wechatMoments.setUrl(Link);
                wechatMoments.setTitle("手机开店，赢利倍增！");
                wechatMoments.setText("[智城通]邀请您开通智慧店铺， 一部手机，快速开店，便利管理，轻松营销！");
                wechatMoments.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
                Log.e("邀约地址：", "快来注册拿红包吧" + Link);
                Platform weixin = ShareSDK.getPlatform(BusinessCenterActivity.this, WechatMoments.NAME);
                weixin.setPlatformActionListener(BusinessCenterActivity.this); // 设置分享事件回调
                // 执行图文分享
                weixin.share(wechatMoments);
                popupWindowtg.dismiss();
            }
        });


        short_message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                makeToast("短信推广");
                ShareParams sMessage = new ShareParams();

                // No share type is set for the short message platform, unlike the two Wechat
                // buttons.
                sMessage.setUrl(Link);
                sMessage.setTitle("手机开店，赢利倍增！");
                sMessage.setText("[智城通]邀请您开通智慧店铺， 一部手机，快速开店，便利管理，轻松营销！");
                sMessage.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
                Log.e("邀约地址：", "快来注册拿红包吧" + Link);
                Platform shortmessage = ShareSDK.getPlatform(BusinessCenterActivity.this, ShortMessage.NAME);
                shortmessage.setPlatformActionListener(BusinessCenterActivity.this); // 设置分享事件回调
                // 执行图文分享
                shortmessage.share(sMessage);
                popupWindowtg.dismiss();
            }
        });
        del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowtg.dismiss();

            }
        });
    }


    /**
     * 信息发布调接口弹出他
     */
	public void PopuWindow() {
        //防止多次重复点击，重新弹出
        if (popupWindowfb == null) {
            // 获取自定义布局的视图
            popViewfb = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.join_info_publish, null);
            // 创建PopupWindow实例，宽度和高度均为WRAP_CONTENT
            popupWindowfb = new PopupWindow(popViewfb, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        // Built lazily like the other popups; ViewPop writes the current Status into it before
        // each show.
        ViewPop();
        ColorDrawable cd = new ColorDrawable(0x0000000);
        popupWindowfb.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // 点击其他地方消失
        popupWindowfb.setOutsideTouchable(true);

        popupWindowfb.setFocusable(true);
        popupWindowfb.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindowfb.showAtLocation(popViewfb, Gravity.CENTER, 0, 0);
        popupWindowfb.update();
        popupWindowfb.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Both buttons only dismiss; the popup just displays Status.
     */
    private void ViewPop() {
        TextView photo = (TextView) popViewfb.findViewById(R.id.btn_take_photo);
        TextView pick = (TextView) popViewfb.findViewById(R.id.btn_pick_photo);

        photo.setText(Status);
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowfb.dismiss();

            }
        });
        pick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowfb.dismiss();
            }
        });

    }

    /**
     * Back is consumed and replaced by a confirm dialog. Only the positive button calls
     * YidongApplication.App.finishActivity, and the negative one leaves the screen open. Other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("消息");
            alertDialog.setMessage("确认退出!");
            alertDialog.setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    YidongApplication.App.finishActivity();
                }
            });
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result code 20 from any started screen signs out: the bean is cleared and LandActivity opens
     * with LOGING_CAT 1. For REQUESTCODE_IMG, RESULT_OK carries the new image URL under "upload",
     * which replaces the bean's image and redraws the avatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (20 == resultCode) {
            YidongApplication.App.setBsBean(null);//退出,bean=null;
            Intent intent = new Intent(mActivity, LandActivity.class);
            intent.putExtra("LOGING_CAT", 1);
            startActivity(intent);
            finish();
        }
        // 设置BS头像
        if (requestCode == REQUESTCODE_IMG) {
            if (resultCode == RESULT_OK) {
                // 获取返回数据
                imgUrl = data.getStringExtra("upload");
                // 更新本地数据
                YidongApplication.App.getBsBean().setImgurl(imgUrl);
                YidongApplication.AsyncImageLoader.ShowView(imgUrl, mTop);
            } else {
                Log.d("calceled", "取消");
            }
        }
    }


    /**
     * Receives the share results posted by the three PlatformActionListener methods. arg1 is 1 for
     * success, 2 for failure and 3 (MSG_CANCEL_NOTIFY) for cancel. Returning false reports the
     * message as not consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1: {
                System.out.println("分享回调成功------------");
            }
            break;
            case 2: {
                // 失败
                Toast.makeText(this, "分享失败", 10000).show();
            }
            break;
            case 3: {
                Toast.makeText(this, "分享取消", 10000).show();
            }
            break;
        }
        return false;
    }

    /**
     * Each share result is packed in a Message with what MSG_ACTION_CCALLBACK, the result kind in
     * arg1 and the action in arg2. It is then handed to UIHandler with this activity as the
     * Callback, which delivers it to handleMessage(Message).
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // 取消
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_CANCEL_NOTIFY;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Success uses arg1 1 and carries the platform as obj.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
        // 成功
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Failure uses arg1 2 and carries the Throwable rather than the platform as obj.
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // 失败
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

    }

}
