/*
 * Static factory for path-based interpolators, built either as a cubic Bézier from two control
 * points or from an arbitrary Path. Both public methods delegate to the nested factory, which
 * builds a PathInterpolator directly.
 */
package view.animation.compat;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorCompat {

    public static Interpolator createCubicBezier(float c1x, float c1y, float c2x, float c2y) {
        return InterpolatorCompat.PathInterpolatorFactory.createCubicBezier(c1x, c1y, c2x, c2y);
    }

    public static Interpolator createPathInterpolator(Path path) {
        return PathInterpolatorFactory.createPathInterpolator(path);
    }

    static class PathInterpolatorFactory {
        /**
         * PathInterpolator fixes the curve's ends at (0,0) and (1,1), and the four values are the
         * two inner control points that shape it.
         */
        static Interpolator createCubicBezier(float controlX1, float controlY1, float controlX2, float controlY2) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }

        static Interpolator createPathInterpolator(Path path) {
            return new PathInterpolator(path);
        }
    }
}
