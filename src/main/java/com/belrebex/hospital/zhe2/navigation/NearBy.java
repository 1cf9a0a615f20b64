/*
 * Shows a fixed list of nearby-place categories and keeps itself on the shared activity stack
 * while it is alive. Item clicks go to CategoryClickListener, and the two header buttons get close
 * and reload listeners.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;
import java.util.List;

/**周边搜索界面*/
@SuppressWarnings("unchecked")
public class NearBy extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby);
		// The push here pairs with the pop in onDestroy, so the stack tracks this screen while it
		// exists.
		ActivityStack.getInstance().push(this); 
		Button btnName = (Button) this.findViewById(R.id.btn_name);
		btnName.setOnClickListener(new CloseClickListener(this));
		Button btnHome = (Button) this.findViewById(R.id.btn_Home);
		btnHome.setOnClickListener(new ReloadClickListener(this));
		 
		// The labels are hard-coded, and the order added here is the order the list shows.
		List names = new ArrayList();
		names.add("药店");
		names.add("酒店");
		names.add("银行");
		names.add("加油站");
		
        ListView list = (ListView) this.findViewById(R.id.name);
        list.setAdapter(new NearByListAdapter(this, names));
        list.setOnItemClickListener(new CategoryClickListener(this));
	}
	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().pop();
		super.onDestroy();
	}
}
