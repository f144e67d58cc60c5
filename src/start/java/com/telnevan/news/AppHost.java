/*
 * Static test helpers around one shared list of ServiceControllers. startServices drains the start
 * requests Robolectric recorded, waitFor polls a condition while starting services and draining
 * the main looper, and stopServices tears everything down in a fixed order. MainService's static
 * collections are reached by field name through reflection, so renaming them breaks clear.
 */
package com.telnevan.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.telnevan.news.logic.MainService;
import com.telnevan.news.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Does the phone's part that Robolectric leaves out: creates and starts the services the app asks
 * for, runs the main thread while the app's background work goes on, and stops the services at
 * the end.
 */
public final class AppHost {
	/**
	 * Static, so services started in one run stay listed until stopServices clears them.
	 */
	private static final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();

	@SuppressWarnings("unchecked")
	public static void startServices() {
		Intent intent;
		// Loops until the recorded queue is empty, so a service started while another is being
		// created is picked up in the same call.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				// The intent must name a component class; an intent carrying only an action has no
				// component here.
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
				// startId counts from 1 in start order: the first service gets 1, the second 2.
				services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1));
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the main thread until the condition holds; false when it did not within 20 s. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Services are started again on every round, because the app may ask for one only
			// after an earlier step has run on the main thread.
			startServices();
			// idle runs everything already due on the main looper, which is how results posted by
			// background threads reach the screens.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			// The deadline is checked only after the condition, so the round that crosses 20 s
			// still gets one check.
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(50);
		}
	}

	/**
	 * Stops the services and, as the end of the app's process would, leaves nothing of the app for
	 * the next run: no background work, and an empty task queue and screen list in MainService,
	 * which Robolectric would otherwise carry over. Called while the server still runs.
	 */
	public static void stopServices() throws Exception {
		clear("tasks");
		for (ServiceController<? extends Service> service : services)
			service.destroy();
		services.clear();
		// The app's threads and AsyncTasks (AsyncTask's executor outlives the run) finish what they
		// are doing and what it posts still reaches the screens.
		long end = System.currentTimeMillis() + 60000;
		// A do-while, so the looper is drained at least once even when no work is running.
		do {
			if (System.currentTimeMillis() > end)
				throw new IllegalStateException("The app's background work did not end");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		} while (appWorkRunning() || !shadowOf(Looper.getMainLooper()).isIdle());
		clear("appActivities");
		MainActivity.imagesCache.clear();
	}

	/** True while another thread runs the app's code or an AsyncTask, or sleeps in them. */
	private static boolean appWorkRunning() {
		// A snapshot of every live thread's stack; one frame whose class starts with the app's
		// package or with android.os.AsyncTask is enough.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread())
				continue;
			for (StackTraceElement frame : thread.getValue())
				if (frame.getClassName().startsWith("com.telnevan.news.") || frame.getClassName().startsWith("android.os.AsyncTask"))
					return true;
		}
		return false;
	}

	/**
	 * field must name a static Collection in MainService: get(null) reads the static value, and a
	 * wrong name throws NoSuchFieldException.
	 */
	private static void clear(String field) throws Exception {
		Field queue = MainService.class.getDeclaredField(field);
		queue.setAccessible(true);
		((Collection<?>) queue.get(null)).clear();
	}
}
