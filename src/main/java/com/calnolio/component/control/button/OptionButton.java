/*
 * A control bound to a shared selection value: firing it stores its option's value there, and a
 * derived boolean is true while the stored value equals that option's value. The boolean drives
 * the selected CSS state, so buttons that share one selection observable act as a radio group. The
 * boolean is transient and is rebuilt from selectionValue in both constructors; only the option
 * and the selection value are written.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.TransientFinalValueGenerator;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.css.States;
import com.calnolio.document.element.component.Control;

import java.io.IOException;

@EnhancedBySuperJava
public abstract class OptionButton<E> extends Control {

    public static final BeamInfo<OptionButton> BEAM_INFO = BeamInfo.ofAbstract(OptionButton.class, 779, 5674);

    public final Option<E> option;
    /**
     * Not serialized; it is recreated through createSelectedFlag after reading.
     */
    public final transient RBoolean selected;

    private final WOptional<E> selectionValue;

    @EnhancedBySuperJava
    OptionButton(WOptional<E> selectionValue, Option<E> option) {
        super(false);
        this.selectionValue = selectionValue;
        this.option = option;
        // Must come after option and selectionValue are assigned, because the flag reads both.
        this.selected = createSelectedFlag();
        onFire(it -> selectionValue.set(option.value));
        // Applies the state for the current value once; the listener handles later changes.
        updateSelectedState();
        BEAM_INFO.validate(this);
    }

    @TransientFinalValueGenerator("selected")
    private RBoolean createSelectedFlag() {
        // An empty selection maps to false; for example, with "b" stored, only a button whose
        // option value equals "b" gets true.
        return selectionValue.mapToBoolean(it -> it.equals(option.value), false).onChanged(it -> updateSelectedState());
    }

    private void updateSelectedState() {
        if (selected.isTrue()) {
            states.present(States.STATE_SELECTED);
        } else {
            states.absent(States.STATE_SELECTED);
        }
    }

    @GeneratedBySuperJava
    protected OptionButton(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
        super(reader);
        ValueReader valueReader = reader.position("option");
        option = (Option<E>) valueReader.readBeamable(Option.class, new GenericReader[]{elementReader -> readers[0].read(elementReader)});
        // The shared selection is read after the option with the same element reader, since both
        // hold E values.
        selectionValue = (WOptional<E>) valueReader.readBeamable(WOptional.class, new GenericReader[]{elementReader -> readers[0].read(elementReader)});
        selected = createSelectedFlag();
        onFire(it -> selectionValue.set(option.value));
        updateSelectedState();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(OptionButton button, ValueWriter writer, GenericWriter[] writers) throws IOException {
        Control.$write(button, writer);
        writer.writeBeamable(button.option, new GenericWriter[]{writers[0]})
                .writeBeamable(button.selectionValue, new GenericWriter[]{writers[0]});
    }

}
