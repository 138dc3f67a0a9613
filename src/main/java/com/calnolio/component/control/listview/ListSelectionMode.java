/*
 * Defines the list selection modes, each flagging whether it supports ranges; makeCompliant
 * delegates to the strategy for the mode, and beamId reads BEAM_INFO, built once in the static
 * initializer.
 */
package com.calnolio.component.control.listview;

import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.listview._internal.ListSelectionStrategy;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public enum ListSelectionMode implements BeamableEnum {
    NONE(false),
    SINGLE(false),
    /**
     * RANGE and MULTIPLE are the only modes reporting range support.
     */
    RANGE(true),
    MULTIPLE(true);

    public static final BeamInfo<ListSelectionMode> BEAM_INFO;
    private final boolean rangeSupport;

    static {
        BEAM_INFO = BeamInfo.ofEnum(ListSelectionMode.class, 779, 5920);
    }

    ListSelectionMode(boolean rangeSupport) {
        this.rangeSupport = rangeSupport;
    }

    @NotNull
    public ListSelection makeCompliant(@NotNull ListSelection selection) {
        // The strategy is looked up from this constant on every call, and its result is returned
        // unchanged.
        return ListSelectionStrategy.of(this).makeCompliant(selection);
    }

    public boolean hasRangeSupport() {
        return rangeSupport;
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        // Every constant returns the same enum-wide id.
        return BEAM_INFO.beamId();
    }

}
