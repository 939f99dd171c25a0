/*
 * Simulates and draws short-lived particles as a time-stepped list, each particle a four-pointed
 * star with a faint circular halo. The spawn methods (a radial burst, two-sided sparks with
 * staggered starts and a single slow puff) all go through spawnParticle, which appends to the
 * shared particles list. drawParticles advances every particle by the real elapsed time, removes
 * expired ones and paints the rest, so particles move only while it is called on each frame.
 * hasParticles reports when the list has emptied.
 */
package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;

import easing.Interpolators;

import org.telegram.messenger.AndroidUtilities;

import java.util.ArrayList;
import java.util.Random;

public final class ParticleEmitter {

    public final ArrayList<Particle2> particles = new ArrayList<>();
    public final Random random = new Random();

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path starPath = new Path();
    public long lastUpdateTime;

    public static final int[] PARTICLE_COLORS = new int[]{0xFF0A3CE0, 0xFF0057FF, 0xFF1E7BFF, 0xFF34A8FF, 0xFF63D2FF, 0xFF9BE9FF};

    /**
     * Builds the star once in unit coordinates: four quadratic curves join the points at distance
     * 1 on each axis, with control points pulled to 0.12 from the center so the sides bow inward;
     * drawParticles scales it per particle.
     */
    public ParticleEmitter() {
        final float concavity = 0.12f;
        starPath.moveTo(0f, -1f);
        starPath.quadTo(concavity, -concavity, 1f, 0f);
        starPath.quadTo(concavity, concavity, 0f, 1f);
        starPath.quadTo(-concavity, concavity, -1f, 0f);
        starPath.quadTo(-concavity, -concavity, 0f, -1f);
        starPath.close();
    }

    /**
     * The angle is in radians and becomes a velocity through cos and sin; rotation and
     * rotationSpeed are in degrees and degrees per second, because canvas.rotate takes degrees.
     */
    public final Particle2 spawnParticle(float startX, float startY, float angle, float speed, float endScale, float lifespan, float drag) {
        // Resetting the clock when the list is empty keeps the first frame after an idle spell
        // from counting the whole idle time as elapsed.
        if (particles.isEmpty()) lastUpdateTime = SystemClock.uptimeMillis();
        final Particle2 particle = new Particle2();
        particle.opacity = 1f;
        particle.x = startX;
        particle.y = startY;
        particle.velocityX = (float) Math.cos(angle) * speed;
        particle.velocityY = (float) Math.sin(angle) * speed;
        particle.size = endScale;
        particle.lifetime = lifespan;
        particle.damping = drag;
        particle.color = PARTICLE_COLORS[random.nextInt(PARTICLE_COLORS.length)];
        particle.rotation = randomBetween(0f, 90f);
        particle.rotationSpeed = randomBetween(-180f, 180f);
        particles.add(particle);
        return particle;
    }

    public void spawnBurst(float centerX, float centerY) {
        final float density = AndroidUtilities.density;
        // 28 particles leave the same point in random directions with drag 3, so they slow
        // quickly.
        for (int i = 0; i < 28; ++i) {
            spawnParticle(centerX, centerY, randomBetween(0f, (float) (2.0 * Math.PI)), randomBetween(60f, 300f) * density, randomBetween(2.5f, 6f) * density, randomBetween(0.5f, 0.9f), 3f);
        }
    }

    public void drawParticles(Canvas canvas) {
        final long now = SystemClock.uptimeMillis();
        // The step is capped at 0.033 s, so a stalled frame of, say, 500 ms moves particles by
        // only 33 ms' worth instead of jumping them.
        final float dt = Math.min(0.033f, (now - lastUpdateTime) / 1000f);
        lastUpdateTime = now;

        // Walking backwards lets remove(i) drop a particle without shifting the ones still to be
        // visited.
        for (int i = particles.size() - 1; i >= 0; --i) {
            final Particle2 p = particles.get(i);
            p.age += dt;
            // a negative age delays the particle's start
            if (p.age < 0f) continue;
            if (p.age >= p.lifetime) {
                particles.remove(i);
                continue;
            }
            // exp(-damping·dt) makes drag independent of frame rate: damping 3 over 0.016 s keeps
            // about 95% of the speed, and two such steps equal one step of 0.032 s.
            final float drag = (float) Math.exp(-p.damping * dt);
            p.velocityX *= drag;
            p.velocityY *= drag;
            p.x += p.velocityX * dt;
            p.y += p.velocityY * dt;
            p.rotation += p.rotationSpeed * dt;

            final float t = p.age / p.lifetime;
            // Opacity holds until 35% of the lifetime, then fades along a smoothstep curve; at t =
            // 0.675 both fadeT and easedFade are 0.5, halving the alpha, while the t·8 term fades
            // in over the first 12.5%.
            final float fadeT = Math.max(0f, Math.min(1f, (t - 0.35f) / 0.65f));
            final float easedFade = fadeT * fadeT * (3f - 2f * fadeT);
            final float alpha = p.opacity * Math.min(1f, t * 8f) * (1f - easedFade);
            final float scale = Interpolators.scaleBy(t, 0.5f, 1f, p.size);

            final int wantedRestoreCount = canvas.save();
            canvas.translate(p.x, p.y);
            canvas.rotate(p.rotation);
            canvas.scale(scale, scale);
            paint.setColor(p.color);
            // The halo uses 8% of the star's alpha (20.4 = 255 × 0.08), with radius 1.4 in the
            // same unit space as the star.
            paint.setAlpha(Math.round(alpha * 20.4f));
            canvas.drawCircle(0f, 0f, 1.4f, paint);
            paint.setAlpha(Math.round(alpha * 255f));
            canvas.drawPath(starPath, paint);
            // Restoring to the saved count undoes this particle's translate, rotate and scale
            // before the next particle is drawn.
            canvas.restoreToCount(wantedRestoreCount);
        }
    }

    public boolean hasParticles() {
        return !particles.isEmpty();
    }

    public float randomBetween(float min, float max) {
        return Interpolators.accumulate(max, min, random.nextFloat(), min);
    }

    public void spawnSparks() {
        // Sparks replace whatever is in flight, and the empty list also makes the first
        // spawnParticle call reset the clock.
        particles.clear();
        final float density = AndroidUtilities.density;
        final int perSide = 48;
        for (int i = 0; i < perSide; ++i) {
            // Each iteration emits a pair, one aimed left around π and one aimed right around 0,
            // each offset by randomBetween(-0.6, 0.6) rad, which gives 96 particles from the
            // origin with a small vertical jitter.
            for (int side = -1; side <= 1; side += 2) {
                final float baseAngle = side < 0 ? (float) Math.PI : 0f;
                final float angle = baseAngle + randomBetween(-0.6f, 0.6f);
                final Particle2 particle = spawnParticle(0f, 0f + randomBetween(-3f, 3f) * density, angle, randomBetween(150f, 310f) * density, randomBetween(1.3f, 3.2f) * density, randomBetween(0.65f, 1.05f), 1.8f);
                particle.color = 0xFF9BDEFF;
                particle.opacity = randomBetween(0.3f, 1f);
                // Negative ages stagger the pairs by 6 ms each, so the last pair (i = 47) starts
                // 0.282 s after the first; both particles of a pair share the delay.
                particle.age = -i * 0.006f;
            }
        }
    }

    public void spawnPuff(float hitX, float hitY) {
        final float density = AndroidUtilities.density;
        // One slow, short-lived particle with drag 2 at the given point.
        spawnParticle(hitX, hitY, randomBetween(0f, (float) (2.0 * Math.PI)), randomBetween(0f, 28f) * density, randomBetween(1.5f, 3.5f) * density, randomBetween(0.35f, 0.6f), 2f);
    }
}
