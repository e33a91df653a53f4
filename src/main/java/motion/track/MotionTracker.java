/*
 * Records timed positions in a 20-slot ring buffer and estimates velocity from the recent ones.
 * addPosition advances index before writing, so index always marks the newest sample. estimate
 * walks back from there and fits degree-2 polynomials of x and y against time. calculateVelocity
 * repacks the result.
 */
package motion.track;

import java.util.ArrayList;
import java.util.List;

import geometry.PackedPoint;
import geometry.PointPacking;
import velocity.VelocityPacking;

public final class MotionTracker {
    private final TimedPoint[] samples;
    private int index;

    public MotionTracker() {
        this.samples = new TimedPoint[20];
        for (int i = 0; i < 20; i++) {
            this.samples[i] = null;
        }
    }

    public final void addPosition(long timeMillis, long position) {
        // index starts at 0 and is advanced before the write, so the first sample lands in slot 1.
        // After 20 adds, index wraps to 0, and the 21st add overwrites slot 1.
        this.index++;
        this.index %= 20;
        this.samples[this.index] = new TimedPoint(position, timeMillis, null);
    }

    private MotionEstimate estimate() {
        TimedPoint sample;
        List xs = new ArrayList();
        List ys = new ArrayList();
        List times = new ArrayList();
        int slot = this.index;
        TimedPoint[] history = this.samples;
        TimedPoint newest = history[this.index];
        // An empty slot at index means nothing has been recorded yet.
        if (newest == null) {
            return MotionEstimate.Companion.getNone();
        }
        TimedPoint previous = newest;
        int count = 0;
        // walk backwards through the ring buffer while samples are recent and close together
        while (true) {
            sample = history[slot];
            if (sample == null) {
                break;
            }
            // The walk stops at a sample more than 100 older than the newest, or more than 40 away
            // from the sample after it. For example, with the newest at 1000 and earlier samples
            // at 980, 950 and 890, it accepts 1000, 980 and 950, then stops at 890, whose age is
            // 110.
            float age = newest.getTime() - sample.getTime();
            float gap = Math.abs(sample.getTime() - previous.getTime());
            if (age > 100.0f || gap > 40.0f) {
                break;
            }
            long point = sample.getPoint();
            xs.add(Float.valueOf(PackedPoint.getX(point)));
            ys.add(Float.valueOf(PackedPoint.getY(point)));
            // Times are stored relative to the newest sample, so the newest sits at 0 and older
            // samples go negative; the fit is therefore anchored at the newest sample.
            times.add(Float.valueOf(-age));
            // Wraps from slot 0 to slot 19.
            if (slot == 0) {
                slot = 20;
            }
            slot--;
            count++;
            // Caps the walk at the buffer size so it never comes back around to the newest sample.
            if (count >= 20) {
                previous = sample;
                break;
            }
            previous = sample;
        }
        // A degree-2 fit needs at least three points. With fewer, the estimate reports zero
        // velocity.
        if (count >= 3) {
            try {
                FitResult fitX = PolynomialFit.fitLeastSquares(times, xs, 2);
                FitResult fitY = PolynomialFit.fitLeastSquares(times, ys, 2);
                // Coefficient 1 of each fit is scaled by 1000; with millisecond times this gives
                // units per second.
                float floatValue = ((Number) fitX.getCoefficients().get(1)).floatValue();
                float floatValue2 = ((Number) fitY.getCoefficients().get(1)).floatValue();
                // previous is the oldest accepted sample, so the duration and offset span the
                // accepted window.
                return new MotionEstimate(PointPacking.pack(floatValue * 1000.0f, 1000.0f * floatValue2),
                        fitX.getConfidence() * fitY.getConfidence(), newest.getTime() - previous.getTime(),
                        PackedPoint.minus(newest.getPoint(), previous.getPoint()), null);
            } catch (IllegalArgumentException e) {
                // A fit that rejects its input yields the empty estimate instead of propagating
                // the exception.
                return MotionEstimate.Companion.getNone();
            }
        }
        return new MotionEstimate(PackedPoint.Companion.getZero(), 1.0f, newest.getTime() - previous.getTime(),
                PackedPoint.minus(newest.getPoint(), previous.getPoint()), null);
    }

    public final long calculateVelocity() {
        MotionEstimate estimate = estimate();
        return VelocityPacking.pack(PackedPoint.getX(estimate.getVelocity()), PackedPoint.getY(estimate.getVelocity()));
    }
}
