package com.yonyou.iuap.iweb.exception;

/**
 * Stand-in for the framework's business exception: a checked exception with a message.
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}

}
