// Stand-in for the JieCao standard video player (see JCVideoPlayer).
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;

public class JCVideoPlayerStandard extends JCVideoPlayer {
	public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
