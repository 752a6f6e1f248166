/*
 * Lays out up to three styled text segments (left, middle, right) across one widget width and
 * draws them into two bitmaps shown on a RemoteViews. Callers first set styles, texts, numbers,
 * visibility and the widget size. They then call adjustFontSize, which measures the visible
 * segments and shrinks every font until the total fits. That pass stores each segment's width and
 * the tallest font height in fields. render reads those fields, so it must come after
 * adjustFontSize: the left segment goes into the first bitmap and the middle and right segments
 * into the second.
 */
package cz.pelvito.TxMissed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Renderuje widget do dvou widget buttononu.
 *  
 */
public class Renderizer {
	
	/** Pozice leveho elementu */
	public static final int POSITION_LEFT = 0;
	/** Pozice prostředního elementu */
	public static final int POSITION_MIDDLE = 1;
	/** Pozice praveho elementu */
	public static final int POSITION_RIGHT = 2;
	
	/**
	 * Alignment values accepted by render; any other value is handled like ALIGN_LEFT.
	 */
	public static final int ALIGN_LEFT = 3;
	public static final int ALIGN_CENTER = 4;
	public static final int ALIGN_RIGHT = 5;
	
	/**
	 * Multiplier applied to every style's textSize on each shrinking pass, e.g. 20 becomes 19.6,
	 * then 19.208.
	 */
	private static final float FONT_STEP = 0.98f;
	
	private RenderStyle leftStyle = null;
	private RenderStyle middleStyle = null;
	private RenderStyle rightStyle = null;
	
	/**
	 * The middle flag is recomputed by setVisible, so the middle segment can only stay shown while
	 * both sides are shown.
	 */
	private boolean leftShow = true;
	private boolean middleShow = true;
	private boolean rightShow = true;

	private String leftText = null;
	private String middleText = null;
	private String rightText = null;
	/**
	 * Each number is drawn in the style's numFont between the parts of the text split at its
	 * marker; the middle segment never has one.
	 */
	private String leftNumber = null;
	private String rightNumber = null;

	/**
	 * Pixel widths set by measureTextWidth, each truncated to int; textWidth is their sum over
	 * visible segments, and render sizes the bitmaps from them.
	 */
	private int leftWidth = 0;
	private int middleWidth = 0;
	private int rightWidth = 0;
	private int textWidth = 0;
	private int widgetWidth = 0;
	private int widgetHeight = 0;
	
	/**
	 * Tallest descent-minus-ascent seen in the last measurement; renderPart uses it as the
	 * baseline y.
	 */
	private float maxFontHeight = 0;
	
	/** Vlozi styl textu a zaroven urci pozici textu */
	public void setStyle(RenderStyle style, int position) {
		switch (position) {
		case POSITION_LEFT:
			leftStyle = style;
			break;
		case POSITION_MIDDLE:
			middleStyle = style;
			break;
		case POSITION_RIGHT:
			rightStyle = style;
			break;

		default:
			break;
		}
	}
	
	/** Vlozi text a zaroven urci pozici textu */
	public void setText(String txt, int position) {
		switch (position) {
		case POSITION_LEFT:
			leftText = txt;
			break;
		case POSITION_MIDDLE:
			middleText = txt;
			break;
		case POSITION_RIGHT:
			rightText = txt;
			break;

		default:
			break;
		}
	}
	
	/** Vlozi string cisla a zaroven urci pozici textu */
	public void setNumber(String num, int position) {
		// Numbers are trimmed before storage, and the middle position keeps no number.
		switch (position) {
		case POSITION_LEFT:
			leftNumber = num.trim();
			break;
		case POSITION_MIDDLE:
			break;
		case POSITION_RIGHT:
			rightNumber = num.trim();
			break;

		default:
			break;
		}
		Log.d("Renderizer number", ""+num);
	}
	
	/** Nastavi vyrenderovani konkretniho textu */
	public void setVisible(boolean visible, int position) {
		switch (position) {
		case POSITION_LEFT:
			leftShow = visible;
			break;
		case POSITION_MIDDLE:
			middleShow = visible;
			break;
		case POSITION_RIGHT:
			rightShow = visible;
			break;

		default:
			break;
		}
		// Hiding a side clears the middle flag, and showing that side again does not restore it;
		// only a later call for POSITION_MIDDLE with true does, and only while both sides are
		// shown.
		middleShow = leftShow && rightShow && middleShow;
	}
	
	/** Updatuje vysku fontu na danem radku */
	private void updateBaseline(Paint paint) {
		float partialFontHeight = paint.descent() - paint.ascent();
		Log.d("Renderizer partial height", ""+partialFontHeight);
		maxFontHeight = partialFontHeight>maxFontHeight?partialFontHeight:maxFontHeight;
	}
	
	/** Spocte skutecnou delku vsech aktivnich textu */
	private int measureTextWidth(Paint paint) {
		int res = 0;
		// Reset so the height reflects only the sizes of this pass, since adjustFontSize measures
		// again after each shrink.
		maxFontHeight = 0;
		
		if (leftShow) {
			if (leftStyle.stroke) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(leftStyle.strokeWidth);
			}
			else
				paint.setStyle(Paint.Style.FILL);
			// nastavi styl zacatku slova
			Log.d("Renderizer left text size", ""+leftStyle.textSize);
			paint.setTextSize(leftStyle.textSize);
			paint.setTypeface(leftStyle.textFont);
			updateBaseline(paint);
			// Only one marker is removed before measuring: "[msg]" if present, otherwise "[phn]",
			// so "Calls [phn]x" is measured as "Calls x".
			if (leftText.contains("[msg]"))
				res += paint.measureText(leftText.replace("[msg]", ""));
			else
				res += paint.measureText(leftText.replace("[phn]", ""));
			paint.setTypeface(leftStyle.numFont);
			// res is an int, so each added float width is truncated; being first, the left width
			// equals the running total.
			res += paint.measureText(leftNumber);
			leftWidth = res;
			updateBaseline(paint);
			Log.d("Renderizer leftWidth", ""+leftWidth);
		}
		if (middleShow) {
			// middleWidth first holds the running total and then the difference; e.g. total 120
			// before and 130 after gives 10.
			middleWidth = res;
			if (middleStyle.stroke) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(middleStyle.strokeWidth);
			}
			else
				paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(middleStyle.textSize);
			paint.setTypeface(middleStyle.textFont);
			res += paint.measureText(middleText);
			middleWidth = res - middleWidth;
			updateBaseline(paint);
			Log.d("Renderizer middleWidth", ""+middleWidth);
		}
		if (rightShow) {
			rightWidth = res;
			if (rightStyle.stroke) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(rightStyle.strokeWidth);
			}
			else
				paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(rightStyle.textSize);
			paint.setTypeface(rightStyle.textFont);
			// Height is taken once with the text font and again after switching to the number
			// font, so the taller of the two counts.
			updateBaseline(paint);
			if (rightText.contains("[msg]"))
				res += paint.measureText(rightText.replace("[msg]", ""));
			else
				res += paint.measureText(rightText.replace("[phn]", ""));
			paint.setTypeface(rightStyle.numFont);
			res += paint.measureText(rightNumber);
			rightWidth = res-rightWidth;
			updateBaseline(paint);
			Log.d("Renderizer rightWidth", ""+rightWidth);
		}
		
		return res;
	}

	
	/** Zmensuje velikost fontu na pozadovanou delku */
	public void adjustFontSize() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setSubpixelText(true);
		p.setStyle(Paint.Style.FILL);
		
		// spocti skutecnou delku
		textWidth = measureTextWidth(p);
		
		// zmensuj velikost fontu, dokud se text nevejde
		while (textWidth > widgetWidth) {
			if (leftStyle != null)
				leftStyle.textSize *= FONT_STEP;
			if (middleStyle != null)
				middleStyle.textSize *= FONT_STEP;
			if (rightStyle != null)
				rightStyle.textSize *= FONT_STEP;
			textWidth = measureTextWidth(p);
		}
	}
		
	/** Nastavi sirku celeho widgetu. Z teto sirky se odvozuje velikost fontu. */
	public void setWidgetWidth(int width) {
		widgetWidth = width;
	}
	
	/** Nastavi vysku celeho widgetu, tj. vysku renderovanych bitmap. */
	public void setWidgetHeight(int height) {
		widgetHeight = height;
	}
	
	
	/** rendruje cast widgetu
	 * 
	 * @param b					bitmapa, do ktere se to renderuje
	 * @param xOffset			kde uz bylo vyrenderovano ==> z ty souradnice se renderuje dal
	 * @param md				String - markery pro porovnani co je jmeno a co cislo
	 * @param style				styl, kterym se to renderuje
	 * @param keyTextString		jmeno ze slovniku
	 * @param number			cislo
	 * @return					xOfsset od ktere se bude renderovat dal
	 */
	private int renderPart(Bitmap b, int xOffset, String md, RenderStyle style, String keyTextString, String number) {
		
		Log.d("Renderizer maxFontHeigt", ""+maxFontHeight);
		// Uses the full font height as the baseline, so the tallest glyphs start at the bitmap's
		// top edge.
		int yOffset = Math.round(maxFontHeight);
		Log.d("Renderizer widgetHeight", ""+widgetHeight);
		Log.d("Renderizer yOffset", ""+yOffset);
		Log.d("Renderizer baseline", ""+maxFontHeight);
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setSubpixelText(true);
		

		p.setStyle(Paint.Style.FILL);
		p.setTextSize(style.textSize);
		p.setTypeface(style.textFont);
		p.setColor(style.textColor);
		// Draws the text before the marker; with an empty marker indexOf returns 0, so this part
		// is empty and the whole text is drawn in the last step.
		String ms = keyTextString.substring(0, keyTextString.indexOf(md));
		Canvas cnv = new Canvas(b);
		cnv.drawText(ms, xOffset, yOffset, p);
		if (style.stroke) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(style.strokeWidth);
			p.setColor(style.strokeColor);
			cnv.drawText(ms, xOffset, yOffset, p);
		}
		// Adding the float width to the int offset truncates it, matching the truncated widths
		// used to size the bitmap.
		xOffset += p.measureText(ms);

		p.setStyle(Paint.Style.FILL);
		p.setColor(style.numColor);
		p.setTypeface(style.numFont);
		cnv.drawText(number, xOffset, yOffset, p);
		if (style.stroke) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(style.strokeWidth);
			p.setColor(style.strokeColor);
			cnv.drawText(number, xOffset, yOffset, p);
		}
		xOffset += p.measureText(number);

		p.setStyle(Paint.Style.FILL);
		p.setTextSize(style.textSize);
		p.setTypeface(style.textFont);
		p.setColor(style.textColor);
		// Draws the text after the marker, in the text font and color again.
		ms = keyTextString.substring(keyTextString.indexOf(md)+md.length());
		cnv.drawText(ms, xOffset, yOffset, p);
		if (style.stroke) {
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(style.strokeWidth);
			p.setColor(style.strokeColor);
			cnv.drawText(ms, xOffset, yOffset, p);
		}
		xOffset += p.measureText(ms);

		return xOffset;
	}
	
	/** Vyrenderuje bitmapu a rozpozna jmena od cisel */
	public void render(RemoteViews rView, int align) {
		
		Log.d("Renderizer widgetWidth", ""+widgetWidth);
		Log.d("Renderizer textWidth", ""+textWidth);
		Log.d("Renderizer leftWidth", ""+leftWidth);
		Log.d("Renderizer middleWidth", ""+middleWidth);
		Log.d("Renderizer rightWidth", ""+rightWidth);

		// odsadi -> zarovna 
		int xOffset = 0;
		switch (align) {
		case ALIGN_CENTER:
			// Centers the text: widget 300 and text 250 give an offset of 25.
			xOffset = Math.round((widgetWidth - textWidth)/2.0f);
			break;
		case ALIGN_RIGHT:
			// Pushes the text to the right edge; e.g. 300 minus 250 gives 50.
			xOffset = widgetWidth - textWidth;
			break;

		case ALIGN_LEFT:
		default:
			break;
		}

		Log.d("Renderizer xOffset", ""+xOffset);

		String md = null, md2 = null;
		
		// The left text is split at md and the right text at md2. A "[msg]" on the left or a
		// "[phn]" on the right picks one order, the reverse markers pick the other. With neither,
		// both buttons are hidden and nothing is drawn.
		if ((leftText != null && leftText.contains("[msg]")) || (rightText != null && rightText.contains("[phn]"))) {
			md = "[msg]";
			md2 = "[phn]";
		}
		else if ((leftText != null && leftText.contains("[phn]")) || (rightText != null && rightText.contains("[msg]"))) {
			md2 = "[msg]";
			md = "[phn]";
		}
		else {
			rView.setViewVisibility(R.id.FirstButton, View.INVISIBLE);
			rView.setViewVisibility(R.id.SecondButton, View.INVISIBLE);
			return;
		}
		
		Bitmap lbm = null, rbm = null;

		Log.d("Renderizer xOffset", xOffset+"px");
		
		if (leftShow) {
			// The bitmap is widened by the alignment offset, so the padding lies inside the first
			// button.
			lbm = Bitmap.createBitmap(leftWidth+xOffset, widgetHeight, Bitmap.Config.ARGB_8888);
			xOffset = renderPart(lbm, xOffset, md, leftStyle, leftText, leftNumber);
		}
		
		Log.d("Renderizer xOffset", xOffset+"px");
		// Once the left segment is drawn, the second bitmap starts at x 0; if the left is hidden,
		// the alignment offset carries over into the second bitmap.
		if (leftShow)
			xOffset = 0;

		if (rightShow) {
			// The second bitmap holds the middle segment, when shown, before the right segment.
			int layoutWidth = rightWidth;
			if (middleShow)
				layoutWidth += middleWidth;
			
			rbm = Bitmap.createBitmap(layoutWidth+xOffset, widgetHeight, Bitmap.Config.ARGB_8888);
			
			if (middleShow) 
				xOffset = renderPart(rbm, xOffset, "", middleStyle, middleText, "");
			Log.d("Renderizer xOffset", xOffset+"px");

			xOffset = renderPart(rbm, xOffset, md2, rightStyle, rightText, rightNumber);
		}
		
		Log.d("Renderizer xOffset", xOffset+"px");


		// A hidden segment leaves its bitmap null, which makes its button invisible.
		if (lbm!=null) {
			rView.setViewVisibility(R.id.FirstButton, View.VISIBLE);
			rView.setImageViewBitmap(R.id.FirstButton, lbm);
		} else
			rView.setViewVisibility(R.id.FirstButton, View.INVISIBLE);
		if (rbm!=null) {
			rView.setViewVisibility(R.id.SecondButton, View.VISIBLE);
			rView.setImageViewBitmap(R.id.SecondButton, rbm);
		} else
			rView.setViewVisibility(R.id.SecondButton, View.INVISIBLE);

		
	}
}
