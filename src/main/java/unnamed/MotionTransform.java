package unnamed;

import androidx.constraintlayout.motion.widget.g;
import androidx.constraintlayout.motion.widget.r;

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

    public void setRotationOffsetFromCurve(g rotationCurve, float v) {
        if (rotationCurve != null) {
            rotationOffset = rotationCurve.b(v);
        }
    }

    /**
     * A wave sets both the rotation offset and the rotation, unlike the curve setter, which sets
     * only the offset.
     */
    public void setRotationFromWave(r rotationWave, float v) {
        if (rotationWave != null) {
            rotationOffset = rotationWave.b(v);
            rotation = rotationWave.a(v);
        }
    }

    public void setScaleFromCurves(g scaleXCurve, g scaleYCurve, float v) {
        if (scaleXCurve != null || scaleYCurve != null) {
            if (scaleXCurve != null) {
                scaleX = scaleXCurve.b(v);
            }
            if (scaleYCurve != null) {
                scaleY = scaleYCurve.b(v);
            }
        }
    }

    /**
     * Each axis is updated independently; a null source leaves that axis at its previous value.
     */
    public void setScaleFromWaves(r scaleXWave, r scaleYWave, float v) {
        if (scaleXWave != null) {
            scaleX = scaleXWave.b(v);
        }
        if (scaleYWave != null) {
            scaleY = scaleYWave.b(v);
        }
    }

    public void setTranslationFromCurves(g translationXCurve, g translationYCurve, float v) {
        if (translationXCurve != null) {
            translateX = translationXCurve.b(v);
        }
        if (translationYCurve != null) {
            translateY = translationYCurve.b(v);
        }
    }

    public void setTranslationFromWaves(r translationXWave, r translationYWave, float v) {
        if (translationXWave != null) {
            translateX = translationXWave.b(v);
        }
        if (translationYWave != null) {
            translateY = translationYWave.b(v);
        }
    }
}
