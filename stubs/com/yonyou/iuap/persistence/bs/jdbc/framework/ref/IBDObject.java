package com.yonyou.iuap.persistence.bs.jdbc.framework.ref;

/**
 * Stand-in for the framework's basic-document view of an entity.
 */
public interface IBDObject {

	Object getName();

}
