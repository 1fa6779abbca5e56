package com.bravilin.photolab;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Glitch slices: the image is cut into horizontal bands (more with a larger scaleY) and each band
 * is moved sideways by a pseudo-random amount up to scaleX hundredths of the width.
 */
public class GlitchSliceFilter extends GPUImageFilter {
    /**
     * fract wraps x, so content pushed past one edge reappears at the other.
     */
    public static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float amount;\n"
            + "uniform highp float slices;\n"
            + "void main() {\n"
            + "  highp float band = floor(textureCoordinate.y * slices);\n"
            + "  highp float r = fract(sin(band * 12.9898) * 43758.5453);\n"
            + "  highp vec2 uv = vec2(fract(textureCoordinate.x + (r - 0.5) * amount), textureCoordinate.y);\n"
            + "  gl_FragColor = texture2D(inputImageTexture, uv);\n"
            + "}";

    public final float amount;
    public final float slices;

    public GlitchSliceFilter(float scaleX, float scaleY) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        // With scaleX 10, amount is 0.2, and (r - 0.5) * amount then spans -0.1 to 0.1 of the
        // width.
        amount = scaleX / 50f;
        // scaleY 0 gives 4 bands, and scaleY 2 gives 10.
        slices = 4f + scaleY * 3f;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Set after super.onInitialized, once the program is linked and its uniform locations
        // exist.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "amount"), amount);
        setFloat(GLES20.glGetUniformLocation(getProgram(), "slices"), slices);
    }
}
