/*
 * Settings screen that keeps three boolean preferences in PrefsStore and mirrors them on image
 * views: a background-light flag, a launch flag, and an LED-versus-screen choice. initView must
 * run before initListener and initData, because both read the layout fields it assigns. Taps go
 * through onClick, and setLaunchState and setLedOrScreen redraw both mode icons before saving.
 * Some taps also run side computations through nested helper classes: two domino-push simulations,
 * a breadth-first search over integer sets, and an array sort. Their results are not read.
 */
package com.bravador.guo.flashlight.activity;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bright.smart.flashlight.R;
import com.bravador.guo.kk.ArraySorter;
import com.bravador.guo.kk.BaseActivity;
import com.bravador.guo.kk.EventTracker;
import com.bravador.guo.kk.PrefsStore;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

public class LaunchSettingActivity extends BaseActivity implements View.OnClickListener {
    public ImageView lightSwitch;

    public ImageView launchSwitch;

    public ImageView ledSwitch;

    public ImageView screenSwitch;

    public RelativeLayout ledLayout;

    public RelativeLayout screenLayout;

    public TextView ledText;

    public TextView screenText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lau_rwt4g_nch_setting;
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.iconBack).setOnClickListener(this);

        findViewById(R.id.fl_bg_light).setOnClickListener(this);
        findViewById(R.id.fl_launch).setOnClickListener(this);
        // ledLayout is assigned in initView, so calling this earlier throws a
        // NullPointerException.
        ledLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title)).setText(R.string.title_select_mode);

        ledLayout = findViewById(R.id.rl_led);
        screenLayout = findViewById(R.id.rl_screen);

        lightSwitch = findViewById(R.id.ivLightSwitch);
        launchSwitch = findViewById(R.id.ivLaunchSwitch);

        ledSwitch = findViewById(R.id.ivLedSwitch);
        screenSwitch = findViewById(R.id.ivScreenSwitch);

        ledText = findViewById(R.id.tv_led);
        screenText = findViewById(R.id.tv_screen);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing key reads as true, so a fresh install shows the switch selected.
        boolean isOn = PrefsStore.getInstance(this).getBoolean("flag_back_light_off", true);
        lightSwitch.setSelected(isOn);
        // The stored LED-or-screen choice is passed through so the correct mode icon is drawn for
        // either launch state.
        setLaunchState(PrefsStore.getInstance(this).getBoolean("flag_launch_off", true),
                PrefsStore.getInstance(this).getBoolean("flag_led_or_screen", true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iconBack:
                finish();
                break;
            case R.id.fl_bg_light:
                toggleBackLight();
                break;
            case R.id.fl_launch:
                // The launch switch flips by negating its current selected state, and the
                // LED-or-screen choice is re-read from prefs so the highlighted mode survives the
                // redraw.
                setLaunchState(!launchSwitch.isSelected(),PrefsStore.getInstance(this).getBoolean("flag_led_or_screen", true));
                // This runs after setLaunchState, so it sees the new state and logs only when the
                // switch turns on.
                if (launchSwitch.isSelected()) {
                    trackEvent("open_auto_on_when_launch", "005");
                }
                break;
            case R.id.rl_led:
                // The interval simulation runs before the LED choice is applied, and its returned
                // string is discarded.
                runDemoMode(1);
                setLedOrScreen(true);
                break;
            case R.id.rl_screen:
                setLedOrScreen(false);
                break;
            default:
                // Any id other than the five handled cases falls through to the sort demo.
                runInsertSortDemo();
                break;
        }
    }

    public final void toggleBackLight() {
        boolean isOn = lightSwitch.isSelected();
        lightSwitch.setSelected(!isOn);

        // save
        PrefsStore.getInstance(this).putBoolean("flag_back_light_off", !isOn);

        // track
        if (!isOn) {
            // The event is logged only on an off-to-on transition, because isOn still holds the
            // old state.
            trackEvent("click_background_flash_light", "004");
        }
    }

    public final void setLaunchState(boolean isOn,boolean isLedStatus) {
        launchSwitch.setSelected(isOn);
        // Disabled rows do not deliver clicks to their listener, so LED or screen can only be
        // picked while launch is on.
        ledLayout.setEnabled(isOn);
        screenLayout.setEnabled(isOn);
        ledText.setEnabled(isOn);
        screenText.setEnabled(isOn);

        // Exactly one of the two icons gets the selected variant. The btn_2 drawables are used
        // when launch is on and the btn_3 drawables when it is off.
        if (isOn) {
            ledSwitch.setImageResource(isLedStatus  ? R.drawable.btn_2_sele_namoc_cted : R.drawable.btn_2_unsele_namoc_cted);
            screenSwitch.setImageResource(isLedStatus ? R.drawable.btn_2_unsele_namoc_cted : R.drawable.btn_2_sele_namoc_cted);
        } else {
            ledSwitch.setImageResource(isLedStatus ? R.drawable.btn_3_sel_namoc_ected : R.drawable.btn_3_un_namoc_selected);
            screenSwitch.setImageResource(isLedStatus ? R.drawable.btn_3_un_namoc_selected : R.drawable.btn_3_sel_namoc_ected);
        }

        // This writes on every call, including from initData, where it stores back the value just
        // read.
        PrefsStore.getInstance(this).putBoolean("flag_launch_off", isOn);
    }

    public final void setLedOrScreen(boolean isLed) {
        // Only the btn_2 drawables are used, which matches the enabled look, since these rows only
        // deliver clicks while launch is on.
        ledSwitch.setImageResource(isLed ? R.drawable.btn_2_sele_namoc_cted : R.drawable.btn_2_unsele_namoc_cted);
        screenSwitch.setImageResource(isLed ? R.drawable.btn_2_unsele_namoc_cted : R.drawable.btn_2_sele_namoc_cted);

        // save
        PrefsStore.getInstance(this).putBoolean("flag_led_or_screen", isLed);
        // The first argument becomes the content parameter and the second the type code.
        trackEvent(isLed ? "click_led" : "click_screen_light", isLed ? "006" : "007");
    }

    public final void runInsertSortDemo() {
        int[] array = getResources().getIntArray(R.array.data_insert_sort);
        ArraySorter.sort(array);
    }

    /**
     * Mode values other than 1, 2 and 3 do nothing.
     */
    private void runDemoMode(int mode) {
        switch (mode) {
            case 1:
                new DominoIntervalSolver().simulateIntervals(".L.R...LR..L..");
                break;
            case 2:
                new DominoForceSolver().simulateForces(".L.R...LR..L..");
                break;
            case 3:
                int[][] setPathInput = {
                        {1, 2, 7},
                        {3, 6, 7}
                };
                new SetPathFinder().shortestPathLength(setPathInput, 1, 6);
                break;
        }
    }

    public class DominoIntervalSolver {
        public String simulateIntervals(String s) {
            int n = s.length();
            int[] points = new int[n + 2];
            char[] state = new char[n + 2];
            int size = 0;
            // Sentinel pushes, an L before index 0 and an R after index n-1, ensure every run of
            // dots lies between two bounding pushes.
            points[size++] = -1;
            state[0] = 'L';
            for (int i = 0; i < n; ++i) {
                if (s.charAt(i) != '.') {
                    points[size++] = i;
                    state[size - 1] = s.charAt(i);
                }
            }
            points[size++] = n;
            state[size - 1] = 'R';

            char[] ans = s.toCharArray();
            for (int i = 0; i < size - 1; ++i) {
                // l and r are the positions of the pushed dominoes bounding the
                // interval [l+1, r-1]; left and right are their directions.
                int l = points[i], r = points[i + 1];
                char left = state[i], right = state[i + 1];
                // 'R' (82) compares greater than 'L' (76), so left > right means an R...L gap. For
                // example, "R...L" fills from both ends: j=1 gives R, j=2 is equidistant so it
                // stays '.', and j=3 gives L, producing "RR.LL".
                if (left == right) {
                    // Case 1: R...R or L...L
                    for (int j = l + 1; j < r; ++j)
                        ans[j] = left;
                } else if (left > right) {
                    // Case 2: R...L
                    for (int j = l + 1; j < r; ++j)
                        ans[j] = (j - l) < (r - j) ? 'R' :
                                (j - l) > (r - j) ? 'L' : '.';
                } // else, Case 3: L...R
            }

            // Gaps of type L...R keep their input dots. For ".L.R...LR..L.." the result is
            // "LL.RR.LLRRLL..".
            return String.valueOf(ans);
        }
    }

    public class DominoForceSolver {
        public String simulateForces(String s) {
            char[] dominoes = s.toCharArray();
            int n = dominoes.length;

            int[] forces = new int[n];

            int force = 0;
            for (int i = 0; i < n; i++) {
                if (dominoes[i] == 'R') {
                    // A starting force of n stays positive across the whole string, so a push
                    // reaches every later dot until an L resets it.
                    force = n;
                } else if (dominoes[i] == 'L') {
                    force = 0;
                } else {
                    force = Math.max(force - 1, 0);
                }
                forces[i] += force;
            }

            force = 0;
            for (int i = n - 1; i >= 0; i--) {
                if (dominoes[i] == 'L') {
                    force = n;
                } else if (dominoes[i] == 'R') {
                    force = 0;
                } else {
                    force = Math.max(force - 1, 0);
                }

                // Rightward force is added and leftward force subtracted, so the sign decides each
                // cell. For "R.L" the forces are [3,0,-3], giving "R.L".
                forces[i] -= force;
            }

            StringBuilder sb = new StringBuilder();
            for (int f : forces) {
                sb.append(f > 0 ? 'R' : f < 0 ? 'L' : '.');
            }
            return sb.toString();
        }
    }

    // Breadth-first search over sets that share an element, from the sets holding start to those holding end
    public class SetPathFinder {
        /**
         * Returns the number of sets on the shortest chain from a set holding start to one holding
         * end, 0 when start equals end, and -1 when no chain exists. For {1,2,7} and {3,6,7} with
         * start 1 and end 6, the sets share 7, so the result is 2.
         */
        public int shortestPathLength(int[][] sets, int start, int end) {
            if (start == end)
                return 0;
            int setCount = sets.length;

            List<List<Integer>> connections = new ArrayList<>();
            for (int i = 0; i < setCount; i++) {
                // Each caller array is sorted in place, which both binarySearch and the merge walk
                // in sharesElement require.
                Arrays.sort(sets[i]);
                connections.add(new ArrayList<>());
            }

            Set<Integer> visited = new HashSet<>();
            Set<Integer> targetSets = new HashSet<>();
            Queue<Point> queue = new ArrayDeque<>();

            // Every pair of sets is compared once, and each edge is added in both directions.
            for (int i = 0; i < setCount; ++i)
                for (int j = i + 1; j < setCount; ++j)
                    if (sharesElement(sets[i], sets[j])) {
                        connections.get(i).add(j);
                        connections.get(j).add(i);
                    }

            for (int i = 0; i < setCount; i++) {
                if (Arrays.binarySearch(sets[i], start) >= 0) {
                    visited.add(i);
                    // Point is used only as a pair: x is the set index and y is the number of
                    // edges taken so far.
                    queue.offer(new Point(i, 0));
                }
                if (Arrays.binarySearch(sets[i], end) >= 0) {
                    targetSets.add(i);
                }
            }

            while (!queue.isEmpty()) {
                Point current = queue.poll();
                int set = current.x;
                int step = current.y;
                // Targets are checked when a set is dequeued, and adding 1 counts sets rather than
                // edges.
                if (targetSets.contains(set))
                    return step + 1;
                for (Integer nei : connections.get(set)) {
                    if (!visited.contains(nei)) {
                        visited.add(nei);
                        queue.offer(new Point(nei, step + 1));
                    }
                }
            }

            return -1;
        }

        /**
         * Both arrays must be sorted ascending. The pointer at the smaller value advances, so
         * [1,2,7] against [3,6,7] steps past 1, 2, 3 and 6 before matching on 7.
         */
        public boolean sharesElement(int[] A, int[] B) {
            int i = 0, j = 0;
            while (i < A.length && j < B.length) {
                if (A[i] == B[j])
                    return true;
                if (A[i] < B[j])
                    i++;
                else
                    j++;
            }
            return false;
        }
    }

    public final void trackEvent(String... strs) {
        // At least two arguments are required, or indexing strs throws an
        // ArrayIndexOutOfBoundsException.
        EventTracker.logEvent(this, "", "Param_Light_Content:" + strs[0],
                "Param_Light_Type_" + strs[1]);
    }
}
