/*
 * Keeps a process-wide stack of activities so code can finish the most recent one or all of them;
 * the stack is static and created on first push or pop, so every instance sees the same contents.
 */
package com.belrebex.hospital.zhe2.common;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
	private static ActivityStack instance;
	private static Stack activities ;
	
	public static ActivityStack getInstance() {
			if (instance == null) {
				instance = new ActivityStack();
			}
		return instance;
	}
	
	public void  push(Activity activity){
		
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}
	
	public void pop(){
		if(activities == null){
			activities = new Stack<Activity>();
		}
		if (!activities.isEmpty()) 
			((Activity)activities.pop()).finish();
		}
	
	public void finishAll(){
		if (activities == null) {
			return;
		}
		for(int i=0 ;i< activities.size(); i++){
		if (activities.get(i) != null) {
			((Activity)activities.get(i)).finish();
		}
	}
		activities.clear();
	}
}
