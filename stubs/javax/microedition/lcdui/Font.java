/*
 * Stand-in for J2ME's javax.microedition.lcdui.Font: a text size and a Paint that carries the
 * typeface. Only the members that the game calls.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int style, int size) {
		paint.setTypeface(Typeface.defaultFromStyle(style & Typeface.BOLD_ITALIC));
		paint.setTextSize(size);
	}

	/** face is ignored: Android has one default face. style takes Typeface's bold and italic bits. */
	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public Paint getTypefacePaint() {
		return paint;
	}

	public int getSize() {
		return (int) paint.getTextSize();
	}
}
