/*
 * Builds a GPUImage tone-curve filter from four lists of curve points and renders a bitmap through
 * it. The shared static renderer is created by the constructor, so an instance must be built
 * before applyCurves is called. Each non-empty list becomes PointF control points with the y axis
 * flipped. Those points are stored in a static array on DpUtils and set as one channel of the
 * filter. The filter is also kept in the static filter field before rendering.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

public class CurveFilterHelper {



    /**
     * Holds the last filter built by applyCurves; because the field is static, all callers share
     * it.
     */
    public static GPUImageFilter filter;
    public static GPUImage renderer;

    public CurveFilterHelper( Context context) {
       // Each construction replaces the shared renderer.
       renderer = new GPUImage(context);
    }


    public static Bitmap applyCurves(Bitmap bitmap, ArrayList<ArrayList<CurvePoint>> filtersList) {
        GPUImageToneCurveFilter curveFilter = new GPUImageToneCurveFilter();
        // The lists are indexed red 0, green 1, blue 2 and the combined RGB curve 3. With any
        // other count, no control points are set and the filter keeps its own default curve.
        if (filtersList != null && filtersList.size() == 4) {
            ArrayList<CurvePoint> masterList = filtersList.get(3);
            if (masterList != null && masterList.size() > 0) {
                if (masterList.size() == 2) {

                    // A two-point list gets a middle point inserted at index 1, which changes the
                    // caller's list in place: [(0,0),(1,1)] becomes [(0,0),(0.5,0.5),(1,1)].
                    masterList.add(1, new CurvePoint(0.5f, 0.5f));
                }
                DpUtils.cornerPointsD = new PointF[masterList.size()];

                for (int i = 0; i < masterList.size(); i++) {
                    CurvePoint point = masterList.get(i);
                    // The y value is inverted, so a point with y 0.2 becomes a control point with
                    // y 0.8.
                    DpUtils.cornerPointsD[i] = new PointF(point.x, 1f - point.y);
                }

                curveFilter.setRgbCompositeControlPoints(DpUtils.cornerPointsD);
            }
            ArrayList<CurvePoint> listRed = filtersList.get(0);
            if (listRed != null && listRed.size() > 0) {
                if (listRed.size() == 2) {

                    listRed.add(1, new CurvePoint(0.5f, 0.5f));
                }
                DpUtils.cornerPointsC = new PointF[listRed.size()];
                for (int i = 0; i < listRed.size(); i++) {
                    CurvePoint point = listRed.get(i);
                    DpUtils.cornerPointsC[i] = new PointF(point.x, 1f - point.y);
                }

                curveFilter.setRedControlPoints(DpUtils.cornerPointsC);
            }

            ArrayList<CurvePoint> listGreen = filtersList.get(1);
            if (listGreen != null && listGreen.size() > 0) {
                if (listGreen.size() == 2) {

                    listGreen.add(1, new CurvePoint(0.5f, 0.5f));
                }
                DpUtils.cornerPointsB = new PointF[listGreen.size()];
                for (int i = 0; i < listGreen.size(); i++) {
                    CurvePoint point = listGreen.get(i);
                    DpUtils.cornerPointsB[i] = new PointF(point.x, 1f - point.y);
                }

                curveFilter.setGreenControlPoints(DpUtils.cornerPointsB);
            }

            ArrayList<CurvePoint> listBlue = filtersList.get(2);
            if (listBlue != null && listBlue.size() > 0) {
                if (listBlue.size() == 2) {

                    listBlue.add(1, new CurvePoint(0.5f, 0.5f));
                }
                DpUtils.cornerPointsA = new PointF[listBlue.size()];
                for (int i = 0; i < listBlue.size(); i++) {
                    CurvePoint point = listBlue.get(i);
                    DpUtils.cornerPointsA[i] = new PointF(point.x, 1f - point.y);
                }

                curveFilter.setBlueControlPoints(DpUtils.cornerPointsA);
            }
        }

        filter = curveFilter;
        renderer.setFilter(curveFilter);

        GPUImageFilter currentFilter = filter;
        if (!(currentFilter instanceof GPUImageSharpenFilter) &&
                !(currentFilter instanceof GPUImageContrastFilter) &&
                !(currentFilter instanceof GPUImageGammaFilter) &&
                !(currentFilter instanceof GPUImageHighlightShadowFilter)) {
            boolean isContrastFilter = currentFilter instanceof GPUImageWhiteBalanceFilter;
        }

        // GPUImage returns a new bitmap with the curve filter applied.
        return renderer.getBitmapWithFilterApplied(bitmap);

    }
}
