/*
 * Stand-in for the org.aisen.orm library (not served by any registry): a small working
 * replacement written for this app. Marks the field that keys a stored bean.
 */
package org.aisen.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface PrimaryKey {
	String column();
}
