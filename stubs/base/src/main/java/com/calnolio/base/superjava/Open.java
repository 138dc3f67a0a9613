// Stand-in for com.calnolio.base: marks a type or method open for overriding.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Open {
	boolean callSuperFirst() default false;
}
