/*
 * Marks the drive tab as pressed and clears the transit and walk tabs; onModeClicked posts it to a
 * handler after a driving search starts.
 */
package com.belrebex.hospital.zhe2.navigation;

class DriveTabRunnable implements Runnable {
	final RoutePlanDemo activity;

	DriveTabRunnable(RoutePlanDemo activity) {
		this.activity = activity;
	}

	public void run() {
		activity.driveButton.setPressed(true);
		activity.transitButton.setPressed(false);
		activity.walkButton.setPressed(false);
	}
}
