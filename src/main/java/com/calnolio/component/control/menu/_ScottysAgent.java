/*
 * Tells the serialization layer which beam ids this package handles, and builds a BeamableDef for
 * each on request. A def gives the type's name, its super class beam id, the fields it declares
 * itself, the reader constructor, and the $write function. Each long id is labelled with a
 * component.object pair. load splits an id back into those two parts and picks the case from the
 * object part. Ids outside component 779, or outside the five object ids, get null.
 */
package com.calnolio.component.control.menu;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.menu._internal.MenuBase;
import com.calnolio.component.control.menu._internal.MenuItem;
import com.calnolio.document.element.component.Component;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @Override
    public long[] getManagedBeamIds() {
        // Every entry here needs a matching case in load, and each case's object id must equal the
        // second half of its label, such as 4898 for SubMenu.
        return new long[] {
            /* 779.4897 */ 3345779528481L, // MenuButton
            /* 779.4898 */ 3345779528482L, // SubMenu
            /* 779.4899 */ 3345779528483L, // Menu
            /* 779.4912 */ 3345779528496L, // MenuGroup
            /* 779.4915 */ 3345779528499L, // MenuTitle
        };
    }

    @Override
    public BeamableDef<?> load(long beamId) {
        // ids[0] is compared with 779 and ids[1] chooses the case, matching the two halves of the
        // labels above.
        int[] ids = ScottysAgent.splitBeamId(beamId);
        int componentId = ids[0];
        int objectId = ids[1];

        if (componentId == 779) {
            switch(objectId) {
                case 4897: {
                    // MenuButton declares no fields of its own, so everything it stores comes from
                    // its MenuItem super class.
                    return ScottysAgent.register(
                        MenuButton.BEAM_INFO, "MenuButton"
                    )
                        .superClass(
                            MenuItem.BEAM_INFO.beamId()
                        )
                        .read(MenuButton::new)
                        .write((MenuButton instance, ValueWriter out) -> {
                            MenuButton.$write(instance, out);
                        });
                }

                case 4898: {
                    // menu is the single field of SubMenu. It is typed by Menu's beam info, and
                    // SubMenu.$write writes it after the MenuItem part.
                    return ScottysAgent.register(
                        SubMenu.BEAM_INFO, "SubMenu"
                    )
                        .superClass(
                            MenuItem.BEAM_INFO.beamId()
                        )
                        .field(0, "menu", Menu.BEAM_INFO.type)
                        .read(SubMenu::new)
                        .write((SubMenu instance, ValueWriter out) -> {
                            SubMenu.$write(instance, out);
                        });
                }

                case 4899: {
                    // Menu and MenuGroup both extend MenuBase and add no fields; they differ only
                    // in their ids, names, readers and writers.
                    return ScottysAgent.register(
                        Menu.BEAM_INFO, "Menu"
                    )
                        .superClass(
                            MenuBase.BEAM_INFO.beamId()
                        )
                        .read(Menu::new)
                        .write((Menu instance, ValueWriter out) -> {
                            Menu.$write(instance, out);
                        });
                }

                case 4912: {
                    return ScottysAgent.register(
                        MenuGroup.BEAM_INFO, "MenuGroup"
                    )
                        .superClass(
                            MenuBase.BEAM_INFO.beamId()
                        )
                        .read(MenuGroup::new)
                        .write((MenuGroup instance, ValueWriter out) -> {
                            MenuGroup.$write(instance, out);
                        });
                }

                case 4915: {
                    // MenuTitle extends Component directly rather than MenuItem, and declares text
                    // as a WObject of Text.
                    return ScottysAgent.register(
                        MenuTitle.BEAM_INFO, "MenuTitle"
                    )
                        .superClass(
                            Component.BEAM_INFO.beamId()
                        )
                        .field(0, "text", Types.generified(
                            WObject.BEAM_INFO.type,
                            Text.BEAM_INFO.type
                        ))
                        .read(MenuTitle::new)
                        .write((MenuTitle instance, ValueWriter out) -> {
                            MenuTitle.$write(instance, out);
                        });
                }

            }
        }
    
        // Ids this agent does not manage fall through to null.
        return null;
    }

}
