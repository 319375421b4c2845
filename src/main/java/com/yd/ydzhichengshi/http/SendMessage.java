/*
 * Wraps a ready string in a Message and sends it to a Handler. The string goes in the "msg" bundle
 * key and the given what value becomes the message type. This is the same shape HttpRunable
 * produces, so a receiver can treat both alike. Sending happens inside the constructor, so
 * creating an instance is the send.
 */
package com.yd.ydzhichengshi.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.yd.ydzhichengshi.finals.Urls;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 通过Handler发送数据
 */
public class SendMessage {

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
	 * 存放参数
	 */
	private ArrayList<BasicNameValuePair> mValuePair = null;

	private int flag = 0;

	/**
	 * 构造函数
	 * 
	 * @param handler
	 * @param what
	 * @param content
	 */
	public SendMessage(Handler handler, int what,  String content) {
		this.mHandler = handler;
		this.mMessageWhat = what;
		// The message is queued as soon as the object is built, so later setters cannot affect it.
		this.sendMessage(content);
	}

	// 构造函数
	public SendMessage(Handler handler, int what, String url, String content) {
		this.mHandler = handler;
		this.mMessageWhat = what;
		this.mUrl = url;
		this.sendMessage(content);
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
		message.what = mMessageWhat;
		message.setData(bandle);
		// With a null handler the message is built and then dropped.
		if (mHandler != null)
			mHandler.sendMessage(message);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

}
