package com.selrorel.cigaretteholder.dazzeon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.selrorel.cigaretteholder.dazzeon.common.SmokingData;
import com.selrorel.cigaretteholder.dazzeon.common.service.BleState;
import com.selrorel.cigaretteholder.dazzeon.database.CigaretteDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendServer;

/**
 * What Android gives the app and Robolectric leaves to the caller: the backend replacement up
 * (once per JVM), the manifest's services created and bound, and the app's static state made
 * fresh for the new Application that Robolectric builds for each test (a process starts with it
 * fresh).
 */
public final class AppHost {

	private AppHost() {
	}

	@SuppressWarnings("unchecked")
	public static Application start() {
		Application app = RuntimeEnvironment.getApplication();
		try {
			BackendServer.startDefault();
			setStatic(CigaretteDatabase.class, "instance", null);
			setStatic(SmokingData.class, "limits", null);
			setStatic(SmokingData.class, "viewWidth", 0);
			setStatic(SmokingData.class, "viewHeight", 0);
			CigaretteDatabase.init(app);
			SmokingData.clearAll();
			BleState.reset();
			for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
				Service service = Robolectric.setupService((Class<Service>) Class.forName(info.name));
				shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, info.name), service.onBind(new Intent()));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return app;
	}

	/**
	 * Lets the given time pass, on the main looper's clock (its delayed tasks run) and for real
	 * (replies from other threads, such as loopj's, arrive and are run).
	 */
	public static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
