/*
 * Lists the chat account's conversations and opens ChatActivity for the tapped one. The list is
 * reloaded from the chat manager in onResume, so coming back from a chat, whose messages were
 * marked read there, shows fresh unread counts. ConversationAdapter and the click listener both
 * read the shared conversations list, which only refresh fills.
 */
package com.yd.ydchatui.activity;

import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 会话列表: the logged-in chat account's conversations, each with its last message and unread
 * count; a tap opens the conversation.
 */
public class ChatMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Copy of the chat manager's conversations in the iteration order of its map, with no sorting;
	 * a row's position is its index here, and the click handler maps a row back through it.
	 */
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ConversationAdapter adapter;
	private ListView listView;
	private TextView emptyTv;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("会话");
		findViewById(R.id.back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		emptyTv = (TextView) findViewById(R.id.empty_tv);
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ChatMainActivity.this, ChatActivity.class);
				// "userId" carries the conversation's user name, which ChatActivity uses as the
				// partner; no "username" extra is passed, so the chat title shows that user name.
				// ChatActivity does not read "chatType".
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", conversations.get(position).getUserName());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume keeps the rows and unread badges in step with what was read or
		// sent in ChatActivity.
		refresh();
	}

	/** Reloads the conversations (the unread counts change once one has been read). */
	private void refresh() {
		conversations.clear();
		conversations.addAll(EMChatManager.getInstance().getAllConversations().values());
		adapter.notifyDataSetChanged();
		// The empty text shows only when there are no conversations at all.
		emptyTv.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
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
		return R.layout.chat_main;
	}

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatMainActivity.this).inflate(
						R.layout.chat_conversation_item, parent, false);
			}
			EMConversation conversation = conversations.get(position);
			((TextView) convertView.findViewById(R.id.name)).setText(conversation.getUserName());
			// A conversation with no messages shows an empty line; otherwise the last entry of
			// getAllMessages is shown.
			List<EMMessage> messages = conversation.getAllMessages();
			((TextView) convertView.findViewById(R.id.message)).setText(messages.isEmpty() ? ""
					: messages.get(messages.size() - 1).getText());
			TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
			int count = conversation.getUnreadMsgCount();
			unread.setText(String.valueOf(count));
			// INVISIBLE rather than GONE keeps the badge's space in the row when the count is 0.
			unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}
	}
}
