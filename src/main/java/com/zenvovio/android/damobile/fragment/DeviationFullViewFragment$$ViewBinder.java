/*
 * Connects DeviationFullViewFragment's annotated view fields to the views of an inflated layout
 * and later disconnects them. bind runs the parent binder first, then looks up each required id in
 * the source through the finder, casts the view to the field's type and stores it on the target.
 * unbind also runs the parent first and then nulls the same fields, so the fragment must treat
 * these fields as null once unbind has run.
 */
package com.zenvovio.android.damobile.fragment;

public class DeviationFullViewFragment$$ViewBinder<T extends com.zenvovio.android.damobile.fragment.DeviationFullViewFragment>
  extends com.zenvovio.android.damobile.fragment.HomeBaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // The parent's fields are bound first, so the inherited views are in place before this class
    // assigns its own.
    super.bind(finder, target, source);

    target.deviationPanelIndicator =
      finder.castView(finder.findRequiredView(source, 0x7f0f00c1, "field 'deviationPanelIndicator'"), 0x7f0f00c1,
                      "field 'deviationPanelIndicator'");
    target.deviationPanelPager =
      finder.castView(finder.findRequiredView(source, 0x7f0f00c2, "field 'deviationPanelPager'"), 0x7f0f00c2,
                      "field 'deviationPanelPager'");
    target.deviationViewPager =
      finder.castView(finder.findRequiredView(source, 0x7f0f0119, "field 'deviationViewPager'"), 0x7f0f0119,
                      "field 'deviationViewPager'");
    target.collapsingLayout =
      finder.castView(finder.findRequiredView(source, 0x7f0f0117, "field 'collapsingLayout'"), 0x7f0f0117,
                      "field 'collapsingLayout'");
    target.mainContainer =
      finder.castView(finder.findRequiredView(source, 0x7f0f0115, "field 'mainContainer'"), 0x7f0f0115,
                      "field 'mainContainer'");
    target.appBarLayout =
      finder.castView(finder.findRequiredView(source, 0x7f0f0116, "field 'appBarLayout'"), 0x7f0f0116,
                      "field 'appBarLayout'");
    target.appBarDeviationTitle =
      finder.castView(finder.findRequiredView(source, 0x7f0f00bc, "field 'appBarDeviationTitle'"), 0x7f0f00bc,
                      "field 'appBarDeviationTitle'");
    target.appBarDeviationAuthor =
      finder.castView(finder.findRequiredView(source, 0x7f0f01c2, "field 'appBarDeviationAuthor'"), 0x7f0f01c2,
                      "field 'appBarDeviationAuthor'");
    // loading is declared as a plain View, so it is stored without the cast step the other fields
    // go through.
    target.loading =
      finder.findRequiredView(source, 0x7f0f0114, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the references to the destroyed view hierarchy; the fragment's late callbacks
    // check for exactly these nulls before touching views.
    target.deviationPanelIndicator = null;
    target.deviationPanelPager = null;
    target.deviationViewPager = null;
    target.collapsingLayout = null;
    target.mainContainer = null;
    target.appBarLayout = null;
    target.appBarDeviationTitle = null;
    target.appBarDeviationAuthor = null;
    target.loading = null;
  }
}
