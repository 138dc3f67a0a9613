// Stand-in for com.calnolio.base: marks a type or constructor enhanced by the SuperJava generator.
package com.calnolio.base.superjava;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface EnhancedBySuperJava {
}
