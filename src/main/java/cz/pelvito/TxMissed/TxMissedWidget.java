package cz.pelvito.TxMissed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Widget sam nic nekresli, jen spousti a zastavuje TxMissedService.
 * 
 */
public class TxMissedWidget extends AppWidgetProvider {

	/** Update widgetu spusti service, ktera ho vykresli */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		context.startService(new Intent(context, TxMissedService.class));
	}

	/** Posledni widget byl odebran, service uz neni potreba */
	@Override
	public void onDisabled(Context context) {
		context.stopService(new Intent(context, TxMissedService.class));
	}
}
