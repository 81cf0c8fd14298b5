package com.yonyou.iuap.persistence.bs.dao;

/**
 * Stand-in for the framework's data access exception.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = 1L;

	public DAOException(String message) {
		super(message);
	}

}
