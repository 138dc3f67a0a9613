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
public final class MenuGroup extends MenuBase {

	public static final BeamInfo<MenuGroup> BEAM_INFO = BeamInfo.of(MenuGroup.class, 779, 4912);

	/**
	 * @param items the MenuGroup's items
	 * @return a new {@link MenuGroup} with the given items
	 */
	public static MenuGroup of(Component... items) {
		return new MenuGroup(ObjectIterable.of(items));
	}

	/**
	 * @param title the MenuGroup's title
	 * @param items the MenuGroup's items.
	 *              Using a MenuGroup without title is not helpful. Just create a {@link Menu}.
	 * @return a new {@link MenuGroup} with the given items
	 */
	public static MenuGroup of(String title, Component... items) {
		return new MenuGroup(ObjectIterable.of(items).headedBy(MenuTitle.of(title)));
	}

	@EnhancedBySuperJava
	private MenuGroup(ObjectIterable<Component> items) {
		super(items);
		BEAM_INFO.validate(this);
	}

	@GeneratedBySuperJava
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	@GeneratedBySuperJava
	protected MenuGroup(BeamableObjectReader reader) throws IOException {
		super(reader);
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(MenuGroup group, ValueWriter writer) throws IOException {
		MenuBase.$write(group, writer);
	}
}
