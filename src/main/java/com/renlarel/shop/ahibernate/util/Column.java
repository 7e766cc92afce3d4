/*
 * Runtime annotation on fields, giving the column name that reflection reads for each model field.
 */
package com.renlarel.shop.ahibernate.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The database column of a model field, read by BaseDaoImpl.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();
}
