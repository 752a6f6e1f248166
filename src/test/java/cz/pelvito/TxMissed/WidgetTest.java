package cz.pelvito.TxMissed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import provider.PhoneStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	private Application app;
	private AppWidgetManager manager;
	private SharedPreferences prefs;
	private ServiceController<TxMissedService> service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		Robolectric.setupContentProvider(PhoneStoreProvider.class, "call_log");
		Robolectric.setupContentProvider(PhoneStoreProvider.class, "sms");
		for (int i = 0; i < 3; i++)
			StartExample.insert(app, TxMissedService.SMS_INBOX, "read", 0);
		StartExample.insert(app, CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE);
	}

	/** Places a widget and runs the service that it started, as Android would */
	private int place() {
		int id = shadowOf(manager).createWidgets(TxMissedWidget.class, R.layout.widget, 1)[0];
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TxMissedService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(TxMissedService.class, started).create().startCommand(0, 1);
		return id;
	}

	/** What the button shows, null when it is hidden */
	private Bitmap image(int id, int button) {
		ImageView view = shadowOf(manager).getViewFor(id).findViewById(button);
		if (view.getVisibility() != View.VISIBLE)
			return null;
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static boolean blank(Bitmap b) {
		return b.sameAs(Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig()));
	}

	private void redraw() {
		service.startCommand(0, 2);
	}

	@Test
	public void widgetDrawsBothPartsInTheChosenOrder() {
		int id = place();
		assertFalse(blank(image(id, R.id.FirstButton)));
		Bitmap messagesFirst = image(id, R.id.SecondButton);
		assertFalse(blank(messagesFirst));

		// the second button holds the separator and the second part: " | 3 unread messages" is wider
		prefs.edit().putString("order", app.getResources().getStringArray(R.array.Order)[1]).commit();
		redraw();
		assertTrue(image(id, R.id.SecondButton).getWidth() > messagesFirst.getWidth());
	}

	@Test
	public void newMissedCallDrawsAgain() {
		int id = place();
		Bitmap before = image(id, R.id.SecondButton);
		StartExample.insert(app, CallLog.Calls.CONTENT_URI, "type", CallLog.Calls.MISSED_TYPE);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(image(id, R.id.SecondButton).sameAs(before));
	}

	@Test
	public void zeroCountHidesItsPartUnlessShowNone() {
		// a missed call that was seen is no longer new
		ContentValues seen = new ContentValues();
		seen.put("new", 0);
		app.getContentResolver().update(CallLog.Calls.CONTENT_URI, seen, null, null);
		prefs.edit().putBoolean("showNone", false).commit();
		int id = place();
		assertFalse(blank(image(id, R.id.FirstButton)));
		assertNull(image(id, R.id.SecondButton));

		prefs.edit().putBoolean("showNone", true).commit();
		redraw();
		assertFalse(blank(image(id, R.id.SecondButton)));
	}

	@Test
	public void verboseDrawsNumbersInWords() {
		prefs.edit().putString("fontSize", "14").putString("align", "Left").commit();
		int id = place();
		int digits = image(id, R.id.FirstButton).getWidth() + image(id, R.id.SecondButton).getWidth();
		prefs.edit().putBoolean("verbose", true).commit();
		redraw();
		int words = image(id, R.id.FirstButton).getWidth() + image(id, R.id.SecondButton).getWidth();
		assertTrue(words > digits);
	}

	@Test
	public void textFormAndNumberWordsFollowTheCount() {
		place();
		TxMissedService s = service.get();
		assertEquals("21", s.number(21, false, true));
		assertEquals("twenty one", s.number(21, true, true));
		assertEquals("thirty", s.number(30, true, false));
		assertEquals("a hundred or more", s.number(250, true, false));

		// Czech has a form for 1, for 2-4 and for 0 and 5 or more; messages take the female number words
		prefs.edit().putString("lang", "cs").commit();
		Tools.updateLocale(s);
		int[] forms = { R.string.string001, R.string.string002, R.string.string003 };
		assertEquals("[msg] nepřečtená zpráva", s.text(1, forms[0], forms[1], forms[2]));
		assertEquals("[msg] nepřečtené zprávy", s.text(4, forms[0], forms[1], forms[2]));
		assertEquals("[msg] nepřečtených zpráv", s.text(0, forms[0], forms[1], forms[2]));
		assertEquals("[msg] nepřečtených zpráv", s.text(5, forms[0], forms[1], forms[2]));
		assertEquals("dvě", s.number(2, true, true));
		assertEquals("dvacet dva", s.number(22, true, false));
	}

	@Test
	public void tappingEachHalfDoesTheClickAction() {
		int id = place();
		View widget = shadowOf(manager).getViewFor(id);
		widget.findViewById(R.id.FirstButton).performClick();
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_MESSAGING));
		widget.findViewById(R.id.SecondButton).performClick();
		assertEquals(CallLog.Calls.CONTENT_URI, shadowOf(app).getNextStartedActivity().getData());

		prefs.edit().putString("clickAction", "1").commit();
		redraw();
		widget.findViewById(R.id.SecondButton).performClick();
		assertEquals(TxMissedConfig.LAUNCH_CONFIG, shadowOf(app).getNextStartedActivity().getAction());

		prefs.edit().putString("clickAction", "2").commit();
		redraw();
		widget.findViewById(R.id.FirstButton).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void removingTheLastWidgetStopsTheService() {
		int id = place();
		shadowOf(manager).getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(TxMissedService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
