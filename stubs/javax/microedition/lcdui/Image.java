/*
 * Stand-in for J2ME's javax.microedition.lcdui.Image: a Bitmap loaded from the app's assets, or a
 * blank mutable one with a Graphics that draws into it. Only the members that the game calls.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import iptv.main.MainMIDlet;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	private final Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Loads the asset at path; throws IOException when there is no such asset or it is no image. */
	public static Image createImage(String path) throws IOException {
		if (path.startsWith("/")) path = path.substring(1);
		InputStream in = MainMIDlet.getInstance().getAssets().open(path);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null) throw new IOException("not an image: " + path);
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public static Image createImage(int width, int height) {
		return new Image(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	public Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap), new Paint());
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
