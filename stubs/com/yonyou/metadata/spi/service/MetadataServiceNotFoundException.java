package com.yonyou.metadata.spi.service;

/**
 * Stand-in for the metadata service's exception: what was asked for is not in the repository.
 */
public class MetadataServiceNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetadataServiceNotFoundException(String message) {
		super(message);
	}

}
