package app.media.buffer;

import app.events.Util;

import java.util.Arrays;

import source.OpPainter;

/**
 * Provides {@link Allocation} instances.
 *
 * <p>The {@link #allocate} and {@link #release(Allocation)} methods are protected by synchronizing
 * on the allocator instance.
 */
public final class BufferAllocator {


  /** The size of each buffer. */
  public final int allocationSize;

  /** Total allocations currently allocated. */
  public int allocatedCount;

  /** Total allocations currently available. */
  public int availableCount;

  /** Pool of available buffers. */
  public Allocation[] pool;

  public final boolean recyclable;
  public int targetBufferSize;

  /** Creates a new instance. */
  public BufferAllocator() {
    recyclable = true;
    // Each allocation is 64 * 1024 = 65536 bytes.
    allocationSize = 64 * 1024;
    availableCount = 0;
    pool = new Allocation[100];
  }

  public synchronized Allocation allocate() {
    Allocation allocation;
    allocatedCount++;
    if (availableCount > 0) {
      // Reuse is last-in, first-out; the slot is cleared so the pool holds no reference to a
      // buffer in use.
      allocation = pool[--availableCount];
      pool[availableCount] = null;
    } else {
      allocation = new Allocation(0, new byte[allocationSize]);
      int newAllocatedCount = allocatedCount;
      // Growth keeps pool.length at least allocatedCount + availableCount, so every buffer can be
      // released back; the 101st outstanding buffer grows 100 slots to 200.
      if (newAllocatedCount > pool.length) {
        pool = Arrays.copyOf(pool, pool.length * 2);
      }
    }
    return allocation;
  }


  /**
   * Each buffer must come from allocate and be released once; otherwise the counts drift and the
   * array can overflow.
   */
  public synchronized void release(Allocation allocation) {
    pool[availableCount++] = allocation;
    allocatedCount--;
  }

  public synchronized void releaseList(OpPainter allocationNode) {
    while (allocationNode != null) {
      pool[availableCount++] = (Allocation) allocationNode.data;
      allocatedCount--;
      allocationNode = (OpPainter) allocationNode.next;
      // The walk stops at the first node whose successor is missing or holds null data.
      if (allocationNode == null || (Allocation) allocationNode.data == null) {
        allocationNode = null;
      }
    }
  }

  /**
   * Sets the target buffer size in bytes. {@link #trim()} will be called if this method reduces the
   * target buffer size.
   *
   * @param targetBufferSize The target size of the buffer space, in bytes.
   */
  public synchronized void setTargetBufferSize(int targetBufferSize) {
    // Only a smaller target trims; a larger one creates no buffers.
    boolean trimNeeded = targetBufferSize < this.targetBufferSize;
    this.targetBufferSize = targetBufferSize;
    if (trimNeeded) {
      trim();
    }
  }

  /** Releases pooled allocations to bring the pool in line with the target buffer size. */
  public synchronized void trim() {
    // With a target of 200000 bytes, ceilDivide gives 4; with 1 buffer outstanding, 3 stay pooled.
    int targetAllocationCount =
        Math.max(0, Util.ceilDivide(targetBufferSize, allocationSize) - allocatedCount);
    if (targetAllocationCount >= availableCount) {
      // We're already at or below the target.
      return;
    }
    // Clear the trimmed allocations from the array to dereference them.
    Arrays.fill(pool, targetAllocationCount, availableCount, null);
    // Buffers in use are not counted here; only pooled ones are dropped.
    availableCount = targetAllocationCount;
  }
}
