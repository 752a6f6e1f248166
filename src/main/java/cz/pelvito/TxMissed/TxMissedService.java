package cz.pelvito.TxMissed;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.util.Arrays;

/**
 * Pocita zmeskane hovory a neprectene zpravy a kresli je do vsech widgetu.
 * Kresli znovu pri kazde zmene seznamu hovoru nebo zprav.
 * 
 */
public class TxMissedService extends Service {

	/** Prichozi SMS */
	public static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");

	/** Velikost widgetu v dp podle widget_info, kdyz launcher zadnou neudal */
	private static final int WIDTH_DP = 294;
	private static final int HEIGHT_DP = 40;

	private ContentObserver observer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// prekresli widget pri kazde zmene hovoru nebo zprav
		observer = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange) {
				draw();
			}
		};
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, observer);
		getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		draw();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(observer);
		super.onDestroy();
	}

	/** Spocte zpravy a hovory a vykresli je do vsech widgetu */
	void draw() {
		Tools.updateLocale(this);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		int msgs = count(SMS_INBOX, "read = ?", "0");
		int calls = count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
				"" + CallLog.Calls.MISSED_TYPE, "1");

		AppWidgetManager manager = AppWidgetManager.getInstance(this);
		float density = getResources().getDisplayMetrics().density;
		for (int id : Tools.widgetsIDs(this)) {
			// skutecna velikost widgetu v pixelech
			Bundle options = manager.getAppWidgetOptions(id);
			int width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
			int height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
			width = Math.round(density * (width > 0 ? width : WIDTH_DP));
			height = Math.round(density * (height > 0 ? height : HEIGHT_DP));
			manager.updateAppWidget(id, render(sp, msgs, calls, width, height));
		}
	}

	/** Pocet radku, ktere odpovidaji vyberu */
	private int count(Uri uri, String selection, String... args) {
		Cursor c = getContentResolver().query(uri, null, selection, args, null);
		if (c == null)
			return 0;
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Vykresli jeden widget dane velikosti */
	private RemoteViews render(SharedPreferences sp, int msgs, int calls, int width, int height) {
		String[] order = getResources().getStringArray(R.array.Order);
		boolean callsFirst = order[1].equals(sp.getString("order", order[0]));
		int msgPos = callsFirst ? Renderizer.POSITION_RIGHT : Renderizer.POSITION_LEFT;
		int phnPos = callsFirst ? Renderizer.POSITION_LEFT : Renderizer.POSITION_RIGHT;
		RenderStyle msgStyle = style(sp, "keyColorMsg", "numColorMsg", "strokeColorMsg");

		Renderizer r = new Renderizer();
		r.setStyle(msgStyle, msgPos);
		r.setStyle(style(sp, "colorSep", "colorSep", "strokeColorSep"), Renderizer.POSITION_MIDDLE);
		r.setStyle(style(sp, "keyColorPhn", "numColorPhn", "strokeColorPhn"), phnPos);
		r.setText(text(msgs, R.string.string001, R.string.string002, R.string.string003), msgPos);
		r.setText(getString(R.string.string007), Renderizer.POSITION_MIDDLE);
		r.setText(text(calls, R.string.string004, R.string.string005, R.string.string006), phnPos);
		r.setNumber(number(msgs, msgStyle.verbose, true), msgPos);
		r.setNumber(number(calls, msgStyle.verbose, false), phnPos);
		r.setVisible(msgStyle.showNone || msgs > 0, msgPos);
		r.setVisible(msgStyle.showNone || calls > 0, phnPos);
		r.setWidgetWidth(width);
		r.setWidgetHeight(height);
		r.adjustFontSize();

		RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget);
		String[] align = getResources().getStringArray(R.array.Align);
		int alignIndex = Arrays.asList(align).indexOf(sp.getString("align", align[1]));
		r.render(views, Renderizer.ALIGN_LEFT + Math.max(alignIndex, 0));

		views.setOnClickPendingIntent(R.id.FirstButton, click(sp, callsFirst));
		views.setOnClickPendingIntent(R.id.SecondButton, click(sp, !callsFirst));
		return views;
	}

	/** Styl jedne casti podle nastaveni; barvy jsou bile, kdyz nejsou nastavene */
	private RenderStyle style(SharedPreferences sp, String textColor, String numColor, String strokeColor) {
		RenderStyle s = new RenderStyle();
		int bold = Integer.parseInt(sp.getString("bold", "1"));
		String font = sp.getString("font", "sans-serif");
		s.textFont = Typeface.create(font, bold == RenderStyle.BOLD_TEXT || bold == RenderStyle.BOLD_BOTH
				? Typeface.BOLD : Typeface.NORMAL);
		s.numFont = Typeface.create(font, bold == RenderStyle.BOLD_NUMBER || bold == RenderStyle.BOLD_BOTH
				? Typeface.BOLD : Typeface.NORMAL);
		s.textColor = sp.getInt(textColor, Color.WHITE);
		s.numColor = sp.getInt(numColor, Color.WHITE);
		s.strokeColor = sp.getInt(strokeColor, Color.WHITE);
		s.strokeWidth = Integer.parseInt(sp.getString("strokeWidth", "0"));
		s.stroke = s.strokeWidth > 0;
		s.textSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				Integer.parseInt(sp.getString("fontSize", "24")), getResources().getDisplayMetrics()));
		s.showNone = sp.getBoolean("showNone", true);
		s.verbose = sp.getBoolean("verbose", false);
		return s;
	}

	/** Tvar textu podle poctu: 1; 2-4; 0 a 5 a vic */
	String text(int n, int one, int few, int many) {
		return getString(n == 1 ? one : n >= 2 && n <= 4 ? few : many);
	}

	/** Cislo cislicemi, nebo slovy (verbose): zpravy maji zenske tvary, hovory muzske */
	String number(int n, boolean verbose, boolean female) {
		if (!verbose)
			return "" + n;
		if (n >= 100)
			return getString(R.string.d100_uni);
		if (n < 20)
			return word(String.format("d%03d_%s", n, female ? "female" : "male"));
		String tens = word(String.format("d%03d_uni", n / 10 * 10));
		return n % 10 == 0 ? tens : tens + " " + number(n % 10, true, female);
	}

	private String word(String name) {
		return getString(getResources().getIdentifier(name, "string", getPackageName()));
	}

	/** Co udela klepnuti na polovinu widgetu, ktera ukazuje hovory (calls) nebo zpravy */
	private PendingIntent click(SharedPreferences sp, boolean calls) {
		Intent intent;
		switch (Integer.parseInt(sp.getString("clickAction", "0"))) {
		case 1:
			intent = new Intent(TxMissedConfig.LAUNCH_CONFIG);
			break;
		case 2:
			return null;
		default:
			intent = calls ? new Intent(Intent.ACTION_VIEW, CallLog.Calls.CONTENT_URI)
					: new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return PendingIntent.getActivity(this, calls ? 1 : 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
