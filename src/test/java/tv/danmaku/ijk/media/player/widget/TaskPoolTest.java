/*
 * getPool hands out one shared executor on every call and resets its core and maximum sizes to the
 * latest arguments: from 2 and 4 it grows to 8 and 12, then shrinks to 1 and 2.
 */
package tv.danmaku.ijk.media.player.widget;

import org.junit.Test;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class TaskPoolTest {

    @Test
    public void getPoolResizesSharedPoolUpAndDown() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskPool.getInstance().getPool(2, 4);

        assertSame(pool, TaskPool.getInstance().getPool(8, 12));
        assertEquals(8, pool.getCorePoolSize());
        assertEquals(12, pool.getMaximumPoolSize());

        assertSame(pool, TaskPool.getInstance().getPool(1, 2));
        assertEquals(1, pool.getCorePoolSize());
        assertEquals(2, pool.getMaximumPoolSize());
    }
}
