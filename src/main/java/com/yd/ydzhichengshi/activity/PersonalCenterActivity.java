package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydchatui.DemoApplication;
import com.yd.ydchatui.DemoHXSDKHelper;
import com.yd.ydchatui.activity.ChatMainActivity;
import com.yd.ydchatui.db.UserDao;
import com.yd.ydchatui.domain.User;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.IndexBean;
import com.yd.ydzhichengshi.beans.ReluInfoBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.controls.OnMessageNumberChangerListener;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener,OnMessageNumberChangerListener {
     
	PersonalCenterActivity mActivity;
	private TextView bindingPhone;
	private TextView mIntegral;		// 积分
	private TextView mBalance;		// 余额
	private TextView mRebate;		// 返利
	private RelativeLayout rlIntegral ;
	private RelativeLayout rlWallet;
	private RelativeLayout rlRebate;
	private LinearLayout myGeneral;//我的普通订阅
	private LinearLayout myCollect;		// 我的收藏
	private LinearLayout myOrder;		// 我的订单
	private LinearLayout myPost;		// 我的bbs
	private LinearLayout myCard;		// 我的卡卷
	private LinearLayout llyout;
	private LinearLayout myActivity;    //我的活动
	private LinearLayout myCommont;		// 我的评论
	private RelativeLayout myInvite;	// 我的邀请
	private LinearLayout ll1;
	private TextView nickNameTxt;             // 用户昵称
	private TextView unread_msg_numberTxt;    //未读消息数目
    private UserBean bean;
    private ReluInfoBean reluBean;            
    private ImageView mReturn;
    private ImageView mSet;
    private long exitTime;
    private LinearLayout ll_aboutus;
    private LinearLayout ll_freedback;
    private LinearLayout integralRl;//积分
    private LinearLayout recommendRl;//推荐
    private LinearLayout myDistribution;
    private static final int REQUEST_CODE = 0;
    Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HXNotifier hxNotifier = new HXNotifier();
        hxNotifier.setOnMessageChangerListener(this);
        if(YidongApplication.App.getCurrentBean()!=null){
			HttpInterface.getGroupsUserinfo(mActivity, mHandler, 1, 74, YidongApplication.App.getCurrentBean().getUid());
		}
    }
    @Override
	protected void initUI(){
		mActivity = this;
		if(YidongApplication.App.getCurrentBean() != null){
			HttpInterface.getGroupsUserinfo(mActivity, mHandler, 1, 74, YidongApplication.App.getCurrentBean().getUid());
			HttpInterface.getRuleInfo(mActivity, mHandler, 1, 52);
		}
		bindingPhone = (TextView)findViewById(R.id.binding_phone);
		//绑定手机号码
		if(YidongApplication.App.getCurrentBean()!=null){
			if(!YidongApplication.App.getCurrentBean().getState().equals("1")){
				bindingPhone.setVisibility(View.VISIBLE);
				bindingPhone.setText("手机未绑定  ");
			}
		}
		unread_msg_numberTxt = (TextView)findViewById(R.id.unread_msg_number);
		setUnreadMsgNumberText();
		ImageView direct_messages = (ImageView)findViewById(R.id.direct_messages);
		direct_messages.setOnClickListener(this);
		bindingPhone.setOnClickListener(this);
		mSet = (ImageView)findViewById(R.id.pc_set);
		mSet.setOnClickListener(this);
		if(YidongApplication.App.getCurrentBean()!=null){
			mSet.setVisibility(View.VISIBLE);
		}
		mIntegral = (TextView)findViewById(R.id.integral);
		mBalance = (TextView)findViewById(R.id.wallet);
		rlWallet = (RelativeLayout)findViewById(R.id.rl_wallet);
		rlWallet.setOnClickListener(this);
		rlIntegral = (RelativeLayout)findViewById(R.id.rl_integral);
		rlIntegral.setOnClickListener(this);
		mRebate = (TextView)findViewById(R.id.rebate);
		rlRebate = (RelativeLayout)findViewById(R.id.rl_rebate);
		rlRebate.setOnClickListener(this);
		myGeneral = (LinearLayout)findViewById(R.id.rl_pc_invitation1);
		myGeneral.setOnClickListener(this);
		myCollect = (LinearLayout)findViewById(R.id.rl_pc_collection);
		myCollect.setOnClickListener(this);
		myCommont = (LinearLayout)findViewById(R.id.rl_pc_comments);
		myCommont.setOnClickListener(this);
		myInvite = (RelativeLayout)findViewById(R.id.rl_pc_invitation);
		myInvite.setOnClickListener(this);
		myOrder = (LinearLayout)findViewById(R.id.rl_pc_theorder);
		myOrder.setOnClickListener(this);
		myPost = (LinearLayout)findViewById(R.id.rl_pc_bbs);
		myPost.setOnClickListener(this);
		integralRl=(LinearLayout)findViewById(R.id.integral_rl);
		integralRl.setOnClickListener(this);
		recommendRl=(LinearLayout)findViewById(R.id.recommend_rl);
		recommendRl.setOnClickListener(this);
		myDistribution=(LinearLayout)findViewById(R.id.rl_pc_distribution);
		myDistribution.setOnClickListener(this);
		myCard = (LinearLayout)findViewById(R.id.rl_pc_cardvoucher);
		myCard.setOnClickListener(this);
		myActivity = (LinearLayout)findViewById(R.id.rl_pc_activity);
		myActivity.setOnClickListener(this);
		ll_freedback = (LinearLayout)findViewById(R.id.ll_freedback);
		ll_freedback.setOnClickListener(this);
		ll_aboutus = (LinearLayout)findViewById(R.id.ll_aboutus);
		ll_aboutus.setOnClickListener(this);
		nickNameTxt = (TextView)findViewById(R.id.nickname);
		mTop = (ImageView)findViewById(R.id.icon_top1);
		mTop.setOnClickListener(this);
		LinearLayout ll = (LinearLayout)findViewById(R.id.fjq);
		ll.getBackground().setAlpha(65);

		llyout = (LinearLayout)findViewById(R.id.llyout);
		if(YidongApplication.App.getCurrentBean()!=null){
			if(YidongApplication.App.getStyleBean().getFanli().equals("On")){//开启返利请求
				YidongApplication.App.getCurrentBean().getPoint();
				HttpInterface.getRuleInfo(mActivity, mHandler, 1, 52);
			}
			if(YidongApplication.App.getCurrentBean().getUsername()!=null){
				nickNameTxt.setText(YidongApplication.App.getCurrentBean().getUsername());
			}
			if(YidongApplication.App.getCurrentBean().getTruename()!=null){
				nickNameTxt.setText(YidongApplication.App.getCurrentBean().getTruename());
			}
			if(YidongApplication.App.getCurrentBean().getPhone() == null){
				Intent intent = new Intent(mActivity,UpdateNickNameActivity.class);
				startActivity(intent);
			}
		}else{
			nickNameTxt.setText("点击登录");
		}
        onMessageNumberChangerListener();
	}
	
	@Override
	protected int getTitleType() {
		return 1;
	}


	/**
	 * 用户未读消息
	 */
	private void setUnreadMsgNumberText() {
		if (DemoApplication.getInstance().getUserName() == null	|| DemoApplication.getInstance().getPassword() == null)
			return;
		int count = getUnreadMsgCountTotal();
		if (count > 0) {
			unread_msg_numberTxt.setText(String.valueOf(count));
			unread_msg_numberTxt.setVisibility(View.VISIBLE);
		} else {
			unread_msg_numberTxt.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 获取未读消息条数（不含聊天室）
	 * 
	 * @return
	 */
	@Override
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
				chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal - chatroomUnreadMsgCount;
	}

	/**
	 * 根据导航配置显示对应的入口
	 */
	private void setVisibility() {
		ArrayList<IndexBean> indexBeans = YidongApplication.App.getIndexBeans();
		for (int i = 0; i < indexBeans.size(); i++) {
			IndexBean indexBean = indexBeans.get(i);
			ArrayList<CustomerNavigationBean> customerData = indexBean.getCustomerData();
			for (int j = 0; j < customerData.size(); j++) {
				CustomerNavigationBean customerNavigationBean = customerData.get(j);
				if(customerNavigationBean.getTid_N().equals("22")){
					myCollect.setVisibility(View.VISIBLE);
				}
				if(customerNavigationBean.getTid_N().equals("3")){
					myOrder.setVisibility(View.VISIBLE);
				}
				if(customerNavigationBean.getTid_N().equals("31")){
					myDistribution.setVisibility(View.VISIBLE);
				}
				if(customerNavigationBean.getTid_N().equals("26")){
					myPost.setVisibility(View.VISIBLE);
				}
				if(customerNavigationBean.getTid_N().equals("5")){
					myCard.setVisibility(View.VISIBLE);
				}
				if(customerNavigationBean.getTid_N().equals("4")){
					myActivity.setVisibility(View.VISIBLE);
				}
				if(customerNavigationBean.getTid_N().equals("12")){
					myCommont.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_center;
	}
	
	@Override
	public void onClick(View v) {
		
		if(MyUtil.checkNet(mActivity)){
		switch (v.getId()) {
		case R.id.rl_integral:
			if(YidongApplication.App.getCurrentBean() != null ){
				Intent intetnt = new Intent(mActivity, IntegralIndexActivity.class);
				startActivity(intetnt);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.icon_top1://编辑头像
			if(YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,MyPersonalActivity.class);
				startActivity(intent);
			}else{
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				Toast.makeText(mActivity, "请先登录"	, Toast.LENGTH_LONG).show();
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		case R.id.binding_phone:
			if(YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,BindingPhone.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.pc_set://个人设置
			Intent intent122 = new Intent (mActivity,ExitAndCancellation.class);
			startActivity(intent122);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.direct_messages://聊天
			if(YidongApplication.App.getCurrentBean() != null ){
				if(!(YidongApplication.App.getCurrentBean().getState().equals("1"))){
					makeToast("请先绑定手机");
					intent = new Intent(mActivity,BindingPhone.class);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}else{
					showProgress();
					loginChat(DemoApplication.getInstance().getUserName());
					overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
					
				}
			}else{
				Toast.makeText(mActivity, "请先登录", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		case R.id.rl_rebate:
			if(YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,DescriptionActivity.class);
				intent.putExtra("name", "我的返利");
				Bundle b1 = new Bundle();
				b1.putSerializable("data", YidongApplication.App.getc());
				intent.putExtras(b1);
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		case R.id.rl_wallet://钱包
			if( YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,MyWalletActivity.class);
				//余额
				intent.putExtra("titleName", "余额");
				//余额
				intent.putExtra("mBalance", YidongApplication.App.getCurrentBean().getMoney());
				Bundle b1 = new Bundle();
				b1.putSerializable("data", YidongApplication.App.getc());
				intent.putExtras(b1);
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.rl_pc_theorder:
			if( YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,MyOrderActivity.class);
				Bundle b11 = new Bundle();
				intent.putExtras(b11);
				intent.putExtra("titleName", "我的订单");
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.rl_pc_cardvoucher:
			if( YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,MyCouponsActivity.class);
				Bundle b5 = new Bundle();
				intent.putExtra("titleName", "我的卡卷");
				intent.putExtras(b5);
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.rl_pc_activity:
			if( YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,MyActiveActivity.class);
				intent.putExtra("titleName", "我的活动");
				Bundle b4 = new Bundle();
				intent.putExtras(b4);
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.rl_pc_collection: //我的收藏
			if(YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,CollectionActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);				
			}
			break;
		case R.id.rl_pc_bbs:
			if( YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,MyBBSActivity.class);
				intent.putExtra("uid", YidongApplication.App.getCurrentBean().getUid());
				intent.putExtra("sate", "0");
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);	
			}
			break;
		case R.id.rl_pc_comments:
			if(YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,MyCommentActivity.class);
				intent.putExtra("titleName", "我的评论");
				Bundle b = new Bundle();
				intent.putExtras(b);
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.recommend_rl:
			if(YidongApplication.App.getCurrentBean() != null){
				if(YidongApplication.App.getCurrentBean().getPhone() != null && YidongApplication.App.getCurrentBean().getPhone().length()>0){
					intent=new Intent(mActivity,MyInviteActivity.class);
					startActivity(intent);
				}else{
					intent = new Intent(mActivity,BindingPhone.class);
					startActivity(intent);	
				}
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);	
			}
			break;
		case R.id.rl_pc_invitation:
			if(YidongApplication.App.getCurrentBean() != null){
				intent = new Intent(mActivity,MyOfflineActivity.class);
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.rl_pc_invitation1:
			if(YidongApplication.App.getCurrentBean()!=null){
				intent = new Intent(mActivity,MyGeneralActivity.class);
				intent.putExtra("titleName", "我的订阅");
				Bundle b2 = new Bundle();
				intent.putExtras(b2);
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		case R.id.integral_rl:
			if(YidongApplication.App.getCurrentBean() != null){
				if(YidongApplication.App.getCurrentBean().getPhone() != null && YidongApplication.App.getCurrentBean().getPhone().length()>0){
					Intent intent = new Intent(mActivity, IntegralIndexActivity.class);
					startActivityForResult(intent, REQUEST_CODE);
				}else{
					intent = new Intent(mActivity,BindingPhone.class);
					startActivity(intent);	
				}
			}else{
				Intent intent = new Intent(mActivity, IntegralIndexActivity.class);
				startActivityForResult(intent, REQUEST_CODE);	
			}
			break;
		case R.id.rl_pc_distribution:
			if(YidongApplication.App.getCurrentBean()!=null){
				intent = new Intent(mActivity,MyDistributionListActivity.class);
				intent.putExtra("titleName", "我的分销");
				intent.putExtra("ZXing_Result", "31");
				intent.putExtra("uname", "1");
				startActivity(intent);
			}else{
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.ll_freedback:
			if(YidongApplication.App.getCurrentBean()!=null){
				intent = new Intent(mActivity, FeedBackActivity.class);
				intent.putExtra("role", "个人");
				intent.putExtra("Truename", YidongApplication.App.getCurrentBean().getTruename());
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}else {
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				intent = new Intent(mActivity,LandActivity.class);
				intent.putExtra("login_success_activity", PersonalCenterActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
			}
			break;
		case R.id.ll_aboutus:
			Intent inten111 = new Intent(mActivity,AboutusZCTActivity.class);
			startActivity(inten111);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		}
		}else {
			makeToast(getResources().getString(R.string.net_error));
		}
	
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if(content!=null && !content.equals("")){
		   closeProgress();
			 switch(msg.what){
			 case 1:
			     try{
				   JSONObject obj = new JSONObject(content);
				   if(obj.has("State")){
			          String state = obj.getString("State");
			          if(state.equals("106")){
               	        break;
			          }else if(state.equals("301")){//重新登录
               
			          }
			      }
				   JsonObjectParse parse = new JsonObjectParse(obj.toString(),UserBean.class);
			       bean = (UserBean)parse.getObj();			    
			       AsyncImageLoader.ShowView(bean.getFace(), mTop);
			       YidongApplication.App.setCurrentBean(bean);
			      }catch(JSONException e){
 		  	       e.printStackTrace();
			      }
			       break;		    
				     
			case 52: //返利
				  try{
			           JSONObject json = new JSONObject(content);
			           if(json.getString("State").equals("0")){
					       JsonObjectParse parse = new JsonObjectParse(json.toString(),ReluInfoBean.class);
					       reluBean = (ReluInfoBean)parse.getObj();
					       mRebate.setText(reluBean.getPrice());
				       }else{
					       makeToast("数据读取失败");
				       }
				  }catch(JSONException e){
					   e.printStackTrace();
				  }
			      break;
			 case 74:
				 try{
					   JSONObject array = new JSONObject(content);
					   JsonObjectParse parse = new JsonObjectParse(array.toString(),UserBean.class);
					    UserBean adsBean = (UserBean)parse.getObj();
					    mBalance.setText(adsBean.getMoney());
		  	            mIntegral.setText(adsBean.getPoint());

					    if(adsBean.getFace().length()>0){
                             AsyncImageLoader.ShowView(adsBean.getFace(), mTop);
					    }else{
					    	mTop.setBackgroundResource(R.drawable.head_portrait);
					    }
					  }catch(JSONException e){		  			
						  e.printStackTrace();
					  }
				      break;
			 }
		}else{
			closeProgress();
		}
	}
	
	private ImageView mTop;
	public void registerChat(final String username, final String pwd){
			new Thread(new Runnable() {
				public void run() {
					try {
						// 调用sdk注册方法
						EMChatManager.getInstance().createAccountOnServer(username, pwd);
						runOnUiThread(new Runnable() {
							public void run() {
								//保存用户名
								DemoApplication.getInstance().setUserName(username);
								DemoApplication.getInstance().setPassword(pwd);
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					} catch (final EaseMobException e) {
						runOnUiThread(new Runnable() {
							public void run() {
								int errorCode=e.getErrorCode();
								if(errorCode==-1001){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
								}else if(errorCode==-1015){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
								}else if(errorCode==-1021){
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
								}else if(errorCode==-1025){
							        Toast.makeText(getApplicationContext(), getResources().getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
							    }else{
									Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registration_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}).start();
		}
	private void loginChat(final String currentUsername) {
		final String currentPassword = getResources().getString(R.string.chat_key);
		closeProgress();
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				DemoApplication.getInstance().setUserName(currentUsername);
				DemoApplication.getInstance().setPassword(currentPassword);
				// 加载当前用户的群组和会话
				try{
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				
					initializeContacts();
				}catch(Exception e){
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							closeProgress();
							DemoHXSDKHelper.getInstance().logout(true,null);
							Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
						}
					});
                     return;
				}
		        //更新当前用户的nickname
			    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(DemoApplication.currentUserNick.trim());
				if (!updatenick) {
			        Log.e("LoginActivity", "update current user nick fail");
				}	
				Intent intent = new Intent(mActivity,ChatMainActivity.class);
				startActivity(intent);
			}

			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					public void run() {
						closeProgress();
						Toast.makeText(getApplicationContext(),getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
					}
				});
			}
			@Override
			public void onProgress(int progress, String status) {}
		});
	}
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

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
	    return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onMessageNumberChangerListener() {
        Log.w("NewMessage", "接收到新消息");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // update unread count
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
	
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: { // 接收新的消息
                Log.w("PersonalCenter", "NewMessage");
                //获取消息
                EMMessage message = (EMMessage) event.getData();
                //提示新消息
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                int count = getUnreadMsgCountTotal();
                YidongApplication.App.setMessageNum(count);
                refreshUI(count);
                break;
            }
            default:
                break;
        }
    }
    
    public void refreshUI(final int count) {
        runOnUiThread(new Runnable() {
            @Override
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
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
    			if(YidongApplication.App.getCurrentBean() != null){
    				HttpInterface.getGroupsUserinfo(mActivity, mHandler, 1, 74, YidongApplication.App.getCurrentBean().getUid());
    			}
            }
        }
	}
    
  public void exit(){
  	if(System.currentTimeMillis()-exitTime>2000){
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime=System.currentTimeMillis();
		}else{
			YidongApplication.App.finishActivity();
			System.exit(0);
		}
	}
}
