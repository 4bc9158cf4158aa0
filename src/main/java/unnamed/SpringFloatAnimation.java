/*
 * Models a spring whose stiffness and damping ratio are fixed at construction and whose distances
 * are measured in units of range. fromLinear and toLinear advance the shared SpringSimulation from
 * a start value and velocity for a duration given in nanoseconds, then unpack the value or the
 * velocity from its packed result. packRgb estimates, in nanoseconds, how long the spring takes to
 * come within one range unit of its target.
 */
package unnamed;

public final class SpringFloatAnimation implements ColorSpaceConverter {
    private final float mScale;
    final SpringSimulation mSpring;


    /**
     * A zero damping ratio passes the check and makes packRgb report an unbounded settling time;
     * stiffness is stored as its square root, so stiffness 100 gives naturalFrequency 10.
     */
    public SpringFloatAnimation(float dampingRatio, float stiffness, float range) {
        mScale = range;
        SpringSimulation springForce =
                new SpringSimulation();
        springForce.startValue = 1.0F;
        double naturalFreq = Math.sqrt((double) 50);
        springForce.naturalFrequency = naturalFreq;
        springForce.dampingRatio = 1.0F;
        if (dampingRatio < 0) {
            ArgumentErrors.fail("Damping ratio must be non-negative");
        }
        springForce.dampingRatio = dampingRatio;

        if (stiffness <= 0) {
            ArgumentErrors.fail("Spring stiffness constant must be positive.");
        }
        springForce.naturalFrequency = Math.sqrt(stiffness);

        this.mSpring =
                springForce;
    }

    @Override
    public final float evaluate(float t, float b, float c) {
        return 0;
    }

    @Override
    public final float fromLinear(long nanos, float end, float start, float velocity) {
        // Integer division truncates to whole milliseconds, so 16,666,667 ns becomes 16 ms and
        // anything under 1,000,000 ns becomes 0.
        final long durationMs = nanos / (1000 * 1000);
        mSpring.startValue = start;
        // the upper 32 bits hold the value
        return Float.intBitsToFloat(
                (int) (mSpring.updateValues(end, velocity, durationMs) >> 32));
    }

    @Override
    public final float toLinear(long nanos, float end, float start, float velocity) {
        final long durationMs = nanos / (1000 * 1000);
        mSpring.startValue = start;
        // the lower 32 bits hold the velocity
        return Float.intBitsToFloat(
                (int) (mSpring.updateValues(end, velocity, durationMs) & 0xFFFFFFFFL));
    }

    @Override
    public final long packRgb(float position, float value, float velocity) {
        double naturalFreq = mSpring.naturalFrequency;
        float stiffness = (float) (naturalFreq * naturalFreq);
        float dampingRatio = mSpring.dampingRatio;
        // Dividing by mScale makes the threshold of 1.0 below mean one range unit; position 5,
        // value 0 and range 0.5 give a displacement of 10.
        float initialDisplacement = (position - value) / mScale;
        float initialVelocity = velocity / mScale;
        final long returnVal;

        if (dampingRatio == 0.0F) {
            // an undamped spring never settles
            returnVal = 9223372036854L;
        } else {
            double k = stiffness;
            double zeta = dampingRatio;
            double v0 = initialVelocity;
            double x0 = initialDisplacement;
            double threshold = 1.0F;
            // With c = 2ζ√k and discriminant c² − 4k, gammaPlus and gammaMinus are the roots (−c ±
            // √disc)/2. When the discriminant is negative, both equal the decay rate −c/2 and
            // dampedFreq is √|disc|/2. For k = 100 and ζ = 0.5: c = 10, disc = −300, decay = −5,
            // dampedFreq ≈ 8.66.
            double dampingCoefficient = zeta * 2.0 * Math.sqrt(k);
            double discriminant = dampingCoefficient * dampingCoefficient - k * 4.0;
            double realPart;
            if (discriminant < 0.0) {
                realPart = 0.0;
            } else {
                realPart = Math.sqrt(discriminant);
            }
            double imaginaryPart = discriminant < 0.0 ? Math.sqrt(Math.abs(discriminant)) : 0.0;
            double negDamping = -dampingCoefficient;
            double gammaPlus = (negDamping + realPart) * 0.5;
            double dampedFreq = imaginaryPart * 0.5;
            double gammaMinus = (negDamping - realPart) * 0.5;

            // A spring already at rest on its target needs no time.
            if (x0 == 0.0 && v0 == 0.0) {
                returnVal = 0L;
            } else {
                // Mirroring a negative start makes distance positive, and flipping the velocity
                // with it keeps the motion the same shape.
                if (x0 < 0.0) {
                    v0 = -v0;
                }

                double distance = Math.abs(x0);
                double delta = Double.MAX_VALUE;
                double t;

                if (zeta > 1.0) {
                    //over damped
                    double rootGap = gammaPlus - gammaMinus;
                    // Here x(t) = a·e^(γ₊t) + b·e^(γ₋t), with a + b = distance and a·γ₊ + b·γ₋ =
                    // v0. Each term reaching the threshold alone gives one first estimate, and the
                    // later finite one is kept.
                    double b = (gammaPlus * distance - v0) / rootGap;
                    double a = distance - b;
                    t = Math.log(Math.abs(threshold / a)) / gammaPlus;
                    double tHigh = Math.log(Math.abs(threshold / b)) / gammaMinus;
                    // keep only finite estimates
                    if ((Double.doubleToRawLongBits(t) & 0x7fffffffffffffffL) < 0x7ff0000000000000L) {
                        if ((Double.doubleToRawLongBits(tHigh) & 0x7fffffffffffffffL) < 0x7ff0000000000000L) {
                            t = Math.max(t, tHigh);
                        }
                    } else {
                        t = tHigh;
                    }
                    double slopeA = a * gammaPlus;
                    // This is the time where the slope is zero, the curve's extremum; NaN or a
                    // non-positive value means no turning point lies ahead.
                    double inflectionTime = Math.log(slopeA / (-b * gammaMinus)) / (gammaMinus - gammaPlus);

                    if (!Double.isNaN(inflectionTime) && !(inflectionTime <= 0.0)) {
                        if (inflectionTime > 0.0) {
                            double termA = Math.exp(gammaPlus * inflectionTime) * a;
                            // If x at the extremum stays above −threshold, the curve never
                            // overshoots past it, so the sign flips and Newton solves x = +1.
                            // Otherwise Newton solves the overshoot crossing x = −1, starting at
                            // the inflection point where a·γ₊²·e^(γ₊t) + b·γ₋²·e^(γ₋t) = 0.
                            if (-(Math.exp(inflectionTime * gammaMinus) * b + termA) < threshold) {
                                if (b > 0.0 && a < 0.0) {
                                    t = 0.0;
                                }
                                threshold = -threshold;
                            } else {
                                t = Math.log(-(b * gammaMinus * gammaMinus) / (slopeA * gammaPlus)) / rootGap;
                            }
                        } else {
                            t = Math.log(-(b * gammaMinus * gammaMinus) / (slopeA * gammaPlus)) / rootGap;
                        }
                    } else {
                        threshold = -threshold;
                    }
                    double slopeTermA = Math.exp(gammaPlus * t) * slopeA;
                    double slopeB = b * gammaMinus;
                    //check derivative at the estimate
                    if (!(Math.abs(Math.exp(gammaMinus * t) * slopeB + slopeTermA) < 0.0001)) {
                        int iteration = 0;
                        // delta starts at Double.MAX_VALUE, so the loop runs at least once; it
                        // stops after a step under 0.001 s or after 100 rounds.
                        while (delta > 0.001 && iteration < 100) {
                            iteration++;
                            double exponentA = gammaPlus * t;
                            double displacementA = Math.exp(exponentA) * a;
                            double exponentB = gammaMinus * t;
                            double displacement = Math.exp(exponentB) * b + displacementA + threshold;
                            double derivativeA = Math.exp(exponentA) * slopeA;
                            //newton's method
                            double next = t - displacement / (Math.exp(exponentB) * slopeB + derivativeA);
                            delta = Math.abs(t - next);
                            t = next;
                        }
                    }
                } else if (zeta < 1.0) {
                    //under damped
                    double b = (v0 - gammaPlus * distance) / dampedFreq;
                    // The envelope √(b² + distance²)·e^(γt) reaching the threshold gives t
                    // directly. With k = 100, ζ = 0.5, distance 10 and v0 = 0: b ≈ 5.77, envelope
                    // ≈ 11.55, t = ln(1/11.55)/−5 ≈ 0.489 s, which is returned as 489,000,000 ns.
                    t = Math.log(threshold / Math.sqrt(b * b + distance * distance)) / gammaPlus;
                } else {
                    //critically damped
                    double decayTerm = gammaPlus * distance;
                    // Here x(t) = (distance + b·t)·e^(γt), and b makes the slope at t = 0 equal
                    // v0.
                    double b = v0 - decayTerm;
                    t = Math.log(Math.abs(threshold / distance)) / gammaPlus;
                    double logBase = Math.log(Math.abs(threshold / b));
                    double log = logBase;
                    // Six fixed-point rounds of γt = ln(1/b) − ln t approximate where the
                    // b·t·e^(γt) term alone reaches the threshold.
                    for (int i = 0; i < 6; i++) {
                        log = logBase - Math.log(Math.abs(log / gammaPlus));
                    }
                    double tHigh = log / gammaPlus;
                    // keep only finite estimates
                    if ((Double.doubleToRawLongBits(t) & 0x7fffffffffffffffL) < 0x7ff0000000000000L) {
                        if ((Double.doubleToRawLongBits(tHigh) & 0x7fffffffffffffffL) < 0x7ff0000000000000L) {
                            t = Math.max(t, tHigh);
                        }
                    } else {
                        t = tHigh;
                    }

                    // This is the extremum time, where e^(γt)·(b + γ(distance + b·t)) is zero;
                    // −2/γ − distance/b below is the inflection point used as Newton's start when
                    // the curve overshoots.
                    double inflectionTime = -(decayTerm + b) / (gammaPlus * b);
                    double exponent = gammaPlus * inflectionTime;
                    double termA = Math.exp(exponent) * distance;
                    double inflectionDisplacement = Math.exp(exponent) * (b * inflectionTime) + termA;

                    if (!Double.isNaN(inflectionTime) && !(inflectionTime <= 0.0)) {
                        if (inflectionTime > 0.0 && -inflectionDisplacement < threshold) {
                            threshold = -threshold;
                            t = b < 0.0 && distance > 0.0 ? 0.0 : t;
                        } else {
                            t = -(2.0 / gammaPlus) - distance / b;
                        }
                    } else {
                        threshold = -threshold;
                    }

                    int iteration = 0;
                    while (delta > 0.001 && iteration < 100) {
                        iteration++;
                        double exponentT = gammaPlus * t;
                        //newton's method
                        double next = t
                                - (Math.exp(exponentT) * (b * t + distance) + threshold)
                                        / (Math.exp(exponentT) * ((1 + exponentT) * b + decayTerm));
                        delta = Math.abs(t - next);
                        t = next;
                    }
                }

                // Seconds become whole milliseconds by truncation, then nanoseconds on return.
                returnVal = (long) (t * 1000.0);
            }
        }


        return returnVal * (1000 * 1000);
    }
}
