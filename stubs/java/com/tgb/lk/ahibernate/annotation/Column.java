// Stand-in for the AHibernate library's @Column (not served by any registry): marks a stored field.
package com.tgb.lk.ahibernate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();

	/** Kept for the callers; SQLite does not limit TEXT by length. */
	int length() default 0;
}
