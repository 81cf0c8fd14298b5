package com.yonyou.metadata.spi.service;

/**
 * Stand-in for the metadata service finder: hands out the one in-memory metadata repository.
 */
public class ServiceFinder {

	private static final MetadataService SERVICE = new MetadataService();

	public static MetadataService findMetadataService() {
		return SERVICE;
	}

}
