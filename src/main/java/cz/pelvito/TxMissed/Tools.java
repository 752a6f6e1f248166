/*
 * Static helpers used by the widget and its settings. They list this provider's widget IDs, ask
 * those widgets to redraw by broadcasting the standard update action, and switch the app's
 * resources to a chosen language code, by default the one stored under "lang".
 */
package cz.pelvito.TxMissed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Pomocne nastroje pro ziskani id widgetu a update widgetu.
 * 
 */
public class Tools {
	public static int[] widgetsIDs(Context ctxt) {
		AppWidgetManager manager = AppWidgetManager.getInstance(ctxt);

		// Returns the IDs of all placed widgets of the TxMissedWidget provider; an empty array
		// when none are placed.
		return manager.getAppWidgetIds(new ComponentName(ctxt, TxMissedWidget.class));
	}

	public static void updateWidgets(Context ctxt) {
		updateWidgets(ctxt, widgetsIDs(ctxt));
	}
	
	/** Zinicializuje update widgetu */
	public static void updateWidgets(Context ctxt, int[] ids) {
		// Explicit intent to TxMissedWidget carrying the IDs and the standard update action, so
		// that provider's update handling runs for those widgets.
		Intent intent = new Intent(ctxt, TxMissedWidget.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

		// aktualizuj widget
		ctxt.sendBroadcast(intent);
	}

	/** Updatuje locale mnou vybraneho jazyka */
	public static void updateLocale(ContextWrapper ctxt) {
		SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(ctxt);
		// Falls back to "en" when no language has been chosen.
		String langCode = SP.getString("lang", "en");

		updateLocale(ctxt, langCode);
	}
	
	/** Updatuje locale mnou vybraneho jazyka */
	public static void updateLocale(ContextWrapper ctxt, String langCode) {
		// Sets the default Locale and applies a fresh Configuration holding only this locale to
		// the context's resources, so later string lookups use that language.
		Locale locale = new Locale(langCode); 
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		ctxt.getResources().updateConfiguration(config, null);
		Locale.setDefault(locale);
	}

}
