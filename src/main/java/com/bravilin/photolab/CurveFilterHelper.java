package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * The state is static: the constructor must run before applyCurves, and all callers share one
 * renderer.
 */
public class CurveFilterHelper {



    public static ImageFilter filter;
    public static FilterRenderer renderer;

    public CurveFilterHelper( Context context) {
       // Each new instance replaces the shared renderer.
       renderer = new FilterRenderer(context);
    }


    /**
     * Index 0 is red, 1 green, 2 blue and 3 master. Any other list size leaves the curves at their
     * defaults. Null or empty channel lists are skipped.
     */
    public static Bitmap applyCurves(Bitmap bitmap, ArrayList<ArrayList<CurvePoint>> filtersList) {
        CurveFilter curveFilter = new CurveFilter();
        if (filtersList != null && filtersList.size() == 4) {
            ArrayList<CurvePoint> masterList = filtersList.get(3);
            if (masterList != null && masterList.size() > 0) {
                // The midpoint is inserted into the caller's own list, so a later call sees three
                // points and adds nothing more.
                if (masterList.size() == 2) {

                    masterList.add(1, new CurvePoint(0.5f, 0.5f));
                }
                // These shared static arrays are overwritten on every call.
                DpUtils.cornerPointsD = new PointF[masterList.size()];

                for (int i = 0; i < masterList.size(); i++) {
                    CurvePoint point = masterList.get(i);
                    // The y value is flipped. Example: 0.2 becomes 0.8.
                    DpUtils.cornerPointsD[i] = new PointF(point.x, 1f - point.y);
                }

                curveFilter.masterPoints = DpUtils.cornerPointsD;
                curveFilter.masterCurve = curveFilter.createCurve(curveFilter.masterPoints);
                curveFilter.updateCurves();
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

                curveFilter.redPoints = DpUtils.cornerPointsC;
                curveFilter.redCurve = curveFilter.createCurve(curveFilter.redPoints);
                curveFilter.updateCurves();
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

                curveFilter.greenPoints = DpUtils.cornerPointsB;
                curveFilter.greenCurve = curveFilter.createCurve(curveFilter.greenPoints);
                curveFilter.updateCurves();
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

                curveFilter.bluePoints = DpUtils.cornerPointsA;
                curveFilter.blueCurve = curveFilter.createCurve(curveFilter.bluePoints);
                curveFilter.updateCurves();
            }
        }

        filter = curveFilter;
        renderer.setFilter(curveFilter);

        ImageFilter currentFilter = filter;
        if (!(currentFilter instanceof ColorCurveFilter) &&
                !(currentFilter instanceof BrightnessFilter) &&
                !(currentFilter instanceof ContrastFilter2) &&
                !(currentFilter instanceof ExposureFilter)) {
            boolean isContrastFilter = currentFilter instanceof ContrastFilter;
        }

        // The renderer's output replaces the parameter and is returned.
        bitmap = renderer.getFilteredBitmap(bitmap);
        return bitmap;

    }
}
