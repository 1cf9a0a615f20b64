/*
 * A FrameLayout that wraps its own ListView and sees each touch in dispatchTouchEvent before the
 * list does. A downward drag past the touch slop, with the list scrolled to its top, cancels the
 * list's gesture and grows a zero-height header row by half the finger movement. ScrollerRunnable
 * animates the same header through moveListBy. While dragging, state moves between PULL and
 * RELEASE; after the finger lifts it becomes REFRESHING or CLOSING, and onRefreshComplete starts
 * the header closing. Long-press checks are posted from the touch stream and are cancelled once
 * the finger moves beyond the slop.
 */
package com.belrebex.hospital.zhe2.healthconsultation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新列表：listView 的第一行是下拉刷新头，拉过头部高度后松开即回调 RefreshListener.onRefresh()；
 * setMore(true) 时列表底部显示“更多”，点击或滚动到底部回调 onLoadMore()。
 */
public class PullDownListView extends FrameLayout {
	/** 空闲 */
	private static final int STATE_IDLE = -1;
	/** 下拉中，未到刷新高度 */
	private static final int STATE_PULL = 0;
	/** 已到刷新高度，松开即刷新 */
	private static final int STATE_RELEASE = 1;
	/** 刷新结束或放弃，正在收回头部 */
	private static final int STATE_CLOSING = 2;
	/** 正在刷新 */
	private static final int STATE_REFRESHING = 3;

	public ListView listView;

	/** 自动加载：为 true 时滚动到底即加载；为 false 时点击底部一行也会加载 */
	boolean autoLoad = false;
	boolean atBottom;
	boolean hasMore;
	int state = STATE_IDLE;

	/**
	 * A copy of the latest dispatched event, because the framework reuses ev after dispatch; the
	 * previous copy is recycled before each new one is taken.
	 */
	MotionEvent currentEvent;
	boolean longPressTriggered;
	final LongPressRunnable longPressRunnable = new LongPressRunnable(this);
	private final LongPressCheckRunnable longPressCheckRunnable = new LongPressCheckRunnable(this);
	private final ScrollerRunnable scroller;

	private RefreshListener refreshListener;
	private boolean loadingMore;

	private final LinearLayout header;
	private final TextView headerText;
	private final TextView moreView;
	/**
	 * 60dp in pixels. It is the drag needed to arm a refresh, the height the header settles at
	 * while refreshing, and the footer row height. For example, density 2 gives 120 px.
	 */
	private final int headerHeight;
	private final int touchSlop;
	/**
	 * Current header height in pixels, never below 0.
	 */
	private int offset;
	/**
	 * True while this view owns the drag. It is set only when the list is at its top and the
	 * finger has gone down by more than touchSlop.
	 */
	private boolean pulling;
	private float downY;
	private float lastY;

	public PullDownListView(Context context) {
		this(context, null);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new ScrollerRunnable(this);

		listView = new ListView(context);
		listView.setCacheColorHint(0);

		header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		// Height 0 keeps the header invisible until moveListBy gives it height.
		header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		header.addView(headerText);
		// Added as a non-selectable header, so list position 0 is this row, which atTop relies on.
		listView.addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		moreView = new TextView(context);
		moreView.setText("更多");
		moreView.setGravity(Gravity.CENTER);
		moreView.setVisibility(GONE);
		moreView.setOnClickListener(new LoadMoreClickListener(this));
		footer.addView(moreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
		footer.setOnClickListener(new FooterClickListener(this));
		listView.addFooterView(footer, null, false);
		// autoLoad is still false here, because field initializers run before the constructor
		// body, so LoadMoreScrollListener is the one installed. Changing autoLoad later does not
		// swap the listener.
		listView.setOnScrollListener(autoLoad ? new AutoLoadScrollListener(this) : new LoadMoreScrollListener(this));

		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setRefreshListioner(RefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * 是否还有更多数据：决定底部“更多”是否显示
	 */
	public void setMore(boolean more) {
		hasMore = more;
		moreView.setVisibility(more ? VISIBLE : GONE);
	}

	/**
	 * 刷新结束：收回头部
	 */
	public void onRefreshComplete() {
		headerText.setText("下拉刷新");
		// With the header already collapsed there is nothing to animate, so the state drops
		// straight to idle.
		if (offset > 0) {
			state = STATE_CLOSING;
			scroller.smoothScrollBy(-offset, 300);
		} else {
			state = STATE_IDLE;
		}
	}

	/**
	 * 加载更多结束
	 */
	public void onLoadMoreComplete() {
		loadingMore = false;
		moreView.setText("更多");
	}

	void loadMore() {
		// loadingMore stops repeated clicks or scroll callbacks from asking again until
		// onLoadMoreComplete clears it.
		if (loadingMore || refreshListener == null) {
			return;
		}
		loadingMore = true;
		moreView.setText("正在加载...");
		refreshListener.onLoadMore();
	}

	/**
	 * 头部高度变化 dy 像素；auto 为滚动动画所致，否则为手指下拉
	 */
	void moveListBy(int dy, boolean auto) {
		// Clamped at 0, so pushing up only collapses the header. For example, offset 30 with dy
		// -50 gives 0.
		offset = Math.max(0, offset + dy);
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		lp.height = offset;
		header.setLayoutParams(lp);
		if (!auto) {
			// Only finger moves change state; animated moves leave REFRESHING or CLOSING as they
			// are. For example, with headerHeight 120, offset 130 gives RELEASE.
			state = offset >= headerHeight ? STATE_RELEASE : STATE_PULL;
			headerText.setText(state == STATE_RELEASE ? "松开刷新" : "下拉刷新");
		}
	}

	/**
	 * 给下拉手势送入一个事件（长按时送入取消事件，结束下拉）
	 */
	void sendTouchEvent(MotionEvent e) {
		onPullEvent(e);
		// The event is recycled here, so callers must pass one they obtained themselves.
		e.recycle();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (currentEvent != null) {
			currentEvent.recycle();
		}
		currentEvent = MotionEvent.obtain(ev);
		// A consumed pull event never reaches the list.
		if (onPullEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 下拉手势；返回 true 时事件不再交给列表
	 */
	private boolean onPullEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			longPressTriggered = false;
			pulling = false;
			downY = lastY = ev.getY();
			// The long-press check starts only after the tap timeout.
			postDelayed(longPressCheckRunnable, ViewConfiguration.getTapTimeout());
			return false;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			// Movement since the previous event, truncated to whole pixels. It is halved below, so
			// 60 px of finger travel adds 30 px of header.
			int dy = (int) (y - lastY);
			lastY = y;
			if (Math.abs(y - downY) > touchSlop) {
				cancelLongPress();
			}
			// After a long press, or during a refresh, the gesture is left to the list.
			if (longPressTriggered || state == STATE_REFRESHING) {
				return false;
			}
			// When the pull starts, the list gets a copy of the event turned into CANCEL, so it
			// drops its own press and scroll tracking. super is called directly so the copy
			// bypasses onPullEvent.
			if (!pulling && y - downY > touchSlop && atTop()) {
				pulling = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			if (pulling) {
				moveListBy(dy / 2, false);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			cancelLongPress();
			if (pulling) {
				pulling = false;
				release();
				// The release is consumed, so the already-cancelled list sees no UP.
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public void cancelLongPress() {
		removeCallbacks(longPressCheckRunnable);
		removeCallbacks(longPressRunnable);
		super.cancelLongPress();
	}

	/**
	 * An empty list counts as at the top; otherwise row 0 must be first visible with its top not
	 * above the list's edge.
	 */
	private boolean atTop() {
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}

	/**
	 * 松开：到刷新高度则刷新，否则收回
	 */
	private void release() {
		if (state == STATE_RELEASE) {
			state = STATE_REFRESHING;
			headerText.setText("正在刷新...");
			// The header animates to exactly headerHeight; for example, offset 150 with height 120
			// scrolls by -30. onRefresh is called at once, without waiting for the animation.
			scroller.smoothScrollBy(headerHeight - offset, 200);
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
		} else {
			state = STATE_CLOSING;
			scroller.smoothScrollBy(-offset, 200);
		}
	}
}
