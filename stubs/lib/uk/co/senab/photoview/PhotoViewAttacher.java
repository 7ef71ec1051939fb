// Stand-in for PhotoView's attacher, here only the holder of the photo tap listener.
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {
	public interface OnPhotoTapListener {
		/** x and y are the tap's place as fractions of the view's width and height. */
		void onPhotoTap(View view, float x, float y);
	}
}
