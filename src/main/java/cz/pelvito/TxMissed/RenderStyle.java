/*
 * Mutable holder of text rendering settings: typefaces and colours for text and numbers, size,
 * stroke options and display flags. Its toString describes these settings for debugging.
 */
package cz.pelvito.TxMissed;

import android.graphics.Typeface;

public class RenderStyle
	{
		public final static int BOLD_TEXT = 0;
		public final static int BOLD_NUMBER = 1;
		public final static int BOLD_BOTH = 2;
		public final static int BOTH_REGULAR = 3;

		public boolean verbose;
		public Typeface textFont;
		public Typeface numFont;
		public int textColor;
		public int numColor;
		public boolean showNone;
		public int textSize;
		public boolean stroke;
		public int strokeWidth;
		public int strokeColor;

		@Override
		public String toString()
		{
			// Both font lines print textSize, because text and numbers share one size.
			String s = "text font:" + textFont + " @ " + textSize + " (color " + textColor + ")\n" +
					"num font: " + numFont + " @ " + textSize + " (color " + numColor + ")\n";

			if (! showNone) s += "Zero counts are invisible \n";
			else s+= "Show zero counts \n";

			if (! verbose) s +="NO verbose \n";
			else s +="VEBOSE \n";
			if (! stroke) s += "NO stroke";
			else s+= "Stroke (" + strokeWidth + "px) color: " + strokeColor;

			return s;
		}

	}
