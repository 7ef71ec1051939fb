// Stand-in for iFlytek's speech synthesizer: hands the text on to Android's TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

public class SpeechSynthesizer {
	private final TextToSpeech tts;
	private final Handler main = new Handler(Looper.getMainLooper());
	private SynthesizerListener listener;

	private SpeechSynthesizer(Context context, final InitListener initListener) {
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				initListener.onInit(status);
			}
		});
		// TextToSpeech reports from its own thread; the listener is called on the main thread.
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				main.post(new Runnable() {
					@Override
					public void run() {
						listener.onSpeakBegin();
					}
				});
			}

			@Override
			public void onDone(String utteranceId) {
				completed(null);
			}

			@Override
			public void onError(String utteranceId) {
				completed(new SpeechError("语音播报出错"));
			}
		});
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(context, listener);
	}

	private void completed(final SpeechError error) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onCompleted(error);
			}
		});
	}

	/** Of the settings only speed and pitch mean something here: 50 is the normal rate. */
	public boolean setParameter(String key, String value) {
		if ("speed".equals(key))
			tts.setSpeechRate(Integer.parseInt(value) / 50f);
		else if ("pitch".equals(key))
			tts.setPitch(Integer.parseInt(value) / 50f);
		return true;
	}

	/** 0 when speaking has started. */
	public int startSpeaking(String text, SynthesizerListener listener) {
		this.listener = listener;
		return tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "evvovo");
	}

	/** TextToSpeech cannot pause, so this stops. */
	public void pauseSpeaking() {
		tts.stop();
	}

	public void stopSpeaking() {
		tts.stop();
	}

	public boolean destroy() {
		tts.shutdown();
		return true;
	}
}
