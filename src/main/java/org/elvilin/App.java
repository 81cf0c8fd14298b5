/*
 * main constructs a BOAttributeEntityDao and a RefClientPageInfo with their no-argument
 * constructors, then prints a greeting to standard output.
 */
package org.elvilin;

import iuap.bo.dao.BOAttributeEntityDao;
import iuap.ref.ref.RefClientPageInfo;

/**
 * Hello world!
 *
 */
public class App 
{
    public static void main( String[] args )
    {
    	BOAttributeEntityDao modelRef = new BOAttributeEntityDao();
    	RefClientPageInfo ref = new RefClientPageInfo();

        System.out.println( "Hello World!" );
    }
}
