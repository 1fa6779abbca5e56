/*
 * Builds a GPUImage fragment shader that samples each pixel three times: at its own place, and
 * moved forward and back by one offset. It takes one colour channel from each moved sample, and
 * alpha always comes from the unmoved sample. The constructor turns the mode into two one-hot
 * channel masks, and onInitialized hands the offset and masks to the shader.
 */
package com.bravilin.photolab;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Channel shift: the first named channel is sampled moved by +(second, first), the other by
 * -(second, first), in hundredths of the image size per unit. Modes: 1 RGB (red and blue),
 * 4 RG, 5 RB, 6 GB, 8 GR.
 */
public class ChannelShiftFilter extends GPUImageFilter {
    public static final String SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 shift;\n"
            + "uniform lowp vec3 plus;\n"
            + "uniform lowp vec3 minus;\n"
            + "void main() {\n"
            + "  lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  lowp vec4 a = texture2D(inputImageTexture, textureCoordinate + shift);\n"
            + "  lowp vec4 b = texture2D(inputImageTexture, textureCoordinate - shift);\n"
            + "  gl_FragColor = vec4(mix(mix(c.rgb, a.rgb, plus), b.rgb, minus), c.a);\n"
            + "}";

    public final float[] shift;
    public final float[] plus;
    public final float[] minus;

    public ChannelShiftFilter(int mode, float first, float second) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
        shift = new float[]{second / 100f, first / 100f};
        int a = mode == 6 || mode == 8 ? 1 : 0;
        // Worked through: mode 4 gives a=0, b=1 (red forward, green back), and mode 8 gives a=1,
        // b=0. Every other mode gets b=2 while a is 0 or 1, so the two masks never pick the same
        // channel.
        int b = mode == 4 ? 1 : mode == 8 ? 0 : 2;
        plus = new float[3];
        minus = new float[3];
        plus[a] = 1f;
        minus[b] = 1f;
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec2(GLES20.glGetUniformLocation(getProgram(), "shift"), shift);
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "plus"), plus);
        setFloatVec3(GLES20.glGetUniformLocation(getProgram(), "minus"), minus);
    }
}
