/*
 * Stand-in for the Alipay SDK's PayTask, which no registry serves. There is no payment service:
 * pay() answers that the order was not paid (resultStatus 6001), unless a test has called
 * setPaidForTest(true), in which case it answers paid (9000) with the order in the result.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paidForTest;

	public PayTask(Activity activity) {
	}

	/**
	 * FOR TESTS ONLY: makes every later pay() answer paid (true) or unpaid (false, the default).
	 * The app never calls it.
	 */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	/**
	 * Answers "resultStatus={S};memo={M};result={R}": S is 6001 (not paid) with an empty result,
	 * or, after setPaidForTest(true), 9000 with R the order info followed by &success="true".
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		// Returns at once on any thread, while the real PayTask.pay() blocks while the payment is
		// made.
		if (paidForTest) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={};result={}";
	}
}
