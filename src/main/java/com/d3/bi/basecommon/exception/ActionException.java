package com.d3.bi.basecommon.exception;

/**
 * Unchecked exception for a service call that failed.
 */
public class ActionException extends RuntimeException {
	public ActionException(String message, Throwable cause) {
		super(message, cause);
	}
}
