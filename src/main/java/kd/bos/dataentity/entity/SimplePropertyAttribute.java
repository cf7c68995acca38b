/*
 * Kept at run time and allowed only on methods, so reflection can read it from accessors; an empty
 * name stands for the method's name.
 */
package kd.bos.dataentity.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kd.sdk.annotation.SdkPublic;

/**
 * 标记简单属性的访问方法，name 为属性名，缺省时取方法名<br>
 */
@SdkPublic
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SimplePropertyAttribute {
	String name() default "";
}
