// Stand-in for PhotoView: an ImageView whose single tap calls the photo tap listener (no zooming).
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPhotoTapListener(final PhotoViewAttacher.OnPhotoTapListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPhotoTap(v, 0, 0);
			}
		});
	}
}
