package com.yd.ydzhichengshi.activity;

/**
 * 返现记录, as the wallet opens it (with the int extra "postion"): the income and expense log of
 * ShouzhiDetailActivity, the screen that holds it.
 */
public class FanXianLogActivity extends ShouzhiDetailActivity {
}
