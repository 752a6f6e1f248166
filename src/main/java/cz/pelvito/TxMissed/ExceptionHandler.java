/*
 * Builds a plain-text crash report for an uncaught exception and appends it to the app-private
 * file "stack.trace". The report holds the exception, the time, the locale, device build fields,
 * the stack trace, the direct cause with its stack trace and every entry of the default shared
 * preferences. The exception is then passed on to the handler that was the default when this
 * object was built.
 */
package cz.pelvito.TxMissed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class ExceptionHandler implements
		java.lang.Thread.UncaughtExceptionHandler {
	private Context app = null;
	private Thread.UncaughtExceptionHandler defaultUEH;

	public ExceptionHandler(Context app) {
		this.app = app;
		// This handler is taken at construction time, and the exception is passed to it after the
		// report is written.
		defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		StackTraceElement[] arr = e.getStackTrace();
		String report = e.toString() + "\n\n";

		report += "------------ Report -----------\n\n";

		report += new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis())) + "\n";
		report += "Locale: " + Locale.getDefault() + "\n";
		report += "Brand: " + android.os.Build.BRAND + "\n";
		report += "Device: " + android.os.Build.DEVICE + "\n";
		report += "Model: " + android.os.Build.MODEL + "\n";
		report += "Id: " + android.os.Build.ID + "\n";
		report += "Product: " + android.os.Build.PRODUCT + "\n";
		report += "SDK: " + android.os.Build.VERSION.SDK + "\n";
		report += "Release: " + android.os.Build.VERSION.RELEASE + "\n";
		report += "Incremental: " + android.os.Build.VERSION.INCREMENTAL
				+ "\n";

		report += "--------- Stack trace ---------\n\n";
		for (int i = 0; i < arr.length; i++) {
			report += "    " + arr[i].toString() + "\n";
		}

		report += "--------- Cause ---------\n\n";
		// Only one level of cause is reported, and a cause's own cause is not walked.
		Throwable cause = e.getCause();
		if (cause != null) {
			report += cause.toString() + "\n\n";
			arr = cause.getStackTrace();
			for (int i = 0; i < arr.length; i++) {
				report += "    " + arr[i].toString() + "\n";
			}
		}

		report += "---------- Config -------------\n\n";
		SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
		Map<String,?> all = config.getAll();
		for(Map.Entry<String,?> entry : all.entrySet()) {
			report += String.format("%-16s %s\n", entry.getKey(), entry.getValue());
		}
		report += "-------------------------------\n\n";

		try {
			// MODE_APPEND keeps earlier reports, so the file grows with each crash. An IOException
			// is swallowed so the default handler still runs.
			FileWriter trace = new FileWriter(app.openFileOutput("stack.trace", Context.MODE_APPEND).getFD());
			trace.append(report);
			trace.close();
		} catch (IOException ioe) {
		}

		defaultUEH.uncaughtException(t, e);
		
	}

}
