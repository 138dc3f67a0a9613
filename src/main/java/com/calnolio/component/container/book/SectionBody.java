/*
 * Gives Section a serializable vertical box type for its content. It adds no state, so it writes
 * and reads only what VBoxBase does.
 */
package com.calnolio.component.container.book;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.VBoxBase;

import java.io.IOException;

@EnhancedBySuperJava
public final class SectionBody extends VBoxBase {
   /**
    * Package-private, so only classes in this package, such as Section, can create one.
    */
   @EnhancedBySuperJava
   SectionBody() {
      BEAM_INFO.validate(this);
   }

   @GeneratedBySuperJava
   public BeamId beamId() {
      return BEAM_INFO.beamId();
   }

   @GeneratedBySuperJava
   protected SectionBody(BeamableObjectReader reader) throws IOException {
      super(reader);
      reader.validate(this, BEAM_INFO);
   }

   @GeneratedBySuperJava
   protected static void $write(SectionBody body, ValueWriter writer) throws IOException {
      VBoxBase.$write(body, writer);
   }

   /**
    * Static, so it is already assigned when either constructor calls validate, even though it is
    * declared after them.
    */
   public static final BeamInfo<SectionBody> BEAM_INFO = BeamInfo.of(SectionBody.class, 779, 5584);
}
