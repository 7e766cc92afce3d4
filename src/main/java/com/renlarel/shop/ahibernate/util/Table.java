/*
 * Runtime annotation on classes, giving the table name that reflection reads for a whole model
 * type.
 */
package com.renlarel.shop.ahibernate.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The database table of a model class, read by BaseDaoImpl.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String name();
}
