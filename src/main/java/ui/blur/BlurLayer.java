/*
 * Builds a blurred copy of a RenderNode in three steps: record it into sourceNode, redraw it at
 * reduced size into a chain of down nodes, then draw those back at full scale. The up step uses
 * separate up nodes or, when the arrays are shared, scales the down nodes themselves. render
 * re-records only when the input hash changes or some display list is missing. setBlur,
 * setBlurChain and setEffect attach RenderEffects to the first or second down node. setOffset
 * shifts the source against the up nodes by less than one divisor step.
 */
package ui.blur;

import android.graphics.Canvas;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;

import org.telegram.messenger.HashUtils;

public final class BlurLayer {
    public final RenderSettings config;
    public final RenderNode sourceNode;
    /**
     * Holds iterations + 1 levels. Level 0 holds the downsampled source, and every higher level
     * redraws level 0 so its own effect can stack on top.
     */
    public final RenderNode[] downNodes;
    /**
     * This is the same array object as downNodes when iterations is 0 and forceGlass is false,
     * which is the case sharedNodes records.
     */
    public final RenderNode[] upNodes;
    public final boolean sharedNodes;
    /**
     * Downsampling divisors per axis. The constructor sets both to 1, and callers overwrite them
     * before rendering.
     */
    public int widthDiv;
    public int heightDiv;
    public float offsetX;
    public float offsetY;
    /**
     * Input key of the last recording, compared in render to skip unchanged frames.
     */
    public long lastHash;

    public BlurLayer(RenderSettings config, String name, int iterations, boolean forceGlass) {
        this.config = config;
        sourceNode = SandboxBackendApi.createNode();

        int levelCount = iterations + 1;
        downNodes = new RenderNode[levelCount];

        for (int i = 0; i < levelCount; i++) {
            SandboxBackendApi.prepareNode();
            String nodeName = name + "_down_" + i;
            downNodes[i] = SandboxBackendApi.createNamedNode(nodeName);
        }

        if (iterations > 0 || forceGlass) {
            upNodes = new RenderNode[levelCount];
            for (int i = 0; i < levelCount; i++) {
                upNodes[i] = SandboxBackendApi.createNode();
            }
        } else {
            upNodes = downNodes;
        }

        sharedNodes = upNodes == downNodes;
        widthDiv = 1;
        heightDiv = 1;
    }

    public final void render(RenderNode sourceContent) {
        int sourceWidth = sourceContent.getWidth();
        int sourceHeight = sourceContent.getHeight();

        RenderSettings config = this.config;
        // With width 1001, scale 1 and widthDiv 8, the target is 125, downScaleX is 125/1001 ≈
        // 0.125 and scaleX is 1001/125 = 8.008. The up pass therefore restores the exact scaled
        // width despite the rounding.
        int targetWidth = Math.round((float) sourceWidth * (float) config.scale / this.widthDiv);
        int targetHeight = Math.round((float) sourceHeight * (float) config.scale / this.heightDiv);

        // Factors that shrink the source into the downsampled nodes
        float downScaleX = (float) targetWidth / sourceWidth;
        float downScaleY = (float) targetHeight / sourceHeight;

        // Factors that bring the downsampled nodes back to source size
        float scaleX = (float) sourceWidth * (float) config.scale / targetWidth;
        float scaleY = (float) sourceHeight * (float) config.scale / targetHeight;

        // Keys the recording on the source node's unique id plus the target and source sizes.
        long renderId = 0L;
        renderId = HashUtils.combine(renderId, sourceContent.getUniqueId());
        renderId = HashUtils.combine(renderId, targetWidth);
        renderId = HashUtils.combine(renderId, targetHeight);
        renderId = HashUtils.combine(renderId, sourceWidth);
        renderId = HashUtils.combine(renderId, sourceHeight);

        // Any node without a display list forces a full re-record even when the key matches, for
        // example after the display list has been discarded.
        boolean needsRecording = !(sourceNode.hasDisplayList() && downNodes[0].hasDisplayList());
        int i = 0;
        while (true) {
            RenderNode[] nodes = downNodes;
            if (i >= nodes.length) break;
            needsRecording |= !nodes[i].hasDisplayList();
            if (!sharedNodes) {
                needsRecording |= !upNodes[i].hasDisplayList();
            }
            i++;
        }

        if (lastHash == renderId && !needsRecording) {
            return;
        }

        lastHash = renderId;

        sourceNode.setPosition(0, 0, sourceWidth, sourceHeight);
        Canvas sourceRecorder = sourceNode.beginRecording(sourceWidth, sourceHeight);
        sourceRecorder.drawRenderNode(sourceContent);
        sourceNode.endRecording();

        downNodes[0].setPosition(0, 0, targetWidth, targetHeight);
        Canvas downSample = downNodes[0].beginRecording(targetWidth, targetHeight);
        downSample.scale(downScaleX, downScaleY);
        downSample.drawRenderNode(sourceNode);
        downNodes[0].endRecording();

        // Every level is sized to the target. Level 0 draws the scaled source, while higher levels
        // draw level 0 unscaled.
        for (int level = 0; level < downNodes.length; level++) {
            downNodes[level].setPosition(0, 0, targetWidth, targetHeight);
            Canvas downCanvas = downNodes[level].beginRecording(targetWidth, targetHeight);
            if (level > 0) {
                downCanvas.drawRenderNode(downNodes[0]);
            } else {
                downCanvas.scale(downScaleX, downScaleY);
                downCanvas.drawRenderNode(sourceNode);
            }
            downNodes[level].endRecording();

            if (!sharedNodes) {
                upNodes[level].setPosition(0, 0, sourceWidth, sourceHeight);
                Canvas upCanvas = upNodes[level].beginRecording(sourceWidth, sourceHeight);
                upCanvas.scale(scaleX, scaleY);
                upCanvas.drawRenderNode(downNodes[level]);
                upNodes[level].endRecording();
            } else {
                // Shared arrays have no separate up node to record into. Instead the down node is
                // scaled about its top-left corner so it covers the source size when drawn.
                RenderNode currentNode = downNodes[level];
                currentNode.setScaleX(scaleX);
                currentNode.setScaleY(scaleY);
                currentNode.setPivotX(0.0f);
                currentNode.setPivotY(0.0f);
            }
        }
    }

    public final void setOffset(float x, float y) {
        // The offset accumulates modulo the divisor. With widthDiv 4, offsetX 3 and x 2 the result
        // is 5 % 4 = 1, and a divisor below 2 pins it to 0.
        offsetX = widthDiv >= 2 ? (offsetX + x) % widthDiv : 0f;
        offsetY = heightDiv >= 2 ? (offsetY + y) % heightDiv : 0f;

        // The source moves by +offset and each up node by -offset. When the arrays are shared, the
        // down nodes are the ones translated.
        if (config.translateNodes) {
            sourceNode.setTranslationX(offsetX);
            sourceNode.setTranslationY(offsetY);
            for (RenderNode node : upNodes) {
                node.setTranslationX(-offsetX);
                node.setTranslationY(-offsetY);
            }
        }
    }

    public final void setBlur(float blurRadius) {
        // Each axis radius is adjusted for its divisor through RenderSettings.scaledRadius. CLAMP
        // extends edge pixels so the borders do not blur toward transparent.
        RenderEffect blur = RenderEffect.createBlurEffect(RenderSettings.scaledRadius(blurRadius, widthDiv), RenderSettings.scaledRadius(blurRadius, heightDiv), Shader.TileMode.CLAMP);
        downNodes[0].setRenderEffect(blur);
    }

    public final void setBlurChain(float blurRadius, RenderEffect chainEffect) {
        RenderEffect blur = RenderEffect.createBlurEffect(RenderSettings.scaledRadius(blurRadius, widthDiv), RenderSettings.scaledRadius(blurRadius, heightDiv), Shader.TileMode.CLAMP);
        RenderEffect chain = RenderEffect.createChainEffect(blur, chainEffect);
        downNodes[0].setRenderEffect(chain);
    }

    /**
     * Needs at least two levels, that is iterations >= 1; otherwise downNodes[1] is out of range.
     */
    public final void setEffect(RenderEffect effect) {
        downNodes[1].setRenderEffect(effect);
    }
}
