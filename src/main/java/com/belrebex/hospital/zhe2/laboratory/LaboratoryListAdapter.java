/*
 * Adapts a list of KeyValue items for a list view, showing each key as the row text under a letter
 * header taken from the value. The constructor records the first position of every letter for the
 * QuickAlphabeticBar and keeps the letters sorted. getView recomputes letters with the same
 * helper, so each letter gets one header only when items with that letter sit next to each other.
 */
package com.belrebex.hospital.zhe2.laboratory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.dao.KeyValue;
import com.belrebex.hospital.zhe2.diesaseanddrug.QuickAlphabeticBar;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LaboratoryListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Maps each section letter to the position of its first item; for example, values apple,
	 * Banana, avocado and 3x give A to 0, B to 1 and # to 3.
	 */
	private HashMap alphaIndexer;
	private String [] sections;
	private QuickAlphabeticBar alphaBar;
	
	public LaboratoryListAdapter(Context context, ArrayList details, QuickAlphabeticBar alphaBar){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = details;
		this.alphaIndexer = new HashMap();
		this.sections = new String[details.size()];
		this.alphaBar = alphaBar;
		for(int i = 0; i < details.size(); i++){
			String name = getSectionLetter(((KeyValue)details.get(i)).getValue());
			// Only the first occurrence is stored, so later items with the same letter never move
			// a letter's jump target.
			if(!alphaIndexer.containsKey(name)){
				alphaIndexer.put(name, i);
			}
		}
		
		Set sectionLetters = alphaIndexer.keySet();
		ArrayList sectionList = new ArrayList(sectionLetters);
		// Sorted as strings, so "#" (char 0x23) comes before "A"; the example above yields #, A,
		// B.
		Collections.sort(sectionList);
        sections = new String[sectionList.size()];    
        sectionList.toArray(sections);
        alphaBar.setAlphaIndexer(alphaIndexer);
	}
	
	/**
	 * Returns "#" for null, for blank text, or when the first non-blank character is not an ASCII
	 * letter; otherwise it returns that character upper-cased, so " zinc" gives "Z".
	 */
	private String getSectionLetter(String phoneNumber){
		String letter;
		
		if (phoneNumber == null) {
			letter = "#";
			return letter;
		} else if (phoneNumber.trim().length() == 0) {
			letter = "#";
			return letter;
		}
		
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		char firstLetter = phoneNumber.trim().substring(0, 1).charAt(0);
		Matcher matcher = pattern.matcher(firstLetter + "");
		
		if (matcher.matches()) {
			letter = (firstLetter + "").toUpperCase();
		} else {
			letter = "#";
		}
		return letter;
		
	}

	@Override
	public int getCount() {		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			view = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder(this);
			holder.nameView = (TextView)view.findViewById(R.id.name);
			holder.alphaView = (TextView)view.findViewById(R.id.alpha);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		KeyValue detail = (KeyValue)items.get(position);
		holder.nameView.setText(detail.getKey());
		
		String currentNumber = getSectionLetter(((KeyValue)items.get(position)).getValue());
		String previousLetter = null;
		
		if (position >= 1) {
			previousLetter = getSectionLetter(((KeyValue)items.get(position -1)).getValue());
		} else {
			// A single space never equals a section letter, so the first row always shows its
			// header.
			previousLetter = " ";
		}
		if (!previousLetter.equals(currentNumber)) {
			holder.alphaView.setVisibility(View.VISIBLE);
			holder.alphaView.setText(currentNumber);
		} else {
			// Must be set explicitly because recycled rows keep the visibility from their previous
			// position.
			holder.alphaView.setVisibility(View.GONE);
		}
		return view;
	}

}
