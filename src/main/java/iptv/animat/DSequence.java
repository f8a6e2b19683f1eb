package iptv.animat;

/**
 * 动作帧指针: 动作里的一格, 指向 frames 中的一帧
 */
public class DSequence
{
	public int id;

	public DSequence(int id)
	{
		this.id = id;
	}
}
