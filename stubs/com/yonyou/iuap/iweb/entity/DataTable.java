package com.yonyou.iuap.iweb.entity;

/**
 * Stand-in for the framework's web data table: a type only, no member of it is used.
 */
public class DataTable {

}
