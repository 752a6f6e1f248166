/*
 * Settings screen for the widget. It loads the preferences from XML, attaches color pickers and
 * wires listeners for language change, a donation link, widget refresh, service restart and
 * sending a saved crash report. The report path reads "stack.trace" from private storage and asks
 * for confirmation. It then hands the text to a mail chooser and deletes the file. Pressing back
 * returns a widget-configuration result when the activity was started with extras, and in every
 * case starts TxMissedService again.
 */
package cz.pelvito.TxMissed;

import afzkl.development.mColorPicker.ColorPickerPreferenceListener;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Obsluhuje a reaguje na chovani aktivity 
 * 
 */
public class TxMissedConfig extends PreferenceActivity {
	
    /** Klic pro spusteni nastaveni z Intentu */
	public static final String LAUNCH_CONFIG = "cz.pelvito.TxMissed.LAUNCH_CONFIG";
	/** Autorovo emailova adresa. Predava se intentem pro odeslani reportu. */
	public static final String AUTOR_EMAIL = "reports@mail.example";
	
	/**
	 * The key must exist in the preferences XML; the click then opens the color picker for that
	 * key.
	 */
	private void addColorPicker(String key) {
		findPreference(key).setOnPreferenceClickListener(
				new ColorPickerPreferenceListener(this, key));
	}
	
	/**
	 * Holds this activity so the anonymous listeners below can use it as their Context.
	 */
	private ContextWrapper context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
		// odchyt neocekavanych chyb
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
	    
        getWindow().setFormat(PixelFormat.RGBA_8888);

	    // nasetupuje preference
        addPreferencesFromResource(R.xml.preferences);
        addColorPicker("strokeColorMsg");
        addColorPicker("keyColorMsg");
        addColorPicker("numColorMsg");
        addColorPicker("strokeColorPhn");
        addColorPicker("keyColorPhn");
        addColorPicker("numColorPhn");
        addColorPicker("colorSep");
        addColorPicker("strokeColorSep");

        
        context = this;

        // reaguje na zmenu jazyka
        findPreference("lang").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Log.d(TxMissedConfig.class.getSimpleName()+" langCode", ""+newValue);
				
				// updatuje locale kvuli novem jazyku
				Tools.updateLocale(context, ""+newValue);

				Toast.makeText(context, getString(R.string.string073), Toast.LENGTH_LONG).show();

				// prekresli view
				getWindow().getDecorView().postInvalidate();
				return true;
			}
		});
        
        // reaguje na kliknuti tlacitka donation
        findPreference("makeDonation").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_donations&business=YOUR_PAYPAL_BUTTON_ID&lc=CZ&item_name=TxMissed%20donation&currency_code=EUR&bn=PP%2dDonationsBF%3abtn_donateCC_LG%2egif%3aNonHosted"));
	    		startActivity(browserIntent); 
				// Returning false reports the click as not handled by this listener.
				return false;
			}
		});
        
        // tlacitko refresh widgetu
        findPreference("refresh").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Tools.updateWidgets(context);
				Toast.makeText(context, getString(R.string.string068), Toast.LENGTH_SHORT).show();
				return false;
			}
		});
        
        // tlacitko restart service
        findPreference("restart").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The service is always stopped first, and it is started again only when at least
				// one widget is placed; otherwise it stays stopped and a message is shown.
				Intent intent = new Intent(context, TxMissedService.class);
				stopService(intent);
				AppWidgetManager manager = AppWidgetManager.getInstance(context);
				ComponentName cm = new ComponentName(context, TxMissedWidget.class);
				int[] ids = manager.getAppWidgetIds(cm);
				if (ids.length>0) {
					Toast.makeText(context, getString(R.string.string072), Toast.LENGTH_SHORT).show();
					startService(intent);
				}
				else
					Toast.makeText(context, getString(R.string.string067), Toast.LENGTH_SHORT).show();
				return false;
			}
		});
        
        // tlacitko report
        findPreference("report").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				String traceToSend = "";
		    	BufferedReader reader = null;
		        
				try {
		            // Reads the whole file line by line, adding a newline after each line. A
		            // missing file shows a message and ends without a dialog. Other read errors
		            // are ignored, so the dialog still opens with whatever text was read.
		            FileInputStream fis = openFileInput("stack.trace");
		            reader = new BufferedReader(new InputStreamReader(fis));
		            String line = null;
		            while ((line = reader.readLine()) != null) {
		              traceToSend += line + "\n";
		            }
		          } catch (FileNotFoundException fnfe) {
		    		Toast.makeText(context, getString(R.string.string080), Toast.LENGTH_LONG).show();
		    		return false;
		          } catch (Exception e) {
		          } finally {
		            if (reader != null) {
		              try {
		                reader.close();
		              } catch (IOException ioe) {
		              }
		            }
		          }

		          final String traceFinal = traceToSend;

		    	  AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage(context.getString(R.string.string076))
					       .setCancelable(false)
					       .setPositiveButton(context.getString(R.string.string077), new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   dialog.dismiss();
					        	    Intent sendIntent = new Intent(Intent.ACTION_SEND);  
					        	    final String subject = "Error report - TxMissed";
					        	    // The mail body carries the recipient address and the full
					        	    // trace; EXTRA_EMAIL also fills the recipient field.
					        	    final String body = "Mail this to "+AUTOR_EMAIL+": \n\n" + traceFinal + "\n\n";
					        	    sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AUTOR_EMAIL});
					        	    sendIntent.putExtra(Intent.EXTRA_TEXT, body);  
					        	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);  
					        	    sendIntent.setType("message/rfc822");  
					        		Toast.makeText(context, getString(R.string.string079), Toast.LENGTH_LONG).show();
					        	    Intent mailer = Intent.createChooser(sendIntent, subject);  
					        	    startActivity(mailer);  
					        	    // The trace is already in the intent text, so the file is
					        	    // removed as soon as the chooser starts, whether or not a mail
					        	    // is sent.
					        	    deleteFile("stack.trace");
					           }
					       })
					       .setNegativeButton(context.getString(R.string.string078), new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
					       });
					AlertDialog alert = builder.create();
					
					alert.show();
				return false;
			}
		});
        
	}
	
	/** Reaguje na stisk tlacitka zpet, zavre aktivitu a spusti service */
	@Override
	public void onBackPressed() {
		
		// zavre aktivitu s nastavenim widgetu
        Bundle extras = getIntent().getExtras();
        // Extras mean the activity was started by an intent; the result carries the widget ID, or
        // INVALID_APPWIDGET_ID when none was given.
        if (extras != null) {
	        int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
	                AppWidgetManager.INVALID_APPWIDGET_ID);
	        // vrati vysledek
	        Intent resultValue = new Intent();
	        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
	        setResult(RESULT_OK, resultValue);
	        finish();
	        // vrati locale zpet
			Tools.updateLocale(this);
        }

		// The default back handling still runs after the result is set. The service is then
		// started whether or not extras were present.
		super.onBackPressed();

        // restartuje service
		Toast.makeText(this, getString(R.string.string066), Toast.LENGTH_SHORT).show();
		startService(new Intent(this, TxMissedService.class));
	}
}
