package com.belrebex.hospital.zhe2.diesaseanddrug;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.HashMap;

/**
 * 字母快速滚动条：the letters # and A–Z from top to bottom. Touching a letter moves the list to the
 * first row of that letter (the adapter's alphaIndexer) and shows the letter in popupView while the
 * finger is down.
 */
public class QuickAlphabeticBar extends Button {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	TextView popupView;
	private ListView listView;
	private HashMap alphaIndexer;

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Finds the letter popup of the activity's layout and hides it. */
	public void init(Activity activity) {
		// Must run before the first touch: onTouchEvent uses popupView without a null check.
		popupView = (TextView) activity.findViewById(R.id.fast_position);
		popupView.setVisibility(View.INVISIBLE);
	}

	public void setActivity(Activity activity) {
		init(activity);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setAlphaIndexer(HashMap alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The bar is cut into 27 equal bands. For example, a height of 540 gives 20 px each, so y
		// = 45 is index 2, "B". A y slightly above the top truncates to 0; indexes outside 0–26
		// are skipped below.
		int index = (int) (event.getY() * LETTERS.length / getHeight());
		if (index >= 0 && index < LETTERS.length && alphaIndexer != null
				&& listView != null && alphaIndexer.containsKey(LETTERS[index])) {
			// Only letters that are keys in alphaIndexer move the list. Its values must be Integer
			// row positions, or the cast throws.
			listView.setSelection((Integer) alphaIndexer.get(LETTERS[index]));
			popupView.setText(LETTERS[index]);
		}
		// Showing and hiding are posted, so they run after this event is handled.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			post(new AlphaBarShowTask(this));
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			post(new AlphaBarHideTask(this));
		}
		return super.onTouchEvent(event);
	}
}
