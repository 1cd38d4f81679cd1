/*
 * Starts an activity from the given one through a single static call.
 */
package com.mivorio.dev775272.app908693;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {
	private IntentLauncher() {
	}

	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
