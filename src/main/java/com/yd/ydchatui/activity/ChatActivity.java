/*
 * Shows one chat conversation and sends text messages into it. initUI takes the partner from the
 * intent, wires the back and send buttons, binds MessageAdapter to the messages list and loads the
 * conversation. refresh then rebuilds that list from the conversation, at start and after each
 * send, so the adapter only ever reads what refresh copied in.
 */
package com.yd.ydchatui.activity;

import java.util.ArrayList;
import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 聊天页面: one conversation with the chat account in the extra "userId" (titled with the extra
 * "username" when given): its messages, and a box to send a text message.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	private String toChatUsername;
	private EMConversation conversation;
	/**
	 * Backing list of MessageAdapter; only refresh changes it, and it calls notifyDataSetChanged
	 * after each refill.
	 */
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private MessageAdapter adapter;
	private ListView listView;
	private EditText sendText;

	@Override
	protected void initUI() {
		// A missing "userId" becomes "", so the conversation lookup below never gets a null name.
		toChatUsername = getIntent().getStringExtra("userId");
		if (toChatUsername == null) {
			toChatUsername = "";
		}
		String name = getIntent().getStringExtra("username");
		((TextView) findViewById(R.id.head_title)).setText(name != null && name.length() > 0 ? name
				: toChatUsername);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		sendText = (EditText) findViewById(R.id.et_sendmessage);
		listView = (ListView) findViewById(R.id.list);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// conversation has to be set before refresh, which reads from it.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		refresh();
	}

	/** Shows the conversation's messages, all read now, the newest at the bottom. */
	private void refresh() {
		// Marking everything read here is what lowers the unread count that the conversation list
		// shows when it resumes.
		conversation.markAllMessagesAsRead();
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
		// Scrolls to the last row, which holds the newest message.
		listView.setSelection(messages.size() - 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_send:
			String content = sendText.getText().toString();
			// Input of only whitespace is ignored, but the text that is sent is the untrimmed
			// content.
			if (content.trim().length() == 0) {
				return;
			}
			try {
				EMChatManager.getInstance().sendMessage(
						EMMessage.createTxtSendMessage(content, toChatUsername));
				// The box is cleared and the list reloaded only after sendMessage returns; on
				// EaseMobException the typed text stays in the box for another try.
				sendText.setText("");
				refresh();
			} catch (EaseMobException e) {
				makeToast(getString(R.string.send_failure_please));
			}
			break;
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
		return R.layout.chat_activity;
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatActivity.this).inflate(
						R.layout.chat_message_item, parent, false);
			}
			// Each row sets both the sender and the text, so a recycled convertView never keeps
			// text from an earlier message.
			EMMessage message = messages.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(message.getFrom());
			((TextView) convertView.findViewById(R.id.content)).setText(message.getText());
			return convertView;
		}
	}
}
