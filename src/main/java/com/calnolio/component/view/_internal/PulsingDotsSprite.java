/*
 * Draws a busy indicator of three dots in a row that swell and shrink one after another in an
 * endless loop. The movie feeds each linear progress value into the shared progress field and asks
 * for a repaint. The painter built for a given dpi then draws every dot from that progress, so
 * createPainter must run again whenever the dpi changes.
 */
package com.calnolio.component.view._internal;

import com.calnolio.base.numeric.Numerics;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.document.attribute.Bounds;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.SolidStroke;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxSolidStroke;
import com.calnolio.document.cinema.movie.Interpolation;
import com.calnolio.document.cinema.movie.Interpolator;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Scene;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutPref;

final class PulsingDotsSprite extends BusyIndicatorSprite
{
   PulsingDotsSprite(Target target, Quantum size)
   {
      super(target, size);
   }

   @Override
   void setSize(int size) { this.size = Bounds.of(3*size,size); }

   @Override
   Movie createMovie()
   {
      // The loop never ends, so progress keeps sweeping linearly through one 2500-long scene and
      // then starting again.
      return Movie.of().indefinite().interpolation(Interpolation.LINEAR)
      .scene(Scene.of(2500).motion(p ->
      {
         progress = p;
         repaint();
      }));
   }

   @Override
   Painter createPainter(int dpi)
   {
      final PxBounds size = PxBounds.of(this.size,dpi);
      final int h = size.y2();
      final LayoutPref layoutPref = LayoutPref.of(size.x2(),h,h,-size.height/2);
      return new DotsPainter(dpi,layoutPref,size);
   }

   private static final class DotsPainter extends Painter
   {
      private final int dotSize;
      /**
       * The dot color becomes the halo ring's stroke, and the halo color is used as the fill.
       */
      private final Color dotColor = PropertyDefaults.COLOR_BLUE.brighter();
      private DotsPainter(int dpi, LayoutPref layoutPref, PxBounds size)
      {
         super(dpi,layoutPref);
         dotSize = size.height;
      }
      @SuppressWarnings("ConstantConditions")
      private final Color haloColor = PropertyDefaults.COLOR_BLUE.brighter().brighter();

      @Override
      public void paint(Canvas canvas, PxBounds bounds, double progress)
      {
         // The windows overlap and start 0.1 apart, so each dot begins to swell slightly after the
         // one to its left.
         drawDot(progress,canvas,bounds,0,0.1,0.8);
         drawDot(progress,canvas,bounds,dotSize,0.2,0.9);
         drawDot(progress,canvas,bounds,2*dotSize,0.3,1.00);
      }      
      
      private void drawDot(final double progress, Canvas canvas, PxBounds bounds,
         final int offset, final double start, final double end)
      {
         // With a dotSize of 20 px, baseDotSize is 8 and outlineWidth is 4. Outside its window a
         // dot stays at 8 px, with insets of 10 - 4 = 6.
         final int baseDotSize = (int)(dotSize/2.5);
         final int outlineWidth = baseDotSize/2;
         int dotSize = baseDotSize;
         if (progress > start && progress < end)
         {
            final double halfway = (end+start)/2;
            // The size grows from the base toward the full dotSize up to the middle of the window
            // and shrinks back after it. Each half is normalized against its own edge of the
            // window.
            double normalizedProgress = progress >= halfway
               ? Interpolator.normalize(end,halfway,progress)
               : Interpolator.normalize(start,halfway,progress);
            dotSize = Interpolator.interpolate(baseDotSize,this.dotSize,normalizedProgress);
         } 
         final int insets = this.dotSize/2 - dotSize/2;
         // This copy is needed because dotSize is reassigned, and the lambda can only capture a
         // variable that is effectively final.
         final int ds = dotSize;
         canvas.runTranslated(bounds.x,bounds.y,()->
         {
            PxSolidStroke haloStroke = PxSolidStroke.of(SolidStroke.of(
               dotColor,Quantum.px(Numerics.minOf(outlineWidth,insets))),96);
            canvas.fillEllipse(PxBounds.of(offset+insets,insets,ds,ds),haloColor,haloStroke);
         });
      }
   }
}
