/*
 * Runnable that performs one HTTP request on its own thread and hands the response text to a
 * Handler. It uses POST when flag is 0, the default, and GET when flag is 1, so setFlag must be
 * called before run. A non-null response is cached in YidongApplication.mAcache under Urlmark and
 * posted as a Message carrying the constructor's what value and a "msg" bundle string. A null
 * response posts nothing, so the receiver gets no callback.
 */
package com.yd.ydzhichengshi.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.yd.ydzhichengshi.finals.Urls;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.HttpUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class HttpRunable implements Runnable {

	public static boolean isRun = true;

	public static final String APP_URL = Urls.APP_URL;
	/**
	 * handler对象
	 */
	private Handler mHandler;

	/**
	 * 发送给handler的消息类型
	 */
	private int mMessageWhat;
	/**
	 * url:代指安卓请求的接口的url
	 */
	private String mUrl;
	
	/**
	 * Cache key under which the response body is stored in mAcache.
	 */
	private String Urlmark;

	/**
	 * 存放参数
	 */
	private ArrayList<BasicNameValuePair> mValuePair = null;
	/**
	 * flag==0 用post方式获取数据 flag==1 用get方式获取数据
	 */
	private int flag=0;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 * @param what
	 * @param url
	 * @param b_v
	 * @param urlmark
	 */
	public HttpRunable(Handler handler, int what, String url,ArrayList<BasicNameValuePair> b_v,String urlmark) {
		this.mHandler = handler;
		this.mMessageWhat = what;
		this.mUrl = url;
		this.mValuePair = b_v;
		this.Urlmark = urlmark;
	}

	/**
	 * 运行线程
	 */
	public void run() {
		// Looper.prepare throws if the thread already has a looper, so each instance needs a fresh
		// thread.
		Looper.prepare();
		/**
		 * 当flag为0的时候使用post方式获取数据
		 */
		String content = null;
		if(flag == 0){
			if (mValuePair != null) {
				content = HttpUtil.postDataByUrl(mUrl, mValuePair);
			} else {
				content = HttpUtil.postDataByUrl(mUrl, mValuePair);
			}
			
			if (content != null) {
				Log.w("info", "服务器返回的数据： ==== " + content);
				this.sendMessage(content);
			} else {
				Log.i("info", "The content that get from Http is null");
			}
		}
		/**
		 * 当flag为1的时候使用get方式获取数据
		 */
		if(flag == 1){
			if (mValuePair != null) {
				// The parameters are turned into the GET URL, so mUrl is overwritten and a second
				// run would start from the processed URL.
				mUrl = HttpUtil.processUrl(mUrl, mValuePair);
				try {
					content = HttpUtil.getDataByUrl(mUrl);
				} catch (OutOfMemoryError e) {
					SoftReference<String> abcSoftRef = new SoftReference<String>(content);
					// An OutOfMemoryError while reading leaves content null, so no message is
					// sent.
					content = null;
					abcSoftRef.clear();
				}
			} else {
				Log.i("mUrl", "mUrl = " + mUrl);
				content = HttpUtil.getDataByUrl(mUrl);
			}
			if (content != null) {
				this.sendMessage(content);
			} else {
				Log.i("info", "The content that get from Http is null");
			}
			
			// Only diagnostic logging happens from here on, because the message was already sent
			// above.
			SoftReference<String> abcSoftRef = new SoftReference<String>(content);
			System.out.println("before gc: xx");  
			abcSoftRef.clear();  
			System.gc();  
			
			if(abcSoftRef.get()==null){  
				    System.out.println(" xxx已经被清除了 "); 
			}else{ 
				Log.d("meiyou", "xxxx没有清楚！！！");
			}  
		}
		

		Looper.myLooper().quit();
		Looper.loop();
	}

	/**
	 * 发送数据
	 * 
	 * @param content
	 */
	private void sendMessage(String content) {
		Message message = new Message();
		Bundle bandle = new Bundle();
		bandle.putString("msg", content);
		// The cache is updated before the handler check, so a response is stored even when no
		// handler was given.
		YidongApplication.mAcache.put(Urlmark, content);
		message.what = mMessageWhat;
		message.setData(bandle);
		if (mHandler != null)
			mHandler.sendMessage(message);
	}
	
	//设置flag的值,当flag等于0就用post方式获取服务器上的数据,当等于1就用get方式获取服务器上的数据.
		public void setFlag(int flag){
		    this.flag = flag;
		}
	
}
