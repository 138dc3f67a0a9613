package com.calnolio.component.control.menu;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.menu._internal.MenuBase;
import com.calnolio.document.element.component.Component;

import java.io.IOException;

@EnhancedBySuperJava
public final class Menu extends MenuBase {

	/**
	 * @param items the menu items
	 * @return a new {@link Menu} with the given items
	 */
	public static Menu of(Component... items) {
		return new Menu(ObjectIterable.of(items));
	}

	public static final BeamInfo<Menu> BEAM_INFO = BeamInfo.of(Menu.class, 779, 4899);

	/**
	 * @param title the menu title
	 * @param items the menu items
	 * @return a new {@link Menu} with {@code title} and the given menu {@code items}
	 */
	public static Menu of(String title, Component... items) {
		return new Menu(ObjectIterable.of(items).headedBy(MenuTitle.of(title)));
	}

	@EnhancedBySuperJava
	private Menu(ObjectIterable<Component> items) {
		super(items);

		BEAM_INFO.validate(this);
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected Menu(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(Menu menu, ValueWriter writer) throws IOException {
		MenuBase.$write(menu, writer);
	}
}
