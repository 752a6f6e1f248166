package cz.pelvito.TxMissed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private TxMissedConfig open(Intent intent) {
		return Robolectric.buildActivity(TxMissedConfig.class, intent).setup().get();
	}

	private void click(TxMissedConfig config, String key) {
		config.findPreference(key).performClick(config.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int placeWidget() {
		return shadowOf(AppWidgetManager.getInstance(app)).createWidgets(TxMissedWidget.class, R.layout.widget, 1)[0];
	}

	@Test
	public void opensFromLauncherConfigureAndLaunchConfig() {
		String[] keys = { "order", "align", "fontSize", "bold", "font", "strokeWidth", "showNone", "verbose",
				"clickAction", "lang", "keyColorMsg", "numColorMsg", "strokeColorMsg", "keyColorPhn", "numColorPhn",
				"strokeColorPhn", "colorSep", "strokeColorSep", "refresh", "restart", "report", "makeDonation" };
		Intent[] starts = { new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
				new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7),
				new Intent(TxMissedConfig.LAUNCH_CONFIG) };
		for (Intent start : starts) {
			start.setPackage(app.getPackageName());
			assertEquals(TxMissedConfig.class.getName(),
					app.getPackageManager().resolveActivity(start, 0).activityInfo.name);
			TxMissedConfig config = open(start);
			for (String key : keys)
				assertNotNull(key, config.findPreference(key));
		}
	}

	@Test
	public void refreshUpdatesThePlacedWidgets() {
		int id = placeWidget();
		click(open(null), "refresh");
		Intent update = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
		assertEquals(id, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
		assertEquals(app.getString(R.string.string068), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restartStartsTheServiceOnlyWithAWidget() {
		TxMissedConfig config = open(null);
		click(config, "restart");
		assertEquals(app.getString(R.string.string067), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());

		placeWidget();
		shadowOf(app).clearStartedServices();
		click(config, "restart");
		assertEquals(app.getString(R.string.string072), ShadowToast.getTextOfLatestToast());
		assertEquals(TxMissedService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void donationOpensItsAddress() {
		click(open(null), "makeDonation");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("www.paypal.com", view.getData().getHost());
	}

	@Test
	public void choosingCzechSwitchesTheTexts() {
		Locale before = Locale.getDefault();
		try {
			Preference lang = open(null).findPreference("lang");
			assertTrue(lang.getOnPreferenceChangeListener().onPreferenceChange(lang, "cs"));
			assertEquals("Jazyk změněn", ShadowToast.getTextOfLatestToast());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void backReturnsTheWidgetIdAndStartsTheService() {
		TxMissedConfig config = open(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
		config.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		assertEquals(7, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertEquals(TxMissedService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void crashIsReportedThenSentAndDeleted() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] reached = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> reached[0] = e);
		try {
			TxMissedConfig config = open(null);
			click(config, "report");
			assertEquals(app.getString(R.string.string080), ShadowToast.getTextOfLatestToast());

			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("font", "serif").commit();
			RuntimeException crash = new RuntimeException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, reached[0]);
			File trace = app.getFileStreamPath("stack.trace");
			String report = new String(Files.readAllBytes(trace.toPath()), "UTF-8");
			assertTrue(report.contains("boom") && report.contains("Model:") && report.contains("serif"));

			click(config, "report");
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent chooser = shadowOf(app).getNextStartedActivity();
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("boom"));
			assertFalse(trace.exists());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
