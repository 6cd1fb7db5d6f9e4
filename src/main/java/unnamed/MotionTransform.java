package unnamed;

import androidx.constraintlayout.motion.widget.KeyCycleOscillator;
import androidx.constraintlayout.motion.widget.SplineSet;

public class MotionTransform {
    float rotationOffset;
    float rotation;
    float translateX;
    float translateY;
    float scaleX;
    float scaleY;

    /**
     * Moves point in place by the current translation, scale and rotation offset for the given
     * anchor and view size.
     */
    public void transformPoint(float anchorX, float anchorY, int width, int height,
                               float[] point) {
        float px = point[0];
        float py = point[1];
        // Map the anchor from [0, 1] to [-1, 1]
        float dx = (anchorX - 0.5F) * 2.0F;
        float dy = (anchorY - 0.5F) * 2.0F;
        px += translateX;
        py += translateY;
        px += scaleX * dx;
        py += scaleY * dy;
        // Both angles are held in degrees and converted here.
        float rad = (float) Math.toRadians(rotation);
        float radOffset = (float) Math.toRadians(rotationOffset);
        double angle = rad;
        // The rotation offset moves the point along a direction perpendicular to the anchor's
        // offset from centre, scaled by the view size. With rotation 0 this adds
        // -height*dy*radOffset to x and width*dx*radOffset to y.
        double rotatedX = -width * dx * Math.sin(angle);
        double scaledY = height * dy;
        px += (float) (rotatedX - Math.cos(angle) * scaledY) * radOffset;
        py += radOffset * (float) (width * dx * Math.cos(angle) - scaledY * Math.sin(angle));
        point[0] = px;
        point[1] = py;
    }

    public void reset() {
        // The rotation field is not cleared here.
        rotationOffset = scaleY = scaleX = translateY = translateX = 0;
    }

    public void setRotationOffsetFromCurve(KeyCycleOscillator rotationCurve, float v) {
        if (rotationCurve != null) {
            rotationOffset = rotationCurve.getSlope(v);
        }
    }

    /**
     * A wave sets both the rotation offset and the rotation, unlike the curve setter, which sets
     * only the offset.
     */
    public void setRotationFromWave(SplineSet rotationWave, float v) {
        if (rotationWave != null) {
            rotationOffset = rotationWave.getSlope(v);
            rotation = rotationWave.get(v);
        }
    }

    public void setScaleFromCurves(KeyCycleOscillator scaleXCurve, KeyCycleOscillator scaleYCurve, float v) {
        if (scaleXCurve != null || scaleYCurve != null) {
            if (scaleXCurve != null) {
                scaleX = scaleXCurve.getSlope(v);
            }
            if (scaleYCurve != null) {
                scaleY = scaleYCurve.getSlope(v);
            }
        }
    }

    /**
     * Each axis is updated independently; a null source leaves that axis at its previous value.
     */
    public void setScaleFromWaves(SplineSet scaleXWave, SplineSet scaleYWave, float v) {
        if (scaleXWave != null) {
            scaleX = scaleXWave.getSlope(v);
        }
        if (scaleYWave != null) {
            scaleY = scaleYWave.getSlope(v);
        }
    }

    public void setTranslationFromCurves(KeyCycleOscillator translationXCurve, KeyCycleOscillator translationYCurve, float v) {
        if (translationXCurve != null) {
            translateX = translationXCurve.getSlope(v);
        }
        if (translationYCurve != null) {
            translateY = translationYCurve.getSlope(v);
        }
    }

    public void setTranslationFromWaves(SplineSet translationXWave, SplineSet translationYWave, float v) {
        if (translationXWave != null) {
            translateX = translationXWave.getSlope(v);
        }
        if (translationYWave != null) {
            translateY = translationYWave.getSlope(v);
        }
    }
}
