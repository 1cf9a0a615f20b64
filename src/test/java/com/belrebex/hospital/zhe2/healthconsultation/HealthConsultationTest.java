/*
 * Exercises the health-information screens under Robolectric: the category list, a subject's
 * article list with pull to refresh and a more row, the article page, and the error path for an
 * unknown subject. The first test walks the screens in order, building each activity from the
 * intent the previous one recorded. It reads state straight from the activity's fields, such as
 * refreshData, adapter and pullList. Server data is shared, so the article added to healthArticles
 * is removed again in a finally block.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import static com.belrebex.hospital.zhe2.TestSupport.server;
import static com.belrebex.hospital.zhe2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.hospital.zhe2.TestSupport;
import com.belrebex.hospital.zhe2.dao.DetailItem;
import com.belrebex.hospital.zhe2.pockethospital.MainActivity;
import com.belrebex.hospital.zhe2.pockethospital.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Health information: categories, a subject's articles (pull to refresh, load more), an article. */
@RunWith(RobolectricTestRunner.class)
public class HealthConsultationTest {

	@Before
	public void startServer() {
		// Only the side effect of server() is wanted here, before any activity is built; the
		// return value is dropped.
		server();
	}

	static String title(HealthSubject s, int i) {
		// Reads the type field of the i-th loaded item, which the title assertions in these tests
		// compare against article titles.
		return ((DetailItem) s.refreshData.get(i)).getType();
	}

	/** Drags the list down by dy pixels and lets go. */
	static void pull(PullDownListView list, int dy) {
		// All events share the down time t, and event times grow with y so each move comes later
		// than the last. Moves step 40 px from y=10 through 10+dy, so with dy=400 the moves are at
		// 10, 50, ..., 410 (eleven in all), and the up lands at 410.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 10; y <= 10 + dy; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + dy + 50, MotionEvent.ACTION_UP, 50, 10 + dy, 0));
	}

	@Test
	public void subjectArticlesRefreshLoadMoreAndArticle() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		View entry = home.findViewById(R.id.btHealthConsultation);
		assertTrue(TestSupport.onScreen(entry));
		entry.performClick();
		HealthConsultation categories = Robolectric.buildActivity(HealthConsultation.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView categoryList = (ListView) categories.findViewById(R.id.listviewZixun);
		// Eight categories; the one at position 0 is clicked next and must pass its name as the
		// subject extra.
		assertEquals(8, categoryList.getAdapter().getCount());
		for (int id : new int[] { R.id.imvzixunback, R.id.imvzixunHome }) {
			View v = categories.findViewById(id);
			assertTrue(TestSupport.onScreen(v));
		}
		categoryList.performItemClick(null, 0, 0);
		Intent next = shadowOf(categories).getNextStartedActivity();
		assertEquals("健康专题", next.getStringExtra("subject"));

		HealthSubject subject = Robolectric.buildActivity(HealthSubject.class, next).setup().get();
		// The wait needs both an adapter and all three seeded articles loaded before anything
		// reads refreshData.
		waitFor(() -> subject.adapter != null && subject.adapter.getCount() == 3);
		assertFalse(subject.progressDialog.isShowing());
		assertEquals("健康专题", ((TextView) subject.findViewById(R.id.tvzixunName)).getText().toString());
		// Newest first.
		assertEquals("每天走多少步才健康", title(subject, 0));
		assertEquals("冬季如何预防流感", title(subject, 1));
		View row = subject.adapter.getView(0, null, subject.listView);
		assertEquals("2026-12-12 08:30", ((TextView) row.findViewById(R.id.zhuanti_time)).getText().toString());

		// Pull to refresh fetches the subject again: a newly published article comes first.
		JSONArray articles = server().list("healthArticles");
		JSONObject fresh = new JSONObject().put("subject", "健康专题").put("title", "新文章").put("time", "2026-12-13 08:00")
				.put("content", "内容").put("comefrom", "测试").put("thumbnailAddress", "a1.png").put("photoAddress", "a1.png");
		articles.put(fresh);
		// The added article is removed in finally even if an assertion fails, so other tests see
		// only the seeded healthArticles. The four items already in refreshData are not touched.
		try {
			pull(subject.pullList, 400);
			assertEquals(3, subject.pullList.state);
			waitFor(() -> subject.refreshData.size() == 4);
		} finally {
			articles.remove(articles.length() - 1);
		}
		assertEquals("新文章", title(subject, 0));
		// The header scrolls back once the refresh is complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(-1, subject.pullList.state);

		// "更多": no paging, the list is already the newest.
		ListView list = subject.listView;
		// The last row of the adapter is the more row, and its own view is clicked rather than the
		// list item.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// 1600 ms of looper time lets the delayed load-more result run, so its toast and hasMore
		// can be read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals("数据已经是最新", ShadowToast.getTextOfLatestToast());
		assertFalse(subject.pullList.hasMore);

		// An article (row 1 is the first after the list's header row).
		subject.listView.performItemClick(null, 2, 0);
		Intent open = shadowOf(subject).getNextStartedActivity();
		HealthSubject1 article = Robolectric.buildActivity(HealthSubject1.class, open).setup().get();
		assertEquals("每天走多少步才健康", ((TextView) article.findViewById(R.id.tvName1)).getText().toString());
		assertEquals("来自：医院健康教育科", ((TextView) article.findViewById(R.id.tvComefrom)).getText().toString());
		ImageView photo = (ImageView) article.findViewById(R.id.imvImage);
		// The photo arrives later, so the wait asks for a BitmapDrawable 240 pixels wide rather
		// than any drawable.
		waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 240);
	}

	@Test
	public void unknownSubjectIsReported() {
		// Built from a bare intent holding only an unknown subject. The server's failure must both
		// show the toast and dismiss the progress dialog, and refreshData must stay empty.
		HealthSubject subject = Robolectric.buildActivity(HealthSubject.class,
				new Intent().putExtra("subject", "不存在的专题")).setup().get();
		waitFor(() -> "获取专题信息失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(subject.progressDialog.isShowing());
		assertTrue(subject.refreshData.isEmpty());
	}
}
