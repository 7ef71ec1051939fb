// Stand-in for iFlytek's engine start callback.
package com.iflytek.cloud;

public interface InitListener {
	/** 0 when the engine is ready. */
	void onInit(int code);
}
