// Stand-in for the JieCao video player: a cover image with the title; a tap hands the video to the system's player.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayer extends FrameLayout {
	public ImageView thumbImageView;
	public ImageView fullscreenButton;
	private final TextView titleText;

	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbImageView = new ImageView(context);
		thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		fullscreenButton = new ImageView(context);
		fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
		addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	/** objects[0] is the title. */
	public void setUp(final String url, int screen, Object... objects) {
		titleText.setText(String.valueOf(objects[0]));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
			}
		});
	}

	/** Nothing is shown full screen here, so Back is never taken. */
	public static boolean backPress() {
		return false;
	}

	/** Playing happens in the system's player, so nothing is held here. */
	public static void releaseAllVideos() {
	}
}
