// Stand-in for com.calnolio.base: marks a method to run once an object has been read.
package com.calnolio.base.scotty.underthehood;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface AfterMaterializing {
}
