package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The zones of the region picker's right list, sorted by letter; the first zone of each letter
 * shows the letter above it.
 */
public class SortAdapter extends BaseAdapter {

	public List<SortModel> list = new ArrayList<SortModel>();
	private Context mContext;

	public SortAdapter(Context context) {
		this.mContext = context;
	}

	/** Shows the given list instead. */
	public void updateListView(List<SortModel> list) {
		// The given list itself is kept, not copied, and it must not be null, since getCount reads
		// its size.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The position of the first zone filed under the letter, or -1. */
	public int getPositionForSection(char section) {
		// Only the first match counts. With the list sorted by letter, that match is the head of
		// the letter's group.
		for (int i = 0; i < list.size(); i++) {
			String letters = list.get(i).getSortLetters();
			// Compares the upper-cased first letter, so section must be upper case. Empty letters
			// never match.
			if (letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.region_item_sort, null);
		}
		SortModel model = list.get(position);
		TextView letter = (TextView) convertView.findViewById(R.id.region_sort_letter);
		String letters = model.getSortLetters();
		// The letter shows only on the first zone filed under it. For zones A, A, B at positions 0
		// to 2, rows 0 and 2 show their letter.
		if (letters.length() > 0 && getPositionForSection(letters.toUpperCase().charAt(0)) == position) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(letters);
		} else {
			// Hidden explicitly because a recycled row may have shown a letter.
			letter.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.region_sort_name)).setText(model.getName());
		return convertView;
	}
}
