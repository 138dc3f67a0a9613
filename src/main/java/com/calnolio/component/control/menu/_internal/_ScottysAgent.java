/*
 * Registers beam definitions for MenuItem and MenuBase, the super classes that the menu package's
 * agent names through superClass. Neither def is given a read or write function. They carry only
 * the name, the super class beam id and, for MenuItem, its declared fields. load matches component
 * 779 and the object id, and returns null for anything else.
 */
package com.calnolio.component.control.menu._internal;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.element.component.Region;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

    @Override
    public long[] getManagedBeamIds() {
        // The labels 779.4904 and 779.4914 match the two cases in load.
        return new long[] {
            /* 779.4904 */ 3345779528488L, // MenuItem
            /* 779.4914 */ 3345779528498L, // MenuBase
        };
    }

    @Override
    public BeamableDef<?> load(long beamId) {
        int[] ids = ScottysAgent.splitBeamId(beamId);
        int componentId = ids[0];
        int objectId = ids[1];

        if (componentId == 779) {
            switch(objectId) {
                case 4904: {
                    // The four fields, text as WObject of Text, icon as WOptional of Image, owner
                    // and actionId, are what subclasses such as SubMenu and MenuButton inherit
                    // through superClass.
                    return ScottysAgent.register(
                        MenuItem.BEAM_INFO, "MenuItem"
                    )
                        .superClass(
                            Control.BEAM_INFO.beamId()
                        )
                        .field(0, "text", Types.generified(
                            WObject.BEAM_INFO.type,
                            Text.BEAM_INFO.type
                        ))
                        .field(0, "icon", Types.generified(
                            WOptional.BEAM_INFO.type,
                            Image.BEAM_INFO.type
                        ))
                        .field(0, "owner", Component.BEAM_INFO.type)
                        .field(0, "actionId", Qid.BEAM_INFO.type);
                }

                case 4914: {
                    // MenuBase extends Region and declares no fields. Menu and MenuGroup build on
                    // it.
                    return ScottysAgent.register(
                        MenuBase.BEAM_INFO, "MenuBase"
                    )
                        .superClass(
                            Region.BEAM_INFO.beamId()
                        );
                }

            }
        }
    
        // Unknown ids yield null.
        return null;
    }

}
