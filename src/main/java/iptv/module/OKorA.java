/*
 * Builds a LineBitmap from three fixed GUI images followed by the caller's image, optionally moved
 * to x, y.
 */
package iptv.module;

public class OKorA extends LineBitmap
{

	public OKorA(int x,int y,String imgUrl)
	{
		this(imgUrl);
		setLocation(x,y);
	}
	public OKorA(String imgUrl)
	{
		addImage("gui/ok.png");
		addImage("gui/zi_195.png");
		addImage("gui/a.png");
		addImage(imgUrl);
	}

}
