/*
 * Declares a public class that has no fields or methods.
 */
package iuap.bo.dao;

public class BOAttributeEntityDao {

}
