package cn.branonix.xianshow.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowAlertDialog;
import java.util.function.BooleanSupplier;

/** Starts the back-end replacement once and waits for the app's worker threads. */
final class TestSupport {
	private static BackendServer server = null;

	static synchronized String startBackend() throws IOException {
		if (server == null) {
			server = new BackendServer();
			System.setProperty("xianshow.server", server.getAddress());
		}
		return server.getAddress();
	}

	/** Has the back end answer path with body until the returned context is removed. */
	static HttpContext answer(String path, String body) throws Exception {
		Field field = BackendServer.class.getDeclaredField("server");
		field.setAccessible(true);
		return ((HttpServer) field.get(server)).createContext(path, exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}

	/** Runs the main looper until the condition holds, for 15 s at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The message of the dialog shown last, or null. */
	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}
}
