/*
 * Checks, without a running screen, ArraySorter on an empty array and the solver inner classes of
 * a bare LaunchSettingActivity against fixed inputs and answers.
 */
package com.bravador.guo.flashlight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravador.guo.kk.ArraySorter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SolverRulesTest {
    /**
     * The activity is built with new and never created, so only its inner classes are used.
     */
    private final LaunchSettingActivity activity = new LaunchSettingActivity();

    @Test
    public void arraySorterLeavesAnEmptyArrayAlone() {
        int[] empty = {};
        ArraySorter.sort(empty);
        assertEquals(0, empty.length);
    }

    @Test
    public void bothDominoSolversGiveTheSameRow() {
        // Each pair is an input row of L, R and dots and the row both solvers must return, e.g.
        // "..R.." becomes "..RRR".
        String[][] cases = {
                {".L.R...LR..L..", "LL.RR.LLRRLL.."},
                {"R.L", "R.L"},
                {"..R..", "..RRR"},
        };
        for (String[] c : cases) {
            assertEquals(c[1], activity.new DominoIntervalSolver().simulateIntervals(c[0]));
            assertEquals(c[1], activity.new DominoForceSolver().simulateForces(c[0]));
        }
    }

    @Test
    public void setPathFinderCountsTheFewestSets() {
        LaunchSettingActivity.SetPathFinder finder = activity.new SetPathFinder();
        // 1 and 6 share no set but both meet 7, giving 2; a pair within one set gives 1, equal
        // ends give 0 and unlinked ends give -1.
        assertEquals(2, finder.shortestPathLength(new int[][] {{1, 2, 7}, {3, 6, 7}}, 1, 6));
        assertEquals(1, finder.shortestPathLength(new int[][] {{7, 2, 1}, {3, 6, 7}}, 1, 2));
        assertEquals(0, finder.shortestPathLength(new int[][] {{1}}, 5, 5));
        assertEquals(-1, finder.shortestPathLength(new int[][] {{1, 2}, {3, 4}}, 1, 4));
        assertTrue(finder.sharesElement(new int[] {1, 4, 9}, new int[] {2, 9}));
        assertFalse(finder.sharesElement(new int[] {1, 4, 9}, new int[] {2, 5}));
    }
}
