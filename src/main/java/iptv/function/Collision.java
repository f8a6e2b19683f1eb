/*
 * Static overlap tests between points and axis-aligned boxes. A box is (x, y, w, h), read from
 * either a sprite's collision box (getCol*) or its attack box (getAtk*). Every test is inclusive
 * on all edges, so boxes that only touch, or a point on an edge, count as a hit. The overloads
 * differ only in which box of which object type (Sprite, DCharacter, Clip, Rect or raw numbers) is
 * compared.
 */
package iptv.function;

import android.graphics.Rect;

import iptv.animat.DCharacter;
import iptv.data.Bit;

import qmxy.sprite.Sprite;

public class Collision {
	public static Sprite screen = new Sprite();

	/**
	 * A zero collision width or height means the sprite has no box, so the result is false even
	 * for a point on its corner. Otherwise x=10, w=20 accepts any x from 10 to 30.
	 */
	public static boolean colAndColDian(int xy_x, int xy_y, Sprite col1) {
		if ((col1.getColW() == 0) || (col1.getColH() == 0)) {
			return false;
		}
		if ((xy_x >= col1.getColX())
				&& (xy_x <= col1.getColX() + col1.getColW()))
			if ((xy_y >= col1.getColY())
					&& (xy_y <= col1.getColY() + col1.getColH())) {
				return true;
			}
		return false;
	}

	/**
	 * There is no zero-size guard here, so w=0 still matches points on the vertical line x=col_x.
	 */
	public static boolean colAndColDian(int xy_x, int xy_y, int col_x,
			int col_y, int col_w, int col_h) {
		if ((xy_x >= col_x) && (xy_x <= col_x + col_w))
			if ((xy_y >= col_y) && (xy_y <= col_y + col_h)) {
				return true;
			}
		return false;
	}

	public static boolean colAndColDian(int xy_x, int xy_y, Clip c) {
		if ((xy_x >= c.x) && (xy_x <= c.x + c.w))
			if ((xy_y >= c.y) && (xy_y <= c.y + c.h)) {
				return true;
			}

		return false;
	}

	/**
	 * right and bottom are tested with <=, so points on those edges count. Android's Rect.contains
	 * excludes them.
	 */
	public static boolean colAndColDian(int xy_x, int xy_y, Rect c) {
		if ((xy_x >= c.left) && (xy_x <= c.right))
			if ((xy_y >= c.top) && (xy_y <= c.bottom)) {
				return true;
			}

		return false;
	}

	/**
	 * Tests against the attack box, with no zero-size guard.
	 */
	public static boolean atkAndColDian(int xy_x, int xy_y, Sprite col1) {
		if ((xy_x >= col1.getAtkX()) && (xy_x <= col1.getAtkX() + col1.getAtkW()))
			if ((xy_y >= col1.getAtkY()) && (xy_y <= col1.getAtkY() + col1.getAtkH())) {
				return true;
			}
		return false;
	}

	/**
	 * Same test as colAndColDian, but the object comes first and the point after.
	 */
	public static boolean inRect(DCharacter col1, int xy_x, int xy_y) {
		if ((xy_x >= col1.getColX()) && (xy_x <= col1.getColX() + col1.getColW()))
			if ((xy_y >= col1.getColY()) && (xy_y <= col1.getColY() + col1.getColH())) {
				return true;
			}
		return false;
	}

	public static boolean inRect(int rect_x, int rect_y, int rect_width,
			int rect_height, int xy_x, int xy_y) {
		if ((xy_x >= rect_x) && (xy_x <= rect_x + rect_width))
			if ((xy_y >= rect_y) && (xy_y <= rect_y + rect_height)) {
				return true;
			}
		return false;
	}

	/**
	 * Boxes overlap when each box's far edge reaches the other's near edge on both axes. For
	 * example, (0,0,10,10) and (10,5,4,4) give 10>=10 and 14>=0 on x, 10>=5 and 9>=0 on y, so the
	 * result is true.
	 */
	public static boolean kuangAndKuang(int col1_x, int col1_y, int col1_w,
			int col1_h, int col2_x, int col2_y, int col2_w, int col2_h) {
		if ((col1_x + col1_w >= col2_x) && (col2_x + col2_w >= col1_x))
			if ((col1_y + col1_h >= col2_y) && (col2_y + col2_h >= col1_y)) {
				return true;
			}
		return false;
	}

	/**
	 * Only the widths are guarded, so a zero-height box can still collide.
	 */
	public static boolean colAndCol(Sprite col1, Sprite col2) {
		if ((col1.getColW() == 0) || (col2.getColW() == 0)) {
			return false;
		}
		if ((col1.getColX() <= col2.getColX() + col2.getColW())
				&& (col1.getColX() + col1.getColW() >= col2.getColX()))
			if ((col1.getColY() <= col2.getColY() + col2.getColH())
					&& (col1.getColY() + col1.getColH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	/**
	 * Checks horizontal overlap only and ignores y entirely.
	 */
	public static boolean colX(Sprite col1, Sprite col2) {
		if ((col1.getColX() <= col2.getColX() + col2.getColW())
				&& (col1.getColX() + col1.getColW() >= col2.getColX())) {
			return true;
		}
		return false;
	}

	/**
	 * xxoo grows col2's box on every side, so a gap of up to xxoo pixels still counts. A negative
	 * value shrinks the box instead.
	 */
	public static boolean colAndCol(Sprite col1, Sprite col2, int xxoo) {
		if ((col1.getColX() <= col2.getColX() + col2.getColW() + xxoo)
				&& (col1.getColX() + col1.getColW() >= col2.getColX() - xxoo))
			if ((col1.getColY() <= col2.getColY() + col2.getColH() + xxoo)
					&& (col1.getColY() + col1.getColH() >= col2.getColY() - xxoo)) {
				return true;
			}
		return false;
	}

	/**
	 * Tests col1's attack box against col2's collision box.
	 */
	public static boolean atkAndCol(Sprite col1, Sprite col2) {
		if ((col1.getAtkX() <= col2.getColX() + col2.getColW())
				&& (col1.getAtkX() + col1.getAtkW() >= col2.getColX()))
			if ((col1.getAtkY() <= col2.getColY() + col2.getColH())
					&& (col1.getAtkY() + col1.getAtkH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	/**
	 * Same test as atkAndAtk(Sprite, Sprite): the two attack boxes against each other.
	 */
	public static boolean atkAndatk(Sprite col1, Sprite col2) {
		if ((col1.getAtkX() <= col2.getAtkX() + col2.getAtkW())
				&& (col1.getAtkX() + col1.getAtkW() >= col2.getAtkX()))
			if ((col1.getAtkY() <= col2.getAtkY() + col2.getAtkH())
					&& (col1.getAtkY() + col1.getAtkH() >= col2.getAtkY())) {
				return true;
			}
		return false;
	}

	/**
	 * Same test as atkAndCol(Sprite, Sprite).
	 */
	public static boolean bossatkAndCol(Sprite col1, Sprite col2) {
		if ((col1.getAtkX() <= col2.getColX() + col2.getColW())
				&& (col1.getAtkX() + col1.getAtkW() >= col2.getColX()))
			if ((col1.getAtkY() <= col2.getColY() + col2.getColH())
					&& (col1.getAtkY() + col1.getAtkH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	/**
	 * half widens the tolerance on each axis. With an attack box ending at x=100, a target
	 * starting at 105 and half 5, 105>=105 holds, so it hits.
	 */
	public static boolean atkAndCol(Sprite col1, Sprite col2, int half) {
		if ((col1.getAtkX() <= col2.getColX() + col2.getColW() + half)
				&& (col1.getAtkX() + col1.getAtkW() + half >= col2.getColX()))
			if ((col1.getAtkY() <= col2.getColY() + col2.getColH() + half)
					&& (col1.getAtkY() + col1.getAtkH() + half >= col2.getColY())) {
				return true;
			}
		return false;
	}

	public static boolean atkAndAtk(Sprite col1, Sprite col2) {
		if ((col1.getAtkX() <= col2.getAtkX() + col2.getAtkW())
				&& (col1.getAtkX() + col1.getAtkW() >= col2.getAtkX()))
			if ((col1.getAtkY() <= col2.getAtkY() + col2.getAtkH())
					&& (col1.getAtkY() + col1.getAtkH() >= col2.getAtkY())) {
				return true;
			}
		return false;
	}

	/**
	 * The following mixed-type overloads repeat the same inclusive formula, each for one pairing
	 * of Sprite and DCharacter boxes.
	 */
	public static boolean atkAndAtk(Sprite col1, DCharacter col2) {
		if ((col1.getAtkX() <= col2.getAtkX() + col2.getAtkW())
				&& (col1.getAtkX() + col1.getAtkW() >= col2.getAtkX()))
			if ((col1.getAtkY() <= col2.getAtkY() + col2.getAtkH())
					&& (col1.getAtkY() + col1.getAtkH() >= col2.getAtkY())) {
				return true;
			}
		return false;
	}

	public static boolean colAndCol(DCharacter col1, DCharacter col2) {
		if ((col1.getColX() <= col2.getColX() + col2.getColW())
				&& (col1.getColX() + col1.getColW() >= col2.getColX()))
			if ((col1.getColY() <= col2.getColY() + col2.getColH())
					&& (col1.getColY() + col1.getColH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	public static boolean colAndCol(DCharacter col1, Sprite col2) {
		if ((col1.getColX() <= col2.getColX() + col2.getColW())
				&& (col1.getColX() + col1.getColW() >= col2.getColX()))
			if ((col1.getColY() <= col2.getColY() + col2.getColH())
					&& (col1.getColY() + col1.getColH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	public static boolean atkAndCol(DCharacter col1, DCharacter col2) {
		if ((col1.getAtkX() <= col2.getColX() + col2.getColW())
				&& (col1.getAtkX() + col1.getAtkW() >= col2.getColX()))
			if ((col1.getAtkY() <= col2.getColY() + col2.getColH())
					&& (col1.getAtkY() + col1.getAtkH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	public static boolean atkAndCol(DCharacter col1, Sprite col2) {
		if ((col1.getAtkX() <= col2.getColX() + col2.getColW())
				&& (col1.getAtkX() + col1.getAtkW() >= col2.getColX()))
			if ((col1.getAtkY() <= col2.getColY() + col2.getColH())
					&& (col1.getAtkY() + col1.getAtkH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	public static boolean colAndCol(Sprite col1, DCharacter col2) {
		if ((col1.getColX() <= col2.getColX() + col2.getColW())
				&& (col1.getColX() + col1.getColW() >= col2.getColX()))
			if ((col1.getColY() <= col2.getColY() + col2.getColH())
					&& (col1.getColY() + col1.getColH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	/**
	 * Roles are reversed here: col1's collision box against col2's attack box.
	 */
	public static boolean colAndAtk1(Sprite col1, DCharacter col2) {
		if ((col1.getColX() <= col2.getAtkX() + col2.getAtkW())
				&& (col1.getColX() + col1.getColW() >= col2.getAtkX()))
			if ((col1.getColY() <= col2.getAtkY() + col2.getAtkH())
					&& (col1.getColY() + col1.getColH() >= col2.getAtkY())) {
				return true;
			}
		return false;
	}

	public static boolean atkAndCol(Sprite col1, DCharacter col2) {
		if ((col1.getAtkX() <= col2.getColX() + col2.getColW())
				&& (col1.getAtkX() + col1.getAtkW() >= col2.getColX()))
			if ((col1.getAtkY() <= col2.getColY() + col2.getColH())
					&& (col1.getAtkY() + col1.getAtkH() >= col2.getColY())) {
				return true;
			}
		return false;
	}

	/**
	 * True when either sp1's attack box or its collision box touches sp2's collision box. The
	 * zero-width guard applies only to the second check.
	 */
	public static boolean isColl(Sprite sp1, Sprite sp2) {
		if ((atkAndCol(sp1, sp2)) || (colAndCol(sp1, sp2))) {
			return true;
		}

		return false;
	}

	/**
	 * Only horizontal visibility against 0..Bit.SCREEN_WIDTH is checked. For example, colX -30
	 * with w 40 gives 10>=0, which counts as on screen.
	 */
	public static boolean isCollScreen(Sprite sprite) {
		if ((sprite.getColX() <= Bit.SCREEN_WIDTH)
				&& (sprite.getColX() + sprite.getColW() >= 0)) {
			return true;
		}
		return false;
	}

	public static boolean isCollScreen(DCharacter dCharacter) {
		if ((dCharacter.getColX() <= Bit.SCREEN_WIDTH)
				&& (dCharacter.getColX() + dCharacter.getColW() >= 0)) {
			return true;
		}
		return false;
	}
}
