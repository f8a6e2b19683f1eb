package iptv.animat;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * .role 动画数据. The file is five blocks, each an int length then that many bytes
 * (ResManager.openStream); numbers are big-endian, strings writeUTF:
 * 1 header: int AnimatId
 * 2 images: short n, n image asset paths (UTF)
 * 3 modules: short n, n x short {image, x, y, w, h}
 * 4 frames: short n, each: byte parts, parts x {short module, short x, short y, byte trans},
 *   then short bea[4] and short att[4] (left, top, right, bottom from the anchor)
 * 5 actions: short n (direction entries), each: short FrameNum, FrameNum x short frame
 */
public class DAnimat
{
	public int AnimatId;
	public String[] srcBit;
	public String[] nameImage;
	public short[][] Modules;
	public Action[] action;
	public Frame[] frames;
	public int charType;

	public static class Part
	{
		public short id;
		public short x;
		public short y;
		public short trans;
	}

	public static class Frame
	{
		public Part[] sprite;
		public short[] bea = new short[4];
		public short[] att = new short[4];
	}

	public static class Action
	{
		public int FrameNum;
		public DSequence[] seques;
	}

	public DAnimat(DataInputStream dis, String name, int type) throws IOException
	{
		charType = type;
		DataInputStream in = ResManager.loadSubStream(dis);
		AnimatId = in.readInt();

		in = ResManager.loadSubStream(dis);
		srcBit = new String[in.readShort()];
		for (int i = 0; i < srcBit.length; i++)
		{
			srcBit[i] = in.readUTF();
		}
		nameImage = srcBit;

		in = ResManager.loadSubStream(dis);
		Modules = new short[in.readShort()][5];
		for (int i = 0; i < Modules.length; i++)
		{
			for (int j = 0; j < 5; j++)
			{
				Modules[i][j] = in.readShort();
			}
		}

		in = ResManager.loadSubStream(dis);
		frames = new Frame[in.readShort()];
		for (int i = 0; i < frames.length; i++)
		{
			Frame f = frames[i] = new Frame();
			f.sprite = new Part[in.readByte()];
			for (int j = 0; j < f.sprite.length; j++)
			{
				Part p = f.sprite[j] = new Part();
				p.id = in.readShort();
				p.x = in.readShort();
				p.y = in.readShort();
				p.trans = in.readByte();
			}
			for (int j = 0; j < 4; j++)
			{
				f.bea[j] = in.readShort();
			}
			for (int j = 0; j < 4; j++)
			{
				f.att[j] = in.readShort();
			}
		}

		in = ResManager.loadSubStream(dis);
		action = new Action[in.readShort()];
		for (int i = 0; i < action.length; i++)
		{
			Action a = action[i] = new Action();
			a.FrameNum = in.readShort();
			a.seques = new DSequence[a.FrameNum];
			for (int j = 0; j < a.FrameNum; j++)
			{
				a.seques[j] = new DSequence(in.readShort());
			}
		}
	}
}
