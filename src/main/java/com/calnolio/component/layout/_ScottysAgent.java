/*
 * Resolves beam ids to beam definitions: getManagedBeamIds lists the single id handled here, and
 * load splits an incoming id into serial and local parts and registers BorderLayout.Position's
 * BEAM_INFO only for serial 779 with local 5317.
 */
package com.calnolio.component.layout;

import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.superjava.GeneratedBySuperJava;

@GeneratedBySuperJava
public final class _ScottysAgent
	implements ScottysAgent
{
    @Override
    public long[] getManagedBeamIds() {
        return new long[] {
            3345779528901L
        };
    }

    @Override
    public BeamableDef<?> load(long beamId) {
        int[] ids = ScottysAgent.splitBeamId(beamId);
        int serialId = ids[0];
        int localId = ids[1];

        // Any other serial, or any other local id under serial 779, yields null rather than an
        // exception.
        switch(serialId) {

            case 779:
                switch(localId) {
                    case 5317:
                        // The name is passed in binary form, with $ separating the nested Position
                        // class from BorderLayout.
                        return ScottysAgent.register(
                            BorderLayout.Position.BEAM_INFO,
                            "BorderLayout$Position");

                    default:
                        return null;
                }//switch localId

            default:
                return null;
        }//switch serialId
    }
}//end of public final class _ScottysAgent
