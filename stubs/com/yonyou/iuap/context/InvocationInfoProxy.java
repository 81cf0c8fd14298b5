package com.yonyou.iuap.context;

/**
 * Stand-in for the framework's invocation context: holds the current tenant.
 */
public class InvocationInfoProxy {

	private static volatile String tenantid;

	public static String getTenantid() {
		return tenantid;
	}

	public static void setTenantid(String tenantid) {
		InvocationInfoProxy.tenantid = tenantid;
	}

}
