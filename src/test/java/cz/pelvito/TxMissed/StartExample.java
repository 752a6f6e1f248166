package cz.pelvito.TxMissed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provider.PhoneStoreProvider;

/**
 * The start: does the host's part under Robolectric (stand-in call log and SMS store, a placed
 * widget, the service that the widget started), then writes what the widget and the settings
 * screen show to target/. Not named like a test: README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(PhoneStoreProvider.class, "call_log");
		Robolectric.setupContentProvider(PhoneStoreProvider.class, "sms");
		for (int i = 0; i < 4; i++)
			insert(app, TxMissedService.SMS_INBOX, "read", i < 3 ? 0 : 1);
		for (int i = 0; i < 3; i++)
			insert(app, CallLog.Calls.CONTENT_URI, "type", i < 2 ? CallLog.Calls.MISSED_TYPE : CallLog.Calls.INCOMING_TYPE);
		System.out.println("put 3 unread messages (and 1 read) and 2 missed calls (and 1 answered) into the stand-ins");

		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidgets(TxMissedWidget.class, R.layout.widget, 1)[0];
		// Android runs the service that the widget started
		Robolectric.buildService(TxMissedService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		View widget = shadowOf(manager).getViewFor(id);
		save(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.FirstButton)).getDrawable()).getBitmap(),
				"widget-first.png");
		save(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.SecondButton)).getDrawable()).getBitmap(),
				"widget-second.png");

		View screen = Robolectric.buildActivity(TxMissedConfig.class).setup().get().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		save(picture, "settings.png");
	}

	static void insert(Application app, Uri uri, String key, int value) {
		ContentValues v = new ContentValues();
		v.put(key, value);
		v.put("new", 1);
		app.getContentResolver().insert(uri, v);
	}

	private static void save(Bitmap b, String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/" + name + " (" + b.getWidth() + "x" + b.getHeight() + ")");
	}
}
