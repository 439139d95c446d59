package com.zenvovio.android.damobile.util;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import d5.j_2;

public class SvgUtils {

    /**
     * The single format instance returned by the checker for every SVG match.
     */
    public static final p4.c_2     svgFormat = new p4.c_2("SVG_FORMAT", "svg");
    private final static byte[][]  svgHeaders = new byte[][] {p4.e_2.a("<?xml")};//Todo: can we see the difference between svg+xml and plain xml

    /**
     * Holds the parsed SVG. close only sets the flag; the SVG stays referenced.
     */
    public static class SvgImage extends d5.c_2 {

        private final SVG svg;
        private boolean closed = false;

        public SvgImage(SVG svg) {
            this.svg = svg;
        }

        public SVG getSvg() {
            return svg;
        }

        @Override
        public int n() {
            return 0;
        }

        @Override
        public int a() {
            return 0;
        }

        @Override
        public int b() {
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

    public static class SvgDecoder implements a5.c_2 {

        @Override
        public d5.c_2 a(d5.e_2 encodedImage, int qualityInfo, j_2 options, w4.b_2 opts) {
            // When parsing throws SVGParseException, null is returned instead of an image.
            try {
                SVG svg = SVG.l(encodedImage.X());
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
            // Starts with no picture. A picture sized to the bounds is rendered on every bounds
            // change.
            super(null);
            this.svg = svg;
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            RenderOptions op = new RenderOptions();
            op.f(0f,0f, svg.h()*svg.h() / bounds.right, svg.g()*svg.g() / bounds.bottom);
            if (svg.e() < 1) {
                op.g((1 - svg.e()) * bounds.right / 2f, 0f, bounds.right, bounds.bottom);
            } else {
                op.g(0f, (1 - svg.e()) * bounds.bottom / 2f , bounds.right, bounds.bottom);
            }
            setPicture(svg.o((int) bounds.width(), (int) bounds.height(), op));
        }
    }

    public static class SvgDrawableDecoder implements b5.a_2 {

        @Override
        public boolean b(d5.c_2 encodedImage) {
            return encodedImage instanceof SvgImage;
        }

        @Override
        public Drawable a(d5.c_2 decodedImage) {
            SvgImage svgImage = (SvgImage) decodedImage;
            return new SvgPictureDrawable(svgImage.getSvg());
        }
    }

    public static class SvgFormatChecker implements p4.c_2.a_2 {

        private final static byte[] svgSignature = p4.e_2.a("<svg");

        @Override
        public p4.c_2 b(byte[] headerBytes, int headerSize) {
            // A header shorter than the "<svg" signature is rejected before any match is tried.
            if (headerSize < a()) {
                return null;
            }

            if (p4.e_2.d(headerBytes, svgSignature)) {//Signature found
                return svgFormat;
            }

            // When the "<svg" signature does not match, each entry in svgHeaders is tried in turn.
            for(byte[] svgHeader : svgHeaders) {
                if ( p4.e_2.d(headerBytes, svgHeader) &&
                     p4.e_2.c(headerBytes, headerBytes.length, svgHeader, svgHeader.length) > -1 ) {
                    return svgFormat;
                }
            }

            return null;
        }

        @Override
        public int a() {
            return svgSignature.length;
        }
    }
}
