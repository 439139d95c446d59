package com.caverock.androidsvg;

/**
 * Holds optional render settings. Every field starts as null, which means not set.
 */
public class RenderOptions
{
   b_2.r_2     css         = null;
   f_2         b           = null;
   String      c           = null;
   h_2.b_2     viewBox     = null;
   String      viewId      = null;
   h_2.b_2     viewPort    = null;


   public RenderOptions()
   {
   }


   public boolean hasCss()
   {
      // A non-null css only counts when its f() returns more than zero.
      return (css != null && css.f() > 0);
   }


   public boolean b()
   {
      return (b != null);
   }


   public boolean c()
   {
      return (c != null);
   }


   public boolean hasViewId()
   {
      return (viewId != null);
   }


   public boolean hasViewBox()
   {
      return (viewBox != null);
   }


   /**
    * Sets the viewbox to use when rendering.
    *
    * @param minX the left edge
    * @param minY the top edge
    * @param width the width
    * @param height the height
    * @return this same RenderOptions object
    */
   public RenderOptions f(float minX, float minY, float width, float height)
   {
      // Each call replaces any earlier viewBox. Returning this lets calls be chained.
      viewBox = new h_2.b_2(minX, minY, width, height);
      return this;
   }


   /**
    * Sets the viewport to use when rendering.
    *
    * @param minX the left edge
    * @param minY the top edge
    * @param width the width
    * @param height the height
    * @return this same RenderOptions object
    */
   public RenderOptions g(float minX, float minY, float width, float height)
   {
      viewPort = new h_2.b_2(minX, minY, width, height);
      return this;
   }


   /**
    * Create a RenderOptions and initialise it with the properties from another RenderOptions.
    */
   @SuppressWarnings("CopyConstructorMissesField")
   public RenderOptions(RenderOptions other)
   {
      // A null source leaves every field at its null default.
      if (other == null)
         return;

      // Only references are assigned, so both objects share the same field instances.
      this.css      = other.css;
      this.b        = other.b;
      this.viewBox  = other.viewBox;
      this.viewId   = other.viewId;
      this.viewPort = other.viewPort;
   }
}
