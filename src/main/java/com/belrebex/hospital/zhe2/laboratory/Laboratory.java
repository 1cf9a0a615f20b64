/*
 * Activity listing laboratory tests alphabetically. onCreate resets the list, shows a progress
 * dialog and asks ServiceApi for the laboratories. LaboratoryHandler fills the static items list
 * from the reply and calls showItems, which binds a LaboratoryListAdapter and wires the
 * QuickAlphabeticBar to the list. Item taps fetch details through the same handler. items is
 * recreated in onCreate and set to null in onDestroy.
 */
package com.belrebex.hospital.zhe2.laboratory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrebex.hospital.zhe2.common.ActivityStack;
import com.belrebex.hospital.zhe2.common.Logger;
import com.belrebex.hospital.zhe2.dao.ServiceApi;
import com.belrebex.hospital.zhe2.diesaseanddrug.QuickAlphabeticBar;
import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.ArrayList;

public class Laboratory extends Activity {
    ImageView backButton;
    ImageView searchButton;
    Context context;
    ProgressDialog progressDialog;
    public static final Logger dataManager = Logger.getInstance();
    /**
     * Static, so the handler and listeners reach it through the class; it is null once the
     * activity is destroyed, which the handler checks before adding.
     */
    public static ArrayList items;
    @SuppressLint("HandlerLeak")
    Handler handler = new LaboratoryHandler(this);
    private ListView listView;
    private BaseAdapter listAdapter;
    
    /**
     * Section keys in display order; the handler reads one JSON array per key from the list reply,
     * and a missing key stops parsing at that section.
     */
    String[] sectionTitles = {"#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z"};

    QuickAlphabeticBar alphabeticBar;

    private void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    private void clearItems() {
        items = null;
    }
    
    /**
     * A null list only detaches the adapter and leaves the alphabet bar as it was; otherwise a new
     * adapter is built on every call.
     */
    public void showItems(ArrayList items1, Context context,
                          QuickAlphabeticBar alpha) {
        if(items1!=null)
        {
            listAdapter = new LaboratoryListAdapter(context, items1, alpha);
            listView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
            alpha.setActivity(this);
            alpha.setListView(listView);
            alpha.setVisibility(View.VISIBLE);	
        }
        else
        {
        	listView.setAdapter(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_and_drug);
        ActivityStack.getInstance().push(this);
        context = this;
        progressDialog = new ProgressDialog(this);
        // A fresh empty list replaces any left by an earlier instance; the handler appends to it.
        items = new ArrayList();
        
        searchButton = (ImageView) findViewById(R.id.search_edit);
        listView = (ListView)findViewById(R.id.list_disease);
        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
        backButton = (ImageView)findViewById(R.id.back_toolbox);
        // The list starts with no adapter until the reply arrives.
        showItems(null, context, alphabeticBar);
        progressDialog.setMessage("请稍等。。。");
        progressDialog.show();
        ServiceApi.getLaboratories(handler);
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().pop();
        clearItems();
        super.onDestroy();
    }

    public void onHomeClicked(View view) {
        ActivityStack.getInstance().finishAll();
    }
    @Override
    protected void onResume() {
        // The adapter is rebuilt on every resume. Before the reply, items is empty but not null,
        // so an empty list with a visible alphabet bar is shown.
        if(items!=null)
        {
            showItems(items,context, alphabeticBar);
        }
        else
        {
            showItems(null, context,  alphabeticBar);	
        }
        super.onResume();
    }	
    
}
