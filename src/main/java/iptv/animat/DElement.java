/*
 * Holds one animated element's frame, action and module tables and its image names, along with its
 * play state: the current action, direction and frame, the frame speed, and per-element fields.
 */
package iptv.animat;

/**
 * 动画元素: 动画数据与当前动作、方向、帧的状态
 */
public class DElement
{
	public DAnimat.Frame[] frames;
	public DAnimat.Action[] actions;
	/**
	 * 模块 {图片序号, x, y, w, h}
	 */
	public short[][] nDrawPos;
	public String[] im_idx;
	public int frame;
	public int frameSpeed;
	public int stateCur;
	public int direCur;
	public boolean isOver;
	public boolean isCirculate;
	public int width;
	public int height;
	public int scrPixcurx;
	public int scrPixcury;
	public int charType;
	public boolean canThrough;
	public int buildType;
	public int EditorType;
	public int AvatarId;

	/**
	 * 换方向, 方向变了才从头播放
	 */
	public void setDire(int dire)
	{
		if (direCur != dire)
		{
			direCur = dire;
			frame = 0;
			isOver = false;
		}
	}

	public void setDire(byte dire)
	{
		// The byte is widened with its sign kept, and the int overload applies the same restart
		// rule.
		setDire((int) dire);
	}
}
