/*
 * Runs a database search on every change of the search box and switches the Navigation screen
 * between the result list and the map. A non-empty query sets state 103 and shows either the
 * results with a fresh SearchResultClickListener or an empty list with a toast. An empty query
 * sets state 102 and brings the WebView back.
 */
package com.belrebex.hospital.zhe2.navigation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belrebex.hospital.zhe2.pockethospital.R;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
	final Navigation navigation;

	SearchTextWatcher(Navigation navigation1) {
		navigation = navigation1;
	}

	public void afterTextChanged(Editable s) {
		// The text is read from Navigation.searchInput rather than from s, and it is not trimmed,
		// so a query of only spaces still runs a search.
		String searchContent = Navigation.searchInput.getText().toString();

		// 通过搜索改变状态码
		NavigationHelper.state = 103;
		RelativeLayout first_page = (RelativeLayout) navigation
				.findViewById(R.id.first_view);

		// state is set to 103 before this check and becomes 102 only in the empty branch, so any
		// non-empty text counts as the results page.
		if (!searchContent.equals("")) {
			// 搜索数据库，并相应的处理搜索结果
			List results = Navigation.mapData.searchLocations(searchContent);
			// 如果无搜索结果，给予提示
			if (results.size() == 0) {
				// The adapter is set to null so that results from the previous query disappear
				// when nothing matches.
				navigation.searchResultList
						.setAdapter(null);
				navigation.searchResultList
						.setVisibility(View.VISIBLE);
				Navigation.webView.setVisibility(View.GONE);
				first_page.setVisibility(View.GONE);
				Toast.makeText(navigation, "暂无该条记录",
						Toast.LENGTH_SHORT).show();
			} else {
				// 给结果列表设置adapter
				PoiListAdapter resultAdapter = new PoiListAdapter(navigation,
						results);
				// A new adapter and a new click listener are made on each change, and both share
				// this call's results list, so the tapped position maps to the right entry.
				navigation.searchResultList.setAdapter(resultAdapter);
				navigation.searchResultList
						.setVisibility(View.VISIBLE);
				Navigation.webView.setVisibility(View.GONE);
				first_page.setVisibility(View.GONE);
				// 设置监听
				navigation.searchResultList
						.setOnItemClickListener(new SearchResultClickListener(
								this, results));
			}
		} else {
			// 搜索内容为空时，改变状态码
			NavigationHelper.state = 102;
			// The first page is not shown again here, so clearing the text returns to the map and
			// not to the first page.
			navigation.searchResultList
					.setVisibility(View.GONE);
			Navigation.webView.setVisibility(View.VISIBLE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
