// Stand-in for BigImageViewer's FrescoImageViewFactory (com.github.piasy:FrescoImageViewFactory),
// which Maven Central does not serve. It keeps the library's default views: the still image in a
// SubsamplingScaleImageView.
package com.github.piasy.biv.view

class FrescoImageViewFactory : ImageViewFactory()
