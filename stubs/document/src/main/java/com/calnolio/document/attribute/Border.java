// Stand-in for com.calnolio.document.attribute: a component border.
package com.calnolio.document.attribute;

public abstract class Border {

	Border() {
	}

	public static final class None extends Border {

		public static final None INSTANCE = new None();

		private None() {
		}
	}
}
