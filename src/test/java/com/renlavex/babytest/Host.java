package com.renlavex.babytest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.renlavex.babytest.util.Constants;
import com.renlavex.babytest.vo.Baby;

import backend.BackendServer;

/** The host's part for tests: the backend stand-in, a connected network, and waiting for the app's threads. */
public class Host {

	/**
	 * Threads alive at start, which the waits never count as the app's work.
	 */
	private static final Set<Thread> before = new HashSet<Thread>();
	/** What a thread of the app let through; on a device it ends the app. */
	private static volatile Throwable uncaught;

	/** Starts the backend stand-in with nothing stored, forgets the app's baby and gives the device a connected network with Android's sticky broadcast. */
	public static void start() {
		BackendServer.start();
		// Clears what an earlier test stored, since start() may find the backend already running.
		BackendServer.reset();
		Constants.baby = new Baby();
		setNetwork(true);
		before.clear();
		// Taken after the backend starts, so its own threads count as already there.
		before.addAll(Thread.getAllStackTraces().keySet());
		uncaught = null;
		// Records the crash instead of letting it end the run; await() rethrows it.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				uncaught = e;
			}
		});
	}

	public static void setNetwork(boolean connected) {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		// Sticky, so receivers registered later still get the current state.
		context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Runs the main looper until the app's background threads are done and nothing is left to run; fails where a thread crashed. */
	public static void settle() {
		await(true);
	}

	/** Waits until the app's background threads are done, leaving what they post to the main looper unrun. */
	public static void awaitThreads() {
		await(false);
	}

	private static void await(boolean idle) {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Gives up after 20 seconds; a thread still running then does not fail the wait.
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		// Three quiet passes in a row (about 90 ms) are needed, because finished work can post or
		// start more.
		while (quiet < 3 && System.currentTimeMillis() < end) {
			if (idle)
				shadowOf(Looper.getMainLooper()).idle();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// Default-named, non-daemon threads created since start() are the app's own new
				// Thread() work.
				if (!before.contains(t) && !t.isDaemon() && t.isAlive() && t.getName().startsWith("Thread-")) {
					busy = true;
				}
			}
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				// An interrupt ends the wait without the crash check.
				return;
			}
		}
		// Runs what the last threads posted before idle work stopped being watched.
		if (idle)
			shadowOf(Looper.getMainLooper()).idle();
		if (uncaught != null)
			throw new AssertionError("the app crashed", uncaught);
	}

	/** The text of one text view of a screen. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The visibility of one view of a screen. */
	public static int shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/** The texts of the shown text views of a screen, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// Hidden views and all their children are left out.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
