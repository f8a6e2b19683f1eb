package iptv.data;

import org.w3c.dom.NodeList;

/**
 * 关卡敌军布阵.
 */
public class XMLRead {
	/**
	 * 读取 xml/(build+1)_(stage+1).xml, build 与 stage 从 0 起. 每个 row 元素是一行, 以逗号分隔;
	 * 大于 0 的格子是一个敌兵, 值为兵种 (Sprite.TYPE_步兵 1 至 TYPE_投石车 5), 0 为空.
	 * 行是中间三条兵线之一, 列是出场次序: 最后一列先出 (SpriteManager).
	 */
	public static byte[][] ReadLocationXML(int build, int stage) {
		NodeList rows = XmlData.read("xml/" + (build + 1) + "_" + (stage + 1) + ".xml", "row");
		byte[][] location = new byte[rows.getLength()][];
		for (int i = 0; i < location.length; i++) {
			String[] cells = rows.item(i).getTextContent().trim().split(",");
			location[i] = new byte[cells.length];
			for (int j = 0; j < cells.length; j++) {
				location[i][j] = Byte.parseByte(cells[j].trim());
			}
		}
		return location;
	}
}
