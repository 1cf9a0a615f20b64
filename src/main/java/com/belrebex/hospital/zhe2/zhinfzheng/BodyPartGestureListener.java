/*
 * Turns single taps on a body diagram into a new screen. onSingleTapUp converts the tap to integer
 * pixel coordinates, picks one of four rectangle tables from the activity's maleBody and
 * flipEnabled flags, and tests the rectangles in order. Each rectangle is written in fixed units
 * multiplied by activity.scale, so the hit areas follow whatever scale the activity holds. The
 * first match passes its body-part label to showBodyPart, which starts SeachZNFZActivity with the
 * label and the sex as extras. The other gesture callbacks only defer to SimpleOnGestureListener.
 */
package com.belrebex.hospital.zhe2.zhinfzheng;

import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Keeps the activity whose maleBody, flipEnabled and scale are read on every tap, and which also
 * starts the result screen.
 */
class BodyPartGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ZhiNengFZActivity activity;

	BodyPartGestureListener(ZhiNengFZActivity activity) {
		this.activity = activity;
	}
	// 点击事件
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// 坐标位置
		int x = (int) e.getX();
		int y = (int) e.getY();
		// 男性处理方案
		if (activity.maleBody) {
			// flipEnabled switches the trunk labels. With it set, the middle of the body maps to
			// "胸部", "腹部" and the genital label. Without it, the middle maps to "背部" and "臀部".
			// Head, neck and shoulder boxes stay the same.
			if (activity.flipEnabled) {
				// 翻转状态男图
				if (x > 210 * activity.scale && x < 290 * activity.scale
						&& y > 5 * activity.scale && y < 65 * activity.scale) {
					// Worked example with scale 2: the head box spans x 420 to 580 and y 10 to
					// 130, both ends excluded, so a tap at (500, 60) lands here and opens the
					// search screen for "头部".
					showBodyPart("头部");
					return true;
				} else if (x > 220 * activity.scale && x < 300 * activity.scale
						&& y > 70 * activity.scale && y < 100 * activity.scale) {
					showBodyPart("颈部");
					return true;
				} else if (x > 210 * activity.scale && x < 310 * activity.scale
						&& y > 105 * activity.scale && y < 165 * activity.scale) {
					// Order settles overlaps. The right shoulder box (x 260 to 320, y 90 to 130)
					// overlaps this chest box for x 260 to 310 and y 105 to 130, and chest is
					// tested first, so taps there report "胸部".
					showBodyPart("胸部");
					return true;
				} else if (x > 210 * activity.scale && x < 310 * activity.scale
						&& y > 165 * activity.scale && y < 235 * activity.scale) {
					// Chest ends at y < 165 and abdomen starts at y > 165, so a tap exactly on 165
					// * scale inside this x range matches neither and falls through to the final
					// return.
					showBodyPart("腹部");
					return true;
				} else if (x > 120 * activity.scale && x < 180 * activity.scale
						&& y > 160 * activity.scale && y < 280 * activity.scale) {
					// Several rectangles on both sides share the "上肢" label, so only the label,
					// not which rectangle matched, reaches showBodyPart.
					showBodyPart("上肢");
					return true;
				} else if (x > 320 * activity.scale && x < 400 * activity.scale
						&& y > 160 * activity.scale && y < 280 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 220 * activity.scale && x < 285 * activity.scale
						&& y > 235 * activity.scale && y < 300 * activity.scale) {
					showBodyPart("男性生殖系统");
					return true;
				} else if (x > 120 * activity.scale && x < 180 * activity.scale
						&& y > 285 * activity.scale && y < 360 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 360 * activity.scale && x < 420 * activity.scale
                        && y > 285 * activity.scale && y < 360 * activity.scale) {
                    showBodyPart("上肢");
                    return true;
                } else if (x > 180 * activity.scale && x < 230 * activity.scale
                        && y > 320 * activity.scale && y < 600 * activity.scale) {
                    showBodyPart("下肢");
                    return true;
                } else if (x > 240 * activity.scale && x < 320 * activity.scale
                        && y > 320 * activity.scale && y < 600 * activity.scale) {
                    showBodyPart("下肢");
                    return true;
                } else if (x > 180 * activity.scale && x < 230 * activity.scale
						&& y > 610 * activity.scale && y < 650 * activity.scale) {
					showBodyPart("下肢");
					return true;
				} else if (x > 270 * activity.scale && x < 300 * activity.scale
						&& y > 610 * activity.scale && y < 650 * activity.scale) {
					showBodyPart("下肢");
					return true;
				} else if (x > 140 * activity.scale && x < 190 * activity.scale
						&& y > 90 * activity.scale && y < 130 * activity.scale) {
					showBodyPart("肩膀");
					return true;
				} else if (x > 260 * activity.scale && x < 320 * activity.scale
						&& y > 90 * activity.scale && y < 130 * activity.scale) {
					showBodyPart("肩膀");
					return true;
				} else {
					// A tap outside every rectangle still returns true, so it counts as consumed
					// without opening anything; every branch of this method returns true.
					return true;
				}
			} else {
				// 非翻转状态男图
				if (x > 210 * activity.scale && x < 290 * activity.scale
						&& y > 5 * activity.scale && y < 65 * activity.scale) {
					showBodyPart("头部");
					return true;
				} else if (x > 220 * activity.scale && x < 300 * activity.scale
						&& y > 70 * activity.scale && y < 100 * activity.scale) {
					showBodyPart("颈部");
					return true;
				} else if (x > 220 * activity.scale && x < 320 * activity.scale
						&& y > 105 * activity.scale && y < 230 * activity.scale) {
					// The back box (x 220 to 320, y 105 to 230) is tested before both shoulder
					// boxes, so it takes the overlap with the right shoulder box for x 260 to 320
					// and y 105 to 130.
					showBodyPart("背部");
					return true;
				} else if (x > 120 * activity.scale && x < 200 * activity.scale
						&& y > 160 * activity.scale && y < 280 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 320 * activity.scale && x < 400 * activity.scale
						&& y > 160 * activity.scale && y < 280 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 210 * activity.scale && x < 320 * activity.scale
						&& y > 235 * activity.scale && y < 310 * activity.scale) {
					showBodyPart("臀部");
					return true;
				} else if (x > 120 * activity.scale && x < 180 * activity.scale
						&& y > 285 * activity.scale && y < 360 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 360 * activity.scale && x < 420 * activity.scale
                        && y > 285 * activity.scale && y < 360 * activity.scale) {
                    showBodyPart("上肢");
                    return true;
                } else if (x > 180 * activity.scale && x < 230 * activity.scale
                        && y > 320 * activity.scale && y < 570 * activity.scale) {
                    showBodyPart("下肢");
                    return true;
                } else if (x > 240 * activity.scale && x < 320 * activity.scale
                        && y > 320 * activity.scale && y < 570 * activity.scale) {
                    showBodyPart("下肢");
                    return true;
                } else if (x > 210 * activity.scale && x < 260 * activity.scale
						&& y > 575 * activity.scale && y < 610 * activity.scale) {
					showBodyPart("下肢");
					return true;
				} else if (x > 270 * activity.scale && x < 310 * activity.scale
						&& y > 575 * activity.scale && y < 610 * activity.scale) {
					showBodyPart("下肢");
					return true;
				} else if (x > 140 * activity.scale && x < 190 * activity.scale
						&& y > 90 * activity.scale && y < 130 * activity.scale) {
					showBodyPart("肩膀");
					return true;
				} else if (x > 260 * activity.scale && x < 320 * activity.scale
						&& y > 90 * activity.scale && y < 130 * activity.scale) {
					showBodyPart("肩膀");
					return true;
				} else {
					return true;
				}
			}
		} else {
			//女性处理方案
			if (activity.flipEnabled) {
				// 翻转状态女性
				if (x > 150 * activity.scale && x < 220 * activity.scale
						&& y > 5 * activity.scale && y < 70 * activity.scale) {
					// The female tables use their own coordinates, shifted left of the male ones;
					// for example, the head box starts at x 150 instead of 210.
					showBodyPart("头部");
					return true;
				} else if (x > 140 * activity.scale && x < 210 * activity.scale
						&& y > 80 * activity.scale && y < 110 * activity.scale) {
					showBodyPart("颈部");
					return true;
				} else if (x > 130 * activity.scale && x < 230 * activity.scale
						&& y > 130 * activity.scale && y < 180 * activity.scale) {
					showBodyPart("胸部");
					return true;
				} else if (x > 140 * activity.scale && x < 240 * activity.scale
						&& y > 190 * activity.scale && y < 240 * activity.scale) {
					showBodyPart("腹部");
					return true;
				} else if (x > 60 * activity.scale && x < 110 * activity.scale
						&& y > 150 * activity.scale && y < 290 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 240 * activity.scale && x < 280 * activity.scale
						&& y > 150 * activity.scale && y < 290 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 160 * activity.scale && x < 200 * activity.scale
						&& y > 250 * activity.scale && y < 310 * activity.scale) {
					showBodyPart("女性生殖系统");
					return true;
				} else if (x > 30 * activity.scale && x < 90 * activity.scale
						&& y > 290 * activity.scale && y < 350 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 280 * activity.scale && x < 330 * activity.scale
						&& y > 290 * activity.scale && y < 350 * activity.scale) {
					// This right upper-limb box overlaps the next lower-limb box (x 190 to 360, y
					// 310 to 600) for x 280 to 330 and y 310 to 350; because it is tested earlier,
					// it wins those taps with "上肢".
					showBodyPart("上肢");
					return true;
				} else if (x > 120 * activity.scale && x < 180 * activity.scale
                        && y > 310 * activity.scale && y < 600 * activity.scale) {
                    showBodyPart("下肢");
                    return true;
                } else if (x > 190 * activity.scale && x < 360 * activity.scale
                        && y > 310 * activity.scale && y < 600 * activity.scale) {
                    showBodyPart("下肢");
                    return true;
                } else if (x > 130 * activity.scale && x < 180 * activity.scale
						&& y > 605 * activity.scale && y < 630 * activity.scale) {
					showBodyPart("下肢");
					return true;
				} else if (x > 200 * activity.scale && x < 240 * activity.scale
						&& y > 605 * activity.scale && y < 630 * activity.scale) {
					showBodyPart("下肢");
					return true;
				} else if (x > 110 * activity.scale && x < 150 * activity.scale
						&& y > 100 * activity.scale && y < 130 * activity.scale) {
					// 该区域点击不跳转
					return true;
				} else {
					return true;
				}
			} else {
				//非翻转状态女性
				if (x > 150 * activity.scale && x < 220 * activity.scale
						&& y > 5 * activity.scale && y < 70 * activity.scale) {
					showBodyPart("头部");
					return true;
				} else if (x > 140 * activity.scale && x < 210 * activity.scale
						&& y > 80 * activity.scale && y < 110 * activity.scale) {
					showBodyPart("颈部");
					return true;
				} else if (x > 140 * activity.scale && x < 230 * activity.scale
						&& y > 120 * activity.scale && y < 240 * activity.scale) {
					// The back box (x 140 to 230, y 120 to 240) is checked before the
					// non-navigating box at the end (x 110 to 150, y 100 to 130), so their shared
					// corner, x 140 to 150 and y 120 to 130, still opens "背部".
					showBodyPart("背部");
					return true;
				} else if (x > 130 * activity.scale && x < 240 * activity.scale
						&& y > 245 * activity.scale && y < 320 * activity.scale) {
					showBodyPart("臀部");
					return true;
				} else if (x > 60 * activity.scale && x < 120 * activity.scale
						&& y > 140 * activity.scale && y < 280 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 230 * activity.scale && x < 300 * activity.scale
						&& y > 140 * activity.scale && y < 280 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 30 * activity.scale && x < 90 * activity.scale
						&& y > 290 * activity.scale && y < 350 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 280 * activity.scale && x < 330 * activity.scale
						&& y > 290 * activity.scale && y < 350 * activity.scale) {
					showBodyPart("上肢");
					return true;
				} else if (x > 130 * activity.scale && x < 180 * activity.scale
                        && y > 320 * activity.scale && y < 600 * activity.scale) {
                    showBodyPart("下肢");
                    return true;
                } else if (x > 190 * activity.scale && x < 370 * activity.scale
                        && y > 320 * activity.scale && y < 600 * activity.scale) {
                    showBodyPart("下肢");
                    return true;
                } else if (x > 120 * activity.scale && x < 180 * activity.scale
						&& y > 605 * activity.scale && y < 630 * activity.scale) {
					showBodyPart("下肢");
					return true;
				} else if (x > 200 * activity.scale && x < 240 * activity.scale
						&& y > 605 * activity.scale && y < 630 * activity.scale) {
					showBodyPart("下肢");
					return true;
				} else if (x > 110 * activity.scale && x < 150 * activity.scale
						&& y > 100 * activity.scale && y < 130 * activity.scale) {
					// 该区域点击不跳转
					return true;
				} else {
					return true;
				}
			}
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// When a double-tap listener is set, GestureDetector calls this only after the double-tap
		// timeout passes with no second tap, and the inherited version returns false.
		// onSingleTapUp above reacts earlier, so the first tap of a double tap still navigates.
		return super.onSingleTapConfirmed(e);
	}

	/**
	 * This override and the ones after it only call the SimpleOnGestureListener versions, which
	 * return false or do nothing, so double taps, scrolls and flings are reported as not handled.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e){
        return super.onDoubleTap(e);

    }
	@Override
	public boolean onDoubleTapEvent(MotionEvent e){
        return super.onDoubleTapEvent(e);

    }
	@Override
	public boolean onDown(MotionEvent e){

        return super.onDown(e);
    }
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY){
        return super.onScroll(e1, e2, distanceX, distanceY);

    }
	/**
	 * The inherited onLongPress and onShowPress have empty bodies, so a long press or a held press
	 * triggers nothing here.
	 */
	@Override
	public void onLongPress(MotionEvent e){
        super.onLongPress(e);
    }
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY){
        return super.onFling(e1, e2, velocityX, velocityY);

    }
	@Override
	public void onShowPress(MotionEvent e){
        super.onShowPress(e);

    }

	// 显示某部位
	private void showBodyPart(String pos) {
		// Sex is read from maleBody again rather than passed in. onSingleTapUp calls this right
		// after choosing its table from the same flag, so the label and "男"/"女" come from the same
		// layout.
		String sex;
		if (activity.maleBody) {
			sex = "男";
		} else {
			sex = "女";
		}
		Log.i("info", "sex=" + sex);
		Intent intent = new Intent();
		// The intent names SeachZNFZActivity explicitly and carries the label under "bodypostion"
		// and the sex under "sex". These key strings are used exactly as spelled, so any reader of
		// the extras must use the same spelling.
		intent.setClass(activity, SeachZNFZActivity.class);
		intent.putExtra("bodypostion", pos);
		intent.putExtra("sex", sex);
		activity.startActivity(intent);

	}
}
