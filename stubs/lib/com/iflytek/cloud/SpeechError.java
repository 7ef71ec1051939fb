// Stand-in for iFlytek's speaking error.
package com.iflytek.cloud;

public class SpeechError {
	private final String description;

	public SpeechError(String description) {
		this.description = description;
	}

	/**
	 * withCode is ignored here; iFlytek's class adds the error code when it is true.
	 */
	public String getPlainDescription(boolean withCode) {
		return description;
	}
}
