/*
 * Marks the transit tab as pressed and clears the drive and walk tabs; onModeClicked posts it
 * after a transit search starts.
 */
package com.belrebex.hospital.zhe2.navigation;

class TransitTabRunnable implements Runnable {
	final RoutePlanDemo activity;

	TransitTabRunnable(RoutePlanDemo activity) {
		this.activity = activity;
	}

	public void run() {
		activity.driveButton.setPressed(false);
		activity.transitButton.setPressed(true);
		activity.walkButton.setPressed(false);
	}
}
