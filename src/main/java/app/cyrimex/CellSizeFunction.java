/*
 * Maps a table cell to the second entry of its int[] in an identity map, so it can serve as a
 * ToIntFunction key.
 */
package app.cyrimex;

import java.util.IdentityHashMap;
import java.util.function.ToIntFunction;

import org.telegram.tgnet.tl.TL_iv;

public final class CellSizeFunction implements ToIntFunction {
	public final IdentityHashMap cellSizes;

	public CellSizeFunction(IdentityHashMap cellSizes) {
		this.cellSizes = cellSizes;
	}

	@Override
	public int applyAsInt(Object a) {
		// The lookup is by reference, so an equal but distinct cell object misses; a missing cell
		// gives null and then a NullPointerException.
		return ((int[]) cellSizes.get((TL_iv.pageTableCell) a))[1];
	}
}
