/*
 * Adds SVG support to Fresco's image pipeline through its plug-in interfaces. The format checker
 * tags a stream as SVG from its first bytes, and the decoder parses that stream with AndroidSVG
 * into an SvgImage. The drawable factory wraps the parsed SVG in a PictureDrawable that renders it
 * again whenever its bounds change, so the picture always matches the current size.
 */
package com.zenvovio.android.damobile.util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

public class SvgUtils {

    public static final ImageFormat svgFormat = new ImageFormat("SVG_FORMAT", "svg");
    private final static byte[][]  svgHeaders = new byte[][] {ImageFormatCheckerUtils.asciiBytes("<?xml")};//Todo: can we see the difference between svg+xml and plain xml

    /**
     * Holds only the parsed SVG. Width, height and byte size all report 0, and close just sets a
     * flag without freeing anything.
     */
    public static class SvgImage extends CloseableImage {

        private final SVG svg;
        private boolean closed = false;

        public SvgImage(SVG svg) {
            this.svg = svg;
        }

        public SVG getSvg() {
            return svg;
        }

        @Override
        public int getSizeInBytes() {
            return 0;
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public void close() {
            this.closed = true;
        }

        @Override
        public boolean isClosed() {
            return this.closed;
        }
    }

    public static class SvgDecoder implements ImageDecoder {

        @Override
        public CloseableImage decode(EncodedImage encodedImage, int qualityInfo, QualityInfo options, ImageDecodeOptions opts) {
            // A parse failure prints the stack trace and returns null instead of throwing.
            try {
                SVG svg = SVG.getFromInputStream(encodedImage.getInputStream());
                return new SvgImage(svg);
            } catch (SVGParseException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static class SvgPictureDrawable extends PictureDrawable {

        private final SVG svg;

        public SvgPictureDrawable(SVG svg) {
            // No picture exists until the first bounds change renders one.
            super(null);
            this.svg = svg;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            RenderOptions op = new RenderOptions();
            // Each view box dimension is the document dimension times itself over the bounds: a
            // 100-unit-wide document in bounds 200 px wide gets a box width of 100*100/200 = 50.
            op.viewBox(0f,0f, svg.getDocumentWidth()*svg.getDocumentWidth() / bounds.right, svg.getDocumentHeight()*svg.getDocumentHeight() / bounds.bottom);
            // The viewport is offset by half of (1 - aspect ratio) of the bounds. A ratio of 0.5
            // in bounds 200 wide moves it 50 px right, and a ratio of 2 in bounds 200 high moves
            // it 100 px up.
            if (svg.getDocumentAspectRatio() < 1) {
                op.viewPort((1 - svg.getDocumentAspectRatio()) * bounds.right / 2f, 0f, bounds.right, bounds.bottom);
            } else {
                op.viewPort(0f, (1 - svg.getDocumentAspectRatio()) * bounds.bottom / 2f , bounds.right, bounds.bottom);
            }
            // Renders at the bounds' width and height, so every resize produces a new Picture.
            setPicture(svg.renderToPicture(bounds.width(), bounds.height(), op));
        }
    }

    public static class SvgDrawableDecoder implements DrawableFactory {

        @Override
        public boolean supportsImageType(CloseableImage encodedImage) {
            return encodedImage instanceof SvgImage;
        }

        @Override
        public Drawable createDrawable(CloseableImage decodedImage) {
            SvgImage svgImage = (SvgImage) decodedImage;
            return new SvgPictureDrawable(svgImage.getSvg());
        }
    }

    public static class SvgFormatChecker implements ImageFormat.FormatChecker {

        private final static byte[] svgSignature = ImageFormatCheckerUtils.asciiBytes("<svg");

        @Override
        public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
            // Fewer header bytes than the length of <svg cannot be judged, so no format is
            // claimed.
            if (headerSize < getHeaderSize()) {
                return null;
            }

            if (ImageFormatCheckerUtils.startsWithPattern(headerBytes, svgSignature)) {//Signature found
                return svgFormat;
            }

            // Any stream that begins with an XML declaration is also taken as SVG.
            for(byte[] svgHeader : svgHeaders) {
                if ( ImageFormatCheckerUtils.startsWithPattern(headerBytes, svgHeader) &&
                     ImageFormatCheckerUtils.indexOfPattern(headerBytes, headerBytes.length, svgHeader, svgHeader.length) > -1 ) {
                    return svgFormat;
                }
            }

            return null;
        }

        @Override
        public int getHeaderSize() {
            return svgSignature.length;
        }
    }
}
