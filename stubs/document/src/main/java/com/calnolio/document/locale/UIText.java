// Stand-in for com.calnolio.document.locale: marks a string as user-interface text in a source language.
package com.calnolio.document.locale;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface UIText {

	Language value();

	enum Language {EN, DE}
}
