/*
 * Caches child view lookups per item view in a SparseArray stored under the vh_holder tag.
 */
package com.evvovo.tools;

import android.util.SparseArray;
import android.view.View;

import com.evvovo.R;

public class VHUtil {

	public static class ViewHolder {

		/** 在 item 的 View 上缓存查找过的子 View */
		@SuppressWarnings("unchecked")
		public static <T extends View> T get(View view, int id) {
			SparseArray<View> holder = (SparseArray<View>) view.getTag(R.id.vh_holder);
			if (holder == null) {
				holder = new SparseArray<View>();
				view.setTag(R.id.vh_holder, holder);
			}
			View child = holder.get(id);
			if (child == null) {
				child = view.findViewById(id);
				// An id that is not found caches null, so it is searched for again next time.
				holder.put(id, child);
			}
			return (T) child;
		}
	}
}
