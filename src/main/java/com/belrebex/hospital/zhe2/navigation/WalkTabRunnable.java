/*
 * Marks the walk tab as pressed and clears the drive and transit tabs; onModeClicked posts it
 * after a walking search starts.
 */
package com.belrebex.hospital.zhe2.navigation;

class WalkTabRunnable implements Runnable {
	final RoutePlanDemo activity;

	WalkTabRunnable(RoutePlanDemo activity) {
		this.activity = activity;
	}

	public void run() {
		activity.driveButton.setPressed(false);
		activity.transitButton.setPressed(false);
		activity.walkButton.setPressed(true);
	}
}
