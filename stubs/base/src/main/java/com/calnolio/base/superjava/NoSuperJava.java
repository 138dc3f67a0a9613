// Stand-in for com.calnolio.base: keeps the SuperJava generator away from a method.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface NoSuperJava {
}
