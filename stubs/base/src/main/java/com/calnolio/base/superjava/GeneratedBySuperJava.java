// Stand-in for com.calnolio.base: marks code written by the SuperJava generator.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface GeneratedBySuperJava {
}
